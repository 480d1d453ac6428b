package com.lanrevan.localization;

import android.text.TextUtils;

import com.lanrevan.init.PayInitializer;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.storage.Logger;

public class PayUrls {
	public static String getDtacSmsUrl(){
		return buildChargeUrlFromHost("/dtacSms/mobileRequestDirect");
	}
	public static String getChargeUrl(int type) {
		String path = new String();
		if (type == 3 ) {
			return AppState.baseUrl + "/thaiCharge/baiduPay/indosatPay";
		} else if(type == 4) {
			return AppState.baseUrl + "/thaiCharge/baiduPay/smartFrenPay";
		} else if (type == 7) {
			path = "/paysBySms/initPayment";
		} else if (type==2){
			return AppState.baseUrl + "";
		}else if (type == 5) {
			path= "http://203.0.113.97:9999" + "/thaiCharge/telenor/chargeByWifiPing";
			return path;
		}
		Logger.log("dcb charge url:" + path);
		return buildChargeUrl(AppState.baseUrl, path);
	}
	
	public static String getStatUrlByType(int type, String locale) {
		String url;
		switch (type) {
		case 0:
			if (AppState.customStatUrl != null && AppState.customStatUrl.length() >= 3) {
				url = AppState.customStatUrl;
			}  else if (locale.equalsIgnoreCase("id") || locale.equalsIgnoreCase("id-ID")  || locale.equalsIgnoreCase("in")|| locale.equalsIgnoreCase("in-ID") ) {
				url = "http://203.0.113.20:100/";
			} else if (locale.equalsIgnoreCase("th") || locale.equals("th_TH")) {
				url = "http://counter.payments.example/";
			} else if (locale.equalsIgnoreCase("vi-VN") || locale.equalsIgnoreCase("vi")) {
				url = "http://203.0.113.118:100/";
			} else {
				url = "http://counter.payments.example/";
			}
			break;
		case 1:
			url = "http://counter.payments.example/";
			break;
		case 2:
			url = "http://203.0.113.20:100/";
			break;
		case 3:
			url = "http://203.0.113.118:100/";
			break;
		default:
			url = "http://counter.payments.example/";
			break;
		}
		return url;
	}

	public static String getStatUrlForLocale(String locale) {
		String url;
		if (AppState.customStatUrl != null && AppState.customStatUrl.length() >= 3) {
			url = AppState.customStatUrl;
		} else if (locale.equalsIgnoreCase("id") || locale.equalsIgnoreCase("id-ID") || locale.equalsIgnoreCase("in") || locale.equalsIgnoreCase("in-ID")) {
			url = "http://203.0.113.20:100/";
		} else if (locale.equalsIgnoreCase("th") || locale.equals("th_TH")) {
			url = "http://counter.payments.example/";
		} else if (locale.equalsIgnoreCase("vi-VN") || locale.equalsIgnoreCase("vi")) {
			url = "http://203.0.113.118:100/";
		} else {
			url = "http://counter.payments.example/";
		}
		return url;
	}
	
    public static String getCashcardUrl(String channel, String cardNo) {
        String host = (String)AppState.apiUrls.get(getCountryCode(channel, cardNo));
        if (!TextUtils.isEmpty(host)) {
          return buildChargeUrl(host, "/service/cashcard");
        }
        return buildChargeUrlFromHost("/service/cashcard");
    }
    @Deprecated
    public static String getQueryTransUrl() {
    	if(AppState.baseUrl == null) {
    		return buildChargeUrlFromHost("/service/queryTrans");
    	}
        return buildChargeUrl(AppState.baseUrl, "/service/queryTrans");
    }
    
    public static String getVerificationUrl(int type){
    	if(type == 1 ){
    		return AppState.userCenterUrl+"/userCenter/sendVerificationCode";
    	}else if(type == 2){
    		return AppState.userCenterUrl+"/userCenter/verificationCodeValidate";
    	}else return "";
    }
	public static String getLinePayUrl(String point){
		if (point.equals("line")){
			return "http://gateway.payments.example/charge/linepay/linePayRequest";
		}
		return "";
	}
	private static String buildChargeUrl(String host, String path) {
		String portPart = "";
		if (ServerConfig.getPort() != 80) {
			portPart = ":" + ServerConfig.getPort();
		}
		return new StringBuilder(String.valueOf(host)).append(portPart).append("/charge").append(path).toString();
	}

	public static String getPayBaseUrl(){
		return TextUtils.isEmpty(AppState.payBaseUrl) ? getQueryTransUrl() : AppState.payBaseUrl;
	}
	
	private static String buildChargeUrlFromHost(String path) {
		String portPart = "";
		if (ServerConfig.getPort() != 80) {
			portPart = ":" + ServerConfig.getPort();
		}
		
		String host = ServerConfig.getActiveHost();
		String url = null;
		if (host.indexOf("http://") != -1 ) {
			url = host + portPart + "/charge" + path; 
		} else {
			url = "http://"+ host + portPart + "/charge" + path;
		}
		return url;
	}

	// picks the region key of the charge host from the card channel
  	private static String getCountryCode(String channel, String cardNo) {
    	String code;
	    if ((!PayInitializer.simReady) && (cardNo.length() != 20)) {
	      if (("12call".equals(channel)) || ("truemoney".equals(channel)) || ("happy".equals(channel)) || ("bluecoins".equals(channel))) {
	    	code = "TH";
	      } else if (("unipin".equals(channel)) || ("indomog".equals(channel)) || ("lytocard".equals(channel))) {
	    	code = "ID";
	      } else if (("mobifone".equals(channel)) || ("vinaphone".equals(channel)) || ("viettel".equals(channel))  || ("vtc".equals(channel)) || ("hope".equals(channel))) {
	    	code = "VN";
	      } else {
	    	code = "CN";
	      } 
	    } else {
    	  code = "CN";
	    } 
    	return code;
  	}
  	
  	public static String getInitPaymentUrl(){
		return buildChargeUrlFromHost("/paysBySms/initPayment");
  	}

	public static String getDefaultStatUrl() {
		return "http://counter.payments.example/";
	}

	public static String getOfflinePaymentUrl(){
		String host = (String) AppState.apiUrls.get("ID");
        if(!TextUtils.isEmpty(host)) {
          return buildChargeUrl(host, "/payByOffline/doPayByOffline");
        }else {
          return buildChargeUrlFromHost("/payByOffline/doPayByOffline");
        }

	}

	public static String getMsisdnUrl(){
		return "http://" + ServerConfig.getActiveHost()+"/thaiCharge/service/getMsisdnByImsi";
	}

	public static String getStatUrlOrDefault() {
		String url = PayUrls.getDefaultStatUrl();
		if(AppState.customStatUrl != null && AppState.customStatUrl.length() >= 3) return AppState.customStatUrl;
		return url;
	}
}
