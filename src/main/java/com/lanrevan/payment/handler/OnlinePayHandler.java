package com.lanrevan.payment.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.callback.ResponseData;
import com.lanrevan.callback.ResponseHandler;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;

/**
 * Online payment: gets an msisdn if missing, posts the order on a worker thread, and shows the
 * payment code dialog for a pending result.
 */
public class OnlinePayHandler extends ResponseHandler {

	ChargeListener listener;

	public OnlinePayHandler(ChargeListener listener) {
		this.listener = listener;
		init();
	}

	private void init() {
	}

	private void showOfflineDialog(final Activity activity, final int fee,
			final int price, final String paymentCode, final String channel) {

		activity.runOnUiThread(new OfflineDialogRunnable(this, activity,
				channel, paymentCode, fee, price));
	}

	/**
	 * With no msisdn, policy 0 tries automatic discovery and other policies prompt the user; both
	 * paths return here or to sendPayRequest once a number is set.
	 */
	final void findMsisdnAndPay(PurchaseOrder payment) {
		if (TextUtils.isEmpty(payment.getDesMsisdn())) {
			if (PayInitializer.dcbInfo.queryPhoneType == 0) {
				LanreVanUtils.exploreMsisdn(payment.getActivity(),
						new ConfirmCallback(this, payment));
			} else {
				showMsisdnPrompt(payment);
			}
		} else {
			sendPayRequest(payment);
		}
		Logger.debug("doTask()");
	}

	final void showMsisdnPrompt(PurchaseOrder payment) {
		LanreVanUtils.askMsisdn(payment.getActivity(), "",
				new RetryCallback(this, payment));
	}

	final void sendPayRequest(PurchaseOrder payment) {
		if (payment.getShowUI()) {
			LanreVanUtils.showLoading(payment.getActivity(), "", "");
		}
		// The request runs off the calling thread, so listener callbacks from it arrive on that
		// worker thread.
		new Thread(new PayRequestRunnable(this, payment)).start();
	}

	/**
	 * Returns the parsed status on success, 1 for a non-success HTTP code or an unparsable body
	 * (reported as 405), and -1 when response or order is null.
	 */
	@Override
	public int handleResponse(ResponseData response,
			PurchaseOrder unifiedPayment) {
		int result;

		if (response != null && unifiedPayment != null) {
			int code = response.getCode();
			Logger.debug(response.getBody());
			if (code == ChargeMessages.CODE_SUCCESS) {
				String body = response.getBody();
				try {
					ResultParser.MapResult mapResult = ResultParser
							.parse(body);
					result = mapResult.getInt("status");
					if (result == ChargeMessages.CODE_PENDING) {
						String paymentCode = mapResult
								.getOptString("payment_code");
						unifiedPayment.setPaymentCode(paymentCode);
						listener.onCharged(14, result, 0, unifiedPayment);
						// fee stays 0 for pay types other than atm and otc.
						int fee = 0;
						if (unifiedPayment.getCPPayType().equals("atm")) {
							fee = PayInitializer.bankInfo.atmFee;
						} else if (unifiedPayment.getCPPayType().equals("otc")) {
							fee = PayInitializer.bankInfo.otcFee;
						}
						if (unifiedPayment.getShowUI()) {
							showOfflineDialog(unifiedPayment.getActivity(),
									fee, unifiedPayment.getPrice(),
									paymentCode, unifiedPayment.getCPPayType());
						}
					} else {
						listener.onCharged(14, result, 0, unifiedPayment);
					}
					return result;
				} catch (Exception e) {
					e.printStackTrace();
					unifiedPayment.desc = e.getMessage();
				}
			}
			// a failed request or an unparsable body ends up here
			result = 1;
			listener.onCharged(14, ChargeMessages.CODE_ERROR_405, 0, unifiedPayment);
		} else {
			result = -1;
		}
		return result;
	}

	@Override
	public void dispatch(PurchaseOrder payment) {
		findMsisdnAndPay(payment);
	}

	@Override
	public void cancel(PurchaseOrder payment) {
		findMsisdnAndPay(payment);
	}
}
