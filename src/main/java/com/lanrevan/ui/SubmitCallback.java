package com.lanrevan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrevan.init.PayInitializer;

class SubmitCallback implements VerifyCodeSender.VerifyCallback {
    final SubmitRunnable submitTask;
    private final AlertDialog dialog;
    private final Activity activity;
    private final VerifyCodeSender.VerifyCallback outerCallback;
    private final EditText codeEd;
    private final TextView errorTip;

    SubmitCallback(SubmitRunnable submitTask, AlertDialog dialog, Activity activity, VerifyCodeSender.VerifyCallback outerCallback, EditText codeEd, TextView errorTip) {
        this.submitTask = submitTask;
        this.dialog = dialog;
        this.activity = activity;
        this.outerCallback = outerCallback;
        this.codeEd = codeEd;
        this.errorTip = errorTip;
    }

    @Override
    public void onResult(int status) {
    }

    @Override
    public void onResultWithMessage(int status, String message) {
        if(status == 1) {
            this.dialog.dismiss();
            LanreVanUtils.saveMsisdn(this.activity, message);
            PayInitializer.setMsisdn(message);
            this.outerCallback.onResultWithMessage(1, message);
        } else {
            this.activity.runOnUiThread(new ShowErrorRunnable(this, this.activity, this.codeEd, this.errorTip));
        }

    }
}
