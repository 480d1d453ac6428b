/*
 * Receives the result of the phone-number lookup that OnlinePayHandler.doTask2 starts, and picks
 * the next step of that online payment.
 */
package com.lanrevan.payment.handler;

import com.lanrevan.callback.ErrorListener;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;

class ConfirmCallback implements ErrorListener {

	final OnlinePayHandler owner;
	private final PurchaseOrder payment;

	ConfirmCallback(OnlinePayHandler owner, PurchaseOrder payment) {
		this.owner = owner;
		this.payment = payment;
	}

	@Override
	public void onError(int code, String msisdn) {
		// Code 1 carries a number, which is stored on the order before the request is sent. Code
		// -1 falls back to prompting the user. Any other code is reported as cancelled (603).
		if (code == 1) {
			this.payment.setDesMsisdn(msisdn);
			this.owner.sendPayRequest(this.payment);
		} else if (code == -1) {
			this.owner.showMsisdnPrompt(this.payment);
		} else {
			this.owner.listener.onCharged(14,
					ChargeMessages.CODE_ERROR_603_CANCELLED,
					0, this.payment);
		}
	}
}
