package com.lanrevan.payment.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the bank-card help page that the offline tips dialog names, and closes the dialog.
 */
class GotoTipsClickListener implements View.OnClickListener {

	final OfflineTipsTask owner;
	private final Activity activity;
	private final AlertDialog dialog;

	GotoTipsClickListener(OfflineTipsTask owner, Activity activity, AlertDialog dialog) {
		this.owner = owner;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.offline-help.example/bank/")));
	}
}
