/*
 * Cancel-button handler that reports a cancelled purchase for its page and then closes the dialog.
 */
package com.lanrevan.payment.handler;

import android.app.AlertDialog;
import android.view.View;

import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PaymentRequest;
import com.lanrevan.localization.PurchaseOrder;

class CancelClickListener implements View.OnClickListener {

	private final PaymentRequest page;
	private final AlertDialog alertDialog;

	CancelClickListener(PaymentRequest page, AlertDialog alertDialog) {
		this.page = page;
		this.alertDialog = alertDialog;
	}

	@Override
	public void onClick(View v) {
    	// What-code 14 is the same code the card confirm path uses for its failures; here it
    	// carries the cancelled result code and an order built from the page.
    	AppState.handler.sendMessage(14, 
        		ChargeMessages.CODE_ERROR_603_CANCELLED, 0, new PurchaseOrder(this.page));
    	
    	alertDialog.dismiss();
	}

}
