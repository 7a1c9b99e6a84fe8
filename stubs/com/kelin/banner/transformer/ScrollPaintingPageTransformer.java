/* Stand-in for the KelinBanner library's page transformer (com.kelin.banner, not served): pages scroll as usual
 * and fade out as they leave the centre. */
package com.kelin.banner.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScrollPaintingPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
