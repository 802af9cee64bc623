package com.example.jituo.qqxzt.util;

import android.app.Instrumentation;
import android.view.KeyEvent;

/**
 * Presses the back key for the screen in front, as the back arrow of a title bar.
 */
public class DoBack {
    public static void doBack() {
        // Runs off the main thread, because sendKeyDownUpSync may not be called on it.
        new Thread(() -> new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK)).start();
    }
}
