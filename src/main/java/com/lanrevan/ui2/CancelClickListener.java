package com.lanrevan.ui2;

import android.view.View;

import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;
import com.lanrevan.payment.handler.AppState;

/**
 * Cancel on the payment screen: reports a 603 cancel for the order and closes the screen.
 */
class CancelClickListener implements View.OnClickListener {
	private final PayUIActivity activity;

	CancelClickListener(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PurchaseOrder order = new PurchaseOrder(activity,
				activity.payEntry.getCurrency(), 0, activity.payEntry.getTransactionId());
		order.desc = "User cancel";
		order.setCPPayType(activity.selectedChannel);
		try {
			order.setPrice(Integer.parseInt(activity.payEntry.getPrice()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		AppState.payHandler.notifyResult(14, ChargeMessages.CODE_ERROR_603_CANCELLED, 0, order);
		activity.finish();
	}
}
