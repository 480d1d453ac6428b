package com.lanrevan.payment.handler;

/**
 * Modes the init reply switches on.
 */
public class ModeConfig {
	/** DTAC charges over 3G (init reply "dtac3GMode" > 0). */
	public static boolean dtac3GMode = false;
}
