/*
 * Builds the fragment's view in onCreateView. The layout id comes from initContentView, or from
 * getLayoutId when that returns 0, and the view is inflated without attaching it. The binding is
 * made through BaseActivity.bind, so the fragment's direct superclass must name the binding class
 * as its first type argument. binding and rootView are set before any hook runs, so every hook may
 * use them.
 */
package com.caltano.mapstreet.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates the layout of initContentView (or getLayoutId), binds it, then calls initParam,
 * onCreateMapView, initView, initViews and initData in that order.
 */
public abstract class BaseFragment<VB, VM extends BaseViewModel> extends Fragment {
    protected VB binding;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = initContentView(inflater, container, savedInstanceState);
        if (layoutId == 0) {
            layoutId = getLayoutId(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);
        binding = BaseActivity.bind(getClass(), rootView);
        initParam(savedInstanceState);
        onCreateMapView(savedInstanceState);
        initView();
        initViews();
        initData();
        return rootView;
    }

    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    protected void initParam(Bundle savedInstanceState) {
    }

    protected void onCreateMapView(@Nullable Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    public void showDialog(String title, String message, DialogInterface.OnClickListener onConfirm,
                           DialogInterface.OnClickListener onCancel) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        new AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onConfirm).setNegativeButton("取消", onCancel).show();
    }

    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener onConfirm,
                                  DialogInterface.OnClickListener onCancel) {
        // Only forwards, so both names show the same 确定 and 取消 dialog.
        showDialog(title, message, onConfirm, onCancel);
    }
}
