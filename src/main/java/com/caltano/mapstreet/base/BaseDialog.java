/*
 * A themed Dialog with a helper that asks for confirmation in an AlertDialog with 确定 and 取消
 * buttons.
 */
package com.caltano.mapstreet.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** A confirm dialog over this one; each button hands its own view to the given listener. */
    public void showConfirmDialog(String title, String message, View.OnClickListener onConfirm,
                                  View.OnClickListener onCancel) {
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> onConfirm.onClick(((AlertDialog) dialog).getButton(which)))
                .setNegativeButton("取消", (dialog, which) -> onCancel.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
