package com.lanrevan.http;

import android.content.Context;

import com.lanrevan.callback.ResponseData;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.localization.ChargeMessages;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * POSTs the query plus the params' "encrypt" signature form-encoded to url. When the system
 * property sdk.server is set, it replaces the URL's scheme, host and port.
 */
public class HttpClient {

	public static ResponseData post(Context context, String url, String query, Map params) throws PayException {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder(query == null ? "" : query);
			if (params != null && params.get("encrypt") != null) {
				body.append(body.length() > 0 ? "&" : "").append("encrypt=")
						.append(URLEncoder.encode(String.valueOf(params.get("encrypt")), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code != 200)
				return new ResponseData(ChargeMessages.CODE_ERROR_501_NETWORK, null);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
			in.close();
			return new ResponseData(code, buf.toString("UTF-8"));
		} catch (Exception e) {
			throw new PayException(ChargeMessages.CODE_ERROR_501_NETWORK, "http error: " + e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	static String serverUrl(String url) throws Exception {
		String server = System.getProperty("sdk.server");
		if (server == null || server.length() == 0)
			return url;
		URL u = new URL(url);
		String file = u.getFile();
		return server.replaceAll("/+$", "") + (file.startsWith("/") ? file : "/" + file);
	}
}
