package com.lanrevan.localization;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.storage.Logger;
import com.lanrevan.payment.handler.ResultParser.MapResult;

import org.json.JSONException;
import org.json.JSONObject;

public class BankInfo {
	
	public boolean bankSupported;
	public String smsCenter;
	/**
	 * Default offline operator is 25 until the server sends one.
	 */
	public int offlineOperator = 25;
	
	public BankInfo() {
	}
	
	public BankInfo(boolean bankSupported, String smsCenter) {
		this.bankSupported = bankSupported;
		this.smsCenter = smsCenter;
	}
	
	public BankInfo(boolean bankSupported, String smsCenter, boolean offlineSupported ,int offlineOperator, int otcFee, int atmFee, String vtcBankUrl, String inBankUrl) {
		this.bankSupported = bankSupported;
		this.smsCenter = smsCenter;
		this.offlineSupported = offlineSupported;
		this.offlineOperator = offlineOperator;
		this.otcFee = otcFee;
		this.atmFee = atmFee;
		this.vtcBankUrl = vtcBankUrl;
		this.inBankUrl =inBankUrl;
	}
	
	/**
	 * 是否支持线下充值
	 */
	public boolean offlineSupported;
	public int otcFee;
	public int atmFee;
	public String vtcBankUrl;
	public String inBankUrl;
	
	public static BankInfo parseBankInfo(MapResult result) {
		BankInfo info = null;
		try {
			// Returns null when "bankInfo" is missing or holds no object, such as a JSON null.
			Object object = result.getObject("bankInfo");
			JSONObject json = object instanceof JSONObject ? (JSONObject) object : null;
			if (json == null) {
				return null;
			}
			Logger.info("BankSupportInfo: " + json.toString());
			info = new BankInfo();
			if (json.has("IsBankSupport")) {
				int isBankChargeSupport = json.getInt("IsBankSupport");
				if (isBankChargeSupport > 0) { 
					info.bankSupported = true;
				}
			}
					
			if (json.has("SmsCenter")) {
				info.smsCenter = json.getString("SmsCenter");
			}
			
			if (json.has("IsPayByOfflineSupport")) {
				int isSupportOffline = json.getInt("IsPayByOfflineSupport");
				// Without OfflineOperator the default operator stays.
				info.offlineOperator = json.optInt("OfflineOperator", info.offlineOperator);
				if (isSupportOffline > 0) {
					info.offlineSupported = true;
				}
			}
			
			if (json.has("otc_fee")) {
				info.otcFee = json.getInt("otc_fee");
			}
			
			if (json.has("atm_fee")) {
				info.atmFee = json.getInt("atm_fee");
			}
			
			if (json.has("VtcBankUrl")) {
				info.vtcBankUrl = json.getString("VtcBankUrl");
			}
			
			if (json.has("inBankUrl")) {
				info.inBankUrl = json.getString("inBankUrl");
			}
		} catch (PayException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return info;
	}
	
	

}
