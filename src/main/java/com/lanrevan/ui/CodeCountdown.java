package com.lanrevan.ui;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.lanrevan.storage.Logger;

public class CodeCountdown extends CountDownTimer {
    Button button;
    private Context context;

    public CodeCountdown(long millisInFuture, long countDownInterval, Context activity, Button btn) {
        super(millisInFuture, countDownInterval);
        this.context = activity;
        this.button = btn;
    }

    @Override
    public void onFinish() {
        Logger.log("timer finish");
        ((Activity) this.context).runOnUiThread(new CountdownFinishTask(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ((Activity) this.context).runOnUiThread(new CountdownTickTask(this, millisUntilFinished));
    }
}
