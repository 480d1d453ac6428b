package com.lanrevan.localization;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.payment.handler.ResultParser.MapResult;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletInfo {
	public String scheme;
	public String urlIos;
	public String urlAndroid;
	public int blueCoinsTip;
	
	public WalletInfo() {
	}
	
	public WalletInfo(String scheme, String urlIos, String urlAndroid, int blueCoinsTip) {
		this.scheme = scheme;
		this.urlIos = urlIos;
		this.urlAndroid = urlAndroid;
		this.blueCoinsTip = blueCoinsTip;
	}
	
	public static WalletInfo parseWalletInfo(MapResult result) {
		WalletInfo info = null;
		try {
			// Returns null when "BlueWallet" is missing or holds no object, such as a JSON null.
			Object object = result.getObject("BlueWallet");
			JSONObject json = object instanceof JSONObject ? (JSONObject) object : null;
			if (json == null) {
				return null;
			}
			info = new WalletInfo();
			
			if (json.has("scheme")) {
				info.scheme = json.getString("scheme");
			}
			
			if (json.has("urlIos")) {
				info.urlIos = json.getString("urlIos");
			}
			
			// The key is spelled "urlAndrdoid" on purpose to match the server field name; changing
			// it here means the Android URL is no longer read.
			if (json.has("urlAndrdoid")) {
				info.urlAndroid = json.getString("urlAndrdoid");
			}
			
			if (json.has("blueCoinsTip")) {
				info.blueCoinsTip = json.getInt("blueCoinsTip");
			}
		} catch (PayException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return info;
	}
}
