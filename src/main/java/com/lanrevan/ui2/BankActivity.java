/*
 * Shows a full-screen, portrait bank-payment web page for one order and passes the page's result
 * to the app's pay handler. onCreate reads the serialized order from the intent extras and
 * finishes at once if it is absent; otherwise it inflates the layout and calls setupWebView.
 * setupWebView picks the bank URL from the order's publisher, appends the query from buildParams,
 * registers the JavaScript bridge and starts the load. The page reports its status through
 * JsBridge.callback, and user cancels report a cancelled code through the same notifyResult call.
 * Trial mode is switched on in onCreate and off again in onDestroy.
 */
package com.lanrevan.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevan.init.PayInitializer;
import com.lanrevan.init.PaymentManager;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.OrderInfo;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.payment.handler.AppState;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BankActivity extends Activity{

	/**
	 * Order read from the intent; it must be set before setupWebView, because the URL parameters
	 * and every PurchaseOrder are built from it.
	 */
	private OrderInfo entry;
	WebView webView;
	TextView errorView;
	Button backButton;
	Button completeButton;
	int loadDelay = 1000;
	int timeoutDelay = 30000;

	boolean pageLoaded = false;
	Handler handler = new Handler();

	/**
	 * Posted with loadDelay each time a load starts, in setupWebView and in refresh.
	 */
	Runnable timeoutRunnable = new TimeoutTask(this);

	@SuppressWarnings("deprecation")
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "ClickableViewAccessibility" })
	private void setupWebView() {

		webView = (WebView) findViewById(LanreVanUtils
				.getResourceId(this, "id", "wb_content"));
		errorView = (TextView) findViewById(LanreVanUtils.getResourceId(this,
				"id", "tv_error"));
		webView.setBackgroundColor(0xFFFFFFFF);

		backButton = (Button) findViewById(LanreVanUtils.getResourceId(this,
				"id", "btn_back"));
		completeButton = (Button) findViewById(LanreVanUtils.getResourceId(this,
				"id", "btn_complete"));
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(), "entry");
		// The publisher is compared case-insensitively, so "VNBank" also selects vtcBankUrl; a
		// publisher matching neither value leaves url empty.
		String url = "";
		// buildParams starts with "&", so the resulting URL has the form "base?&productId=...".
		String param = buildParams();
		if (entry.getPublisher().equalsIgnoreCase("vnbank")) {
			url = PayInitializer.bankInfo.vtcBankUrl + "?" + param;
		} else if (entry.getPublisher().equalsIgnoreCase("idbank")) {
			url = PayInitializer.bankInfo.inBankUrl + "?" + param;
		}
		LanreVanUtils.showLoading(this, "", "");

		// The timeout task is posted before loadUrl, so it runs about 1000 ms after the load
		// starts whether or not the page has finished.
		handler.postDelayed(timeoutRunnable, loadDelay);

		webView.loadUrl(url);

		webView.setWebChromeClient(new PayChromeClient());
		webView.setWebViewClient(new PayWebViewClient());

		backButton.setOnTouchListener(new BackTouchListener(this));
	}

	/**
	 * Each field gets a leading "&" and is appended as is; for example productId 5 and price 100
	 * give "&productId=5&price=100&promotionId=...".
	 */
	private String buildParams() {
		StringBuilder ret = new StringBuilder();
		ret.append("&productId=" + PayInitializer.getProductId());
		ret.append("&price=").append(entry.getPrice());
		ret.append("&promotionId=").append(PayInitializer.getPromotionId());
		ret.append("&transactionId=" + entry.getTransactionId());
		ret.append("&propsName=" + entry.getPropsName());
		ret.append("&msisdn=" + entry.getMsisdn());
		ret.append("&customerId=" + entry.getCustomId());
		return ret.toString();
	}

	/**
	 * Cancellation is reported only when the button label is exactly "Cancel"; any other label
	 * just closes the page. If the price does not parse, the order is still reported without a
	 * price.
	 */
	public void backto(View backButton) {
		int code;
		String res;
		code = ChargeMessages.CODE_ERROR_603_CANCELLED;
		res = ((Button) backButton).getText().toString();
		if (res.equals("Cancel")) {
			PurchaseOrder purchasedetail = new PurchaseOrder(this,
					entry.getCurrency(), 0, entry.getTransactionId());
			purchasedetail.desc = "User cancel";
			purchasedetail.setCPPayType(entry.getPublisher());
			try {
				purchasedetail.setPrice(Integer.parseInt(entry.getPrice()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			AppState.payHandler.notifyResult(14, code, 0, purchasedetail);
		}
		finish();
	}

	@Override
	public void finish() {
		// Hides the loading indicator so it does not remain on screen after the activity closes.
		LanreVanUtils.hideLoading();
		super.finish();
	}

	private long lastBackPressTime;

	@Override
	public void onBackPressed() {
		// A press more than 2000 ms after the previous one steps back in the page history,
		// preferring cached content, and shows a hint. A press within 2000 ms closes the page. For
		// example, presses at t=0 and t=1500 ms close it, while t=0 and t=2500 ms only navigate
		// twice. The field starts at 0, so the first press always takes the first branch.
		if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
			if (webView.canGoBack()) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				webView.goBack();
			}
			Toast.makeText(this, "back press again quit this page in 2 seconds. ", Toast.LENGTH_SHORT).show();
		} else {
			if ( backButton.getText().toString().equals("Cancel")) {
				PurchaseOrder purchasedetail = new PurchaseOrder(this,
						entry.getCurrency(), 0, entry.getTransactionId());
				purchasedetail.desc = "User cancel";
				purchasedetail.setCPPayType(entry.getPublisher());
				try {
					purchasedetail.setPrice(Integer.parseInt(entry.getPrice()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				AppState.payHandler.notifyResult(14, ChargeMessages.CODE_ERROR_603_CANCELLED, 0, purchasedetail);
			}
			finish();
			super.onBackPressed();
		}
		// The field is updated on every press, so each press restarts the 2000 ms window.
		lastBackPressTime = System.currentTimeMillis();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Logger.debug("onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.entry = (OrderInfo)this.getIntent().getExtras().getSerializable("entry");
		if(this.entry==null){
			this.finish();
		}
		else{
			// The extras are cleared once the order has been read from them.
			this.getIntent().getExtras().clear(); 
			this.setContentView(LanreVanUtils.getResourceId(this, "layout",
			"bluep_activity_pay_bank"));
			this.setupWebView();
			// Trial mode stays on for the activity's lifetime and is reset in onDestroy.
			PaymentManager.setTrialMode(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// Passing true also removes the WebView's cached files on disk.
			webView.clearCache(true);
		}
		PaymentManager.setTrialMode(false);
		LanreVanUtils.hideLoading();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reloads the page and posts the timeout task again, the same way as the first load.
	 */
	public void refresh(View v) {
		webView.reload();
		LanreVanUtils.showLoading(this, "", "");
		
		handler.postDelayed(timeoutRunnable, loadDelay);
	}

	// Exposed to the page's JavaScript as "entry"; the page reports the payment status through callback().
	class JsBridge {
		/**
		 * Reference to the enclosing activity, available to tasks that receive this bridge.
		 */
		final BankActivity activity = BankActivity.this;
		@JavascriptInterface
		public void callback(String result) {
			int code;
			PurchaseOrder purchasedetail;
			// If the JSON has no "status" key, the code sent to the handler is 0.
			code = 0;
			JSONObject ret;
			try {
				// If the JSON is malformed, the exception is caught and no result is reported.
				ret = new JSONObject(result);
				if (ret.has("status")) {
					code = ret.getInt("status");
				}
				purchasedetail = new PurchaseOrder(
					BankActivity.this,
					BankActivity.this.entry.getCurrency(), 0,
					BankActivity.this.entry.getTransactionId());
				purchasedetail.setCPPayType(BankActivity.this.entry.getPublisher());
				try {
					purchasedetail.setPrice(Integer.parseInt(BankActivity.this.entry.getPrice()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Bridge methods run on a WebView thread, so UI work is queued onto the main
				// thread. notifyResult below runs directly on the bridge thread, so the order
				// between the two is not fixed.
				BankActivity.this.runOnUiThread(new CallbackRunnable(this));
				AppState.payHandler.notifyResult(14, code, 0, purchasedetail);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	class PayWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.debug("page load finished:" + url);
			LanreVanUtils.hideLoading();
			// Marks that a page has finished loading, for code that reads pageLoaded.
			pageLoaded = true;
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Restores normal cache behaviour after onBackPressed switched it to cache-first.
			view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			boolean result = true;
			WebView.HitTestResult hit = view.getHitTestResult();
			// If the URL is non-empty and no hit-test result exists, the bridge is registered
			// again and the URL is loaded here. Returning true stops the WebView from also
			// handling it; every other case uses the default handling.
			if (!TextUtils.isEmpty(url) && hit == null) {
				BankActivity.this.webView.addJavascriptInterface(new JsBridge(),
						"entry");
				view.loadUrl(url);
				return result;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	}

	/**
	 * Each override delegates to WebChromeClient's default handling of JavaScript alert, confirm
	 * and before-unload dialogs.
	 */
	class PayChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
				String message, JsResult result) {
			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

	}

}
