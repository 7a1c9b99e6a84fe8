package com.caltano.mapstreet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A plain spinner that waits over the screen. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
