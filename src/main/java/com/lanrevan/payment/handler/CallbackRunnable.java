/*
 * Runnable that hands its stored payment request to AppState.startPage each time it runs.
 */
package com.lanrevan.payment.handler;

import com.lanrevan.localization.PaymentRequest;

class CallbackRunnable implements Runnable {

	private final PaymentRequest page;

	CallbackRunnable(PaymentRequest page) {
		this.page = page;
	}

	@Override
	public void run() {
		AppState.startPage(page);
	}

}
