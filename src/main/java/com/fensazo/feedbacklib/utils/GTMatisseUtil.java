/*
 * Opens a media picker for an activity once storage read and write permissions are available; the
 * picked items come back through the activity result under the caller's request code.
 */
package com.fensazo.feedbacklib.utils;

import android.Manifest;
import android.app.Activity;

import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

public class GTMatisseUtil {

    public static String[] PICTURE_PERMISSION = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 获取照片
     */
    public static void getPhoto(Activity activity, int count, int permissionCode, int getPhotoResultCode) {
        // The picker is started from the callback given to the permission check; permissionCode is
        // the code passed for the permission request.
        PermissionUtils.checkAndRequestMorePermissions(activity, PICTURE_PERMISSION, permissionCode, () -> {

            // Any MIME type is allowed, with up to count numbered selections in a four-column
            // grid.
            Matisse.from(activity)
                    .choose(MimeType.allOf())
                    .countable(true)
                    .maxSelectable(count)
                    .spanCount(4)
                    .imageEngine(new GlideEngine())
                    .forResult(getPhotoResultCode);
        });
    }

}
