/* Stand-in for the KelinBanner library's banner entry type (com.kelin.banner, not served): an entry's title and the
 * view that shows it. */
package com.kelin.banner;

import android.view.View;
import android.view.ViewGroup;

public interface BannerEntry {
    /** The entry's title. */
    String getTitle();

    /** The entry's view, made for the given pager. */
    View onCreateView(ViewGroup parent);
}
