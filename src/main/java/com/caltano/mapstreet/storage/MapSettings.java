/*
 * Reads map display options and a storage directory from SharePreferenceUtils, each with a fixed
 * default when nothing is stored, and writes the nearby-search flag.
 */
package com.caltano.mapstreet.storage;

import com.mapstreet.net.net.util.SharePreferenceUtils;
import com.caltano.mapstreet.MyApplication;

import java.io.File;

public class MapSettings {

    public static String getDirectory() {
        File src = defaultDirectory();
        // The default path is computed on every call, even when a stored directory exists; if no
        // app directory is available, the default is an empty string.
        return (String) SharePreferenceUtils.get("directory", (src == null) ? "" : src.getPath());
    }
    private static File defaultDirectory() {
        // Tries the external files, external cache, internal files and internal cache directories
        // in that order and takes the first non-null one; the result can still be null.
        File dest = MyApplication.getInstance().getExternalFilesDir("");
        if (dest == null) {
            dest = MyApplication.getInstance().getExternalCacheDir();
        }
        if (dest == null) {
            dest = MyApplication.getInstance().getFilesDir();
        }
        if(dest == null){
            dest = MyApplication.getInstance().getCacheDir();
        }
        return dest;
    }
    public static boolean isScreenLightAlways() {
        return (boolean) SharePreferenceUtils.get("screenLightAlways", false);
    }

    public static boolean isOverlook() {
        // Unlike screenLightAlways, which defaults to off, the overlook, rotate, scale, zoom and
        // traffic flags default to enabled.
        return (boolean) SharePreferenceUtils.get("overlook", true);
    }

    public static boolean isRotate() {
        return (boolean) SharePreferenceUtils.get("rotate", true);
    }

    public static boolean isScale() {
        return (boolean) SharePreferenceUtils.get("scale", true);
    }

    public static boolean isZoom() {
        return (boolean) SharePreferenceUtils.get("zoom", true);
    }

    public static boolean isTraffic() {

        return (boolean) SharePreferenceUtils.get("traffic", true);
    }
    public static void setSearchNearby(boolean nearby) {
        SharePreferenceUtils.put("search_nearby", nearby);
    }
}
