/*
 * Builds a themed loading dialog and starts a Titanic on its message view. The message, context,
 * latest instance and its views sit in static fields shared by every call; showLoading() creates a
 * new dialog each time and returns it without showing it, so the caller must call show(). A
 * message set through showLoadingWithMessage stays in the static field, so a later plain
 * showLoading() displays it again.
 */
package com.weltario.play.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.weltario.play.support.ResourceHelper;
import com.weltario.play.view.Titanic;
import com.weltario.play.view.TitanicTextView;

/**
 * 加载动画
 */
public class LoadingDialog extends Dialog {

	private static String message; // dialog 显示的字符
	private static Context context;
	private static LoadingDialog instance; // dialog

	private static TitanicTextView messageView; // dailog 信息
	private static LinearLayout progressLayout;

	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 显示带消息信息的加载框
	 * 
	 * @param context
	 *            上下文对象
	 * @return progressDailog
	 */
	public static LoadingDialog showLoadingWithMessage(Context context, String msg) {
		LoadingDialog.message = msg;
		return showLoading(context);
	}

	public static LoadingDialog showLoading(Context context) {
		LoadingDialog.context = context;
		instance = new LoadingDialog(LoadingDialog.context,
				(ResourceHelper.getResourceId(LoadingDialog.context,
						"NutsDialogStyle", "style")));
		instance.setContentView((ResourceHelper.getResourceId(context,
				"nuts_dialog", "layout")));
		ProgressBar p = (ProgressBar) instance.findViewById((ResourceHelper
				.getResourceId(LoadingDialog.context, "progress_bar", "id")));

		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		progressLayout = (LinearLayout) instance.findViewById(ResourceHelper
				.getResourceId(LoadingDialog.context, "progress_dialog", "id"));
		messageView = (TitanicTextView) instance
				.findViewById(ResourceHelper.getResourceId(
						LoadingDialog.context, "nuts_dialog_info", "id"));

		// A null message leaves the layout's own text in place.
		if (message != null) {
			messageView.setText(message);

		}

		Titanic titanic = new Titanic();
		titanic.start(messageView);
		// The listener returns at once, so cancelling only performs the dialog's default
		// dismissal.
		instance.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				return;

			}
		});

		return instance;
	}

}
