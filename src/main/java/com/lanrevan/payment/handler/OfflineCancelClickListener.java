package com.lanrevan.payment.handler;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the offline dialog; it only closes the dialog and reports no charge result.
 */
class OfflineCancelClickListener implements View.OnClickListener {

	final OfflineDialogRunnable owner;
	private final AlertDialog dialog;

	OfflineCancelClickListener(OfflineDialogRunnable owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
