/*
 * Builds and shows an offline-help dialog when run as a Runnable for the given activity. It
 * creates an AlertDialog, inflates the bluep_tips_offline layout, hides two of its rows and fills
 * the label pairs with an error text (message 61) and a help address. Its two buttons get
 * listeners that receive this task and the dialog.
 */
package com.lanrevan.payment.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.localization.Messages;

class OfflineTipsTask implements Runnable {

	private final Activity activity;

	OfflineTipsTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		// The dialog is shown before its content is set further down, because AlertDialog installs
		// its own layout when first shown and would otherwise replace the custom view.
		alertDialog.show();

		LayoutInflater inflater = LayoutInflater.from(activity);
		View tipsView = inflater.inflate(
				LanreVanUtils.getResourceId(activity, "layout", "bluep_tips_offline"), null);
		// These lookups and the casts below assume that each id exists in the inflated layout,
		// since the results are used without null checks.
		LinearLayout linearLayout3 = (LinearLayout) tipsView
				.findViewById(LanreVanUtils.getResourceId(activity, "id", "linear3"));
		LinearLayout linearLayout4 = (LinearLayout) tipsView
				.findViewById(LanreVanUtils.getResourceId(activity, "id", "linear4"));
		linearLayout3.setVisibility(View.GONE);
		linearLayout4.setVisibility(View.GONE);

		TextView fieldLabel = (TextView) tipsView.findViewById(LanreVanUtils
				.getResourceId(activity, "id", "textView1"));
		TextView errorLabel = (TextView) tipsView.findViewById(LanreVanUtils
				.getResourceId(activity, "id", "textView2"));
		TextView fieldText = (TextView) tipsView.findViewById(LanreVanUtils
				.getResourceId(activity, "id", "tv_offline_fee"));
		TextView errorText = (TextView) tipsView.findViewById(LanreVanUtils
				.getResourceId(activity, "id", "tv_offline_paymentcode"));

		Button goWeb = (Button) tipsView.findViewById(LanreVanUtils.getResourceId(
				activity, "id", "btn_offline_goto_tips"));
		Button cancel = (Button) tipsView.findViewById(LanreVanUtils.getResourceId(
				activity, "id", "btn_offline_concel"));

		// The fee and payment-code views are reused for a URL and an error text, and their labels
		// are overwritten to match.
		errorLabel.setText("Error:");
		fieldLabel.setText("Url:");
		errorText.setText(Messages.getMessage((byte) 61));
		fieldText.setText("http://www.offline-help.example/bank/");

		alertDialog.setContentView(tipsView);
		goWeb.setText(Messages.getMessage((byte) 62));
		// The go-to-tips button text is message 62 and the cancel text is message 1.
		goWeb.setOnClickListener(new GotoTipsClickListener(this, activity,alertDialog));
		cancel.setText(Messages.getMessage((byte) 1));
		cancel.setOnClickListener(new DismissClickListener(this, alertDialog));
	}
}
