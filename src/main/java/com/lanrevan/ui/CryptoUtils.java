package com.lanrevan.ui;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.localization.ChargeMessages;

import java.security.MessageDigest;

/**
 * Signs a request: the "encrypt" parameter is the MD5 hex digest of the query followed by the ref data.
 */
public class CryptoUtils {

	public static String encrypt(String text) throws PayException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return DesCrypto.toHex(md.digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new PayException(ChargeMessages.CODE_ERROR_405, "encrypt error: " + e);
		}
	}
}
