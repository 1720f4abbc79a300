/*
 * Runs a sign-in screen that logs a user in with a mobile number and an SMS code. The time of the
 * last code request is stored in shared preferences under SMS_TIME by startCountDown and read back
 * by initData, so the resend countdown carries on if the screen is reopened within 60 seconds.
 * Each second of that countdown is a COUNTDOWN message that MHandler posts again until it reaches
 * 1, and onDestroy removes any that are still queued. A successful login saves the token and the
 * user, opens MainActivity, and then finishes both the login screen registered in BaseApp and this
 * screen.
 */
package com.ly.ygtq.activity;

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

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.GameReportHelper;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.listener.MOnClickListener;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginMobileActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "LoginMobileActivity";

    /**
     * Value of Message.what that marks a countdown tick; MHandler ignores messages with any other
     * value.
     */
    private static final int COUNTDOWN = 1001;
    /**
     * Preference key holding the time in epoch milliseconds of the last code request.
     */
    private static final String SMS_TIME = "SMS_TIME";

    /**
     * These view fields are assigned by LoginMobileActivity_ViewBinding's constructor and set to
     * null again by its unbind.
     */
    TextView tvLoginAgreement;

    EditText etMobileLoginMobile;
    EditText etMobileLoginAuthcode;
    TextView btnMobileLoginGetAuthcode;
    FrameLayout btnLoginMobile;
    TextView tvBtnLoginMobile;

    /**
     * One handler serves both initData and startCountDown; every message it handles carries the
     * activity in msg.obj.
     */
    MHandler handler = new MHandler();

    /**
     * Seconds still shown on the get-code button. It is set to 60 on a new request, or to 60 minus
     * the elapsed seconds when the countdown resumes.
     */
    int countdown_time;

    // Ticks the SMS resend countdown once a second, re-enabling the button when it ends.
    static class MHandler extends Handler {
        /**
         * If the countdown starts at 60, ticks show 59 down to 1. The tick that finds 1 fails the
         * > 1 test and restores the button, so it unlocks 60 seconds after the request.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNTDOWN) {
                LoginMobileActivity activity = (LoginMobileActivity) msg.obj;
                if (activity.countdown_time > 1) {
                    activity.countdown_time--;
                    activity.btnMobileLoginGetAuthcode.setText(String.valueOf(activity.countdown_time));

                    // A new message is posted on every tick, so the chain keeps running until the
                    // count ends or onDestroy removes the COUNTDOWN messages.
                    Message message = new Message();
                    message.what = COUNTDOWN;
                    message.obj = activity;
                    sendMessageDelayed(message, 1000);
                } else {
                    activity.btnMobileLoginGetAuthcode.setEnabled(true);
                    activity.btnMobileLoginGetAuthcode.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_login_mobile_get_authcode));
                    activity.btnMobileLoginGetAuthcode.setTextColor(activity.getResources().getColor(R.color.white));
                    activity.btnMobileLoginGetAuthcode.setText(activity.getResources().getString(R.string.login_mobile_get_authcode));
                }
            }
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_login_mobile;
    }

    @Override
    protected void startAction(Bundle bundle) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills the two placeholders of the agreement string with the two URLs. The resulting HTML
        // anchors are then turned into in-app links by getClickableHtml.
        String html = String.format(getResources().getString(R.string.login_user_agreement),
                "http://app.example/Agreement", "http://app.example/Privacy");
        tvLoginAgreement.setText(getClickableHtml(html));
        // Without LinkMovementMethod, taps on the text would never reach the ClickableSpan onClick
        // handlers.
        tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        btnMobileLoginGetAuthcode.setOnClickListener(onBtnClickListener);
        btnLoginMobile.setOnClickListener(onBtnClickListener);
        // Both fields share this watcher, so an edit to either one re-checks the login button in
        // afterTextChanged.
        etMobileLoginAuthcode.addTextChangedListener(this);
        etMobileLoginMobile.addTextChangedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When no code has ever been requested, the 0L default makes the elapsed time very large,
        // so the resume branch below is skipped.
        long sms_time = (long) SharedPreferencesUtil.getData(getApplicationContext(),
                SMS_TIME, 0L);
        // Seconds elapsed since the last code request; resume the countdown if still within a minute.
        int differ_time = (int) ((System.currentTimeMillis() - sms_time) / 1000);
        // Example: if the request was made 45 seconds ago, differ_time is 45 and countdown_time is
        // 15. The button then shows 15 and is counted down by MHandler.
        countdown_time = 60 - differ_time;
        if (differ_time < 60) {
            btnMobileLoginGetAuthcode.setEnabled(false);
            btnMobileLoginGetAuthcode.setBackground(getResources().getDrawable(R.drawable.login_mobile_get_authcode_disable));
            btnMobileLoginGetAuthcode.setTextColor(getResources().getColor(R.color._929292));
            btnMobileLoginGetAuthcode.setText(String.valueOf(countdown_time));

            Message message = new Message();
            message.what = COUNTDOWN;
            message.obj = this;
            handler.sendMessageDelayed(message, 1000);
        }
    }

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * A single listener serves both buttons and picks its action from the view id.
     */
    private final MOnClickListener onBtnClickListener = new MOnClickListener() {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                case R.id.btn_mobile_login_get_authcode:
                    String mobile = etMobileLoginMobile.getText().toString();
                    if (TextUtils.isEmpty(mobile)) {
                        Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The get-code path checks the full number pattern with RegexUtils, while the
                    // login path below checks only the length.
                    if (!RegexUtils.isMobileExact(mobile)) {
                        Toast.makeText(getApplicationContext(), "输入的手机号格式不正确",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getAuthCode(mobile);
                    break;
                case R.id.btn_login_mobile:
                    String phone = etMobileLoginMobile.getText().toString();
                    String authcode = etMobileLoginAuthcode.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This accepts 11 or more characters, but afterTextChanged styles the button
                    // as enabled only for exactly 11.
                    if (phone.length() < 11) {
                        Toast.makeText(getApplicationContext(), "输入的手机号格式不正确",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(authcode)) {
                        Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mobileLogin(phone, authcode);
                    break;
            }
        }
    };

    private void getAuthCode(String mobile) {
        // The countdown and its stored timestamp are set before the request goes out, whatever the
        // request's outcome.
        startCountDown();

        // The request runs on the IO scheduler, and its result comes back on the main thread so
        // that the toasts can be shown. onNext shows the server's info text.
        ApiService.getInstance(getApplicationContext()).apiInterface.sms(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginMobileActivity.this, "系统错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(KbResponse kbResponse) {
                        ToastUtils.showLong(kbResponse.info);
                    }
                });
    }

    /**
     * Saving the current time here lets initData resume the remaining seconds if the screen is
     * recreated.
     */
    private void startCountDown() {
        long sms_time = System.currentTimeMillis();
        SharedPreferencesUtil.saveData(getApplicationContext(), SMS_TIME, sms_time);

        countdown_time = 60;
        btnMobileLoginGetAuthcode.setEnabled(false);
        btnMobileLoginGetAuthcode.setBackground(getResources().getDrawable(R.drawable.login_mobile_get_authcode_disable));
        btnMobileLoginGetAuthcode.setTextColor(getResources().getColor(R.color._929292));
        btnMobileLoginGetAuthcode.setText(String.valueOf(countdown_time));

        Message message = new Message();
        message.what = COUNTDOWN;
        message.obj = this;
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued ticks stops the self-posting chain, so no tick touches the views
        // after this point.
        handler.removeMessages(COUNTDOWN);
    }

    /**
     * The SMS code is sent in the "password" field with login_type "mobile", and open_id and type
     * are left empty.
     */
    private void mobileLogin(String mobile, String code) {
        ClickEventUtil.event("denglushoujidianji");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("login_type", "mobile");
        paramsMap.put("mobile", mobile);
        paramsMap.put("open_id", "");
        paramsMap.put("password", code);
        paramsMap.put("type", "");

        ApiService.getInstance(getApplicationContext()).apiInterface.login(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<UserEntity>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse<UserEntity> baseResponse) {
                        // A null response is ignored. Code 0 means success, codes 2 and 3 open
                        // their account windows, and any other code shows the server's info text.
                        if (baseResponse != null) {
                            int code = baseResponse.code;
                            if (code == 0) {
                                UserEntity userEntity = baseResponse.data;
                                int isNewUser = userEntity.getIs_new_user();
                                // A registration event is reported only when is_new_user is 1.
                                if (isNewUser == 1) {
                                    GameReportHelper.onEventRegister("self", true);
                                }

                                LogUtil.i(TAG, "token received");
                                // The token and the user are stored before MainActivity is
                                // started.
                                BaseApp.getApp().saveToken(userEntity.getToken());
                                DBService.getInstance(getApplicationContext())
                                        .saveUser(baseResponse.data);
                                startActivity(MainActivity.class);

                                // The LoginActivity registered under LoginActivity.KEY is finished
                                // and removed from BaseApp, and then this activity finishes, so
                                // pressing back does not return to either login screen.
                                LoginActivity activity = BaseApp.getApp().getActivity(LoginActivity.KEY);
                                activity.finish();
                                BaseApp.getApp().removeActivity(LoginActivity.KEY);
                                finish();
                            } else if (code == 2) {
                                accountExceptionWindow();
                            } else if (code == 3) {
                                accountCancelWindow();
                            } else {
                                Toast.makeText(LoginMobileActivity.this, baseResponse.info, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
    }

    /**
     * The new span reuses the URLSpan's start, end and flags so it covers the same text. The
     * URLSpan is removed so that its own click handling does not also run.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        // Replace the plain link with one that opens the URL inside the app's web view.
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                Bundle bundle = new Bundle();
                bundle.putString(WebViewActivity.URL, url);
                startActivity(WebViewActivity.class, bundle);
            }

            public void updateDrawState(TextPaint ds) {
                // Draws the link text in a fully opaque fixed RGB colour with no underline.
                ds.setColor(Color.argb(255, 79, 120, 213));
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    /**
     * Parses the HTML and replaces every URLSpan over its whole length with an in-app clickable
     * span.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // The spans are collected into an array first, so the removals made inside the loop do not
        // disturb the iteration.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String mobile = etMobileLoginMobile.getText().toString();
        String authcode = etMobileLoginAuthcode.getText().toString();
        // The button looks enabled only when the number has exactly 11 characters and the code has
        // at least 4. For example, a 10-character number with a 6-character code stays disabled.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11 && !TextUtils.isEmpty(authcode) && authcode.length() >= 4) {
            btnLoginMobile.setBackground(getResources().getDrawable(R.drawable.bg_btn_login_mobile_enable));
            btnLoginMobile.setClickable(true);
            tvBtnLoginMobile.setTextColor(Color.WHITE);
        } else {
            btnLoginMobile.setBackground(getResources().getDrawable(R.drawable.bg_btn_login_mobile));
            btnLoginMobile.setClickable(false);
            tvBtnLoginMobile.setTextColor(getResources().getColor(R.color._929292));
        }
    }
}
