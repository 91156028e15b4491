/*
 * Reads and writes the root check results as flat key-value entries in one private preferences
 * file; every call looks the file up again through the given Context, so no state is held here.
 * Setters save with apply(), which updates the in-memory values at once and writes to disk later,
 * so a getter called right after a setter already sees the new value.
 */
package com.taltelin.rootchecker.pro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored root check results, kept in the app's SharedPreferences. A string never stored reads
 * as empty; a root update is required until one is stored.
 */
public class AppPrefs {
	/**
	 * These keys name entries already saved on devices; renaming one makes its stored value read
	 * as never stored.
	 */
	private static final String ROOT_STATUS = "root_status";
	private static final String BUSY_BOX_STATUS = "busy_box_status";
	private static final String ROOT_PATH = "root_path";
	private static final String SU_PATH = "su_path";
	private static final String BUSY_BOX_VERSION = "busy_box_version";
	private static final String ROOT_UPDATE_REQUIRED = "root_update_required";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	private static void setString(String key, String value, Context context) {
		prefs(context).edit().putString(key, value).apply();
	}

	private static String getString(String key, Context context) {
		return prefs(context).getString(key, "");
	}

	public static void setRootStatus(String value, Context context) {
		setString(ROOT_STATUS, value, context);
	}

	public static String getRootStatus(Context context) {
		return getString(ROOT_STATUS, context);
	}

	public static void setBusyBoxStatus(String value, Context context) {
		setString(BUSY_BOX_STATUS, value, context);
	}

	public static String getBusyBoxStatus(Context context) {
		return getString(BUSY_BOX_STATUS, context);
	}

	public static void setRootPath(String value, Context context) {
		setString(ROOT_PATH, value, context);
	}

	public static String getRootPath(Context context) {
		return getString(ROOT_PATH, context);
	}

	public static void setSuPath(String value, Context context) {
		setString(SU_PATH, value, context);
	}

	public static String getSuPath(Context context) {
		return getString(SU_PATH, context);
	}

	public static void setBusyBoxVersion(String value, Context context) {
		setString(BUSY_BOX_VERSION, value, context);
	}

	public static String getBusyBoxVersion(Context context) {
		return getString(BUSY_BOX_VERSION, context);
	}

	public static void setRootUpdateRequired(boolean value, Context context) {
		// Kept as a boolean entry, so reading this key with getString would throw
		// ClassCastException.
		prefs(context).edit().putBoolean(ROOT_UPDATE_REQUIRED, value).apply();
	}

	public static boolean isRootUpdateRequired(Context context) {
		// Defaulting to true means a fresh install, or cleared data, asks for a check first.
		return prefs(context).getBoolean(ROOT_UPDATE_REQUIRED, true);
	}
}
