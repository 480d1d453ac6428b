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
 * Result of the msisdn lookup: code 1 carries a number, -1 falls back to reading SMS, and any
 * other code reports a 603 cancel.
 */
class TelcoLookupCallback implements ErrorListener {

	final PaymentHandler owner;
	private final PurchaseOrder payment;

	TelcoLookupCallback(PaymentHandler owner, PurchaseOrder payment) {
		this.owner = owner;
		this.payment = payment;
	}

	@Override
	public void onError(int code, String msisdn) {
		if (code == 1) {
			this.owner.oneKeyPay = true;
			this.payment.setDesMsisdn(msisdn);
			String telcoName = LanreVanUtils.getOperatorName(msisdn);
			Logger.debug("------telcoName:" + telcoName);
			// An empty operator name leaves the previous global telco in place for the
			// comparisons below.
			if (!TextUtils.isEmpty(telcoName)) {
				PayInitializer.telco = telcoName;
			}
			if (PayInitializer.telco
					.equals(ServerConfig.carrierName)) {
				this.owner.routeByType(this.payment);
			} else if (PayInitializer.dcbInfo.hwTslSupport == 0
					&& PayInitializer.telco
							.equals("telkomsel")) {
				// Clears the oneKeyPay flag set above before switching to the SMS permission path.
				this.owner.oneKeyPay = false;
				this.owner.requestReadSmsPermission(this.payment);
			} else {
				this.owner.requestSmsGateway(this.payment, msisdn);
			}
		} else if (code == -1) {
			this.owner.oneKeyPay = false;
			this.owner.requestReadSmsPermission(this.payment);
		} else {
			this.owner.callback.onCharged(14,
					ChargeMessages.CODE_ERROR_603_CANCELLED, 0,
					this.payment);
		}
	}
}
