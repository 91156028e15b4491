/*
 * battery() is the base intent every test extends: a later putExtra with the same key replaces a
 * value, so a test changes only the extras it names. start() is the manual entry. print() walks
 * the view tree parent first and prints each shown TextView, buttons included since Button extends
 * TextView.
 */
package com.taltelin.rootchecker.pro;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, the host here (mvn test -Dtest=StartApp): sends the sticky
 * battery broadcast that a device always has, builds MainActivity to resumed and prints the text
 * of every shown view. Its name matches no test pattern, so a plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static Intent battery() {
		// A new Intent on every call, so one test's added extras never leak into another's.
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
				.putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_LEVEL, 3)
				.putExtra(BatteryManager.EXTRA_SCALE, 4)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4123)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
	}

	@Test
	public void start() {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery());
		print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown() is false when this view or any ancestor is hidden, so text in collapsed
		// sections is skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
