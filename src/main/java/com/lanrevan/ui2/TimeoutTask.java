package com.lanrevan.ui2;

import android.view.View;

import com.lanrevan.ui.LanreVanUtils;

/**
 * Runs a while after the bank page was asked for: ends the loading view and shows the error text
 * (its tap reloads) while the page has not finished loading.
 */
class TimeoutTask implements Runnable {

	private final BankActivity activity;

	TimeoutTask(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LanreVanUtils.hideLoading();
		this.activity.errorView.setVisibility(this.activity.pageLoaded ? View.GONE : View.VISIBLE);
	}
}
