/*
 * Shows the user's wallet as a web page in an embedded browser and bridges it to native screens.
 * initView configures the web view and registers this activity as the JavaScript object
 * kbcallback. initData then sets the login token cookie and loads the wallet page, or shows a
 * no-network state instead. The web view client records each page URL as it starts loading, and
 * getSKey checks that URL before handing out the secret key. Page scripts can also open the
 * cash-out screen and log events, and the back key walks the page history first.
 */
package com.ly.ygtq.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.api.SecretKey;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.NetworkUtils;
import com.ly.ygtq.view.MultipleStatusView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class MyWalletActivity extends BaseActivity {

    private static final String WALLET_URL = "https://app.service.example/wallet";

    /**
     * Written by the web view client when a page starts and read by JavaScript calls, which can
     * arrive on a different thread, hence volatile.
     */
    private volatile String mPageUrl;

    @BindView(R.id.main_multiplestatusview)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar mNumberProgressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The status view leaves its loading state only when a page reports full progress.
            if (newProgress == 100) {
                multipleStatusView.showContent();
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
            // The screen title follows the page's own title, which is why setTitle returns an
            // empty string.
            tvTitle.setText(s);
            super.onReceivedTitle(webView, s);
        }
    };

    protected void initWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setSavePassword(false);
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        mWebSettings.setSupportZoom(false);
        // 设置Cookie
        CookieManager.getInstance().setAcceptCookie(true);
        // Plugin mode is set only on releases newer than FROYO.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new SelfWebViewClient());
        // Page scripts reach the methods marked @JavascriptInterface below through the name
        // kbcallback.
        mWebView.addJavascriptInterface(this, "kbcallback");
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
    }

    class SelfWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Non-web schemes go to whatever app handles them via ACTION_VIEW. Returning true
            // keeps the web view from trying to load them, even when no app accepts the intent and
            // the exception is only printed.
            if (!url.startsWith("https://") && !url.startsWith("http://")) {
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
            } else {
                // Returning false lets the web view load http and https pages itself.
                return false;
            }
        }
    }

    private void setCookie(String url, String cookieValue) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieValue);
        // flush persists the cookie store right away instead of leaving it in memory only.
        cookieManager.flush();
    }

    @JavascriptInterface
    public void takeCash() {//立即提现
        startActivity(TakeCashActivity.class);
    }

    @JavascriptInterface
    public String getSKey() {
        // Example: before any page has started, mPageUrl is null and this returns null; once a
        // page on the wallet host has started, the key is returned.
        if (!isWalletHost(mPageUrl)) {
            return null;
        }
        return SecretKey.getSecretKey(getApplicationContext());
    }

    private boolean isWalletHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Hosts compare case-insensitively; a URL without a host yields null and is rejected.
        return host != null && host.equalsIgnoreCase(Uri.parse(WALLET_URL).getHost());
    }

    @JavascriptInterface
    public void onEvent(String id) {
        ClickEventUtil.event(id);
    }

    @OnClick(R.id.tv_take_cash_records)
    public void takeCashRecords() {
        startActivity(TakeCashRecordsActivity.class);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        delQQBrowser();
        initWebView();

        // Retry shows the loading state and runs the same network check and page load as the first
        // attempt.
        multipleStatusView.setOnRetryClickListener((view) -> {

            multipleStatusView.showLoading();
            initData(null);
        });
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!NetworkUtils.isNetAvailable(this)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        // The token is read again on every load, so a retry after a new login sends the current
        // one.
        setCookie("https://app.service.example/invite", "token=" + BaseApp.getApp().getToken());
        mWebView.loadUrl(WALLET_URL);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public void delQQBrowser() {
        // Checks again on every layout change of the window, so a matching view added later is
        // also hidden; each pass hides only the first match.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView != null && outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);

                }
            }
        });
    }
}
