// Stand-in for Matisse (not served here): opens the picture picker and reads back the content
// Uris it chose.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;
    private final ArrayList<String> mimeTypes = new ArrayList<>();
    private int maxSelectable = 1;
    private int spanCount = 3;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    public Matisse choose(Set<MimeType> types) {
        for (MimeType t : types) {
            mimeTypes.add(t.mimeTypeName);
        }
        return this;
    }

    /**
     * Ignored in this stub; in Matisse, true numbers the picked items in order.
     */
    public Matisse countable(boolean countable) {
        return this;
    }

    /**
     * No check here; Matisse throws IllegalArgumentException below one.
     */
    public Matisse maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    /**
     * Likewise unchecked; Matisse throws below one.
     */
    public Matisse spanCount(int count) {
        spanCount = count;
        return this;
    }

    public Matisse imageEngine(ImageEngine engine) {
        MatisseActivity.engine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class)
                .putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(MatisseActivity.EXTRA_MAX, maxSelectable)
                .putExtra(MatisseActivity.EXTRA_SPAN, spanCount), requestCode);
    }
}
