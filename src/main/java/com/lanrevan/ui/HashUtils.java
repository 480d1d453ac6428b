package com.lanrevan.ui;

import java.security.MessageDigest;

/**
 * The checksum hash of a server reply (PayUtils.verifyChecksum): SHA-1 hex digest.
 */
public class HashUtils {

	public static String hash(String text) {
		try {
			return DesCrypto.toHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return "";
		}
	}
}
