/* Stand-in for the Baidu map SDK's SDKInitializer: privacy consent and start-up; nothing here needs either. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }
}
