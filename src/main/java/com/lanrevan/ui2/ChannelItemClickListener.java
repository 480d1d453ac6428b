package com.lanrevan.ui2;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the landscape channel list: highlights it and shows that channel's fields.
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	private final PayUIActivity activity;

	ChannelItemClickListener(PayUIActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.channelAdapter.setSelected(position);
		activity.channelAdapter.notifyDataSetChanged();
		activity.selectedChannel = (String) activity.channelList.get(position);
		PayUIActivity.showChannel(activity, activity.selectedChannel);
	}
}
