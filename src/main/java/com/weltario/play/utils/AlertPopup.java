/*
 * Shows a full-screen two-button alert and maps the user's response onto three callback methods.
 * Each showAlert call inflates a fresh layout and a new PopupWindow, fills in the message and
 * button labels, and shows the popup centered. The negative button reports bind() and the positive
 * button reports inGame(). Any other way of dismissing the popup reports onCancel() through the
 * dismiss listener. The dismissCallbackEnabled flag keeps the button paths from also firing
 * onCancel. setCallback must be called before the popup can be dismissed.
 */
package com.weltario.play.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.weltario.play.callback.NutsDialogCallback;
import com.weltario.play.support.ResourceHelper;

public class AlertPopup {

	private NutsDialogCallback callback;
	private LayoutInflater inflater;
	private View contentView;
	private Context context;
	/**
	 * True means a dismissal not caused by a button counts as a cancel. It starts true and is set
	 * to true again by every showAlert.
	 */
	private boolean dismissCallbackEnabled;
	/**
	 * Replaced on each showAlert, and the handlers read this field, so they act on the most
	 * recently shown popup.
	 */
	PopupWindow popupWindow;

	public AlertPopup(Context context) {

		this.dismissCallbackEnabled = true;
		this.context = context;
	}

	/**
	 * 显示弹窗，未点击按钮而关闭时执行onCancel
	 * 
	 * @param v
	 * @param message
	 * @param negative
	 * @param positive
	 */
	public void showAlert(View v, String message, String negative,
			String positive) {
		// Reset here because a previous button tap left the flag false. Without the reset, a back
		// press or an outside dismissal of this popup would skip onCancel.
		dismissCallbackEnabled = true;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(
				(ResourceHelper.getResourceId(context, "nuts_alertdialog",
						"layout")), null);
		// Returns false, so no key event, including back, is consumed here.
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}

		});
		popupWindow = new PopupWindow(contentView,android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// The flag is read at dismiss time, so a button handler can suppress onCancel by
				// clearing it just before calling dismiss().
				if (dismissCallbackEnabled) {
					callback.onCancel();
				}
			}
		});
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// bindButtons also shows the popup, so showAlert returns with it on screen.
		bindButtons(contentView, message, negative, positive);
	}

	// 设置回调监听
	public void setCallback(NutsDialogCallback callback) {
		this.callback = callback;
	}

	/**
	 * 绑定弹窗视图的各个控件事件
	 */
	public void bindButtons(View contentView, String message, String negative,
			String positive) {
		// Fills the message and the labels, wires both buttons, then shows the popup. It uses the
		// popupWindow field, so it must run after showAlert has created the popup.
		TextView msg = (TextView) contentView.findViewById((ResourceHelper
				.getResourceId(context, "txt_msg", "id")));
		msg.setText(message);
		Button negativeButton = (Button) contentView.findViewById((ResourceHelper
				.getResourceId(context, "btn_neg", "id")));
		Button positiveButton = (Button) contentView.findViewById(ResourceHelper
				.getResourceId(context, "btn_pos", "id"));
		negativeButton.setText(negative);
		positiveButton.setText(positive);
		negativeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared before dismiss() so the dismiss listener skips onCancel and only bind()
				// is reported; the next showAlert sets it again.
				dismissCallbackEnabled = false;
				popupWindow.dismiss();
				callback.bind();
			}
		});
		positiveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Follows the same ordering as the negative button, so the dismissal reports only
				// inGame().
				dismissCallbackEnabled = false;
				popupWindow.dismiss();
				callback.inGame();
			}
		});
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}
}
