package com.lanrevan.ui2;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the cancel text while it is pressed; the click itself is left to CancelClickListener.
 */
class CancelTouchListener implements View.OnTouchListener {
	private final PayUIActivity activity;

	CancelTouchListener(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.cancelText.setTextColor(Color.GRAY);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.cancelText.setTextColor(Color.WHITE);
		}
		return false;
	}
}
