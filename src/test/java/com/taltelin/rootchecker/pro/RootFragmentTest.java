/*
 * Robolectric tests of the root check card. check() points the shell stub at a chosen program
 * through rootshell.su, clicks the check button and polls until the background check has posted
 * its results. The rows are compared by text and colour, and stored results are read back through
 * AppPrefs.
 */
package com.taltelin.rootchecker.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The root shell is this machine's su, run as root here, or the program in rootshell.su. */
@RunWith(RobolectricTestRunner.class)
public class RootFragmentTest {

	@After
	public void defaultShell() {
		// Cleared so the next test opens the default su shell rather than this test's program.
		System.clearProperty("rootshell.su");
	}

	/** Starts the app, clicks the check button and waits until CheckRootTask has shown the results. */
	private static Activity check(String su) throws InterruptedException {
		System.setProperty("rootshell.su", su);
		Activity activity = MainActivityTest.start().get();
		activity.findViewById(R.id.rootCheckButton).performClick();
		View progressBar = activity.findViewById(R.id.progressBar);
		assertTrue(progressBar.isShown());
		assertFalse(activity.findViewById(R.id.rootCheckButton).isShown());
		// Waits at most 300 × 50 ms, which is 15 s; each idle delivers what the background work
		// posted to the main thread. On timeout the layout assertion below fails.
		for (int i = 0; i < 300 && progressBar.getVisibility() != View.GONE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.findViewById(R.id.rootAccessLayout).isShown());
		return activity;
	}

	private static void assertRow(Activity activity, int id, String text, int colour) {
		TextView row = activity.findViewById(id);
		assertEquals(text, row.getText().toString());
		assertEquals(activity.getColor(colour), row.getCurrentTextColor());
	}

	@Test
	public void clickShowsAndStoresTheCheckedResults() throws Exception {
		Activity activity = check("su");
		assertRow(activity, R.id.rootInfo, "Device is rooted", R.color.colorPrimary);
		assertRow(activity, R.id.superUser, "su not found", R.color.red);
		assertEquals("Device is rooted", AppPrefs.getRootStatus(activity));
		assertFalse(AppPrefs.isRootUpdateRequired(activity));
	}

	@Test
	public void refusedShellReadsDeniedAndOtherUserNotRooted() throws Exception {
		// false exits without answering the shell's opening echo, so opening the shell fails with
		// Root Access Denied.
		assertRow(check("false"), R.id.rootInfo, "Root access denied", R.color.red);
		// Stored results with no update required hide the button, as the last test shows, so the
		// flag is set back before checking again.
		AppPrefs.setRootUpdateRequired(true, RuntimeEnvironment.getApplication());
		// This shell opens and answers, but as user nobody, and the result reads not rooted.
		assertRow(check("su nobody -s /bin/sh"), R.id.rootInfo, "Device is not rooted", R.color.red);
	}

	@Test
	public void storedResultsComeBackWithoutTheButton() {
		Context app = RuntimeEnvironment.getApplication();
		AppPrefs.setRootStatus("Device is rooted", app);
		AppPrefs.setBusyBoxStatus("BusyBox is installed", app);
		AppPrefs.setRootUpdateRequired(false, app);
		Activity activity = MainActivityTest.start().get();
		assertFalse(activity.findViewById(R.id.rootCheckButton).isShown());
		assertRow(activity, R.id.rootInfo, "Device is rooted", R.color.colorPrimary);
		assertRow(activity, R.id.busyBox, "BusyBox is installed", R.color.colorPrimary);
		// The version was never stored, so it reads as empty and is shown as N/A.
		assertEquals("N/A", ((TextView) activity.findViewById(R.id.busyBoxVersion)).getText().toString());
	}
}
