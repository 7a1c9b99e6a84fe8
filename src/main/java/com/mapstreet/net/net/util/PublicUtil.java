/*
 * Stateless static helpers over an Android Context: the app label, the icon resource, a manifest
 * meta-data lookup, dp-to-pixel conversion and hiding or showing the soft keyboard. Each helper
 * reads what it needs from the context it is passed.
 */
package com.mapstreet.net.net.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class PublicUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The application's icon resource, 0 when it has none. */
    public static int getIconDrawable(Context context) {
        return context.getApplicationInfo().icon;
    }

    /** A manifest meta-data value as text, null when absent. */
    public static String metadata(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. Non-text values come back
            // through String.valueOf, so an integer 5 is returned as "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int dip2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.5 gives 15,
        // and 3 dp at 1.5 gives 4.5 + 0.5, which truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void closeKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
