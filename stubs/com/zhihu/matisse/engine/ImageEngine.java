// Stand-in for Matisse (not served here): how the picker draws its thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadThumbnail(Context context, ImageView imageView, Uri uri);
}
