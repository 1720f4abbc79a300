/*
 * Shows a Tencent X5 web page whose address and optional title come from the launching Intent,
 * after setting a token cookie for that address. The activity itself is exposed to page script as
 * "kbcallback". Through it, script can close the screen, read the app version, fetch request
 * parameters or a secret key, start an invite share, log events, play reward videos, poll their
 * result and open a coin reward popup. mPageUrl is kept current by the web view client so that the
 * parameter and key calls answer only a page on the same host as url. rewardVideoStatus carries
 * results from the ad callbacks to the polling call.
 */
package com.ly.ygtq.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.api.SecretKey;
import com.ly.ygtq.entity.event.TabTaskEvent;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.listener.RewardVideoListener;
import com.ly.ygtq.manager.AdManager;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.InviteShareUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.NetworkUtils;
import com.ly.ygtq.utils.PackageUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.utils.WeiXinShareUtil;
import com.ly.ygtq.view.MultipleStatusView;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.RewardWindowHolder;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.progressbar)
    ProgressBar mNumberProgressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.main_multiplestatusview)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * The launch address after initData has adjusted it; its host is the reference used by
     * isPageHost.
     */
    protected String url;
    /**
     * Read by bridge calls, which can run off the main thread, while the web view client and
     * initData write it; volatile makes the latest page address visible to those calls.
     */
    private volatile String mPageUrl;
    private String webTitle;
    private static final String TAG = "WebViewActivity";
    /**
     * 0 means no result, 1 means the video was closed, -1 means it failed. The ad callbacks set
     * it, and rewardVideoStatus() reads it and resets it.
     */
    private int rewardVideoStatus;
    public static final String URL = "URL";
    public static final String WEB_TITLE = "WEB_TITLE";

    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the bar is hidden and the status view switches to content. Nothing in this
            // class makes the bar visible again, so later loads show no progress.
            if (newProgress == 100) {
                mNumberProgressBar.setVisibility(View.GONE);
                multipleStatusView.showContent();
            } else {
                mNumberProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // A title passed in the Intent takes priority over the page's own title.
            tvTitle.setText(TextUtils.isEmpty(webTitle) ? title : webTitle);
            super.onReceivedTitle(webView, title);
        }
    };

    class SelfWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records each new page address, including in-page navigations, so the host check
            // follows the page actually shown.
            mPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the web view load http and https itself. Any other scheme goes
            // to an ACTION_VIEW intent; if no app can open it, startActivity throws, the error is
            // printed, and true is still returned so the web view does not try to load it.
            if (url.startsWith("https://") || url.startsWith("http://")) {
                return false;
            }
            // 打开系统浏览器
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * 初始化webview
     */
    protected void initWebView() {
        // JavaScript and DOM storage must stay enabled for the page to reach the kbcallback bridge
        // below.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//开启javascript功能
        settings.setLoadsImagesAutomatically(true);  //自动加载图片
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // 屏幕自适应网页,如果没有这个方法,webview加载网页时,会出现页面偏大的现象.
        settings.setSaveFormData(true);
        settings.setSavePassword(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(false);
        CookieManager.getInstance().setAcceptCookie(true);
        // 开启插件支持
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);

        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //缓存
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new SelfWebViewClient());
        //设置js对象
        mWebView.addJavascriptInterface(this, "kbcallback");
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @JavascriptInterface
    public void closePage(String toastStr) {
        // A null or empty message closes the page without a toast.
        if (!StringUtils.isEmpty(toastStr)) {
            ToastUtils.showLong(toastStr);
        }
        finish();
    }

    @JavascriptInterface
    public void closePage() {
        finish();
    }

    @JavascriptInterface
    public String getKbb() {
        if (!isPageHost(mPageUrl)) {
            return null;
        }
        return ApiService.getInstance(this).getParam(this);
    }

    @JavascriptInterface
    public String getVer() {
        return PackageUtils.getVersionName(this);
    }

    @SuppressLint({"CheckResult", "WrongConstant"})
    @JavascriptInterface
    public void invite() {

        UserEntity user = BaseApp.getApp().getCurrentUser();
        // Stored with an empty default; with no current user or no saved invite address the call
        // does nothing.
        String inviteUrl = (String) SharedPreferencesUtil.getData(getApplicationContext(), "INVITE_URL", "");
        if (user != null && !TextUtils.isEmpty(inviteUrl)) {
            Long uId = user.getId();
            int createTime = user.getCreate_time();
            //计算天数
            int nowTime = (int) (System.currentTimeMillis() / 1000);
            // Whole days since the account was created, counting the first day as 1; created 3
            // days and 10 seconds ago gives 259210 / 86400 = 3, plus 1 = 4.
            int joinDays = (nowTime - createTime) / 86400 + 1;
            Bitmap invitePic = InviteShareUtil.getInvitePic(
                    getApplicationContext(), inviteUrl,
                    Integer.parseInt(String.valueOf(uId)), 0, joinDays);
            WeiXinShareUtil.shareWeixin(this, SHARE_MEDIA.WEIXIN,
                    "YOUR_WEIXIN_APP_ID", "", "", "", invitePic);

            // The flag is saved as soon as the share call returns.
            SharedPreferencesUtil.saveData(this, "SP_IS_SHAR", 1);

        }
    }

    @JavascriptInterface
    public void onEvent(final String eventId) {
        ClickEventUtil.event(eventId);
    }

    @JavascriptInterface
    public void zhuanzhuan() {
        // Lets subscribers of TabTaskEvent react, then closes this page.
        EventBus.getDefault().post(new TabTaskEvent());
        finish();
    }

    @JavascriptInterface
    public String getSKey() {
        if (!isPageHost(mPageUrl)) {
            return null;
        }
        return SecretKey.getSecretKey(getApplicationContext());
    }

    private boolean isPageHost(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @JavascriptInterface
    public void showVideo(final String adIdStr) {
        // "flcycj", null and any unknown key keep this default; "fltgzjgl" and "zqdk" each select
        // their own id, so "zqdk" gives UUX50V and "abc" gives UU6Y04.
        String adId = "UU6Y04";
        if (!"flcycj".equals(adIdStr)) {
            if ("fltgzjgl".equals(adIdStr)) {
                adId = "UU6Q0B";
            } else if ("zqdk".equals(adIdStr)) {
                adId = "UUX50V";
            }
        }
        //加载激励广告
        AdManager.getInstance().loadRewardVideoAd(adId, this, new RewardVideoListener() {
            @Override
            public void onAdRewardVideoReward() {

            }

            @Override
            public void onRewardAdClick() {

            }

            @Override
            public void onRewardAdClose() {
                rewardVideoStatus = 1;
            }

            @Override
            public void onFailed(String msg) {
                rewardVideoStatus = -1;
                LogUtil.e(TAG, "onFailed:" + msg);
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 返回激励视频结果（1关闭，-1失败，0无结果），读取后重置
     */
    @JavascriptInterface
    public int rewardVideoStatus() {
        // Read and reset: after a close, the first poll returns 1 and later polls return 0 until
        // the next close or failure.
        int status;
        if (rewardVideoStatus == 1) {
            rewardVideoStatus = 0;
            status = 1;
        } else if (rewardVideoStatus == -1) {
            rewardVideoStatus = 0;
            status = -1;
        } else {
            status = 0;
        }
        return status;
    }

    /**
     * Always reports true; used as the popup's click callback below.
     */
    private static boolean onClick(Integer integer) {
        return true;
    }

    @JavascriptInterface
    public void rewardWindow(final int coin, final int reward) {
        LogUtil.i(TAG, "rewardWindow" + coin + " " + reward);
        // Bridge calls can arrive off the main thread, so building the popup is posted to the web
        // view's thread.
        mWebView.post(() -> {
            PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(WebViewActivity.this);
            //构建弹框参数
            Map<String, Object> map = new HashMap<>();
            map.put("reward", reward);
            map.put("coin", coin);
            map.put("title", "金币奖励");
            map.put("adId", "UU6H0M");
            // The popup has no cover, cannot be cancelled, and is handed to the shared popup queue
            // instead of being shown directly.
            PopUpWindowUtil.PopUpWindow popUpWindow = builder.setCover(false)
                    .setCancelable(false)
                    .create(new RewardWindowHolder(WebViewActivity.this, map,
                                R.layout.popupwindow_reward_normal),
                            integer -> WebViewActivity.onClick(integer));
            PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);

        });
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public String setTitle() {
        return null;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The text-hiding listener is installed before the web view is set up.
        delQQBrowser();
        initWebView();
        // Retry runs initData again, which reads the extras again, checks the network and reloads.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initData(null);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Throws if the Intent has no extras at all; extras without the URL key give null, which
        // is handled below by the empty state.
        url = Objects.requireNonNull(getIntent().getExtras()).getString(URL);
        // Two fixed addresses log their own events; the first also gets "?code=" plus the app
        // version name appended before loading.
        if ("http://app.weather.example/input".equals(url)) {
            ClickEventUtil.event("yqmjrym");
            url = url + "?code=" + AppUtils.getAppVersionName();
        } else if ("http://app.weather.example/reach".equals(url)) {
            ClickEventUtil.event("jinrudakayemian");
        }
        webTitle = getIntent().getStringExtra(WEB_TITLE);
        // The network is checked before the null check, so with no network the no-network view
        // shows even if url is missing.
        if (!NetworkUtils.isNetAvailable(this)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        if (url == null) {
            multipleStatusView.showEmpty();
            return;
        }
        // The token cookie is set for the address before loading so the first request carries it.
        // mPageUrl is set to url so the bridge's host check already passes before onPageStarted
        // runs.
        setCookie(url, "token=" + BaseApp.getApp().getToken());
        mPageUrl = url;
        //加载web资源
        mWebView.loadUrl(url);
    }

    private void setCookie(String cookieUrl, String cookieStr) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(cookieUrl, cookieStr);
        // Flushes the cookie store so the new cookie is written right away.
        cookieManager.flush();
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and closes the screen only when there is no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown runs.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public void delQQBrowser() {
        // On every layout pass, the decor view is searched for views whose text contains the
        // keyword below, and the first match is hidden; any further matches stay visible.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> views = new ArrayList<View>();
                // 通过关键字找到
                getWindow().getDecorView().findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (views.size() > 0) {
                    views.get(0).setVisibility(View.GONE);
                }
            }
        });
    }
}
