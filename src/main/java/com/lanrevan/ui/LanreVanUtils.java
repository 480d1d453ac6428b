package com.lanrevan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.lanrevan.callback.ErrorListener;
import com.lanrevan.callback.ResponseData;
import com.lanrevan.http.HttpClient;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PayUrls;
import com.lanrevan.localization.PaymentRequest;
import com.lanrevan.localization.TransRecord;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.payment.handler.ResultParser;
import com.lanrevan.storage.Logger;
import com.lanrevan.storage.PrefsHelper;
import com.lanrevan.store.trans.TransactionStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers of the payment SDK: resources and dialogs, device and SIM facts, phone numbers,
 * config values and the transaction log.
 */
public class LanreVanUtils {

	/** The SIM slot that pays on a dual-SIM phone. */
	public static int defaultSimSlot = 0;

	private static ProgressDialog loading;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Phone number prefixes by telco name. */
	private static final HashMap telcoPrefixes = new HashMap();

	// ---- resources and UI ----

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** Shows the loading dialog. */
	public static void showLoading(final Context context, final CharSequence title, final CharSequence message) {
		mainHandler.post(new Runnable() {
			public void run() {
				hideLoading();
				try {
					loading = ProgressDialog.show(context, title, message);
				} catch (Exception e) {
					Logger.error("showLoading: " + e);
				}
			}
		});
	}

