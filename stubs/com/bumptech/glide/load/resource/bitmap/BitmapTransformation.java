// Stand-in for Glide (not served here): a change made to a loaded bitmap before it is shown.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    protected abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);

    public Bitmap apply(Bitmap bitmap) {
        // Passes the bitmap's own size, not the target's.
        return transform(bitmap, bitmap.getWidth(), bitmap.getHeight());
    }
}
