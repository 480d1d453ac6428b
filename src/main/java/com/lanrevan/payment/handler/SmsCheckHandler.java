/*
 * Handles SMS pay types 0 and 8 by sending the payment SMS on either network path. Only a failed
 * send is reported, as error 407. A successful send makes no listener call here.
 */
package com.lanrevan.payment.handler;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.callback.ResponseHandler;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.init.Bootstrap;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.SmsSender;

class SmsCheckHandler extends ResponseHandler {

	private ChargeListener listener;

	public SmsCheckHandler(ChargeListener listener) {
		this.listener = listener;
	}

	private void checkSmsSent(PurchaseOrder payment) throws PayException {
		String emptyResult = Bootstrap.emptyOf(payment.getPrice());
		boolean isOk = SmsSender.sendPayment(payment, emptyResult);
		Logger.debug("isSendOk:" + isOk);
		if (!isOk) {
			// A null listener is tolerated here; the failed send is then only logged.
			if (this.listener != null) {
				this.listener.onCharged(14, ChargeMessages.CODE_ERROR_407,
						0, payment);
			}
		}
	}

	@Override
	public void dispatch(PurchaseOrder payment) throws PayException {
		checkSmsSent(payment);
	}

	@Override
	public void cancel(PurchaseOrder payment) throws PayException {
		checkSmsSent(payment);
	}
}
