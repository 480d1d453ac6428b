package com.lanrevan.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

class SendCodeCallback implements VerifyCodeSender.VerifyCallback {
    final SendCodeTask task;
    private final Activity activity;
    private final ProgressBar progressBar;
    private final Button btn;
    private final EditText codeEd;

    SendCodeCallback(SendCodeTask task, Activity activity, ProgressBar progressBar, Button btn, EditText codeEd) {
        this.task = task;
        this.activity = activity;
        this.progressBar = progressBar;
        this.btn = btn;
        this.codeEd = codeEd;
    }

    @Override
    public void onResult(int result) {
        this.activity.runOnUiThread(new ShowTimerRunnable(this, this.progressBar, result, this.activity, this.btn, this.codeEd));
    }

    @Override
    public void onResultWithMessage(int result, String message) {
    }
}
