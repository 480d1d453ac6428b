package com.lanrevan.ui2;

import android.os.Handler;
import android.os.Looper;

import com.lanrevan.init.PaymentManager;
import com.lanrevan.ui.LanreVanUtils;

/**
 * Runs once the channels are loaded: hides the loading dialog and shows the first channel, in
 * the list (landscape) or in the channel row (portrait). It is posted to the main looper, so it
 * runs after the loading dialog that onCreate posts.
 */
class SetupRunnable implements PayUIActivity.SetupCallback, Runnable {
	private final PayUIActivity activity;

	SetupRunnable(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReady() {
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public void run() {
		LanreVanUtils.hideLoading();
		if (PaymentManager.isLandscape()) {
			activity.refreshChannels();
		} else {
			activity.setupPaymentViews();
		}
	}
}
