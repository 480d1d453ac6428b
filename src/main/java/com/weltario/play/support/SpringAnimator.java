/*
 * Slides a view in from the right with a Rebound spring. A lazily created shared instance owns one
 * SpringSystem. Each animateSlide call makes a new spring, and as its value moves from 0 to 1 the
 * view's translationX moves from 500 to 1.
 */
package com.weltario.play.support;

import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class SpringAnimator {

    private static SpringAnimator instance;
    SpringSystem springSystem;
    Spring spring;

    public static SpringAnimator getInstance() {
        if (instance == null) {
            instance = new SpringAnimator();
        }
        return instance;
    }

    public SpringAnimator() {
        this.springSystem = SpringSystem.create();
    }

    /**
     * Each call creates a new spring and replaces the field, so a spring started earlier keeps
     * running with its own listener.
     */
    public void animateSlide(final View view) {

        spring = springSystem.createSpring();
        spring.addListener(new SpringListener() {

            @Override
            public void onSpringUpdate(Spring s) {
                float pos = (float) s.getCurrentValue();
                // The mapping gives 500 + value × (1 − 500); for example, value 0.5 gives 250.5,
                // and the rest value 1.0 leaves the view at 1, not 0.
                float position = (float) SpringUtil.mapValueFromRangeToRange(pos, 0.0, 1.0, 500.0, 1.0);
                view.setTranslationX(position);
            }

            @Override
            public void onSpringAtRest(Spring s) {

            }

            @Override
            public void onSpringActivate(Spring s) {

            }

            @Override
            public void onSpringEndStateChange(Spring s) {

            }
        });

        spring.setEndValue(1.0);

    }
}
