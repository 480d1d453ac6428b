/*
 * Hides the shared loading indicator. WalletPayHandler posts it to the UI thread after a
 * successful wallet response.
 */
package com.lanrevan.payment.handler;

import com.lanrevan.ui.LanreVanUtils;

class DismissDialogRunnable implements Runnable {

	final WalletPayHandler owner;

	DismissDialogRunnable(WalletPayHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LanreVanUtils.hideLoading();
	}
}
