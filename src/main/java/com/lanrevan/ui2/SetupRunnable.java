package com.lanrevan.ui2;

import com.lanrevan.init.PaymentManager;
import com.lanrevan.ui.LanreVanUtils;

/**
 * Runs once the channels are loaded: hides the loading dialog and shows the first channel, in
 * the list (landscape) or in the channel row (portrait).
 */
class SetupRunnable implements PayUIActivity.SetupCallback {
	private final PayUIActivity activity;

	SetupRunnable(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReady() {
		LanreVanUtils.hideLoading();
		if (PaymentManager.isLogEnabled()) {
			activity.refreshChannels();
		} else {
			activity.setupPaymentViews();
		}
	}
}
