/*
 * Collects a feedback form made of a phone number and remark text, and checks it on the commit
 * button. The phone must be non-empty and pass PhoneNumberUtils.isGlobalPhoneNumber, and the
 * remark must be non-empty. The first check that fails shows a Snackbar and stops. When all pass,
 * commitInfo shows progress for two seconds, then thanks the user and closes the screen.
 */
package com.caltano.mapstreet.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.caltano.mapstreet.base.BaseActivity;
import com.caltano.mapstreet.base.BaseViewModel;
import com.caltano.mapstreet.databinding.ActivitySuggestionBinding;
import com.yfzy.sdgqjj.R;

public class SuggestionActivity extends BaseActivity<ActivitySuggestionBinding, BaseViewModel> implements View.OnClickListener {

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_suggestion;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        showBack();
        setTitle("投诉意见");

        viewBinding.commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCommit) {
            //提交信息
            String phoneStr = viewBinding.phoneEdit.getEditableText().toString().trim();
            if (TextUtils.isEmpty(phoneStr)) {
                viewBinding.phoneEdit.setError("");
                Snackbar.make(viewBinding.phoneEdit, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }

            // Only checked after the empty test, so each case gets its own message.
            if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneStr)) {
                viewBinding.phoneEdit.setError("");
                Snackbar.make(viewBinding.phoneEdit, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }

            String remarkStr = viewBinding.remarkEdit.getEditableText().toString().trim();
            if (TextUtils.isEmpty(remarkStr)) {
                Snackbar.make(viewBinding.remarkEdit, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                return;
            }

            commitInfo();
        }
    }

    /**
     * 提交信息
     */
    private void commitInfo() {
        showProgress();
        // Total 2000 ms with ticks every 1000 ms; onTick does nothing, so only onFinish matters.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Progress is hidden before finish so it does not outlive the screen.
                hideProgress();
                Toast.makeText(SuggestionActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adControl is asked to load an ad into adLayout on every resume.
        adControl.loadAd(viewBinding.adLayout, this);
    }
}
