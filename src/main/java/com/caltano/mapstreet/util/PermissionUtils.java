package com.caltano.mapstreet.util;

import android.content.pm.PackageManager;

public class PermissionUtils {

    /** True when every result is granted (and there is at least one). */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
