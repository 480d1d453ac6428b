package com.lanrevan.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the back button while it is pressed; the click itself goes on to backto().
 */
class BackTouchListener implements View.OnTouchListener {

	private final BankActivity activity;

	BackTouchListener(BankActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		this.activity.backButton.setAlpha(action == MotionEvent.ACTION_DOWN ? 0.5F : 1.0F);
		return false;
	}
}
