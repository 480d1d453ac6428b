package com.lanrevan.ui2;

import android.view.View;

/**
 * The exchange ratio row: opens the exchange ratio list.
 */
class ExchangeClickListener implements View.OnClickListener {
	private final PayUIActivity activity;

	ExchangeClickListener(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showChannelDialog();
	}
}
