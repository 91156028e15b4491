/*
 * Robolectric tests of the main screen's battery list. start() seeds a sticky battery broadcast
 * and builds MainActivity. broadcast() then sends a changed intent, drains the main looper so the
 * receiver runs, and reads the rebuilt rows through batteryRows(). The expected strings pin down
 * how raw battery extras are formatted.
 */
package com.taltelin.rootchecker.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static ActivityController<MainActivity> start() {
		// Sent before setup so the sticky intent is already there when the screen registers for
		// battery changes; the rows checked right after start come from it.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(StartApp.battery());
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The battery rows as shown, "label=value" each. */
	static List<String> batteryRows(Activity activity) {
		// the <fragment> tag gives the list its tag and replaces its id
		ViewGroup list = activity.getWindow().getDecorView().findViewWithTag("battery");
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView label = list.getChildAt(i).findViewById(R.id.label_text_view);
			TextView value = list.getChildAt(i).findViewById(R.id.value_text_view);
			rows.add(label.getText() + "=" + value.getText());
		}
		return rows;
	}

	static List<String> broadcast(Activity activity, Intent battery) {
		activity.sendBroadcast(battery);
		// Robolectric queues the broadcast on the main looper; without idling, the rows would
		// still show the old values.
		shadowOf(Looper.getMainLooper()).idle();
		return batteryRows(activity);
	}

	@Test
	public void startShowsCheckButtonAndBatteryRows() {
		Activity activity = start().get();
		assertTrue(activity.findViewById(R.id.rootCheckButton).isShown());
		// From StartApp.battery(): level 3 of scale 4 gives 75%, 4123 mV gives 4.123 V, and 312
		// tenths of a degree gives 31.2 °C.
		assertEquals(Arrays.asList("Status=Charging", "Plugged=USB", "Battery level=75%",
				"Technology=Li-ion", "Voltage=4.123 V", "Temperature=31.2 °C", "Health=Good"),
				batteryRows(activity));
	}

	@Test
	public void batteryBroadcastRebuildsRowsUntilDestroyed() {
		ActivityController<MainActivity> controller = start();
		Intent battery = StartApp.battery()
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, 0)
				.putExtra(BatteryManager.EXTRA_LEVEL, 1)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3800)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_COLD);
		// Level 1 of 4 gives 25%, 3800 mV prints as 3.8 V without trailing zeros, and plugged 0
		// reads On battery; technology and temperature keep the base intent's values.
		assertEquals(Arrays.asList("Status=Discharging", "Plugged=On battery", "Battery level=25%",
				"Technology=Li-ion", "Voltage=3.8 V", "Temperature=31.2 °C", "Health=Cold"),
				broadcast(controller.get(), battery));

		controller.destroy();
		// Destroying the activity must unregister the battery receiver, so nothing is left
		// listening.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(battery).isEmpty());
	}

	@Test
	public void batteryRulesForMissingValues() {
		Activity activity = start().get();
		List<String> rows = broadcast(activity, StartApp.battery()
				.putExtra(BatteryManager.EXTRA_STATUS, -1)
				.putExtra(BatteryManager.EXTRA_PLUGGED, 8)
				.putExtra(BatteryManager.EXTRA_PRESENT, false)
				.putExtra(BatteryManager.EXTRA_HEALTH, 99));
		// Status -1 shows N/A and plugged 8 shows nothing. An absent battery shows level 0% though
		// level and scale are still set, and health 99 falls back to Good.
		assertEquals("Status=N/A", rows.get(0));
		assertEquals("Plugged=", rows.get(1));
		assertEquals("Battery level=0%", rows.get(2));
		assertEquals("Health=Good", rows.get(6));
	}
}
