/*
 * Opens the app through LanreVanUtils when clicked, but only while the status label shows the
 * message with index 93; any other label text makes the click do nothing.
 */
package com.lanrevan.payment.handler;

import android.view.View;
import android.widget.TextView;

import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PaymentRequest;

class CallClickListener implements View.OnClickListener {

	private final TextView statusText;
	private final PaymentRequest page;

	CallClickListener(TextView statusText, PaymentRequest page) {
		this.statusText = statusText;
		this.page = page;
	}

	@Override
	public void onClick(View v) {
    	if(statusText.getText().toString().equals(Messages.getMessage((byte) 93))) {
        	LanreVanUtils.openLanreVanApp(this.page.getActivity());
    	}
		
	}

}
