/*
 * Pairs a long time value with a File; both are set once in the constructor and only read back
 * through getters.
 */
package com.fensazo.feedbacklib.bean;

import java.io.File;

public class TimeInfo {
    private File file;
    private long time;

    /**
     * Arguments come time first, then file.
     */
    public TimeInfo(long time, File file) {
        this.file = file;
        this.time = time;
    }

    public File getFile() {
        return file;
    }

    public long getTime() {
        return time;
    }
}
