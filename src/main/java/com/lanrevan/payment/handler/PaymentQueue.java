/*
 * Takes the oldest order from AppState.pendingOrders and pays it asynchronously. The order's pay
 * type picks a ResponseHandler, and an AsyncTask runs it off the UI thread. The network type then
 * decides whether dispatch or cancel is called. Failures along the way become onCharged error
 * codes for the listener. Each call to processQueue handles at most one order, so the next order
 * needs another call.
 */
package com.lanrevan.payment.handler;

import android.app.Activity;
import android.os.AsyncTask;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.callback.ResponseHandler;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.NetworkUtils;

public class PaymentQueue {

	public static boolean sendEnabled = true;

	public static int retryDelay = 500;

	public static void processQueue(ChargeListener listener) {
		// An empty queue returns without doing anything.
		if (AppState.pendingOrders.size() == 0) {
			return;
		}
		PurchaseOrder payment = (PurchaseOrder) AppState.pendingOrders
				.firstElement();

		AsyncTask task = PaymentAsyncTask.startPayment(payment,
				"", listener);

		if (task == null) {
			Logger.error("Sdk error");
		}

		// The order leaves the queue once its task is started, not when the task finishes, so a
		// failed payment stays out of the queue.
		AppState.pendingOrders.remove(0);
	}

	private static class PaymentAsyncTask extends AsyncTask {

		protected static AsyncTask startPayment(
				PurchaseOrder payment, String currency, ChargeListener listener) {
			ResponseHandler dispatcher = null;
			PaymentAsyncTask task = new PaymentAsyncTask();
			int paymentMethod = payment.getPayType();
			// Check the payment method.
			switch (paymentMethod) {
			case 0:
				dispatcher = new SmsCheckHandler(listener);
				break;
			case 1:
				dispatcher = new PriceCheckHandler(listener);
				break;
			case 5:
				dispatcher = new TwelveCallHandler(listener);
				break;
			case 6:
				dispatcher = new DcbPaymentHandler(listener);
				break;
			case 7:
				dispatcher = new WalletPayHandler(listener);
				break;
			case 8:
				dispatcher = new SmsCheckHandler(listener);
				break;
			case 9:
				dispatcher = new OnlinePayHandler(listener);
				break;
			case 11:
				dispatcher = new PaymentHandler(listener);
				break;
			default:
				dispatcher = new ClientUndownHandler(listener);
				break;
			}

			if (dispatcher != null) {
				// execute passes the handler, the order and the listener as varargs, which doPay
				// reads back by position. These three must stay in this order to match the casts
				// there.
				task.execute(dispatcher, payment, listener);
			}
			return task;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(Object... params) {
			return doPay(params);
		}

		protected String doPay(Object... objects) {
			ResponseHandler dispatcher = (ResponseHandler) objects[0];
			PurchaseOrder payment = (PurchaseOrder) objects[1];
			Logger.debug("doPay:" + payment.getPrice());
			ChargeListener listener = (ChargeListener) objects[2];
			if (payment.getPayType() == 5) {
			}

			try {
				Activity activity = payment.getActivity();
				// Wi-Fi calls dispatch and mobile data calls cancel. The handlers in this package
				// that share this step run the same path for both. With neither connection, the
				// order fails with the network error 501 and the handler is never called.
				if (NetworkUtils.isWifiConnected(activity)) {
					dispatcher.dispatch(payment);
				} else if (NetworkUtils.isMobileConnected(activity)) {
					dispatcher.cancel(payment);
				} else {
					payment.desc = Messages.getMessage((byte) 19);
					listener.onCharged(14,
							ChargeMessages.CODE_ERROR_501_NETWORK, 0, payment);
					Logger.error("网络错误");
				}
			} catch (PayException e) {
				payment.desc = e.getLocalizedMessage();
				listener.onCharged(14, ChargeMessages.CODE_ERROR_405,
						0, payment);
				Logger.error(e.getMessage());
			} catch (Exception e) {
				payment.desc = e.getLocalizedMessage();
				listener.onCharged(14, ChargeMessages.CODE_ERROR_405,
						0, payment);

				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			onPayDone((String) result);
		}

		protected void onPayDone(String result) {

		}
	}
}
