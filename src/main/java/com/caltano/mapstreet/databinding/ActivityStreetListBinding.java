/*
 * Binds the street list screen's search bar parts (three icons, a button, a layout and a text
 * field) and its SmartRefreshLayout, each found once by id under the root passed to bind. The ids
 * are the same names ActivityVrListBinding looks up.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yfzy.sdgqjj.R;

/** Binding of layout activity_street_list. */
public final class ActivityStreetListBinding {
    public final View root;
    public final ImageView searchIcon;
    public final ImageView backIcon;
    public final ImageView clearIcon;
    public final Button searchButton;
    public final LinearLayout searchLayout;
    public final EditText searchEdit;
    public final SmartRefreshLayout refreshLayout;

    private ActivityStreetListBinding(View root) {
        this.root = root;
        // Field names and ids differ here (searchIcon from iv_search, backIcon from
        // iv_search_back), so map them by this table, not by name.
        searchIcon = root.findViewById(R.id.iv_search);
        backIcon = root.findViewById(R.id.iv_search_back);
        clearIcon = root.findViewById(R.id.iv_clear);
        searchButton = root.findViewById(R.id.btn_search);
        searchLayout = root.findViewById(R.id.search_layout);
        searchEdit = root.findViewById(R.id.search_edit);
        refreshLayout = root.findViewById(R.id.refreshLayout);
    }

    public static ActivityStreetListBinding bind(View root) {
        return new ActivityStreetListBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
