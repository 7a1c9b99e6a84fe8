/*
 * Checks the typed user name and password, hands them to LoginInterface.Login, and waits for the
 * answer as an AutoLoginEvent on EventBus. The dialog subscribes in onStart and unsubscribes in
 * onStop, so only events posted while it is shown reach onLoginEvent. On success it notifies the
 * listener and closes; on failure it stays open with a message.
 */
package com.caltano.mapstreet.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.caltano.mapstreet.base.BaseDialog;
import com.mapstreet.net.net.InterfaceManager.LoginInterface;
import com.mapstreet.net.net.event.AutoLoginEvent;
import com.yfzy.sdgqjj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Logs in with a user name and password (the server registers a new name); listens while shown. */
public class LoginDialog extends BaseDialog implements View.OnClickListener {
    private final EditText etUserName;
    private final EditText etPassword;
    private OnLoginSuccessListener listener;

    public LoginDialog(Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_login);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btConfirm).setOnClickListener(this);
    }

    public void setOnLoginSuccessListener(OnLoginSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed but the password is not, so a name made only of spaces counts as
        // empty while spaces in a password are kept.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(getContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            LoginInterface.Login(userName, password);
        }
    }

    /**
     * Runs on the main thread so the toasts and dismiss can touch the UI. Any AutoLoginEvent
     * posted while the dialog is shown lands here, not only the answer to this dialog's own
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(AutoLoginEvent event) {
        if (!event.isSuccess()) {
            Toast.makeText(getContext(), "登录失败，请检查用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onLoginSuccess();
        }
        // The listener runs before dismiss, and dismiss leads to onStop, which unregisters from
        // EventBus.
        dismiss();
    }

    public interface OnLoginSuccessListener {
        void onLoginSuccess();
    }
}
