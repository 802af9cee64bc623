/*
 * Loads a picture from a Uri into a bitmap, and turns a bitmap into Base64 JPEG text.
 */
package com.fensazo.feedbacklib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /** Reads the picture a Uri (or a plain path) points at. */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        // A Uri with no scheme is taken as a plain file path and rebuilt as a file Uri, so the
        // content resolver can open it.
        Uri source = uri.getScheme() == null ? Uri.fromFile(new java.io.File(uri.getPath())) : uri;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; turning that into an
            // IOException means callers never get a null bitmap.
            if (bitmap == null) {
                throw new IOException("not a picture: " + uri);
            }
            return bitmap;
        }
    }

    /** JPEG at quality 80, Base64 without line breaks. */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
