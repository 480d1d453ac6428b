package com.lanrevan.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.http.HttpClient;
import com.lanrevan.localization.BankInfo;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.DcbInfo;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PayUrls;
import com.lanrevan.localization.PriceTables;
import com.lanrevan.localization.PriceTier;
import com.lanrevan.localization.WalletInfo;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.payment.handler.ModeConfig;
import com.lanrevan.payment.handler.ResultParser;
import com.lanrevan.storage.Logger;
import com.lanrevan.storage.PrefsHelper;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.ui.CryptoUtils;
import com.lanrevan.ui.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

@SuppressLint("SimpleDateFormat")
public abstract class Bootstrap {
	static HashMap operatorMap = new HashMap();
	private static final DateFormat hourFormat = new SimpleDateFormat(
			"yyyyMMddHH");

	private static char randomChar(Random random) {
		int letterCase = random.nextInt(2);
		int c;
		if (letterCase == 0) {
			c = random.nextInt(26) + 65;
		} else {
			c = random.nextInt(26) + 97;
		}
		return (char) c;
	}

	public synchronized static String generateTid() {
		StringBuffer tid = new StringBuffer();
		String tidNumber = "000000000000";
		try {
			SimpleDateFormat simpledateformat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			String s = simpledateformat.format(new Date());
			Logger.log("generate tid:" + s);
			if (PayInitializer.getRefData().length() > 4) {
				tid = tid.append(PayInitializer.getRefData().subSequence(0, 4))
						.append(s).append(appendRandomSuffix(""));
			} else {
				tid = tid.append(PayInitializer.getRefData()).append(s)
						.append(appendRandomSuffix(""));
			}
			tidNumber = tid.toString();
		} catch (Exception e) {
			

		}
		return tidNumber;
	}

	public static String emptyOf(int i) {
		if (i <= 0)
			return "";
		else
			return "";
	}

	// Falls back to the cached init response, or to the built-in operator defaults.
	private static String initFallback(final Context ctx, final int num,
			final String imsi) {
		String respCode;
		if (num == 3) {
			PrefsHelper.init(ctx, "LanreVan");
			String initJson = PrefsHelper.getString("init_json", "");
			if (TextUtils.isEmpty(initJson)) {
				configureOperator(imsi);
				respCode = "200";
				String outputString = "Acme sdk init success" + "|num:" + num;
				LanreVanUtils.uploadTransRecordInTime(ctx,
						LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,
						12);
			} else {
				try {
					applyConfig(ResultParser.parse(initJson));
					respCode = "200";
					String outputString = "Acme shareprefence init success"
							+ "|num:" + num;
					LanreVanUtils.uploadTransRecordInTime(ctx,
							LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,
							12);
				} catch (PayException e) {
					e.printStackTrace();
					configureOperator(imsi);
					respCode = "200";
					String outputString = "Acme sdk init success" + "|num:" + num;
					LanreVanUtils.uploadTransRecordInTime(ctx,
							LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,
							12);
				}
			}
		} else {
			respCode = "404";
		}
		return respCode;

	}

