package com.lanrevan.payment.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.init.BlueMessage;
import com.lanrevan.init.PayCallback;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.OrderInfo;
import com.lanrevan.localization.PaymentRequest;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.storage.PrefsHelper;
import com.lanrevan.ui.LanreVanUtils;

import java.util.HashMap;
import java.util.Vector;

/**
 * Global payment state: the server settings from init, the order queue, and the one handler that
 * carries every payment message (what 0 = start, 2 = SMS sent, 5 = card confirmed, 14 = result).
 */
public class AppState {

	public static final int stepInitPay = 1;
	public static final int statusSuccess = 1;

	/** Server settings from the init reply (or the built-in defaults). */
	public static String baseUrl;
	public static HashMap apiUrls = new HashMap();
	public static String userCenterUrl;
	public static String delimiter = "@";
	public static boolean confirmEnabled = true;
	public static String payBaseUrl;
	public static String customStatUrl;
	public static String activeHost;

	public static PayCallback finishListener;
	public static Vector pendingOrders = new Vector();
	public static boolean busy = false;
	public static boolean cardRequired = false;
	public static int[] priceValues;

	public static PayHandler chargeHandler;
	public static PayHandler handler;
	public static PayHandler payHandler;
	public static ChargeListener chargeListener;

	private static final HashMap orders = new HashMap();

	public interface Callback {
		void onDismissed();
	}

	public static void init(Activity activity) {
		if (chargeHandler == null) {
			chargeHandler = new PayHandler();
			handler = chargeHandler;
			payHandler = chargeHandler;
			chargeListener = chargeHandler;
		}
	}

	public static void update(Activity activity, int step, int status) {
		PrefsHelper.init(activity, "LanreVan");
		PrefsHelper.putInt("step" + step, status);
		PrefsHelper.commit();
	}

	public static void setCallback(PayCallback callback) {
		finishListener = callback;
	}

	public static PayCallback getInstance() {
		return finishListener;
	}

	/** False when an order with this transaction id is still running. */
	public static synchronized boolean addOrder(String transactionId, PaymentRequest request) {
		if (transactionId == null || orders.containsKey(transactionId))
			return false;
		orders.put(transactionId, request);
		return true;
	}

	/** Opens the channel picker for the request. */
	public static void startPage(PaymentRequest page) {
		OrderInfo info = new OrderInfo(page.getProductId(), page.getPromotionId(), page.getTransactionId(),
				page.getCustomId(), String.valueOf(page.getPrice()), page.getSmsId(), page.getPropsName(),
				page.getCurrency(), page.getOperator());
		info.scheme = page.getScheme();
		info.setPublisher(page.getCPPayType());
		Intent intent = new Intent();
		intent.setClassName(page.getActivity(), "com.lanrevan.ui2.PayUIActivity");
		intent.putExtra("entry", info);
		page.getActivity().startActivity(intent);
	}

	/** A result that calls for the offline tips: the user has bound no bank card. */
	public static boolean isValid(BlueMessage message) {
		return message != null && message.getCode() == ChargeMessages.CODE_ERROR_532_NO_BANK_CARD;
	}

	public static void showOfflineTips(Activity activity, BlueMessage message) {
		activity.runOnUiThread(new OfflineTipsTask(activity));
	}

	/** The card dialog of the cash-card channels: card number, PIN (serial), confirm, cancel. */
	static void showCardDialog(PaymentRequest page) {
		Activity activity = page.getActivity();
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = LanreVanUtils.dpToPx(activity, 10.0F);
		layout.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(activity);
		title.setText(page.getPropsName());
		EditText cardNo = new EditText(activity);
		cardNo.setHint(Messages.getMessage((byte) 9));
		EditText pin = new EditText(activity);
		pin.setHint("PIN");
		TextView state = new TextView(activity);
		state.setVisibility(android.view.View.GONE);
		ImageView tip = new ImageView(activity);
		Button confirm = new Button(activity);
		confirm.setText(Messages.getMessage((byte) 0));
		Button cancel = new Button(activity);
		cancel.setText(Messages.getMessage((byte) 1));
		TextView call = new TextView(activity);
		call.setText(Messages.getMessage((byte) 93));
		layout.addView(title);
		layout.addView(cardNo);
		layout.addView(pin);
		layout.addView(state);
		layout.addView(tip);
		layout.addView(confirm);
		layout.addView(cancel);
		layout.addView(call);
		dialog.setView(layout);
		dialog.setCancelable(false);
		confirm.setOnClickListener(new CardConfirmListener(page, null, null, null, null, cardNo, pin, null, null,
				state, tip, activity, dialog));
		cancel.setOnClickListener(new CancelClickListener(page, dialog));
		call.setOnClickListener(new CallClickListener(call, page));
		dialog.show();
	}

