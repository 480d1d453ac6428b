package com.lanrevan.payment.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrevan.localization.Messages;
import com.lanrevan.ui.LanreVanUtils;

/**
 * Builds the offline payment dialog showing channel, payment code, fee and price, with a button
 * that opens the instructions page.
 */
class OfflineDialogRunnable implements Runnable {

	final OnlinePayHandler owner;
	private final Activity activity;
	private final String channel;
	private final String paymentCode;
	private final int fee;
	private final int price;

	OfflineDialogRunnable(OnlinePayHandler owner, Activity activity,
			String channel, String paymentCode, int fee, int price) {
		this.owner = owner;
		this.activity = activity;
		this.channel = channel;
		this.paymentCode = paymentCode;
		this.fee = fee;
		this.price = price;
	}

	@Override
	public void run() {
		// Shown first because AlertDialog installs its own layout when show() creates it, which
		// would replace a content view set earlier.
		AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
		dialog.show();

		// Resources are looked up by name at runtime, so this layout and these ids must exist
		// under exactly these names.
		View offlineView = LayoutInflater.from(this.activity).inflate(
				LanreVanUtils.getResourceId(this.activity, "layout",
						"bluep_tips_offline"), null);
		TextView tvChannel = (TextView) offlineView.findViewById(LanreVanUtils
				.getResourceId(this.activity, "id", "tv_offline_channel"));
		TextView tvPaymentCode = (TextView) offlineView
				.findViewById(LanreVanUtils.getResourceId(this.activity, "id",
						"tv_offline_paymentcode"));
		TextView tvFee = (TextView) offlineView.findViewById(LanreVanUtils
				.getResourceId(this.activity, "id", "tv_offline_fee"));
		TextView tvPrice = (TextView) offlineView.findViewById(LanreVanUtils
				.getResourceId(this.activity, "id", "tv_offline_price"));
		TextView textView1 = (TextView) offlineView
				.findViewById(LanreVanUtils.getResourceId(this.activity, "id",
						"textView1"));
		TextView textView2 = (TextView) offlineView
				.findViewById(LanreVanUtils.getResourceId(this.activity, "id",
						"textView2"));
		TextView textView3 = (TextView) offlineView
				.findViewById(LanreVanUtils.getResourceId(this.activity, "id",
						"textView3"));
		TextView textView4 = (TextView) offlineView
				.findViewById(LanreVanUtils.getResourceId(this.activity, "id",
						"textView4"));
		TextView tvTips = (TextView) offlineView.findViewById(LanreVanUtils
				.getResourceId(this.activity, "id", "tv_tips"));

		Button btnGotoTips = (Button) offlineView.findViewById(LanreVanUtils
				.getResourceId(this.activity, "id", "btn_offline_goto_tips"));
		Button btnCancel = (Button) offlineView.findViewById(LanreVanUtils
				.getResourceId(this.activity, "id", "btn_offline_concel"));

		textView1.setText(Messages.getMessage((byte) 67));
		textView2.setText(Messages.getMessage((byte) 69));
		textView3.setText(Messages.getMessage((byte) 68));
		textView4.setText(Messages.getMessage((byte) 66));
		// Only the displayed label changes for otc; the raw channel value still drives the tips
		// visibility and the instructions link.
		String channel = this.channel;
		if (this.channel.equals("otc")) {
			channel = "bayar di mini market";
		}
		tvChannel.setText(channel);

		// A channel other than atm or otc leaves the tips view at its layout default.
		if (this.channel.equals("atm")) {
			tvTips.setVisibility(View.GONE);
		} else if (this.channel.equals("otc")) {
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText("Silahkan pergi ke Alfamart, Alfamidi, Lawson, DAN+DAN untuk melakukan pembayaran");
		}
		tvPaymentCode.setText(this.paymentCode);
		tvFee.setText(String.valueOf(this.fee));
		tvPrice.setText(String.valueOf(this.price));

		dialog.setContentView(offlineView);

		btnGotoTips.setOnClickListener(new GotoTipsListener(this,
				this.channel, this.paymentCode, this.price,
				this.activity));
		btnCancel.setOnClickListener(new OfflineCancelClickListener(this, dialog));
	}
}
