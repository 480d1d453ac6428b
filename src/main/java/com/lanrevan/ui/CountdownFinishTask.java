package com.lanrevan.ui;

import com.lanrevan.localization.Messages;

/**
 * Gives the get-code button back its text and lets it be tapped again.
 */
class CountdownFinishTask implements Runnable {
    private final CodeCountdown countdown;

    CountdownFinishTask(CodeCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        this.countdown.button.setText(Messages.getMessage((byte) 76));
        this.countdown.button.setClickable(true);
    }
}
