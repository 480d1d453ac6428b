package com.lanrevan.ui2;

import android.app.AlertDialog;
import android.view.View;

/**
 * The close icon of the exchange ratio dialog.
 */
class DialogCloseListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DialogCloseListener(PayUIActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
