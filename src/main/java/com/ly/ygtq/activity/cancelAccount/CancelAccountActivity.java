/*
 * initData loads the current user's mobile; with none, the code row is hidden and next() goes
 * straight on. The code button starts a 60-second countdown and asks the server for an SMS.
 * countdownTick reposts itself on the handler every second until countdown reaches zero. next()
 * sends the entered code for checking and opens the WeChat step on code 0. onDestroy drops any
 * pending tick.
 */
package com.ly.ygtq.activity.cancelAccount;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.listener.MOnClickListener;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.NumberFormatUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注销账号第一步：说明注销的后果，以短信验证码核对本人手机号（phoneNumVerify），
 * 通过后进入微信确认（CancelAccountWxVerifyActivity）。未绑定手机号的账号直接进入微信确认。
 */
public class CancelAccountActivity extends BaseActivity {

    private TextView btnGetAuthcode;
    private EditText etAuthcode;
    /**
     * Null or empty when the user is missing or has no bound number; next() then skips
     * verification.
     */
    private String mMobile;

    /**
     * Created with the activity on the main thread, so ticks run there and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Seconds left before the code button is enabled again; set by getAuthCode, lowered by
     * countdownTick.
     */
    private int countdown;
    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement: getAuthCode shows 60, the first tick shows 59, and the tick that
            // reaches 0 restores the button instead, 60 seconds after the tap.
            if (--countdown > 0) {
                btnGetAuthcode.setText(String.valueOf(countdown));
                handler.postDelayed(this, 1000);
            } else {
                btnGetAuthcode.setEnabled(true);
                btnGetAuthcode.setBackgroundResource(R.drawable.bg_btn_login_mobile_get_authcode);
                btnGetAuthcode.setText(R.string.login_mobile_get_authcode);
            }
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.activity_cancel_account;
    }

    @Override
    public String setTitle() {
        return getString(R.string.cancel_account);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btnGetAuthcode = findViewById(R.id.btn_cancel_account_get_authcode);
        etAuthcode = findViewById(R.id.et_cancel_account_authcode);
        btnGetAuthcode.setOnClickListener(onBtnClickListener);
        findViewById(R.id.btn_cancel_account_next).setOnClickListener(onBtnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserEntity user = BaseApp.getApp().getCurrentUser();
        // A missing user is treated like an account without a number.
        mMobile = user == null ? null : user.getMobile();
        TextView tvMobile = findViewById(R.id.tv_cancel_account_mobile);
        if (TextUtils.isEmpty(mMobile)) {
            tvMobile.setText(R.string.cancel_account_no_mobile);
            ((View) etAuthcode.getParent()).setVisibility(View.GONE);
        } else {
            tvMobile.setText(getString(R.string.cancel_account_mobile, NumberFormatUtil.mobilePrivacy(mMobile)));
        }
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    private final MOnClickListener onBtnClickListener = new MOnClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel_account_get_authcode:
                    getAuthCode();
                    break;
                case R.id.btn_cancel_account_next:
                    next();
                    break;
            }
        }
    };

    private void getAuthCode() {
        // The button is disabled for the countdown, so it cannot be tapped again; the countdown
        // starts whether or not the request succeeds.
        countdown = 60;
        btnGetAuthcode.setEnabled(false);
        btnGetAuthcode.setBackgroundResource(R.drawable.login_mobile_get_authcode_disable);
        btnGetAuthcode.setText(String.valueOf(countdown));
        handler.postDelayed(countdownTick, 1000);

        ApiService.getInstance(getApplicationContext()).apiInterface.sms(mMobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("系统错误，请稍后再试");
                    }

                    @Override
                    public void onNext(KbResponse response) {
                        // The server's info text is shown whatever the response code.
                        ToastUtils.showLong(response.info);
                    }
                });
    }

    private void next() {
        // Accounts without a number go on to the WeChat step with no code check.
        if (TextUtils.isEmpty(mMobile)) {
            startActivity(CancelAccountWxVerifyActivity.class);
            return;
        }
        String code = etAuthcode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong("请输入验证码");
            return;
        }
        ClickEventUtil.event("zxsjhyz");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mMobile);
        // The SMS code is sent under the key "password".
        params.put("password", code);
        ApiService.getInstance(getApplicationContext()).apiInterface.phoneNumVerify(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("系统错误，请稍后再试");
                    }

                    @Override
                    public void onNext(KbResponse response) {
                        // Only code 0 goes to the next step; other codes show the server text, and
                        // a null response shows nothing.
                        if (response != null && response.code == 0) {
                            startActivity(CancelAccountWxVerifyActivity.class);
                        } else if (response != null) {
                            ToastUtils.showLong(response.info);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so it cannot run after the screen is destroyed.
        handler.removeCallbacks(countdownTick);
    }
}
