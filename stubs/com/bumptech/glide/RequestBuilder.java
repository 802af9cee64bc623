// Stand-in for Glide (not served here): reads the image off the main thread from a file path,
// a file or content Uri, or an http(s) address (through okhttp3), and shows it in the ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context context;
    private Object model;
    private boolean centerCrop;
    private BitmapTransformation transformation;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder centerCrop() {
        centerCrop = true;
        return this;
    }

    /**
     * The strategy is ignored and nothing is cached, whereas Glide keeps loaded images in memory
     * and disk caches.
     */
    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder transform(BitmapTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /**
     * An earlier load into the same view is not cancelled here, unlike Glide, so an older, slower
     * load can replace a newer image.
     */
    public void into(ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(String.valueOf(model));
        LOADER.execute(() -> {
            try (InputStream in = open(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null && transformation != null) {
                    bitmap = transformation.apply(bitmap);
                }
                Bitmap shown = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(shown));
            } catch (Exception e) {
                Log.w("Glide", "load failed: " + model, e);
            }
        });
    }

    private InputStream open(Uri uri) throws Exception {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return CLIENT.newCall(new Request.Builder().url(uri.toString()).build()).execute().body().byteStream();
        }
        if ("content".equals(scheme) || "file".equals(scheme) || "android.resource".equals(scheme)) {
            return context.getContentResolver().openInputStream(uri);
        }
        return new FileInputStream(uri.getPath());
    }
}