	/** Pay type (PaymentQueue) of a channel type (PaymentManager.doPay). */
	private static int payTypeOf(int channelType, PurchaseOrder order) {
		switch (channelType) {
		case 0:
			if ("bankcharge".equals(order.getCPPayType()))
				return 8;
			return PayInitializer.priceTiers != null && PayInitializer.priceTiers.containsKey(order.getPrice() + "") ? 0 : 1;
		case 5:
			return 6;
		case 6:
			return 7;
		case 7:
			return 9;
		case 8:
			return 11;
		case 3:
			return 5;
		default:
			return 10;
		}
	}

	private static void finish(int code, PaymentRequest request, boolean started) {
		busy = false;
		LanreVanUtils.hideLoading();
		// a payment refused before it started (e.g. its id is still running) leaves the running order's entry
		if (started) {
			synchronized (AppState.class) {
				orders.remove(request.getTransactionId());
			}
		}
		BlueMessage message = new BlueMessage(code, request.getTransactionId(), request.getPropsName(),
				String.valueOf(request.getPrice()), request.getCPPayType());
		message.setLegacyCode(TextUtils.isEmpty(request.desc) ? ChargeMessages.getMessage(code) : request.desc);
		if (request instanceof PurchaseOrder)
			message.setOfflinePaymentCode(((PurchaseOrder) request).getPaymentCode());
		new FinishCallbackRunnable(message, request.getActivity()).run();
	}

	/**
	 * Routes payment messages on the main thread; every entry point takes (what, code, flag, request).
	 */
	public static class PayHandler extends Handler implements ChargeListener {

		PayHandler() {
			super(Looper.getMainLooper());
		}

		public void handle(int what, int code, int flag, PaymentRequest request) {
			obtainMessage(what, code, flag, request).sendToTarget();
		}

		public void sendMessage(int what, int code, int flag, PaymentRequest request) {
			handle(what, code, flag, request);
		}

		public void notifyResult(int what, int code, int flag, PaymentRequest request) {
			handle(what, code, flag, request);
		}

		@Override
		public void onCharged(int what, int code, int flag, PaymentRequest request) {
			handle(what, code, flag, request);
		}

		@Override
		public void handleMessage(Message msg) {
			PaymentRequest request = (PaymentRequest) msg.obj;
			switch (msg.what) {
			case 0:
				// a request with no channel yet goes to the payment screen, which pays it again by its channel
				if (TextUtils.isEmpty(request.getCPPayType())) {
					synchronized (AppState.class) {
						orders.remove(request.getTransactionId());
					}
					post(new CallbackRunnable(request));
					return;
				}
				// a card request without its card number (the payment screen's has one) asks for it
				if (msg.arg1 == 3 && TextUtils.isEmpty(request.getCard())) {
					showCardDialog(request);
					return;
				}
				PurchaseOrder order = request instanceof PurchaseOrder ? (PurchaseOrder) request
						: new PurchaseOrder(request);
				order.setPaytype(payTypeOf(msg.arg1, order));
				pendingOrders.add(order);
				busy = true;
				PaymentQueue.processQueue(this);
				break;
			case 2:
				// the SMS of the order's last part is out: the payment is made
				if (!(request instanceof PurchaseOrder) || ((PurchaseOrder) request).isFinalSms())
					finish(ChargeMessages.CODE_SUCCESS, request, true);
				break;
			case 5:
				PaymentQueue.processQueue(this);
				break;
			case 14:
				finish(msg.arg1, request, msg.arg2 == 0);
				break;
			default:
				break;
			}
		}
	}
}
