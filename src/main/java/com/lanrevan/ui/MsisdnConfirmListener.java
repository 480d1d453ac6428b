package com.lanrevan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanrevan.callback.ErrorListener;
import com.lanrevan.localization.Messages;

/**
 * OK of the phone-number prompt: an empty number keeps the prompt open; otherwise the prompt closes
 * and the number goes to the handler with code 1.
 */
class MsisdnConfirmListener implements View.OnClickListener {
    final InputDialogTask owner;
    private final EditText input;
    private final Context context;
    private final ErrorListener handler;
    private final AlertDialog dialog;

    MsisdnConfirmListener(InputDialogTask owner, EditText input, Context context, ErrorListener handler, AlertDialog dialog) {
        this.owner = owner;
        this.input = input;
        this.context = context;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String msisdn = this.input.getText().toString().trim();
        if (TextUtils.isEmpty(msisdn)) {
            LanreVanUtils.showMessage(this.context, Messages.getMessage((byte) 3));
            return;
        }
        this.dialog.dismiss();
        this.handler.onError(1, msisdn);
    }
}
