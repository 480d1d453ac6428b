package com.lanrevan.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The portrait channel row: lists the channels in a dialog; the picked one is shown.
 */
class ChannelSelectClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final PayUIActivity activity;

	ChannelSelectClickListener(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayUIActivity.ChannelAdapter adapter = activity.new ChannelAdapter(activity.channelList);
		adapter.setSelected(activity.channelList.indexOf(activity.selectedChannel));
		new AlertDialog.Builder(activity).setAdapter(adapter, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedChannel = (String) activity.channelList.get(which);
		PayUIActivity.showChannel(activity, activity.selectedChannel);
		dialog.dismiss();
	}
}
