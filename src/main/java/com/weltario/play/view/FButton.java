package com.weltario.play.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.weltario.play.support.ResourceHelper;

/**
 * Flat button: a coloured face over a darker shadow strip. When pressed the face sinks onto the
 * shadow. Defaults come from color/fbutton_default_* and dimen/fbutton_default_*.
 */
public class FButton extends Button {

    private int buttonColor;
    private int shadowHeight;
    private float cornerRadius;

    public FButton(Context context) {
        super(context);
        init();
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context c = getContext();
        buttonColor = c.getResources().getColor(ResourceHelper.getResourceId(c, "fbutton_default_color", "color"), null);
        shadowHeight = c.getResources().getDimensionPixelSize(ResourceHelper.getResourceId(c, "fbutton_default_shadow_height", "dimen"));
        cornerRadius = c.getResources().getDimension(ResourceHelper.getResourceId(c, "fbutton_default_conner_radius", "dimen"));
        setTextColor(Color.WHITE);
        refresh();
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        refresh();
    }

    public void setShadowHeight(int height) {
        shadowHeight = height;
        refresh();
    }

    private void refresh() {
        float[] hsv = new float[3];
        Color.colorToHSV(buttonColor, hsv);
        hsv[2] *= 0.7f;
        int shadowColor = Color.HSVToColor(Color.alpha(buttonColor), hsv);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, layers(shadowColor, shadowColor, shadowHeight, 0));
        states.addState(new int[]{}, layers(shadowColor, buttonColor, 0, shadowHeight));
        setBackground(states);
        setPadding(getPaddingLeft(), shadowHeight, getPaddingRight(), shadowHeight);
    }

    private Drawable layers(int shadowColor, int faceColor, int top, int bottom) {
        LayerDrawable layer = new LayerDrawable(new Drawable[]{shape(shadowColor), shape(faceColor)});
        layer.setLayerInset(0, 0, shadowHeight, 0, 0);
        layer.setLayerInset(1, 0, top, 0, bottom);
        return layer;
    }

    private Drawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadius);
        return d;
    }
}
