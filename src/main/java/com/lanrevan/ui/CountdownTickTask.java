package com.lanrevan.ui;

/**
 * Shows the seconds left before another code may be requested on the get-code button.
 */
class CountdownTickTask implements Runnable {
    private final CodeCountdown countdown;
    private final long millisUntilFinished;

    CountdownTickTask(CodeCountdown countdown, long millisUntilFinished) {
        this.countdown = countdown;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        this.countdown.button.setText(this.millisUntilFinished / 1000L + "s");
    }
}
