package com.lanrevan.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup under an input field with the error text.
 */
class ErrorTip {
	private final Activity activity;
	private PopupWindow popup;

	ErrorTip(Activity activity) {
		this.activity = activity;
	}

	void show(View anchor, String text) {
		TextView textView = new TextView(activity);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
		textView.setPadding(12, 6, 12, 6);
		popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(anchor);
	}

	void dismiss() {
		if (popup != null) {
			popup.dismiss();
		}
	}
}
