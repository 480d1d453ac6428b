package com.lanrevan.ui;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.localization.ChargeMessages;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Form-encodes request parameters, keys in sorted order ("a=1&b=2").
 */
public class RequestParams {

	public static String buildQueryString(Map params) throws PayException {
		StringBuilder sb = new StringBuilder();
		try {
			for (Iterator it = new TreeMap(params).entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				if (sb.length() > 0)
					sb.append('&');
				sb.append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (Exception e) {
			throw new PayException(ChargeMessages.CODE_ERROR_405, "params error: " + e);
		}
		return sb.toString();
	}
}
