package com.lanrevan.init;

import com.lanrevan.callback.ResultListener;

/**
 * Posted with runOnUiThread, so the listener is called on the main thread.
 */
class InitCallback implements Runnable {
	private final String resultCode;
	private final String resultMessage;
	private final ResultListener callback;
	final InitTask initTask;

	InitCallback(InitTask initTask, ResultListener callback,
			String resultCode, String resultMessage) {
		this.initTask = initTask;
		this.callback = callback;
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	/**
	 * The code and message are passed on unchanged; a null listener is ignored.
	 */
	public void run() {
		if (callback != null)
			callback.onResult(resultCode, resultMessage);
	}

}
