/*
 * Binds the feedback screen: a commit button, the phone and remark fields and an ad container,
 * resolved by id when bind runs. The fields are final and never resolved again.
 */
package com.caltano.mapstreet.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yfzy.sdgqjj.R;

/** Binding of layout activity_suggestion. */
public final class ActivitySuggestionBinding {
    public final View root;
    public final Button commitButton;
    public final EditText phoneEdit;
    public final EditText remarkEdit;
    public final LinearLayout adLayout;

    private ActivitySuggestionBinding(View root) {
        this.root = root;
        // commitButton is looked up as btCommit; the other fields match their ids.
        commitButton = root.findViewById(R.id.btCommit);
        phoneEdit = root.findViewById(R.id.phoneEdit);
        remarkEdit = root.findViewById(R.id.remarkEdit);
        adLayout = root.findViewById(R.id.adLayout);
    }

    public static ActivitySuggestionBinding bind(View root) {
        return new ActivitySuggestionBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
