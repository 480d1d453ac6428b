package com.lanrevan.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lanrevan.callback.ErrorListener;

/**
 * Cancel of the phone-number prompt: closes it and reports code 0 to the handler.
 */
class CancelClickListener implements View.OnClickListener {
    final InputDialogTask owner;
    private final ErrorListener handler;
    private final AlertDialog dialog;

    CancelClickListener(InputDialogTask owner, ErrorListener handler, AlertDialog dialog) {
        this.owner = owner;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.handler.onError(0, "");
    }
}
