package com.lanrevan.init;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Await;

/** The app's payment callback: keeps each result the SDK reports. */
final class Results extends PayCallback {
	final List<BlueMessage> messages = new CopyOnWriteArrayList<>();

	@Override
	public void onFinished(BlueMessage message) {
		messages.add(message);
	}

	@Override
	public String onPrepared() {
		return null;
	}

	/** Waits for the n-th result (1-based) and returns its code. */
	int await(int n) {
		Await.until(() -> messages.size() >= n);
		return messages.get(n - 1).getCode();
	}
}
