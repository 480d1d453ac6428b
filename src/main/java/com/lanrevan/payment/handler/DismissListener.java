/*
 * Forwards each dismissal of the dialog it is attached to, including one caused by cancel, to the
 * callback's onDismissed.
 */
package com.lanrevan.payment.handler;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

	private final AppState.Callback listener;

	DismissListener(AppState.Callback listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.onDismissed();
	}

}
