/*
 * Collects a message, button texts and a listener through setters, then builds and shows a new
 * AlertDialog on each call to show. The listener field is read when a button is clicked, so a
 * listener set after show still receives the click. setMessage and setContent both write the same
 * message field, and the last call wins.
 */
package com.caltano.mapstreet.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/** A message with a confirm and a cancel button; an empty button text leaves that button out. */
public class ConfirmDialog {
    private final Context context;
    private String content;
    private String confirmText = "确定";
    private String cancelText = "取消";
    private OnConfirmListener listener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setMessage(String message) {
        this.content = message;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        // Only the cancel text is tested: an empty or null cancelText drops the negative button,
        // while the confirm button is added whatever its text.
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
        builder.show();
    }

    public interface OnConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
