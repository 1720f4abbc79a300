/*
 * WeChat login goes through Umeng's getPlatformInfo, and its result map is sent by login() to the
 * server's login API. The result code decides the outcome: save the token and user and go to
 * MainActivity, or show an account popup, or a toast. onActivityResult must forward to UMShareAPI
 * so the WeChat callback can arrive. The agreement text comes from HTML whose links
 * getClickableHtml redirects into WebViewActivity. The phone button only opens
 * LoginMobileActivity.
 */
package com.ly.ygtq.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录页：微信登录，或进入手机号登录（LoginMobileActivity）。
 * 以 "LoginActivity" 登记到 BaseApp，手机号登录成功后由 LoginMobileActivity 关闭。
 */
public class LoginActivity extends BaseActivity {
    /**
     * Log tag for the gender parse error.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Key of this screen in BaseApp's activity map; onDestroy uses it to remove only its own
     * entry.
     */
    public static final String KEY = "LoginActivity";

    /**
     * Set in initData, used by wechatLogin and onActivityResult.
     */
    private UMShareAPI mShareAPI;

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // putActivity keeps the first entry, so a login screen still finishing from a logout must
        // not keep the key from this one.
        BaseApp.getApp().removeActivity(KEY);
        BaseApp.getApp().putActivity(KEY, this);

        TextView tvLoginAgreement = findViewById(R.id.tv_login_agreement);
        // Fills the two placeholders of the agreement string resource with the agreement and
        // privacy page addresses; the result is HTML whose links getClickableHtml turns into
        // in-app links.
        String html = String.format(getString(R.string.login_user_agreement),
                "http://app.example/Agreement", "http://app.example/Privacy");
        tvLoginAgreement.setText(getClickableHtml(html));
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_login_wechat).setOnClickListener(onBtnClickListener);
        findViewById(R.id.btn_login_phone).setOnClickListener(onBtnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    private final MOnClickListener onBtnClickListener = new MOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Views not in this switch are ignored.
            switch (view.getId()) {
                case R.id.btn_login_wechat:
                    wechatLogin();
                    break;
                case R.id.btn_login_phone:
                    startActivity(LoginMobileActivity.class);
                    break;
            }
        }
    };

    private void wechatLogin() {
        // Tracked before the install check, so taps are counted even when WeChat is missing.
        ClickEventUtil.event("dengluweixindianji");
        if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // WeChat app credentials are set on every tap, just before the request that needs them.
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        UMShareConfig config = new UMShareConfig();
        // Asks for authorization while getting user info, so the result map carries the token
        // fields login() reads.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The Umeng result map goes to login unchanged; its keys are read there.
                login(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Errors show the throwable's message; cancel and start do nothing.
                ToastUtils.showLong(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private static String value(Map<String, String> data, String key) {
        // A missing or empty entry becomes "", so every string field is sent non-null; with no
        // "unionid" key, union_id is sent as "".
        return TextUtils.isEmpty(data.get(key)) ? "" : data.get(key);
    }

    private void login(Map<String, String> data) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("login_type", "weixin");
        // Fields unused by WeChat login are sent as empty strings.
        paramsMap.put("mobile", "");
        paramsMap.put("open_id", value(data, "openid"));
        paramsMap.put("password", "");
        paramsMap.put("type", "");
        paramsMap.put("access_token", value(data, "access_token"));
        paramsMap.put("refresh_token", value(data, "refreshToken"));
        paramsMap.put("union_id", value(data, "unionid"));
        paramsMap.put("nickname", value(data, "screen_name"));
        paramsMap.put("icon_url", value(data, "iconurl"));
        int gender = 0;
        try {
            // A missing gender gives parseInt(null), which throws NumberFormatException like any
            // non-numeric text, so gender stays 0.
            gender = Integer.parseInt(data.get("gender"));
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, e);
        }
        paramsMap.put("gender", gender);

        // Request runs on the IO scheduler; callbacks come back on the main thread where views and
        // toasts can be used.
        ApiService.getInstance(getApplicationContext()).apiInterface.login(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<UserEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, "系统错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(KbResponse<UserEntity> response) {
                        // A null response is dropped with no message.
                        if (response == null) {
                            return;
                        }
                        // Code 0: a new user is reported as a WeChat registration, token and user
                        // are saved, then MainActivity opens and this screen finishes; codes 2 and
                        // 3 show the account popups, and any other code shows the server's info
                        // text.
                        if (response.code == 0) {
                            if (response.data.getIs_new_user() == 1) {
                                GameReportHelper.onEventRegister("weixin", true);
                            }
                            BaseApp.getApp().saveToken(response.data.getToken());
                            DBService.getInstance(getApplicationContext()).saveUser(response.data);
                            startActivity(MainActivity.class);
                            finish();
                        } else if (response.code == 2) {
                            accountExceptionWindow();
                        } else if (response.code == 3) {
                            accountCancelWindow();
                        } else {
                            Toast.makeText(LoginActivity.this, response.info, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Rebinds every link of the agreement text to open in WebViewActivity.
     */
    private CharSequence getClickableHtml(String html) {
        // Html.fromHtml turns each anchor into a URLSpan, which the loop below replaces.
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(html));
        // getSpans returns an array copy, so removing spans inside the loop does not disturb it.
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The link target of the replaced URLSpan is passed on to WebViewActivity.
                    bundle.putString(WebViewActivity.URL, span.getURL());
                    startActivity(WebViewActivity.class, bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Links are drawn in a fixed blue with no underline.
                    ds.setColor(Color.argb(255, 79, 120, 213));
                    ds.setUnderlineText(false);
                }
            }, builder.getSpanStart(span), builder.getSpanEnd(span), builder.getSpanFlags(span));
            // Removing the URLSpan leaves only the ClickableSpan, so the default handler that
            // opens the URL outside the app no longer runs.
            builder.removeSpan(span);
        }
        return builder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng gets the result of the WeChat authorization from here; the UMAuthListener above is
        // called through this path.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer LoginActivity may already hold the key after its own initView, so the entry is
        // removed only if it still points to this instance.
        if (BaseApp.getApp().getActivity(KEY) == this) {
            BaseApp.getApp().removeActivity(KEY);
        }
    }
}
