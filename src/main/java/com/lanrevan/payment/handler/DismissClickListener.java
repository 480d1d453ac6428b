/*
 * Click handler that dismisses the dialog it was given; OfflineTipsTask uses it for its cancel
 * button.
 */
package com.lanrevan.payment.handler;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	private final AlertDialog dialog;
	
	final OfflineTipsTask owner;

	DismissClickListener(OfflineTipsTask local, AlertDialog dialog) {
		this.owner = local;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
