package com.caltano.mapstreet.util;

import android.app.Activity;
import android.content.Intent;

import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.util.PublicUtil;

/** Shares the app through the system share sheet. */
public class ShareHelper {

    /** Shares the app's name and its download URL (config app_download_url). */
    public static void shareWithLink(Activity activity) {
        share(activity, "推荐您使用" + PublicUtil.getAppName(activity) + "，下载地址："
                + CacheUtils.getConfig("app_download_url", ""));
    }

    /** Shares the app's name only. */
    public static void shareWithoutLink(Activity activity) {
        share(activity, "推荐您使用" + PublicUtil.getAppName(activity));
    }

    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
