package com.lanrevan.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.callback.ChargeListener;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;

class SendCodeTask implements Runnable {
    private final Activity activity;
    private final EditText et;
    private final PurchaseOrder request;
    private final ChargeListener handler;
    private final ProgressBar progressBar;
    private final Button btn;
    private final EditText codeEd;

    SendCodeTask(Activity activity, EditText et, PurchaseOrder request, ChargeListener handler, ProgressBar progressBar, Button btn, EditText codeEd) {
        this.activity = activity;
        this.et = et;
        this.request = request;
        this.handler = handler;
        this.progressBar = progressBar;
        this.btn = btn;
        this.codeEd = codeEd;
    }

    @Override
    public void run() {
        try {
            VerifyCodeSender.requestVerifyCode(this.activity, this.et.getText().toString().trim(), new SendCodeCallback(this, this.activity, this.progressBar, this.btn, this.codeEd));
        } catch (PayException e) {
            this.activity.runOnUiThread(new ResetSendButtonRunnable(this, this.progressBar, this.btn));
            e.printStackTrace();
            this.request.desc = e.getMessage();
            this.handler.onCharged(14, ChargeMessages.CODE_ERROR_405, 0, this.request);
        }

    }
}
