/*
 * Binds the route fragment's three text views, which RouteFragment fills with the two point names,
 * the distance and the estimated time.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.TextView;

import com.yfzy.sdgqjj.R;

/** Binding of layout fragment_route. */
public final class FragmentRouteBinding {
    public final View root;
    public final TextView tvRoute;
    public final TextView tvDistance;
    public final TextView tvTime;

    /**
     * Nothing is looked up lazily; the three fields are fixed when bind runs.
     */
    private FragmentRouteBinding(View root) {
        this.root = root;
        tvRoute = root.findViewById(R.id.tvRoute);
        tvDistance = root.findViewById(R.id.tvDistance);
        tvTime = root.findViewById(R.id.tvTime);
    }

    public static FragmentRouteBinding bind(View root) {
        return new FragmentRouteBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
