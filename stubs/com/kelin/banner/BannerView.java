/* Stand-in for the KelinBanner library's banner view (com.kelin.banner, not served): a ViewPager showing one
 * page per entry, each page being the entry's own view. */
package com.kelin.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends ViewPager {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only pages through the entries. It neither auto-plays nor loops, unlike
     * KelinBanner's BannerView, which turns its entries endlessly.
     */
    public void setEntries(List<? extends BannerEntry> entries) {
        final List<BannerEntry> items = new ArrayList<>(entries);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = items.get(position).onCreateView(container);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return items.get(position).getTitle();
            }
        });
    }
}
