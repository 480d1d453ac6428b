package com.lanrevan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PurchaseOrder;

class PayConfirmClickListener implements View.OnClickListener {
    final PayOptDialog owner;
    private final EditText et;
    private final Activity activity;
    private final EditText codeEd;
    private final PurchaseOrder request;
    private final ChargeListener handler;
    private final AlertDialog dialog;
    private final VerifyCodeSender.VerifyCallback callback;
    private final TextView errorTip;

    PayConfirmClickListener(PayOptDialog owner, EditText et, Activity activity, EditText codeEd, PurchaseOrder request, ChargeListener handler, AlertDialog dialog, VerifyCodeSender.VerifyCallback callback, TextView errorTip) {
        this.owner = owner;
        this.et = et;
        this.activity = activity;
        this.codeEd = codeEd;
        this.request = request;
        this.handler = handler;
        this.dialog = dialog;
        this.callback = callback;
        this.errorTip = errorTip;
    }

    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(this.et.getText().toString().trim())) {
            LanreVanUtils.showMessage(this.activity, Messages.getMessage((byte)3));
        } else if(!LanreVanUtils.isOperatorNumber(this.et.getText().toString().trim(), PayInitializer.telco)) {
            LanreVanUtils.showMessage(this.activity, Messages.getFormattedMessage((byte)57, new Object[]{PayInitializer.telco}));
        } else if(TextUtils.isEmpty(this.codeEd.getText().toString().trim())) {
            LanreVanUtils.showMessage(this.activity, Messages.getMessage((byte)58));
        } else {
            (new Thread(new SubmitRunnable(this, this.activity, this.et, this.codeEd, this.request, this.handler, this.dialog, this.callback, this.errorTip))).start();
        }

    }
}
