package com.lanrevan.payment.handler;

import android.text.TextUtils;

import com.lanrevan.callback.ErrorListener;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.localization.ServerConfig;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;

/**
 * Like TelcoLookupCallback but with no -1 fallback and no oneKeyPay flag; every code except 1 ends
 * in a 603 cancel.
 */
class TelcoLookupFallback implements ErrorListener {

	final PaymentHandler owner;
	private final PurchaseOrder payment;

	TelcoLookupFallback(PaymentHandler owner, PurchaseOrder payment) {
		this.owner = owner;
		this.payment = payment;
	}

	@Override
	public void onError(int code, String msisdn) {
		if (code == 1) {
			this.payment.setDesMsisdn(msisdn);
			String telcoName = LanreVanUtils.getOperatorName(msisdn);
			Logger.debug("------telcoName:" + telcoName);
			if (!TextUtils.isEmpty(telcoName)) {
				PayInitializer.telco = telcoName;
			}

			// A matching carrier goes through msisdn verification; other operators go to the SMS
			// gateway with the looked-up number.
			if (PayInitializer.telco
					.equals(ServerConfig.carrierName)) {
				this.owner.routeMsisdnVerify(this.payment, msisdn);
			} else {
				this.owner.requestSmsGateway(this.payment, msisdn);
			}
		} else {
			this.owner.callback.onCharged(14,
					ChargeMessages.CODE_ERROR_603_CANCELLED, 0,
					this.payment);
		}
	}
}
