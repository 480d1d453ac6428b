package com.lanrevan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrevan.core.exception.PayException;
import com.lanrevan.callback.ChargeListener;
import com.lanrevan.localization.ChargeMessages;
import com.lanrevan.localization.PurchaseOrder;

class SubmitRunnable implements Runnable {
    final PayConfirmClickListener clickListener;
    private final Activity activity;
    private final EditText et;
    private final EditText codeEd;
    private final PurchaseOrder request;
    private final ChargeListener handler;
    private final AlertDialog dialog;
    private final VerifyCodeSender.VerifyCallback callback;
    private final TextView errorTip;

    SubmitRunnable(PayConfirmClickListener clickListener, Activity activity, EditText et, EditText codeEd, PurchaseOrder request, ChargeListener handler, AlertDialog dialog, VerifyCodeSender.VerifyCallback callback, TextView errorTip) {
        this.clickListener = clickListener;
        this.activity = activity;
        this.et = et;
        this.codeEd = codeEd;
        this.request = request;
        this.handler = handler;
        this.dialog = dialog;
        this.callback = callback;
        this.errorTip = errorTip;
    }

    @Override
    public void run() {
        try {
            VerifyCodeSender.submitVerifyCode(this.activity, this.et.getText().toString().trim(), this.codeEd.getText().toString().trim(), new SubmitCallback(this, this.dialog, this.activity, this.callback, this.codeEd, this.errorTip));
        } catch (PayException e) {
            e.printStackTrace();
            this.request.desc = e.getMessage();
            this.handler.onCharged(14, ChargeMessages.CODE_ERROR_405, 0, this.request);
        }

    }
}
