/*
 * Listens on the offline dialog's tips button. It opens a web page for the raw channel code,
 * passing the payment code and price as query parameters.
 */
package com.lanrevan.payment.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GotoTipsListener implements View.OnClickListener {

	final OfflineDialogRunnable owner;
	private final String channel;
	private final String paymentCode;
	private final int price;
	private final Activity activity;

	GotoTipsListener(OfflineDialogRunnable owner, String channel,
			String paymentCode, int price, Activity activity) {
		this.owner = owner;
		this.channel = channel;
		this.paymentCode = paymentCode;
		this.price = price;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(
				"android.intent.action.VIEW");
		// Example: channel "atm", code "123", price 5000 gives baseUrl +
		// "/sdk_ui/offline/index_atm.html?paymentcode=123&price=5000".
		i.setData(Uri.parse(AppState.baseUrl
				+ "/sdk_ui/offline/index_" + this.channel
				+ ".html?paymentcode=" + this.paymentCode
				+ "&price=" + this.price));
		// The URL goes to whatever activity handles the VIEW action. This listener does not
		// dismiss the dialog, so the dialog is still there on return.
		this.activity.startActivity(i);
	}
}
