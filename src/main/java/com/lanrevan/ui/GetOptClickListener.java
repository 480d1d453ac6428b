/*
 * Handles taps on the get-code button by checking the phone number typed into input and starting a
 * verification-code send only when that number passes. An empty number shows one message. A number
 * that LanreVanUtils.isOperatorNumber rejects for PayInitializer.telco shows a formatted message
 * naming that operator. Otherwise VerifyCodeSender.startVerifyTask receives the progress bar, the
 * button, both fields, the order and the listener.
 */
package com.lanrevan.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lanrevan.callback.ChargeListener;
import com.lanrevan.init.PayInitializer;
import com.lanrevan.localization.Messages;
import com.lanrevan.localization.PurchaseOrder;

class GetOptClickListener implements View.OnClickListener {
    private final EditText input;
    private final Activity activity;
    private final ProgressBar progressBar;
    private final Button getOptButton;
    private final EditText optInput;
    private final PurchaseOrder request;
    private final ChargeListener handler;
    /**
     * Back reference to the dialog that built this listener; onClick does not read it.
     */
    final PayOptDialog owner;

    GetOptClickListener(PayOptDialog owner, EditText input, Activity activity, ProgressBar progressBar, Button getOptButton, EditText optInput,
                        PurchaseOrder request, ChargeListener handler) {
        this.owner = owner;
        this.input = input;
        this.activity = activity;
        this.progressBar = progressBar;
        this.getOptButton = getOptButton;
        this.optInput = optInput;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        // Tests the trimmed text, so a number made only of spaces counts as empty.
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            LanreVanUtils.showMessage(activity,
                    Messages.getMessage((byte) 3));
        } else if(!LanreVanUtils.isOperatorNumber(input.getText().toString().trim(), PayInitializer.telco)) {
            LanreVanUtils.showMessage(activity,
                    Messages.getFormattedMessage((byte) 57, new Object[] {PayInitializer.telco}));
        } else {
            VerifyCodeSender.startVerifyTask(progressBar, getOptButton, activity,
                    input, optInput, request, handler);
        }

    }
}
