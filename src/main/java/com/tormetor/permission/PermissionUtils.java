package com.tormetor.permission;

import android.Manifest;
import android.os.Build;

public class PermissionUtils {

    // From Android 13 the system grants apps targeting it no storage permission, only the media one.
    public static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
