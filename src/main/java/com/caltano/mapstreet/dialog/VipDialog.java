/*
 * Shows a VIP notice whose positive button starts PayVipActivity from the constructor's context
 * and whose negative button closes it. Nothing here checks VIP status; callers decide when to show
 * it.
 */
package com.caltano.mapstreet.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.caltano.mapstreet.activity.PayVipActivity;

/** Tells that a feature needs VIP and offers the purchase page. */
public class VipDialog extends AlertDialog {

    public VipDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("该功能为VIP功能，开通VIP后即可使用");
        setButton(BUTTON_POSITIVE, "开通VIP", (dialog, which) ->
                context.startActivity(new Intent(context, PayVipActivity.class)));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }
}
