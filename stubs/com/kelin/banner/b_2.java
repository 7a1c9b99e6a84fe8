/* Stand-in for the KelinBanner library's banner entry type (com.kelin.banner, not served; the app calls it by this
 * name): an entry's title and the view that shows it. */
package com.kelin.banner;

import android.view.View;
import android.view.ViewGroup;

public interface b_2 {
    /** The entry's title. */
    String d();

    /** The entry's view, made for the given pager. */
    View b(ViewGroup parent);
}
