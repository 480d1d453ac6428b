package com.weltario.play.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Wave animation for a TitanicTextView: the wave runs sideways while the text fills up and
 * drains again, until the view leaves the window.
 */
public class Titanic {

    public void start(final TitanicTextView textView) {
        ObjectAnimator waveX = ObjectAnimator.ofFloat(textView, "maskX", 0, 200);
        waveX.setRepeatCount(ValueAnimator.INFINITE);
        waveX.setDuration(1000);
        waveX.setInterpolator(new LinearInterpolator());
        ObjectAnimator level = ObjectAnimator.ofFloat(textView, "maskY", 0, 1);
        level.setRepeatCount(ValueAnimator.INFINITE);
        level.setRepeatMode(ValueAnimator.REVERSE);
        level.setDuration(10000);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(waveX, level);
        textView.setSinking(true);
        animatorSet.start();
        textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animatorSet.cancel();
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }
}
