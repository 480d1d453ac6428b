package com.lanrevan.ui2;

import android.view.View;

import com.lanrevan.ui.LanreVanUtils;

/**
 * "How to get the BlueCoins?": opens the LanreVan app.
 */
class TipsClickListener implements View.OnClickListener {
	private final PayUIActivity activity;

	TipsClickListener(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LanreVanUtils.openLanreVanApp(activity);
	}
}
