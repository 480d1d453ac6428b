package com.lanrevan.ui2;

/**
 * Fills the channel list and runs the setup callback, both on the UI thread, since the list
 * is shared with the adapter of the channel list view.
 */
class ChannelLoadRunnable implements Runnable {
	private final PayUIActivity activity;
	private final PayUIActivity.SetupCallback callback;

	ChannelLoadRunnable(PayUIActivity activity, PayUIActivity.SetupCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.buildChannelList();
				callback.onReady();
			}
		});
	}
}
