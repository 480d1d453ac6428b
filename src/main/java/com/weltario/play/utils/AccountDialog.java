/*
 * Shows a full-screen popup with one message and one button, and reports the user's choice through
 * a callback. The constructor inflates the layout and wires the views at once, so the text and the
 * button style are fixed when the object is built. show() only places that existing popup,
 * centered, over the given view. A tap on the button reports true, a tap on the outer container
 * reports false, and both taps dismiss the popup.
 */
package com.weltario.play.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.support.ResourceHelper;

public class AccountDialog {

	/**
	 * Both click listeners read this field when a tap happens, not when they are created. It can
	 * therefore be set after construction, but it must be set before the user taps.
	 */
	private NutsDialogInfoCallback callback;
	private LayoutInflater inflater;
	private View contentView;

	private Activity activity;

	/**
	 * Created once in createDialog. show() and both click handlers use this same instance.
	 */
	PopupWindow popupWindow;


	public AccountDialog(Activity activity, String msg, String btn,
			boolean ifLogin) {
		this.activity = activity;
		createDialog(msg, btn, ifLogin);
	}

	// 展示方法
	public void show(View view) {
		// Uses the popup built by the constructor and centers it with no offset. The view argument
		// only anchors it to that view's window.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 绑定界面的各个控件事件
	 */
	public void bindViews(View contentView, String msg, String btn,
			boolean ifLogin) {
		TextView infoText = (TextView) contentView
				.findViewById((ResourceHelper.getResourceId(activity,
						"tv_info", "id")));
		infoText.setText(msg);
		Button button = (Button) contentView.findViewById(ResourceHelper
				.getResourceId(activity, "info_yes", "id"));
		LinearLayout all = (LinearLayout) contentView
				.findViewById(ResourceHelper.getResourceId(activity,
						"nuts_dialog_all", "id"));
		// The outer container fills the popup, so a tap that misses the inner button counts as
		// declining and reports false.
		all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onResult(false);
				popupWindow.dismiss();
			}
		});
		button.setText(btn);
		// Only the login variant swaps the button background; otherwise the layout's own drawable
		// stays.
		if (ifLogin) {
			button.setBackgroundResource(ResourceHelper.getResourceId(activity,
					"com_weltario_button_background_login", "drawable"));
		}
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onResult(true);
				popupWindow.dismiss();
			}
		});
	}

	// 设置弹框回调监听器
	public void setCallback(NutsDialogInfoCallback callback) {
		this.callback = callback;
	}

	public void createDialog(String info, String btn, boolean isLogin) {
		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate((ResourceHelper.getResourceId(activity,
				"nuts_account_dialog", "layout")), null);
		// The popup fills the whole window, and the last argument makes it focusable, so it takes
		// input ahead of the activity beneath it.
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.update();
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		// Returning false lets every touch reach the popup's own views.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// Runs last because the click handlers it installs dismiss popupWindow, which must already
		// exist.
		bindViews(contentView, info, btn, isLogin);
	}

}
