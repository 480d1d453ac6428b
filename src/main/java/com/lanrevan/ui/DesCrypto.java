package com.lanrevan.ui;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCrypto {
    public static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder(2 * buf.length);

        for(int i = 0; i < buf.length; ++i) {
            String intStr = Integer.toHexString(buf[i] & 255);
            if(intStr.length() == 1) {
                result.append("0");
            }

            result.append(intStr);
        }

        return result.toString();
    }

    public static String encryptDesede(String src, String key) throws UnsupportedEncodingException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {
        DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes());
        SecretKey secretKey = SecretKeyFactory.getInstance("desede").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec("01234567".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte[] encrypted = cipher.doFinal(src.getBytes("utf-8"));
        return Base64Encoder.encode(encrypted);
    }

    public static class Base64Encoder {
        private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

        // Base64 with a space inserted after every 15 encoded groups.
        public static String encode(byte[] data) {
            int start = 0;
            int len = data.length;
            StringBuffer buf = new StringBuffer(data.length * 3 / 2);
            int end = len - 3;
            int i = start;

            int n;
            int d;
            for(n = 0; i <= end; ) {
                d = (data[i] & 255) << 16 | (data[i + 1] & 255) << 8 | data[i + 2] & 255;
                buf.append(alphabet[d >> 18 & 63]);
                buf.append(alphabet[d >> 12 & 63]);
                buf.append(alphabet[d >> 6 & 63]);
                buf.append(alphabet[d & 63]);
                i += 3;
                if(n < 14) {
                    ++n;
                } else {
                    n = 0;
                    buf.append(" ");
                }
            }

            if(i == start + len - 2) {
                d = (data[i] & 255) << 16 | (data[i + 1] & 255) << 8;
                buf.append(alphabet[d >> 18 & 63]);
                buf.append(alphabet[d >> 12 & 63]);
                buf.append(alphabet[d >> 6 & 63]);
                buf.append("=");
            } else if(i == start + len - 1) {
                d = (data[i] & 255) << 16;
                buf.append(alphabet[d >> 18 & 63]);
                buf.append(alphabet[d >> 12 & 63]);
                buf.append("==");
            }

            return buf.toString();
        }
    }
}
