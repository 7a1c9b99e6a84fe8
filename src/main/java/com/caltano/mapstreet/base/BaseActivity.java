/*
 * Gives every screen one start-up order. An AdControl is made, the layout id from initContentView
 * is inflated and shown, and the binding is made by reflection; only then do initViewObservable
 * and initData run, so both can use viewBinding and adControl. The binding class must be the first
 * type argument of the subclass's direct superclass and must have a public static bind(View). The
 * class also owns one reusable loading dialog, which onDestroy closes, and it maps the action
 * bar's up button to finish.
 */
package com.caltano.mapstreet.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.caltano.mapstreet.dialog.LoadingDialog;
import com.mapstreet.ad.AdControl;

import java.lang.reflect.ParameterizedType;

/**
 * Sets the layout that initContentView returns and binds it as viewBinding (the binding class's
 * static bind(View)), then calls initViewObservable and initData.
 */
public abstract class BaseActivity<VB, VM extends BaseViewModel> extends AppCompatActivity {
    protected VB viewBinding;
    protected AdControl adControl;
    private LoadingDialog progressDialog;

    protected abstract int initContentView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adControl = new AdControl();
        View root = getLayoutInflater().inflate(initContentView(savedInstanceState), null);
        setContentView(root);
        viewBinding = bind(getClass(), root);
        initViewObservable();
        initData();
    }

    /** Calls bind(View) of the first type argument that the owner's class gives its base class. */
    @SuppressWarnings("unchecked")
    static <T> T bind(Class<?> owner, View root) {
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) owner.getGenericSuperclass()).getActualTypeArguments()[0];
            // getMethod finds only public methods, and invoke gets null as its receiver because
            // bind is static. For a class extending BaseActivity<ActivityMineBinding,
            // BaseViewModel>, this calls ActivityMineBinding.bind(root).
            return (T) type.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // A missing, non-public or throwing bind ends in this exception, with the reflective
            // cause attached.
            throw new IllegalStateException("No binding for " + owner.getName(), e);
        }
    }

    public void initViewObservable() {
    }

    public void initData() {
    }

    /** Whether the screen places its ads itself. */
    public boolean isUserADControl() {
        return false;
    }

    public void showBack() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        if (progressDialog == null) {
            // The dialog is created on first use and reused; the isShowing check keeps repeated
            // calls from showing it twice.
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener onConfirm,
                                DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onConfirm).setNegativeButton("取消", onCancel).show();
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog before the activity goes away, so it is not left on a finished
        // window.
        hideProgress();
        super.onDestroy();
    }
}
