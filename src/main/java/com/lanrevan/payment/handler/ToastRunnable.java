/*
 * Shows the order's current description in a long toast. It must run on a thread with a Looper,
 * normally the UI thread, as Toast requires.
 */
package com.lanrevan.payment.handler;

import android.widget.Toast;

import com.lanrevan.localization.PurchaseOrder;

class ToastRunnable implements Runnable {

	final PaymentHandler owner;
	private final PurchaseOrder payment;

	ToastRunnable(PaymentHandler owner, PurchaseOrder payment) {
		this.owner = owner;
		this.payment = payment;
	}

	@Override
	public void run() {
		Toast.makeText(this.payment.getActivity(), this.payment.desc,
				Toast.LENGTH_LONG).show();
	}
}
