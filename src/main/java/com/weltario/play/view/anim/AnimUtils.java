/*
 * Fans views out along a quarter circle above and to the left of their origin, and folds them back
 * in. Both methods give each position an equal share of 90 degrees over max_radio slots and play
 * five 400 ms property animations together.
 */
package com.weltario.play.view.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class AnimUtils {


    /**
     * 动画关闭
     */
    public static void doAnimateClose(View v, int position ,int max_radio,int distance){
        // Same angle as the open case: position 0 points straight up and position max_radio-1
        // straight left; the view slides home while shrinking to a tenth and fading out.
        double degree = Math.PI*position/ ((max_radio -1) *2);
        Log.d("degree",degree+"");
        int tX = -(int) (distance * Math.sin(degree));//计算出偏移量
        int tY = -(int) (distance * Math.cos(degree));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, "translationX", tX, 0),
                ObjectAnimator.ofFloat(v, "translationY", tY, 0),
                ObjectAnimator.ofFloat(v, "scaleX", 1f, .1f),
                ObjectAnimator.ofFloat(v, "scaleY", 1f, .1f),
                ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
        );
        set.setDuration(400).start();
    }
    /**
     * 开启动画
     */
    public static void doAnimateOpen(View v, int position, int max_radio, final int distance) {
        // Example: max_radio 5, position 2 gives 45 degrees; distance 100 gives tX and tY of -70
        // after the int cast truncates 70.7.
        double degree = Math.toRadians(90) /(max_radio - 1)  * position;
        Log.d("degree", degree  + "");
        int tX = -(int) (distance * Math.sin(degree));//计算出偏移量
        int tY = -(int) (distance * Math.cos(degree));
        Log.d("degree", tX + ":" + tY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, "translationX", 0, tX),
                ObjectAnimator.ofFloat(v, "translationY", 0, tY),
                ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(v, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
        );
        set.setDuration(400).start();
    }




}
