/*
 * Fallback handler for pay types the queue has no case for. On either network path it tries to
 * send the payment SMS and then reports a failure to the listener in both outcomes.
 */
package com.lanrevan.payment.handler;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.callback.ResponseHandler;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.init.Bootstrap;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.ui.SmsSender;

class ClientUndownHandler extends ResponseHandler {

	ChargeListener listener;

	public ClientUndownHandler(ChargeListener listener) {
		this.listener = listener;
	}

	/**
	 * A send that returns true is reported as error 405 with a description. A send that returns
	 * false is reported as the no-SIM error 403. No result here is ever reported as success.
	 */
	private void checkClientUndown(PurchaseOrder payment) throws PayException {

		String emptyResult = Bootstrap.emptyOf(payment.getPrice());
		boolean isOk = SmsSender.sendPayment(payment, emptyResult);
		if (isOk) {
			payment.desc = "unknow error:ClientUndown";
			listener.onCharged(14, ChargeMessages.CODE_ERROR_405,
					0, payment);
		} else {
			listener.onCharged(14,
					ChargeMessages.CODE_ERROR_403_NO_SIM, 0,
					payment);
		}
	}

	@Override
	public void dispatch(PurchaseOrder payment) throws PayException {
		checkClientUndown(payment);
	}

	@Override
	public void cancel(PurchaseOrder payment) throws PayException {
		checkClientUndown(payment);
	}
}
