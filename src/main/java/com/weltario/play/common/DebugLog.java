/*
 * Writes debug messages under the log tag "Stay" while debugEnabled is true.
 */
package com.weltario.play.common;

import android.util.Log;

/**
 * 打印日志
 */
public class DebugLog {
	public static boolean debugEnabled = true;

	public static void print(String message) {
		if (debugEnabled) {
			Log.d("Stay", message);
		}
	}

	
}
