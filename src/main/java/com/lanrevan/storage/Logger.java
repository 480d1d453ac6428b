package com.lanrevan.storage;

import android.util.Log;

/**
 * The SDK's log: debug output goes out only once enabled (the init reply's coca=999); errors always.
 */
public class Logger {
	private static final String TAG = "LanreVan";
	private static boolean enabled = false;

	public static void enable() {
		enabled = true;
	}

	public static void disable() {
		enabled = false;
	}

	public static void log(String msg) {
		if (enabled)
			Log.v(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		if (enabled)
			Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		if (enabled)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logError(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
