package com.lanrevan.init;

import android.app.Activity;

import com.lanrevan.callback.ResultListener;
import com.lanrevan.storage.Logger;
import com.lanrevan.ui.LanreVanUtils;
import com.lanrevan.payment.handler.AppState;

class InitTask implements Runnable {
	private final ResultListener callback;
	private final Activity activity;

	InitTask(Activity activity, ResultListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * Both imsi and language are read from PayInitializer, so init must set them before
	 * starting this task.
	 */
	public void run() {
		int check_id = 0;
		try {
			Logger.info("step1:  check the phone local in which country! ");

			String result = "";
			String msg = "";
			// up to four attempts; check_id stays 0 when all of them fail
			for (int i = 0; i < 4; i++) {
				result = Bootstrap.initialize(activity,
						PayInitializer.imsi, PayInitializer.imei, PayInitializer.language,
						PayInitializer.productConfig.getPromotionId(), PayInitializer.refData, i);
				if (result.equals("200")) {
					check_id = i;
					AppState.update(activity, AppState.stepInitPay, AppState.statusSuccess);
					// This flag is only ever set to true here; a failed run leaves any earlier
					// value in place.
					PayInitializer.initSuccess = true;
					msg = "initPay succuess";
					break;
				}
				msg = "initPay failed";
			}
			Logger.info("step2:  check the network and use which state === "
					+ check_id);
			if (PayInitializer.initSuccess)
				Logger.info("step2:  check ok !");
			else {
				Logger.info("step2:  check failed !");
			}

			// With no activity there is no UI thread to post to, so the callback is skipped, and
			// so is the record upload below.
			if (activity == null) {
				return;
			}
			// The callback gets the last attempt's result code, even when every attempt failed.
			activity.runOnUiThread(new InitCallback(this, callback,result, msg));
		} catch (Exception ex) {
			// Any exception is uploaded with the stack trace and reported as "404". The return
			// skips the record upload.
			ex.printStackTrace();

			StackTraceElement[] trace = ex.getStackTrace();
			StringBuilder sb = new StringBuilder();
			for (StackTraceElement traceElement : trace)
				sb.append(traceElement.toString()).append("\n");
			String errorMsg = "LanreVan init error|Phone Model:"
					+ PayInitializer.phoneModel + "|Reason:" + sb.toString();
			LanreVanUtils.uploadTransRecordInTime(
					activity, LanreVanUtils.getTimestamp(),
					errorMsg, PayInitializer.imsi,14);
			Logger.error("final !!!! :  ERROR!! " + ex.getMessage());

			if (callback != null) {
				callback.onResult("404", "final !!!! :  ERROR!! "
						+ ex.getMessage());
			}
			return;
		}
		
		// Pending records are uploaded after every completed run, success or failure, and upload
		// errors are ignored.
		try {
			LanreVanUtils.uploadTransRecords(activity);
		} catch (Exception e) {
		}
	}
}
