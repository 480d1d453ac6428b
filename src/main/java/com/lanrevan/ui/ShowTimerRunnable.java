package com.lanrevan.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lanrevan.localization.Messages;

class ShowTimerRunnable implements Runnable {
    final SendCodeCallback callback;
    private final ProgressBar progressBar;
    private final int result;
    private final Activity activity;
    private final Button btn;
    private final EditText codeEd;

    ShowTimerRunnable(SendCodeCallback callback, ProgressBar progressBar, int result, Activity activity, Button btn, EditText codeEd) {
        this.callback = callback;
        this.progressBar = progressBar;
        this.result = result;
        this.activity = activity;
        this.btn = btn;
        this.codeEd = codeEd;
    }

    @Override
    public void run() {
        this.progressBar.setVisibility(View.GONE);
        if(this.result == 1) {
            VerifyCodeSender.countdown = new CodeCountdown(120000L, 1000L, this.activity, this.btn);
            this.btn.setClickable(false);
            VerifyCodeSender.countdown.start();
            this.codeEd.requestFocus();
        } else {
            this.btn.setText(Messages.getMessage((byte)76));
        }

    }
}
