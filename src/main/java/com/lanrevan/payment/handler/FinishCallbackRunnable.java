/*
 * Delivers a finished message. In offline mode with a valid message it first shows the offline
 * tips. It then forwards the message to the finish listener held in AppState, if one is set.
 */
package com.lanrevan.payment.handler;

import android.app.Activity;

import com.lanrevan.init.BlueMessage;
import com.lanrevan.init.PaymentManager;

class FinishCallbackRunnable implements Runnable {
    private final BlueMessage message;
    private final Activity activity;

    FinishCallbackRunnable(BlueMessage message, Activity activity) {
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PaymentManager.isOfflineMode() && AppState.isValid(this.message)) {
            AppState.showOfflineTips(this.activity, this.message);
        }
        if (AppState.finishListener != null) {
            AppState.finishListener.onFinished(this.message);
        }
    }
}
