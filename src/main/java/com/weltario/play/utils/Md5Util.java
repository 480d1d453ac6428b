/*
 * Returns the MD5 digest of a string as 32 lowercase hex digits, or "" if hashing fails.
 */
package com.weltario.play.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
	/**
	 * 字符串获取MD5
	 */
	public static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			String rs = new BigInteger(1, digest.digest()).toString(16);
			// BigInteger drops leading zeros; a digest starting 0x0f gives 31 digits, so one "0"
			// is prepended.
			while (rs.length() < 32) {
				rs = "0" + rs;
			}
			return rs;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
