/*
 * Paints the text through a mirrored horizontal gradient and animates it by shifting the
 * gradient's local matrix on each draw, which schedules the next draw 100 ms later.
 */
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * Text painted with a rainbow gradient that slides along it while the view is shown.
 */
public class RainbowTextView extends HTextView {
    private static final int[] COLORS = {0xFFFF2B22, 0xFFFF7F22, 0xFFEDFF22, 0xFF22FF22, 0xFF22F4FF, 0xFF2239FF, 0xFF5400F7};
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private float translate;
    private AnimationListener listener;

    public RainbowTextView(Context context) {
        super(context);
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RainbowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change so the colours span the view's width. The width is kept at
        // least 1 so the gradient never has zero length, and MIRROR repeats it reflected past the
        // edge, so shifting it leaves no gap.
        gradient = new LinearGradient(0, 0, Math.max(w, 1), 0, COLORS, null, Shader.TileMode.MIRROR);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) {
            // Each frame moves the gradient by a twentieth of the width. At 400 px wide that is 20
            // px every 100 ms, one full width in two seconds.
            translate += getWidth() / 20f;
            matrix.setTranslate(translate, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }
        super.onDraw(canvas);
    }

    @Override
    public void animateText(CharSequence text) {
        setText(text);
        if (listener != null) {
            listener.onAnimationEnd(this);
        }
    }

    /** The gradient's place along the text, 0 to 1. */
    @Override
    public void setProgress(float progress) {
        translate = progress * getWidth();
        invalidate();
    }

    @Override
    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }
}
