package com.lanrevan.payment.handler;

import com.lanrevan.callback.ErrorListener;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;

/**
 * Prompt result: code 1 stores the number and re-enters findMsisdnAndPay, which now finds an
 * msisdn and sends; otherwise a 603 cancel is reported.
 */
class RetryCallback implements ErrorListener {

	final OnlinePayHandler owner;
	private final PurchaseOrder payment;

	RetryCallback(OnlinePayHandler owner, PurchaseOrder payment) {
		this.owner = owner;
		this.payment = payment;
	}

	@Override
	public void onError(int code, String msisdn) {
		if (code == 1) {
			this.payment.setDesMsisdn(msisdn);
			this.owner.findMsisdnAndPay(payment);
		} else {
			this.owner.listener.onCharged(14,
					ChargeMessages.CODE_ERROR_603_CANCELLED, 0,
					this.payment);
		}
	}
}
