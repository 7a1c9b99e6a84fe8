/*
 * On confirm, calls the deleteUser service off the main thread and posts the response back to the
 * main looper, where onDeleted handles it. A failed response keeps the dialog open with the
 * server's message. A successful one clears the stored login, closes the dialog and notifies the
 * listener.
 */
package com.caltano.mapstreet.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.caltano.mapstreet.base.BaseDialog;
import com.mapstreet.net.net.AppExecutors;
import com.mapstreet.net.net.BaseDto;
import com.mapstreet.net.net.CacheUtils;
import com.mapstreet.net.net.DataResponse;
import com.mapstreet.net.net.HttpUtils;
import com.mapstreet.net.net.common.CommonApiService;
import com.yfzy.sdgqjj.R;

/** Asks, then deletes the account on the server and forgets it on the device. */
public class LogoutDialog extends BaseDialog implements View.OnClickListener {
    private OnLogoutListener listener;

    public LogoutDialog(Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_logout);
        findViewById(R.id.btCancel).setOnClickListener(this);
        findViewById(R.id.btConfirm).setOnClickListener(this);
    }

    public void setOnLogoutListener(OnLogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click that is not on btCancel is treated as confirm.
        if (v.getId() == R.id.btCancel) {
            dismiss();
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Object> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .deleteUser(new BaseDto());
            // Posting to the main Handler is what lets onDeleted show toasts and dismiss, while
            // deleteUser itself runs on the network executor.
            main.post(() -> onDeleted(response));
        });
    }

    private void onDeleted(DataResponse<Object> response) {
        if (!response.success()) {
            // The string prefix turns a null message into the text null.
            Toast.makeText(getContext(), "" + response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The login is cleared before the listener runs, so the listener already sees a logged-out
        // state.
        CacheUtils.exitLogin();
        Toast.makeText(getContext(), "账号已注销", Toast.LENGTH_SHORT).show();
        dismiss();
        if (listener != null) {
            listener.onLogout();
        }
    }

    public interface OnLogoutListener {
        void onLogout();
    }
}
