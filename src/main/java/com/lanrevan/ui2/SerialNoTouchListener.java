package com.lanrevan.ui2;

import android.view.MotionEvent;
import android.view.View;

import com.lanrevan.ui.LanreVanUtils;

/**
 * Touching the serial field (the card number row carries the mark) clears the error mark that ErrorHandler set.
 */
class SerialNoTouchListener implements View.OnTouchListener {
	private final PayUIActivity activity;

	SerialNoTouchListener(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.cardNoLayout.setBackgroundResource(LanreVanUtils.getResourceId(activity,
					"drawable", "bluep_ui_input_bg"));
			if (activity.errorTip != null) {
				activity.errorTip.dismiss();
			}
		}
		return false;
	}
}
