package com.lanrevan.ui2;

import android.view.View;

import com.lanrevan.ui.LanreVanUtils;

/**
 * The bank page has reported the result: the back button, which would report a cancel, gives way
 * to the complete button, which only closes the page.
 */
class CallbackRunnable implements Runnable {

	private final BankActivity.JsBridge bridge;

	CallbackRunnable(BankActivity.JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		LanreVanUtils.hideLoading();
		this.bridge.activity.backButton.setVisibility(View.GONE);
		this.bridge.activity.completeButton.setVisibility(View.VISIBLE);
	}
}
