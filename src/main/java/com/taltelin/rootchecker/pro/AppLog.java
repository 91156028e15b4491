/*
 * Sends an info-level message to Android's logcat under the given tag.
 */
package com.taltelin.rootchecker.pro;

import android.util.Log;

public class AppLog {

	public static void logInfo(String tag, String message) {
		Log.i(tag, message);
	}
}
