/*
 * Builds a themed logout progress dialog from the nuts_dialog_auto layout and returns it unshown,
 * so the caller must call show(). showLogOutWithMessage stores the callback and message in static
 * fields before delegating to showLogOut, which creates a new instance on each call and replaces
 * the static one. Because the message is static, a later showLogOut without a message still
 * displays the last one set, and a null message keeps the layout's text.
 */
package com.weltario.play.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltario.play.callback.LogOutCallback;
import com.weltario.play.support.ResourceHelper;

/**
 * 账号注销时加载动画
 */
public class LogOutDialog extends Dialog {
	private static String message; // dialog 显示的字符
	private static Context context;
	private static LogOutDialog instance; // dialog

	private static TextView messageView; // dailog 信息
	private static LinearLayout progressLayout;
	/**
	 * Package-visible and static, so one callback is shared by every instance and replaced on each
	 * showLogOutWithMessage call.
	 */
	static LogOutCallback callback;

	private LogOutDialog(Activity context, int theme) {
		super(context, theme);
	}

	/**
	 * 显示带消息信息的加载框
	 * 
	 * @param context
	 *            上下文对象
	 * @return progressDailog
	 */
	public static LogOutDialog showLogOutWithMessage(Activity context,
			String msg, LogOutCallback callback) {
		LogOutDialog.callback = callback;
		LogOutDialog.message = msg;
		return showLogOut(context);
	}

	public static LogOutDialog showLogOut(Activity context) {
		LogOutDialog.context = context;
		instance = new LogOutDialog(context,
				 (ResourceHelper.getResourceId(LogOutDialog.context,
						"Dialog_Fullscreen", "style")));
		instance.setContentView((ResourceHelper.getResourceId(context,
				"nuts_dialog_auto", "layout")));
		ProgressBar p = (ProgressBar) instance.findViewById((ResourceHelper
				.getResourceId(LogOutDialog.context, "progress_bar", "id")));
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		progressLayout = (LinearLayout) instance.findViewById(ResourceHelper
				.getResourceId(LogOutDialog.context, "progress_dialog", "id"));
		messageView = (TextView) instance.findViewById(ResourceHelper
				.getResourceId(LogOutDialog.context, "nuts_dialog_info", "id"));

		if (message != null) {
			messageView.setText(message);

		}

		// The listener returns at once; cancelling only performs the default dismissal.
		instance.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				return;

			}
		});

		return instance;
	}
}
