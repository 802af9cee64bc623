// Stand-in for the maker's SDK (not to be had here), written from the app's calls: the device id the server registers.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public class DeviceUtils {
    /** The id kept from an earlier run, or a new one. */
    public static String getUUID() {
        File saved = new File(SpUtils.app().getFilesDir(), "device_id");
        try {
            if (saved.exists()) {
                return new String(Files.readAllBytes(saved.toPath())).trim();
            }
        } catch (IOException ignored) {
        }
        return UUID.randomUUID().toString();
    }

    public static void putSpDeviceId(String id) {
        SpUtils.getInstance().putString("device_id", id);
    }

    public static String getSpDeviceId() {
        return SpUtils.getInstance().getString("device_id");
    }

    public static void saveDeviceID(String id, Context context) {
        try {
            Files.write(new File(context.getFilesDir(), "device_id").toPath(), id.getBytes());
        } catch (IOException ignored) {
        }
    }
}
