/*
 * Lets a signed-in user link a phone number: the user requests an SMS code, types it and submits,
 * and the server either confirms the binding or reports that the number is already registered. A
 * 60-second resend lock is kept as the last request time in shared preferences, so it survives
 * leaving and reopening the screen. showBindMobile restores the lock and startCountDown restarts
 * it, and both drive the same MHandler message loop, which ticks countdown_time once a second. The
 * activity also watches both input fields to switch the submit button between its idle and active
 * look.
 */
package com.ly.ygtq.activity.my;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.LoginActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.DialogUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindMobileActivity extends BaseActivity implements TextWatcher {
    /**
     * Preference key holding the wall-clock millis of the last code request; reads default to 0
     * when nothing was stored.
     */
    private static final String SMS_TIME = "SMS_TIME";

    /**
     * Message id for the one-second countdown tick; onDestroy removes pending ticks by this id.
     */
    private static final int COUNTDOWN = 1001;

    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.et_mobile_login_mobile)
    EditText etMobileLoginMobile;
    @BindView(R.id.et_mobile_login_authcode)
    EditText etMobileLoginAuthcode;
    @BindView(R.id.btn_mobile_login_get_authcode)
    TextView btnMobileLoginGetAuthcode;
    @BindView(R.id.btn_login_mobile)
    FrameLayout btnLoginMobile;
    @BindView(R.id.tv_btn_login_mobile)
    TextView tvBtnLoginMobile;
    @BindView(R.id.fl_bind_mobile)
    View flBindMobile;

    /**
     * Each queued tick carries the activity in Message.obj, so the static handler reaches it
     * without an inner-class reference.
     */
    MHandler handler = new MHandler();
    /**
     * Seconds left before another code may be requested; the code button shows this value while
     * the lock lasts.
     */
    int countdown_time;

    @Override
    protected int bindLayout() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The bind form is always shown from here, so the hiding branch of showBindMobile is not
        // taken by this screen.
        showBindMobile(true);
    }

    @Override
    public String setTitle() {
        return null;
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    private void showBindMobile(boolean show) {
        if (show) {
            flBindMobile.setVisibility(View.VISIBLE);
            // The agreement string is a format template that takes the two document addresses;
            // getClickableHtml then turns its links into in-app spans.
            String text = String.format(getResources().getString(R.string.login_user_agreement), "http://app.service.example/Agreement", "http://app.service.example/Privacy");
            tvLoginAgreement.setText(getClickableHtml(text));
            // Without LinkMovementMethod the clickable spans would be drawn but would ignore taps.
            tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
            // Both fields report to afterTextChanged, which rereads both values each time, so it
            // does not matter which one changed.
            etMobileLoginAuthcode.addTextChangedListener(this);
            etMobileLoginMobile.addTextChangedListener(this);

            // With no stored time the default 0 makes the elapsed seconds very large, so the
            // remainder below is negative and no countdown starts.
            long time = (long) SharedPreferencesUtil.getData(getApplicationContext(), SMS_TIME, 0L);
            // remaining seconds of the 60 s wait since the last request
            this.countdown_time = 60 - (int) ((System.currentTimeMillis() - time) / 1000);
            // Example: a request made 25 s ago gives 60 - 25 = 35, so the button is locked showing
            // 35 and the first tick comes a second later; after 60 s or more nothing is locked.
            if (countdown_time > 0) {
                btnMobileLoginGetAuthcode.setEnabled(false);
                btnMobileLoginGetAuthcode.setBackground(getResources().getDrawable(R.drawable.login_mobile_get_authcode_disable));
                btnMobileLoginGetAuthcode.setTextColor(getResources().getColor(R.color._929292));
                btnMobileLoginGetAuthcode.setText(String.valueOf(countdown_time));
                Message message = new Message();
                message.what = COUNTDOWN;
                message.obj = this;
                handler.sendMessageDelayed(message, 1000);
            }
        } else {
            flBindMobile.setVisibility(View.GONE);
        }
    }

    /**
     * 获取短信验证码
     */
    private void getAuthCode(String mobile) {
        // The lock starts before the request and is not undone on failure, so an error still keeps
        // the button locked for the full 60 s.
        startCountDown();
        ApiService.getInstance(getApplicationContext()).apiInterface.sms(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse response) {
                        // The server's info text is shown for every response, whatever it reports.
                        Toast.makeText(BindMobileActivity.this, response.info, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 原账号登录
     */
    private void originalAccountDialog() {
        // Confirming logs the current account out and opens the login screen, so the user can sign
        // in with the account that already owns the number.
        DialogUtils.getConfirmDialog(this, "使用原账号登录您当前绑定的账号已经注册过，是否使用原账号登录？", "登录",
                (DialogInterface dialog, int which) -> logout()).create().show();
    }

    private void logout() {
        BaseApp.getApp().logOut();
        startActivity(LoginActivity.class);
    }

    /**
     * 启动倒计时
     */
    private void startCountDown() {
        //重复获取验证码，更新请求时间
        long time = System.currentTimeMillis();
        // Storing the request time is what lets showBindMobile resume the lock if the screen is
        // reopened within 60 s.
        SharedPreferencesUtil.saveData(getApplicationContext(), SMS_TIME, time);

        countdown_time = 60;
        btnMobileLoginGetAuthcode.setEnabled(false);
        btnMobileLoginGetAuthcode.setBackground(getResources().getDrawable(R.drawable.login_mobile_get_authcode_disable));
        btnMobileLoginGetAuthcode.setTextColor(getResources().getColor(R.color._929292));
        btnMobileLoginGetAuthcode.setText(String.valueOf(countdown_time));
        Message message = new Message();
        message.what = COUNTDOWN;
        message.obj = this;
        // Starts the tick chain; MHandler keeps rescheduling it until the count reaches 1.
        handler.sendMessageDelayed(message, 1000);
    }

    private void bindMobile(String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The value sent under the password key is the SMS code the user typed, as passed from
        // onViewClicked.
        params.put("password", password);
        ApiService.getInstance(getApplicationContext()).apiInterface.bindMobile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse response) {
                        // A null response is ignored, leaving the user on the form with no
                        // message.
                        if (response != null) {
                            if (response.code == 0) {
                                ToastUtils.showLong("绑定手机号成功");
                                // RESULT_OK tells the calling screen that the number is now bound,
                                // before this one closes.
                                setResult(RESULT_OK);
                                finish();
                            } else if (response.code == 2 && BaseApp.getApp().isTouristLogin()) {//code=2该手机号已经注册过
                                //游客账号登录
                                originalAccountDialog();
                            } else {
                                // Any other code, including 2 for an account that is not a guest
                                // login, just shows the server's message.
                                ToastUtils.showLong(response.info);
                            }
                        }
                    }
                });
    }

    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // The replacement reuses the link's exact range and flags, so the visible text stays the
        // same and only the click action changes.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // A tap opens the link's URL inside WebViewActivity, passed under its URL extra.
                String url = urlSpan.getURL();
                Bundle bundle = new Bundle();
                bundle.putString(WebViewActivity.URL, url);
                startActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link styling with a fixed colour.
                ds.setColor(Color.argb(0xFF, 0x4f, 0x78, 0xd5));
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // Removing the URLSpan leaves the in-app span as the only handler for a tap on that range.
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // The array is taken before the loop, so adding and removing spans while iterating does
        // not change what is visited.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(),
                URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    @OnClick({R.id.btn_mobile_login_get_authcode, R.id.btn_login_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_mobile_login_get_authcode:
                final String phoneNumber = etMobileLoginMobile.getText().toString();
                // Requesting a code uses a strict mobile-number regex, while the submit path below
                // only checks length.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!RegexUtils.isMobileExact(phoneNumber)) {
                    Toast.makeText(getApplicationContext(), "输入的手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    getAuthCode(phoneNumber);
                }
                break;
            case R.id.btn_login_mobile:
                // The tap is recorded before any validation, so invalid attempts are recorded too.
                ClickEventUtil.event("bdsjhbc");
                String mobile = etMobileLoginMobile.getText().toString();
                String authcode = etMobileLoginAuthcode.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (mobile.length() < 11) {
                    Toast.makeText(getApplicationContext(), "输入的手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(authcode)) {
                    Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    bindMobile(mobile, authcode);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks stops the loop from touching this activity's views after
        // destruction; since each tick schedules the next, removing the pending one ends the
        // chain.
        handler.removeMessages(COUNTDOWN);
    }

    /**
     * Static so it holds no implicit activity reference; the activity travels in each message
     * instead.
     */
    static class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNTDOWN) {
                BindMobileActivity activity = (BindMobileActivity) msg.obj;
                // Counts down to 1, not 0: the tick that finds 1 restores the button, so the user
                // sees 60 through 1 and the button unlocks about 60 s after the request.
                if (activity.countdown_time > 1) {
                    activity.countdown_time--;
                    activity.btnMobileLoginGetAuthcode.setText(String.valueOf(activity.countdown_time));
                    Message message = new Message();
                    message.what = COUNTDOWN;
                    message.obj = activity;
                    this.sendMessageDelayed(message, 1000);
                } else {
                    // Restores the enabled state, the active background, white text and the
                    // original label.
                    activity.btnMobileLoginGetAuthcode.setEnabled(true);
                    activity.btnMobileLoginGetAuthcode.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_login_mobile_get_authcode));
                    activity.btnMobileLoginGetAuthcode.setTextColor(activity.getResources().getColor(R.color.white));
                    activity.btnMobileLoginGetAuthcode.setText(activity.getResources().getString(R.string.login_mobile_get_authcode));
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = etMobileLoginMobile.getText().toString();
        String authCode = etMobileLoginAuthcode.getText().toString();
        // Example: an 11-digit number with a 4-character code makes the button active; deleting
        // one code character leaves 3 and sets it back to idle.
        if (TextUtils.isEmpty(phone) || phone.length() != 11
                || TextUtils.isEmpty(authCode) || authCode.length() < 4) {
            btnLoginMobile.setBackground(getResources().getDrawable(R.drawable.bg_btn_login_mobile));
            // The idle state also stops taps, not just the grey styling.
            btnLoginMobile.setClickable(false);
            tvBtnLoginMobile.setTextColor(getResources().getColor(R.color._929292));
        } else {
            btnLoginMobile.setBackground(getResources().getDrawable(R.drawable.bg_btn_login_mobile_enable));
            btnLoginMobile.setClickable(true);
            tvBtnLoginMobile.setTextColor(Color.WHITE);
        }
    }
}
