package com.lanrevan.payment.handler;

import com.lanrevan.localization.PaymentRequest;

/** Posts a request's CallbackRunnable on AppState's handler, the start of the payment screen. */
public final class ScreenStart {
	private ScreenStart() {
	}

	public static void post(PaymentRequest request) {
		AppState.handler.post(new CallbackRunnable(request));
	}
}
