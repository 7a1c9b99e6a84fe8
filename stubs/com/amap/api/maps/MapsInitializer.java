/* Stand-in for the AMap SDK's MapsInitializer: the privacy consent calls; nothing here needs consent. */
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
