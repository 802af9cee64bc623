/*
 * Contract for an animation strategy that is set up with its host HTextView, then animates and
 * draws text on a canvas.
 */
package com.hanks.htextview.rainbow;

import android.graphics.Canvas;
import android.util.AttributeSet;

public interface IHText {

    void init(HTextView hTextView, AttributeSet attrs, int defStyle);

    void animateText(CharSequence text);

    void onDraw(Canvas canvas);

    void setAnimationListener(AnimationListener listener);

}
