/*
 * Handles the verify-code result for PaymentHandler. A number received on success is stored, and
 * routing of the order by its pay type resumes.
 */
package com.lanrevan.payment.handler;

import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.ui.VerifyCodeSender;

class MsisdnCallback implements VerifyCodeSender.VerifyCallback {

	final PaymentHandler owner;
	private final PurchaseOrder payment;

	MsisdnCallback(PaymentHandler owner, PurchaseOrder payment) {
		this.owner = owner;
		this.payment = payment;
	}

	@Override
	public void onResult(int code) {
	}

	@Override
	public void onResultWithMessage(int code, String msisdn) {
		// Code -1 makes no listener call at all. Any other code apart from 1 is reported as
		// cancelled (603).
		if (code == 1) {
			this.payment.setDesMsisdn(msisdn);
			this.owner.routeByType(payment);
		} else if (code != -1) {
			this.owner.callback.onCharged(14,
					ChargeMessages.CODE_ERROR_603_CANCELLED, 0,
					this.payment);
		}
	}
}
