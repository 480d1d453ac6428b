/*
 * Static client settings: log level, device strings read once from Build at class load, server
 * host and port, status codes, carrier name and a service class name. Host lookup prefers
 * AppState.activeHost and falls back to a fixed host.
 */
package com.lanrevan.localization;

import android.annotation.SuppressLint;
import android.os.Build;

import com.lanrevan.payment.handler.AppState;

/**
 * Server and device configuration.
 */
public class ServerConfig {
	public static final String emptyString = null;
	
	// log level
	public static byte logLevel = 5;

	// android os version
	public static final String osVersion = android.os.Build.VERSION.RELEASE;
	// model of the device
	public static final String deviceModel = android.os.Build.MODEL;
	// build display of the device
	@SuppressLint("NewApi")
	public static final String buildDisplay = Build.DISPLAY;
	
	// test server switch
	private static boolean debugMode = false;
	
	/**
	 * Returns the fixed host in both modes; getActiveHost uses the same host as its fallback.
	 */
	public static String getDefaultHost() {
		if (debugMode) {
		}
		return "api.sdkhost.example";
	}
	
	public static String getActiveHost() {
		if (AppState.activeHost == null){
			if (debugMode) {
				return "api.sdkhost.example";
			}
			return "api.sdkhost.example";
		}
		return AppState.activeHost;
	}

	/**
	 * Returns 9999 when debugMode is on and 80 otherwise. debugMode is private and starts false.
	 */
	public static int getPort() {
		return debugMode ? 9999 : 80;
	}

	public static int errorBadRequest = 400;
	public static int errorUnauthorized = 401;
	public static int errorNotFound = 404;
	public static int errorCustom606 = 606;
	public static int errorCustom607 = 607;
	public static int errorCustom608 = 608;
	public static String carrierName = "smartfren";
	
	public static String backServiceClass = "com.lanrevan.service.BackService";
	
	private static boolean unusedFlag = false;
	
	private static PaymentChannel defaultChannel = PaymentChannel.Sms;
	
	public enum PaymentChannel {
		Dcb, Sms
	}
}
