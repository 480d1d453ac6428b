package com.lanrevan.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.lanrevan.localization.Messages;

class ResetSendButtonRunnable implements Runnable {
    final SendCodeTask task;
    private final ProgressBar progressBar;
    private final Button btn;

    ResetSendButtonRunnable(SendCodeTask task, ProgressBar progressBar, Button btn) {
        this.task = task;
        this.progressBar = progressBar;
        this.btn = btn;
    }

    @Override
    public void run() {
        this.progressBar.setVisibility(View.GONE);
        this.btn.setText(Messages.getMessage((byte)76));
    }
}