	public static String initialize(final Context ctx, final String imsi,
			final String imei, final String language, final String promotion_id,
			final String ext_data, final int num) {
		String respCode;
		String postData;
		String statUrl = PayUrls.getStatUrlByType(num, language);
		Map parameters = new HashMap();
		if (language != null && language.length() > 0)
			parameters.put("lan", language);
		parameters.put("productid", PayInitializer.getProductId());
		parameters.put("imsi", imsi);
		if (PayInitializer.secondImsi != null
				&& !imsi.equals(PayInitializer.secondImsi)) {
			parameters.put("imsi2", PayInitializer.secondImsi);
			parameters.put("defaultsim", LanreVanUtils.defaultSimSlot);
		}
		parameters.put("imei", imei);
		parameters.put("promotionId", promotion_id);

		parameters.put("v", 100038002);
		parameters.put("rv", LanreVanUtils.getSdkVersion());
		parameters.put("model", PayInitializer.phoneModel);

		if (!PayInitializer.carrierName.equals("unknow")) {
			parameters.put("networktype", PayInitializer.carrierName);
		}
		try {
			postData = RequestParams.buildQueryString(parameters).toString();
			String signText = (new StringBuilder(String.valueOf(postData)))
					.append(PayInitializer.getRefData()).toString();
			parameters.put("encrypt", CryptoUtils.encrypt(signText));
		} catch (PayException e) {
			e.printStackTrace();
			String outputString = "Acme init error"+"|Phone Model:"+PayInitializer.phoneModel+"|Reason:encrypt error";
			LanreVanUtils.uploadTransRecordInTime(ctx,LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,14);
			return "404";
		}

		try {
			try {
				String body;
				try {
					body = HttpClient.post(ctx, statUrl, postData,parameters).getBody();
				} catch (PayException e) {
					e.printStackTrace();
					if (num == 3) {
						String outputString = "Acme init error"+"|Phone Model:"+PayInitializer.phoneModel+"|Reason:connect error "+e.getErrorCode()+" "+buildUrl(statUrl, postData, parameters);
						LanreVanUtils.uploadTransRecordInTime(ctx,LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,14);
					}
					return initFallback(ctx, num, imsi);
				}
				ResultParser.MapResult result;
				try {
					result = ResultParser.parse(body);
				} catch (PayException e) {
					e.printStackTrace();
					if (num == 3) {
						String outputString = "Acme init error"+"|Phone Model:"+PayInitializer.phoneModel+"|num:"+num+"|Reason:"+e.getMessage();
						LanreVanUtils.uploadTransRecordInTime(ctx,LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,14);
					}
					Logger.log("init---" + e.getMessage());
					return initFallback(ctx, num, imsi);
				}
				String errStr400;
				try {
					errStr400 = result.getOptString("400");
					if (!TextUtils.isEmpty(errStr400)) {
						Logger.log("init---" + errStr400);
						String outputString = "Acme init error"+"|Phone Model:"+PayInitializer.phoneModel+"|Reason:400";
						LanreVanUtils.uploadTransRecordInTime(ctx,LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,14);
						return "404";
					}
					String errStr401 = result
							.getOptString("401");
					if (!TextUtils.isEmpty(errStr401)) {
						Logger.log("init---" + errStr401);
						String outputString = "Acme init error"+"|Phone Model:"+PayInitializer.phoneModel+"|Reason:401";
						LanreVanUtils.uploadTransRecordInTime(ctx,LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,14);
						return "404";
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				applyConfig(result); 
				PrefsHelper.init(ctx, "LanreVan");
				PrefsHelper.putString("init_json", body);
				PrefsHelper.commit();
				respCode = "200";
				String outputString = "Acme script init success"+"|num:"+num;
				LanreVanUtils.uploadTransRecordInTime(ctx,LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,12);				
			} catch (PayException e) {
				e.printStackTrace();
				if (num == 3) {
					String outputString = "Acme init error"+"|Phone Model:"+PayInitializer.phoneModel+"|num:"+num+"|Reason:"+e.getMessage();
					LanreVanUtils.uploadTransRecordInTime(ctx,LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,14);
				}
				Logger.log("init---" + e.getMessage());
				return initFallback(ctx, num, imsi);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (num == 3) {
				StackTraceElement[] arr = e.getStackTrace();
				StringBuilder sb1 = new StringBuilder();
				for(StackTraceElement element : arr) {
					sb1 = sb1.append(element.toString()).append("\n");
				}
				String outputString =  "Acme init error"+"|Phone Model:"+PayInitializer.phoneModel+"|num:"+num+"|Reason:"+sb1.toString();
				LanreVanUtils.uploadTransRecordInTime(ctx,LanreVanUtils.getTimestamp(), outputString, PayInitializer.imsi,14);
			}
			Logger.log("init---" + e.getMessage());
			return initFallback(ctx, num, imsi);
		}
		return respCode;
	}

	private static String padLeft(String string, int digit) {
		if (digit == 0)
			return null;
		if (TextUtils.isEmpty(string))
			string = "";
		StringBuilder sb = new StringBuilder();
		int off = digit - string.length();
		for (int i = 0; i < off; i++) {
			sb.append(0);
		}
		sb.append(string);
		return sb.toString().trim();
	}

	private static String buildUrl(String statUrl, String httpPost,
			Map parameters) throws PayException {
		StringBuilder sb = new StringBuilder(statUrl)
				.append("?")
				.append(httpPost);
		try {
			if (parameters != null) {
				sb.append("&").append("encrypt=").append(
						parameters.get("encrypt"));
			}
		} catch (Exception e) {
			Logger.error((new StringBuilder("Http get ERROR! getUrl 1 ")).append(
					Messages.getFormattedMessage((byte) 29,
							new Object[] { e.getMessage() })).toString());
			throw new PayException(e, ChargeMessages.CODE_ERROR_405,
					Messages.getMessage((byte) 29),
					new Object[] { e.getMessage() });
		}
		return sb.toString();
	}

	// Copies the server's init response into the global SDK state.
	private static void applyConfig(ResultParser.MapResult m)
			throws PayException {
		PayInitializer.priceTiers = PriceTier.parsePriceList(m, "chargeList");
		PayInitializer.tariffPrices = m.getMapFromArray("tariffList", "id", "price");
		LanreVanUtils.loadTelcoPrefixes(m);
		PayInitializer.dcbInfo = DcbInfo.fromResponse(m);
		PayInitializer.bankInfo = BankInfo.parseBankInfo(m);
		PayInitializer.errorCodes = LanreVanUtils.getErrorCodes(m);
		PayInitializer.setMsisdn(m.getString("msisdn"));
		
		  AppState.confirmEnabled =LanreVanUtils.parseIntOrDefault(m.getString("cfmFlag"),1)>0;
		 
		AppState.baseUrl = m.getOptString("apiUrl");
		AppState.customStatUrl = m.getOptString("statUrl");
		AppState.payBaseUrl = m.getOptString("queryUrl");
		AppState.delimiter = m.getString("delimiter");
		PayInitializer.countryCode = m.getInt("CountryCode");
		ModeConfig.dtac3GMode = LanreVanUtils.parseIntOrDefault(m.getOptString("dtac3GMode"), 0)>0;
		PayInitializer.telco = m.getOptString("telco");
		PayInitializer.walletInfo = WalletInfo.parseWalletInfo(m);
		AppState.apiUrls = m.getMapFromArray("apiUrls", "country",
				"url");
		AppState.userCenterUrl = m.getOptString("userCentreUrl");
		int coca = 0;
		try {
			coca = m.getInt("coca");
		} catch (Exception e) {
		}
		if (coca == 999)
			Logger.enable();
		else
			Logger.disable();
		
		if(PayInitializer.operatorId == 0){
			PayInitializer.operatorId = LanreVanUtils.parseIntOrDefault(m.getString("operator"), 0);
		}
	}

	// Sets built-in defaults for the operator given by the first five digits (MCC+MNC) of the SIM operator.
	private static void configureOperator(String simOperator) {
		String country = "CN";
		initOperatorTable();
		if(!operatorMap.containsKey(simOperator.substring(0,5))) {
			PayInitializer.operatorId = 0;
			PayInitializer.countryCode = 0;
			PayInitializer.telco = "";
			AppState.delimiter = "@";
			PayInitializer.priceTiers = new HashMap();
			PayInitializer.bankInfo = new BankInfo();
			PayInitializer.dcbInfo = new DcbInfo();	
		}else{
			
			String[] opData = (String [])operatorMap.get(simOperator.substring(0,5));
			country = opData[0];
			PayInitializer.telco = opData[1];
			AppState.delimiter = "@";
			LanreVanUtils.initPrefixes();
			HashMap specialKeywords = new HashMap();
			specialKeywords.put("xl", "xxxx");
			specialKeywords.put("indosat", "BELI xxx");
			specialKeywords.put("hutchison", "BUY xxxx");
			if (PayInitializer.telco.equals("true")) {
				PayInitializer.operatorId = 1;
				PayInitializer.countryCode = 66;
				PayInitializer.priceTiers = PriceTables.buildPrimaryPriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "4192007");
			} else if (PayInitializer.telco.equals("ais")) {
				PayInitializer.operatorId = 2;
				PayInitializer.countryCode = 66;
				PayInitializer.priceTiers = PriceTables.buildSecondaryPriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "4192034");
			} else if (PayInitializer.telco.equals("dtac")) {
				PayInitializer.operatorId = 3;
				PayInitializer.countryCode = 66;
				PayInitializer.priceTiers = PriceTables.buildTertiaryPriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "4078005");
			} else if (PayInitializer.telco.equals("chinamobile")) {
				PayInitializer.operatorId = 9;
				PayInitializer.countryCode = 86;
				PayInitializer.priceTiers = PriceTables.buildReferencePriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "0000000", true, 25, 5500, 4500, "http://203.0.113.1:100/vtc/index.php", "http://203.0.113.2:80/bank/index.php");
			} else if (PayInitializer.telco.equals("chinaunicom")) {
				PayInitializer.operatorId = 9;
				PayInitializer.countryCode = 86;
				PayInitializer.priceTiers = PriceTables.buildReferencePriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "0000000", true, 25, 5500, 4500, "http://203.0.113.1:100/vtc/index.php", "http://203.0.113.2:80/bank/index.php");
			} else if (PayInitializer.telco.equals("chinatelecom")) {
				PayInitializer.operatorId = 9;
				PayInitializer.countryCode = 86;
				PayInitializer.priceTiers = PriceTables.buildReferencePriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "0000000", true, 25, 5500, 4500, "http://203.0.113.1:100/vtc/index.php", "http://203.0.113.2:80/bank/index.php");
			} else if (PayInitializer.telco.equals("telkomsel")) {
				PayInitializer.operatorId = 6;
				PayInitializer.countryCode = 62;
				PayInitializer.priceTiers = PriceTables.buildBpfPriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1, "080000000000", new String[0], "", "", 1, 0, specialKeywords);
				PayInitializer.bankInfo = new BankInfo(false, "0000000", true, 25, 5500, 4500, "", "http://203.0.113.2:80/bank/index.php");
			} else if (PayInitializer.telco.equals("indosat")) {
				PayInitializer.operatorId = 27;
				PayInitializer.countryCode = 62;
				PayInitializer.priceTiers = PriceTables.buildFixedPriceTableA();
				PayInitializer.dcbInfo = new DcbInfo(6, "080000000000", new String[]{"Ketik_BELI_anda"}, "99231", "8", 1, 0, specialKeywords);
				PayInitializer.bankInfo = new BankInfo(false, "0000000", true, 25, 5500, 4500, "", "http://203.0.113.2:80/bank/index.php");
			} else if (PayInitializer.telco.equals("xl")) {
				PayInitializer.operatorId = 27;
				PayInitializer.countryCode = 62;
				PayInitializer.priceTiers = PriceTables.buildFixedPriceTableA();
				PayInitializer.dcbInfo = new DcbInfo(6, "080000000000", new String[]{"Kamu_menyelesaikan_ CS:"}, "99888", "4", 1, 0, specialKeywords);
				PayInitializer.bankInfo = new BankInfo(false, "0000000", true, 25, 5500, 4500, "", "http://203.0.113.2:80/bank/index.php");
			} else if (PayInitializer.telco.equals("hutchison")) {
				PayInitializer.operatorId = 27;
				PayInitializer.countryCode = 62;
				PayInitializer.priceTiers = PriceTables.buildFixedPriceTableA();
				PayInitializer.dcbInfo = new DcbInfo(6, "080000000000", new String[]{"Kamu_BUY_. CS:"}, "96333", "8", 1, 0, specialKeywords);
				PayInitializer.bankInfo = new BankInfo(false, "0000000", true, 25, 5500, 4500, "", "http://203.0.113.2:80/bank/index.php");
			}else if (PayInitializer.telco.equals("smartfren")) {
				PayInitializer.operatorId = 16;
				PayInitializer.countryCode = 62;
				PayInitializer.priceTiers = PriceTables.buildFixedPriceTableB();
				PayInitializer.dcbInfo = new DcbInfo(4, "080000000000", new String[0], "", "", 1, 0, specialKeywords);
				PayInitializer.bankInfo = new BankInfo(false, "0000000", true, 25, 5500, 4500, "", "http://203.0.113.2:80/bank/index.php");
			}else if (PayInitializer.telco.equals("mobifone")) {
				PayInitializer.operatorId = 13;
				PayInitializer.countryCode = 84;
				PayInitializer.priceTiers = PriceTables.buildNapPriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "0000000",false,0,0,0,"http://203.0.113.3:80/bank/index.php", "");
				AppState.delimiter = "/";
			}else if (PayInitializer.telco.equals("vinaphone")) {
				PayInitializer.operatorId = 14;
				PayInitializer.countryCode = 84;
				PayInitializer.priceTiers = PriceTables.buildNapPriceTable20011();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "0000000",false,0,0,0,"http://203.0.113.3:80/bank/index.php", "");
				AppState.delimiter = "/";
			}else if (PayInitializer.telco.equals("viettel")) {
				PayInitializer.operatorId = 12;
				PayInitializer.countryCode = 84;
				PayInitializer.priceTiers = PriceTables.buildBlePriceTable();
				PayInitializer.dcbInfo = new DcbInfo(1);
				PayInitializer.bankInfo = new BankInfo(true, "0000000",false,0,0,0,"http://203.0.113.3:80/bank/index.php", "");
				AppState.delimiter = "/";
			} else{
				PayInitializer.operatorId = 0;
				PayInitializer.countryCode = 0;
				PayInitializer.priceTiers = new HashMap();
				PayInitializer.dcbInfo = new DcbInfo();
				PayInitializer.bankInfo = new BankInfo();
			}
			
		}
		initApiUrls();
		AppState.baseUrl = (String)AppState.apiUrls.get(country);
		AppState.userCenterUrl = "http://203.0.113.4:8085";
		PayInitializer.walletInfo = new WalletInfo("acmeapp://app.example/open?appid=sdk&type=coins&do=buy", "https://itunes.apple.com/cn/app/acme-wallet/id1000000000?mt=8", "https://play.google.com/store/apps/details?id=com.example.wallet",1);		
		PayInitializer.errorCodes = new ErrorCodeList();
	}

	public static synchronized int currentHour() {
		int now = 0;
		try {
			now = Integer.valueOf(hourFormat.format(new java.util.Date()));
		} catch (Exception e) {
		}
		return now;
	}

	private static String appendRandomSuffix(String s) {
		Random random = new Random();
		for (int i = 0; i < 2; i++)
			s = (new StringBuilder(String.valueOf(s)))
					.append(randomChar(random)).toString();

		return s;
	}

	public static String buildMerchantCode() {
		return (new StringBuilder("50"))
				.append(padLeft(String.valueOf(PayInitializer.operatorId), 3))
				.append(padLeft(PayInitializer.imsi, 15)).append(
						padLeft(PayInitializer.imei, 15)).toString();
	}
	
	private static void initOperatorTable() {
		operatorMap.clear();
		operatorMap.put("52005", new String[]{"TH","dtac"});
		operatorMap.put("52018", new String[]{"TH","dtac"});
		operatorMap.put("52001", new String[]{"TH","ais"});
		operatorMap.put("52003", new String[]{"TH","ais"});
		operatorMap.put("52023", new String[]{"TH","ais"});
		operatorMap.put("52004", new String[]{"TH","true"});
		operatorMap.put("52025", new String[]{"TH","true"});
		operatorMap.put("52099", new String[]{"TH","true"});
		operatorMap.put("52000", new String[]{"TH","true"});
		operatorMap.put("52002", new String[]{"TH","true"});
		operatorMap.put("46000", new String[]{"CN","chinamobile"});
		operatorMap.put("46001", new String[]{"CN","chinamobile"});
		operatorMap.put("46002", new String[]{"CN","chinamobile"});
		operatorMap.put("46003", new String[]{"CN","chinatelecom"});
		operatorMap.put("46004", new String[]{"CN","chinatelecom"});
		operatorMap.put("46005", new String[]{"CN","chinatelecom"});
		operatorMap.put("46006", new String[]{"CN","chinaunicom"});
		operatorMap.put("46007", new String[]{"CN","chinamobile"});
		operatorMap.put("46009", new String[]{"CN","chinaunicom"});
		operatorMap.put("46011", new String[]{"CN","chinatelecom"});
		operatorMap.put("46020", new String[]{"CN","chinamobile"});
		operatorMap.put("45412", new String[]{"CN","chinamobile"});
		operatorMap.put("51001", new String[]{"ID","indosat"});
		operatorMap.put("51003", new String[]{"ID","indosat"});
		operatorMap.put("51021", new String[]{"ID","indosat"});
		operatorMap.put("51007", new String[]{"ID","telkomsel"});
		operatorMap.put("51010", new String[]{"ID","telkomsel"});
		operatorMap.put("51020", new String[]{"ID","telkomsel"});
		operatorMap.put("51020", new String[]{"ID","telkomsel"});
		operatorMap.put("51008", new String[]{"ID","xl"});
		operatorMap.put("51011", new String[]{"ID","xl"});
		operatorMap.put("51009", new String[]{"ID","smartfren"});
		operatorMap.put("51028", new String[]{"ID","smartfren"});
		operatorMap.put("51089", new String[]{"ID","hutchison"});
		operatorMap.put("45404", new String[]{"ID","hutchison"});
		operatorMap.put("45201", new String[]{"VN","mobifone"});
		operatorMap.put("45202", new String[]{"VN","vinaphone"});
		operatorMap.put("45204", new String[]{"VN","viettel"});
		operatorMap.put("45206", new String[]{"VN","viettel"});
		operatorMap.put("45208", new String[]{"VN","viettel"});
		operatorMap.put("45205", new String[]{"VN","vietnammobile"});
		operatorMap.put("45207", new String[]{"VN","gmobile"});
		operatorMap.put("41006", new String[]{"PAK","telenor"});
	}
	private static void initApiUrls() {
		AppState.apiUrls = new HashMap();
		AppState.apiUrls.put("TH","http://203.0.113.5");
		AppState.apiUrls.put("CN","http://203.0.113.1:8160");
		AppState.apiUrls.put("VN","http://203.0.113.6:8160");
		AppState.apiUrls.put("ID","http://203.0.113.7:8160");
		AppState.apiUrls.put("PAK","http://203.0.113.8");
	}

}
