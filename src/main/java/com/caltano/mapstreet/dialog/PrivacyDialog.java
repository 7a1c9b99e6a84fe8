/*
 * Shows the agreement text with agree and refuse buttons and reports the choice to a listener. The
 * dialog cannot be closed by back press or outside touch, so one of the two buttons must be used.
 */
package com.caltano.mapstreet.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Asks the user to agree to the user agreement and privacy policy before the app starts. */
public class PrivacyDialog extends AlertDialog {
    private PrivacyDialogListener listener;

    public PrivacyDialog(Context context) {
        super(context);
        setTitle("用户协议和隐私政策");
        setMessage("感谢您使用本应用！在使用前，请仔细阅读《用户协议》和《隐私政策》。"
                + "我们会在您同意后获取定位等信息，用于地图定位、地点搜索和街景浏览。点击“同意”即表示您已阅读并同意上述条款。");
        setCancelable(false);
        // With no listener set, either button only closes the dialog, as AlertDialog buttons do
        // after their handler runs.
        setButton(BUTTON_POSITIVE, "同意", (dialog, which) -> {
            if (listener != null) {
                listener.onAgree();
            }
        });
        setButton(BUTTON_NEGATIVE, "不同意", (dialog, which) -> {
            if (listener != null) {
                listener.onRefuse();
            }
        });
    }

    public void setListener(PrivacyDialogListener listener) {
        this.listener = listener;
    }

    public interface PrivacyDialogListener {
        void onAgree();

        void onRefuse();
    }
}
