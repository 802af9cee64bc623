/*
 * Callback that receives the HTextView whose text animation has ended.
 */
package com.hanks.htextview.rainbow;

public interface AnimationListener {

    void onAnimationEnd(HTextView hTextView);

}
