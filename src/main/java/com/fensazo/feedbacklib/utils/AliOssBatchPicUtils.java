/*
 * Uploads pictures on a new background thread, one PUT at a time through a single shared OkHttp
 * client, then posts the split result to the main thread once every picture has been tried.
 */
package com.fensazo.feedbacklib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fensazo.feedbacklib.bean.PicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads pictures to the OSS bucket one after another, by HTTP PUT of each file to its object
 * address, and reports which went up and which failed on the main thread.
 */
public class AliOssBatchPicUtils {
    public interface OnBatchUploadListener {
        void onComplete(List<PicInfo> sucessList, List<PicInfo> failList);
    }

    private static AliOssBatchPicUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized AliOssBatchPicUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AliOssBatchPicUtils();
        }
        return instance;
    }

    public void uploadBatchFile(String bucketName, List<PicInfo> pics, OnBatchUploadListener listener) {
        // The thread loops over this snapshot, so later changes to the caller's list do not reach
        // it.
        List<PicInfo> copy = new ArrayList<>(pics);
        new Thread(() -> {
            List<PicInfo> success = new ArrayList<>();
            List<PicInfo> fail = new ArrayList<>();
            for (PicInfo pic : copy) {
                Request put = new Request.Builder().url(CommonUtils.getImgUrl(bucketName, pic.getName()))
                        .put(RequestBody.create(MediaType.get("image/jpeg"), new File(pic.getPath()))).build();
                // A non-2xx status or any thrown error puts the picture in the fail list, so each
                // picture lands in exactly one list; try-with-resources closes the response on
                // every path.
                try (Response response = client.newCall(put).execute()) {
                    (response.isSuccessful() ? success : fail).add(pic);
                } catch (Exception e) {
                    fail.add(pic);
                }
            }
            // Called once, after the whole loop; an empty input still calls back, with two empty
            // lists.
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(success, fail));
        }).start();
    }
}
