package com.lanrevan.payment.handler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.core.exception.PayException;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.PayUrls;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.ui.PayOptDialog;

/**
 * The OTP channel (CarrierBillingType 4, 6, 7): finds the subscriber's number, by lookup or by
 * the prompt, has a typed-in number verified by a code texted to it, then charges the number.
 */
public class PaymentHandler extends DcbPaymentHandler {

	ChargeListener callback;
	// the number came from the lookup, so no code is needed
	boolean oneKeyPay = false;

	public PaymentHandler(ChargeListener listener) {
		super(listener);
		this.callback = listener;
	}

	private void lookup(PurchaseOrder payment) {
		if (PayInitializer.dcbInfo.queryPhoneType == 0) {
			LanreVanUtils.exploreMsisdn(payment.getActivity(), new TelcoLookupCallback(this, payment));
		} else {
			LanreVanUtils.askMsisdn(payment.getActivity(), "", new TelcoLookupFallback(this, payment));
		}
	}

	private void chargeLater(final PurchaseOrder payment, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					charge(payment, url);
				} catch (PayException e) {
					payment.desc = e.getMessage();
					callback.onCharged(14, e.getCode(), 0, payment);
				}
			}
		}).start();
	}

	/** Charges the number through the charge URL of the channel's billing type. */
	final void routeByType(PurchaseOrder payment) {
		chargeLater(payment, PayUrls.getChargeUrl(PayInitializer.dcbInfo.carrierBillingType));
	}

	/** No number was found: the user types one into the code dialog. */
	final void requestReadSmsPermission(PurchaseOrder payment) {
		Activity activity = payment.getActivity();
		if (activity.checkSelfPermission("android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { "android.permission.READ_SMS" }, 1);
		}
		routeMsisdnVerify(payment, "");
	}

	/** Other operators confirm the charge by SMS from their own gateway; the operator's tip says how. */
	final void requestSmsGateway(PurchaseOrder payment, String msisdn) {
		payment.setDesMsisdn(msisdn);
		payment.desc = PayInitializer.dcbInfo.getTip(msisdn);
		if (!TextUtils.isEmpty(payment.desc)) {
			payment.getActivity().runOnUiThread(new ToastRunnable(this, payment));
		}
		chargeLater(payment, PayUrls.getInitPaymentUrl());
	}

	/** Opens the code dialog; a given number is locked and gets its code at once. */
	final void routeMsisdnVerify(PurchaseOrder payment, String msisdn) {
		Activity activity = payment.getActivity();
		activity.runOnUiThread(new PayOptDialog(activity, msisdn, payment, this.callback, new MsisdnCallback(this, payment)));
	}

	@Override
	public void dispatch(PurchaseOrder payment) {
		lookup(payment);
	}

	@Override
	public void cancel(PurchaseOrder payment) {
		lookup(payment);
	}
}
