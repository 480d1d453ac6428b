package com.lanrevan.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

class OptCancelClickListener implements View.OnClickListener {
    private final ProgressBar progressBar;
    private final AlertDialog dialog;
    private final VerifyCodeSender.VerifyCallback optCallback;
    final PayOptDialog owner;

    OptCancelClickListener(PayOptDialog owner, ProgressBar progressBar, AlertDialog dialog, VerifyCodeSender.VerifyCallback optCallback) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.optCallback = optCallback;
    }

    @Override
    public void onClick(View view) {
        // Clears any in-flight progress indicator, then stops the resend countdown if one is
        // running. countdown is static and may be null.
        progressBar.setVisibility(View.GONE);
        if (VerifyCodeSender.countdown != null) {
            VerifyCodeSender.countdown.cancel();
        }
        dialog.dismiss();
        // Reports result 0 with an empty message after the dialog is gone. This runs on every
        // cancel.
        this.optCallback.onResultWithMessage(0, "");
    }
}