	public static void hideLoading() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				public void run() {
					hideLoading();
				}
			});
			return;
		}
		if (loading != null) {
			try {
				loading.dismiss();
			} catch (Exception e) {
			}
			loading = null;
		}
	}

	/** Asks the user for the phone number; the listener gets 1 and the number, or 0 on cancel. */
	public static void askMsisdn(Activity activity, CharSequence message, ErrorListener listener) {
		activity.runOnUiThread(new InputDialogTask(activity, message, listener));
	}

	public static void showMessage(final Context context, final String message) {
		mainHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	/** A dialog with an OK (-1) and a Cancel (-2) button, listeners to be set after show(). */
	public static AlertDialog createDialog(Context context, String title, CharSequence message) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(Messages.getMessage((byte) 0), null)
				.setNegativeButton(Messages.getMessage((byte) 1), null).create();
	}

	public static void showConfirmDialog(final Activity activity, final String title, final String message,
			final DialogInterface.OnClickListener ok, final DialogInterface.OnClickListener cancel) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
						.setPositiveButton(Messages.getMessage((byte) 0), ok)
						.setNegativeButton(Messages.getMessage((byte) 1), cancel).show();
			}
		});
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/** The name a channel shows in the picker. */
	public static String getPaymentDisplayName(String channel) {
		if (channel == null)
			return "";
		if (channel.equals("sms") || channel.equals("atm") || channel.equals("otc") || channel.equals("line"))
			return channel.toUpperCase(Locale.US);
		if (channel.equals("vnbank") || channel.equals("idbank"))
			return "Bank";
		if (channel.equals("bluecoins"))
			return "BlueCoins";
		return channel.substring(0, 1).toUpperCase(Locale.US) + channel.substring(1);
	}

	/** The currency of a country dialing code (PayInitializer.countryCode). */
	public static String getCurrencyByCode(int dialingCode) {
		switch (dialingCode) {
		case 62:
			return "IDR";
		case 84:
			return "VND";
		case 86:
			return "CNY";
		default:
			return "THB";
		}
	}

	/** Opens the wallet app, or its store page when it is not installed. */
	public static void openLanreVanApp(Activity activity) {
		if (PayInitializer.walletInfo == null)
			return;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PayInitializer.walletInfo.scheme)));
		} catch (Exception e) {
			PayUtils.openUrlInStore(activity, PayInitializer.walletInfo.urlAndroid);
		}
	}

	public static boolean isAppVersionAtLeast(Context context, String packageName, int versionCode) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
		} catch (Exception e) {
			return false;
		}
	}

	// ---- device ----

	public static String getAppName(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isChinaTimezone() {
		return TimeZone.getDefault().getRawOffset() == 8 * 3600 * 1000;
	}

	public static boolean checkPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** The IMSI, or null when it cannot be read. */
	public static String getSubscriberId(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/** The IMEI, or the Android id when it cannot be read. */
	public static String getDeviceId(Context context) {
		try {
			String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (!TextUtils.isEmpty(id))
				return id;
		} catch (Exception e) {
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** "wifi" or "mobile", "unknow" when there is no network. */
	public static String getNetworkType(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (info != null && info.isConnected())
				return info.getTypeName().toLowerCase(Locale.US);
		} catch (Exception e) {
		}
		return "unknow";
	}

	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** True for a single SIM: no second IMSI was found. */
	public static boolean isSingleSim() {
		return PayInitializer.secondImsi == null;
	}

	/** The subscription id of a SIM slot. */
	public static int getSimId(Context context, int slot) {
		try {
			SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot);
			if (info != null)
				return info.getSubscriptionId();
		} catch (Exception e) {
		}
		return slot;
	}

	// ---- phone numbers ----

	/**
	 * Finds the user's phone number: the stored one, or the server's answer for the IMSI. The
	 * listener gets 1 and the number, or -1 when none is found.
	 */
	public static void exploreMsisdn(final Activity activity, final ErrorListener listener) {
		new Thread(new Runnable() {
			public void run() {
				String msisdn = getStoredMsisdn(activity);
				if (TextUtils.isEmpty(msisdn)) {
					try {
						HashMap params = new HashMap();
						params.put("imsi", PayInitializer.getImsi());
						ResponseData data = HttpClient.post(activity, PayUrls.getMsisdnUrl(),
								RequestParams.buildQueryString(params), params);
						msisdn = ResultParser.parse(data.getBody()).getOptString("msisdn");
					} catch (Exception e) {
						msisdn = null;
					}
				}
				final String found = msisdn;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (TextUtils.isEmpty(found))
							listener.onError(-1, "");
						else
							listener.onError(1, found);
					}
				});
			}
		}).start();
	}

	public static String getStoredMsisdn(Context context) {
		return context.getSharedPreferences("LanreVan", Context.MODE_PRIVATE).getString("msisdn", "");
	}

	public static void saveMsisdn(Context context, String msisdn) {
		context.getSharedPreferences("LanreVan", Context.MODE_PRIVATE).edit().putString("msisdn", msisdn).commit();
	}

	public static boolean isOperatorNumber(String msisdn, String telco) {
		return telco != null && telco.equals(getOperatorName(msisdn));
	}

	/** The telco whose prefix the number has ("" when none): 62/0 forms both match. */
	public static String getOperatorName(String msisdn) {
		if (TextUtils.isEmpty(msisdn))
			return "";
		if (telcoPrefixes.isEmpty())
			initPrefixes();
		String local = msisdn.startsWith("62") ? "0" + msisdn.substring(2) : msisdn;
		for (Iterator it = telcoPrefixes.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			for (Iterator p = ((List) e.getValue()).iterator(); p.hasNext();) {
				if (local.startsWith((String) p.next()))
					return (String) e.getKey();
			}
		}
		return "";
	}

	/** The init reply's optional "telcoPrefix" object (telco to array of prefixes). */
	public static void loadTelcoPrefixes(ResultParser.MapResult m) {
		try {
			JSONObject obj = (JSONObject) m.getObject("telcoPrefix");
			telcoPrefixes.clear();
			for (Iterator it = obj.keys(); it.hasNext();) {
				String telco = (String) it.next();
				JSONArray arr = obj.getJSONArray(telco);
				List list = new ArrayList();
				for (int i = 0; i < arr.length(); i++)
					list.add(arr.getString(i));
				telcoPrefixes.put(telco, list);
			}
		} catch (Exception e) {
			initPrefixes();
		}
	}

	/** The built-in Indonesian prefixes. */
	public static void initPrefixes() {
		telcoPrefixes.clear();
		putPrefixes("telkomsel", "0811 0812 0813 0821 0822 0823 0851 0852 0853");
		putPrefixes("indosat", "0814 0815 0816 0855 0856 0857 0858");
		putPrefixes("xl", "0817 0818 0819 0859 0877 0878");
		putPrefixes("hutchison", "0895 0896 0897 0898 0899");
		putPrefixes("smartfren", "0881 0882 0883 0884 0885 0886 0887 0888 0889");
	}

	private static void putPrefixes(String telco, String prefixes) {
		List list = new ArrayList();
		for (String p : prefixes.split(" "))
			list.add(p);
		telcoPrefixes.put(telco, list);
	}

	// ---- config and logging ----

	public static int parseIntOrDefault(String value, int def) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** The init reply's optional "errorCodes" array. */
	public static List getErrorCodes(ResultParser.MapResult m) {
		List list = new ArrayList();
		try {
			JSONArray arr = (JSONArray) m.getObject("errorCodes");
			for (int i = 0; i < arr.length(); i++)
				list.add(arr.getInt(i));
		} catch (Exception e) {
		}
		return list;
	}

	public static String getTimestamp() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}

	/** Stores a transaction record, then uploads the pending ones on a worker thread. */
	public static void uploadTransRecordInTime(final Context context, String id, String desc, String imsi, int type) {
		if (context == null)
			return;
		try {
			new TransactionStore(context).saveRecord(id, desc, imsi, getTimestamp(), type);
		} catch (Exception e) {
			Logger.error("save record: " + e);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				uploadTransRecords(context);
			}
		}).start();
	}

	/** Posts each pending record to the stat server and deletes the ones it accepted. */
	public static synchronized void uploadTransRecords(Context context) {
		List records = new TransactionStore(context).getPendingRecords();
		if (records == null)
			return;
		for (Object o : records) {
			TransRecord r = (TransRecord) o;
			HashMap params = new HashMap();
			params.put("transactionId", r.transactionId);
			params.put("desc", r.desc);
			params.put("productId", r.productId);
			params.put("promotionId", r.promotionId);
			params.put("imsi", r.imsi);
			params.put("imei", r.imei);
			params.put("timestamp", r.timestamp);
			params.put("sdkVersion", r.sdkVersion);
			params.put("romVersion", r.romVersion);
			params.put("payType", r.payType);
			try {
				String query = RequestParams.buildQueryString(params);
				params.put("encrypt", CryptoUtils.encrypt(query + PayInitializer.getRefData()));
				ResponseData data = HttpClient.post(context, PayUrls.getStatUrlOrDefault() + "transRecord", query, params);
				if (data.getCode() == 200)
					new TransactionStore(context).deleteRecord(r.transactionId);
			} catch (Exception e) {
				Logger.error("upload record: " + e);
				return;
			}
		}
	}

	/** Reports a payment that failed before it started (code and reason) to the pay callback. */
	public static void reportFailure(Activity activity, String transactionId, String price, int code, String payType,
			String desc) {
		PaymentRequest request = new PaymentRequest(activity, transactionId, parseIntOrDefault(price, 0), 0, "");
		request.setCPPayType(payType);
		request.desc = desc;
		AppState.init(activity);
		AppState.chargeHandler.handle(14, code, 1, request);
	}

	/** The inverse of DesCrypto.encryptDesede; null when the data or the key does not fit. */
	public static String decrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE,
					SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.getBytes())),
					new IvParameterSpec("01234567".getBytes()));
			return new String(cipher.doFinal(Base64.decode(data.replace(" ", ""), Base64.DEFAULT)), "utf-8");
		} catch (Exception e) {
			Logger.error("decrypt: " + e);
			return null;
		}
	}
}
