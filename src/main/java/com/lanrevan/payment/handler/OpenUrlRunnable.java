/*
 * Opens a wallet payment URL returned by the server, using startActivityForResult with request
 * code 1. It then reports the order as pending to WalletPayHandler's listener, because the final
 * outcome comes later.
 */
package com.lanrevan.payment.handler;

import android.content.Intent;
import android.net.Uri;

import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;

class OpenUrlRunnable implements Runnable {

	final WalletPayHandler owner;
	private final String url;
	private final PurchaseOrder payment;

	OpenUrlRunnable(WalletPayHandler owner, String url, PurchaseOrder payment) {
		this.owner = owner;
		this.url = url;
		this.payment = payment;
	}

	@Override
	public void run() {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(this.url));
		this.payment.getActivity().startActivityForResult(intent, 1);
		this.owner.listener.onCharged(14, ChargeMessages.CODE_PENDING,
				0, this.payment);
	}
}
