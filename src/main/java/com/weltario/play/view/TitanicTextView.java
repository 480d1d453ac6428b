package com.weltario.play.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text filled by a wave in the text colour: above the wave line the letters are transparent.
 * maskX shifts the wave sideways (pixels); maskY is the fill level, 0 (empty) to 1 (full).
 * Until Titanic starts it (sinking), the text draws plainly.
 */
public class TitanicTextView extends TextView {

    private BitmapShader shader;
    private final Matrix shaderMatrix = new Matrix();
    private float maskX;
    private float maskY;
    private boolean sinking;

    public TitanicTextView(Context context) {
        super(context);
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaskX(float maskX) {
        this.maskX = maskX;
        invalidate();
    }

    public void setMaskY(float maskY) {
        this.maskY = maskY;
        invalidate();
    }

    public void setSinking(boolean sinking) {
        this.sinking = sinking;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shader = null;
    }

    private void createShader() {
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        Bitmap wave = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(wave);
        Paint p = new Paint();
        p.setColor(getCurrentTextColor());
        float amplitude = h / 10f;
        for (int x = 0; x < w; x++) {
            float top = h / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / w);
            c.drawLine(x, top, x, h, p);
        }
        shader = new BitmapShader(wave, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sinking && getWidth() > 0 && getHeight() > 0) {
            if (shader == null) {
                createShader();
            }
            // level 0 puts the wave line at the bottom, level 1 at the top
            shaderMatrix.setTranslate(maskX, getHeight() * (0.5f - maskY));
            shader.setLocalMatrix(shaderMatrix);
            getPaint().setShader(shader);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
