package com.weltario.play.support;

import android.view.View;

import com.facebook.rebound.i;
import com.facebook.rebound.k;

public class SpringAnimator {

    private static SpringAnimator instance;
    i springSystem;
    com.facebook.rebound.d spring;

    public static SpringAnimator getInstance() {
        if (instance == null) {
            instance = new SpringAnimator();
        }
        return instance;
    }

    public SpringAnimator() {
        this.springSystem = i.c();
    }

    public void animateSlide(final View view) {

        spring = springSystem.b();
        spring.a(new com.facebook.rebound.g() {

            @Override
            public void a(com.facebook.rebound.d s) {
                float pos = (float) s.b();
                float position = (float) k.a(pos, 0.0, 1.0, 500.0, 1.0);
                view.setTranslationX(position);
            }

            @Override
            public void b(com.facebook.rebound.d s) {

            }

            @Override
            public void c(com.facebook.rebound.d s) {

            }

            @Override
            public void d(com.facebook.rebound.d s) {

            }
        });

        spring.b(1.0);

    }
}
