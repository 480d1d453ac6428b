package com.lanrevan.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrevan.localization.Messages;

class ShowErrorRunnable implements Runnable {
    final SubmitCallback callback;
    private final Activity activity;
    private final EditText codeEd;
    private final TextView errorTip;

    ShowErrorRunnable(SubmitCallback callback, Activity activity, EditText codeEd, TextView errorTip) {
        this.callback = callback;
        this.activity = activity;
        this.codeEd = codeEd;
        this.errorTip = errorTip;
    }

    @Override
    public void run() {
        LanreVanUtils.showMessage(this.activity, Messages.getMessage((byte)59));
        this.codeEd.setBackgroundResource(LanreVanUtils.getResourceId(this.activity, "drawable", "bluep_ui_input_error_bg"));
        this.errorTip.setVisibility(View.VISIBLE);
        this.errorTip.setText(Messages.getMessage((byte)59));
    }
}
