/*
 * Shows a web page inside a tab and lets that page call back into the app. onInit configures the
 * WebView, the floating icon and a retry handler. Each time the tab is shown, the fragment checks
 * the network, sets a token cookie, loads the page and reloads the icon. SelfWebViewClient records
 * each page URL as it starts loading. The bridge methods compare that URL's scheme and host with
 * WELFARE_URL before they return parameters or the key. The chrome client drives the progress bar,
 * and main-frame errors switch the status view to its error state.
 */
package com.ly.ygtq.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.LuckyCardActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.api.SecretKey;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.task.FloatIconEntity;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.FloatIconUtils;
import com.ly.ygtq.utils.NetworkUtils;
import com.ly.ygtq.view.MultipleStatusView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class WelfareFragment extends BaseTabFragment {
    private static final String TAG = "WelfareFragment";
    private static final String WELFARE_URL = "https://app.sample-host.example/activity";

    /**
     * Written in onPageStarted and read by the JavaScript bridge methods. It is volatile so that a
     * read sees the latest write even when the two run on different threads.
     */
    private volatile String mPageUrl;

    /**
     * These four views are assigned by WelfareFragment_ViewBinding and cleared again by its
     * unbind.
     */
    ProgressBar mNumberProgressBar;
    MultipleStatusView multipleStatusView;
    WebView mWebView;
    ImageView ivFloatIcon;

    /**
     * Null when the database holds no welfare icon. The icon is then hidden and clickFloatIcon
     * does nothing.
     */
    private FloatIconEntity mFloatIconEntity;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The WebView is configured here so it is ready before initData loads a page. The retry
        // listener shows the loading state first and then reloads through initData.
        delQQBrowser();
        initWebView();
        initFloatIcon();
        multipleStatusView.setOnRetryClickListener(v -> {
            multipleStatusView.showLoading();
            initData();
        });
    }

    private void initFloatIcon() {
        mFloatIconEntity = DBService.getInstance(activity).getWelfareFloatIcon();
        if (mFloatIconEntity != null) {
            ivFloatIcon.setVisibility(View.VISIBLE);
            // An icon URL ending in .gif in any letter case is loaded as an animated GIF. Any
            // other value, including null, goes to the static branch. Both branches skip the
            // memory and disk caches, so each call fetches the image again.
            if (mFloatIconEntity.getIcon() != null && mFloatIconEntity.getIcon().toLowerCase().endsWith(".gif")) {
                Glide.with(context)
                        .asGif()
                        .load(mFloatIconEntity.getIcon())
                        .apply(new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(ivFloatIcon);
            } else {
                Glide.with(activity)
                        .load(mFloatIconEntity.getIcon())
                        .apply(new RequestOptions()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate()
                                        .centerInside()
                        )
                        .into(ivFloatIcon);
            }
        } else {
            ivFloatIcon.setVisibility(View.GONE);
        }
    }

    public void clickFloatIcon() {
        // Clicks are ignored while no icon entity is loaded.
        if (mFloatIconEntity != null) {
            ClickEventUtil.event("huodongdianjixuanfu");
            FloatIconUtils.jumpChannel((BaseActivity) activity, mFloatIconEntity);
        }
    }

    WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a report of exactly 100 hides the bar and shows the content. Any lower value,
            // for example 40, keeps the bar visible and sets it to 40.
            if (newProgress == 100) {
                mNumberProgressBar.setVisibility(View.GONE);
                multipleStatusView.showContent();
            } else {
                mNumberProgressBar.setVisibility(View.VISIBLE);
                mNumberProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    };

    class SelfWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // This records the URL of the page now loading, which is the one the bridge methods
            // check.
            mPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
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
                // Returning false lets the WebView load http and https links itself.
                return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The older callback has no request to inspect, so every error it reports shows the
            // error view.
            multipleStatusView.showError();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources such as images are ignored. Only a main-frame failure switches
            // to the error view.
            if (request.isForMainFrame()) {
                multipleStatusView.showError();
            }
        }

    }


    private void initWebView() {
        // The height is the screen height minus the status bar height, for example 1920 - 72 =
        // 1848 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight());
        mWebView.setLayoutParams(params);

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSaveFormData(true);
        webSetting.setSavePassword(false);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//设置默认缩放为中等缩放
        webSetting.setSupportZoom(false);//不支持缩放
        CookieManager.getInstance().setAcceptCookie(true);//允许接受cookie
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);

        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new SelfWebViewClient());
        // Page scripts see this fragment as the object kbcallback. They can call the methods
        // annotated with @JavascriptInterface.
        mWebView.addJavascriptInterface(this, "kbcallback");
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
    }

    @JavascriptInterface
    public String getKbb() {
        // Returns null unless the last page that started loading has the same scheme and host as
        // WELFARE_URL.
        if (!isWelfareHost(mPageUrl)) {
            return null;
        }
        return ApiService.getInstance(activity).getParam(activity);
    }

    @JavascriptInterface
    public void onEvent(String key) {
        ClickEventUtil.event(key);
    }

    @JavascriptInterface
    public String getSKey() {
        // The same host rule as getKbb guards the key. Before any page has started loading,
        // mPageUrl is null and the result is null.
        if (!isWelfareHost(mPageUrl)) {
            return null;
        }
        return SecretKey.getSecretKey(BaseApp.getApp());
    }

    private boolean isWelfareHost(String url) {
        if (url == null) {
            return false;
        }
        // Scheme and host are compared ignoring case. Path, port and query are not compared, so
        // any path on that scheme and host matches. An http URL does not match the https
        // WELFARE_URL. A URL without a host gives null from getHost, and equalsIgnoreCase(null) is
        // false.
        Uri uri = Uri.parse(url);
        Uri welfare = Uri.parse(WELFARE_URL);
        return welfare.getScheme().equalsIgnoreCase(uri.getScheme()) && welfare.getHost().equalsIgnoreCase(uri.getHost());
    }

    /**
     * 邀请好友
     */
    @JavascriptInterface
    public void goInvite() {
        ClickEventUtil.event("huodongclickyaoqing");
        startActivity(InviteFriendsActivity.class);
    }

    /**
     * 早起打卡
     */
    @JavascriptInterface
    public void goPunchIn() {
        ClickEventUtil.event("huodongclickzaoqidaka");
        // The page to open goes into the bundle under the key URL.
        Bundle bundle = new Bundle();
        bundle.putString("URL", "http://app.sample-host.example/reach");
        startActivity(WebViewActivity.class, bundle);
    }

    /**
     * 福利抽奖
     */
    @JavascriptInterface
    public void goWelfare() {
        ClickEventUtil.event("huodongclickfulichoujiang");
        Bundle bundle = new Bundle();
        bundle.putString("URL", "http://app.sample-host.example/welfare");
        startActivity(WebViewActivity.class, bundle);
    }

    /**
     * 刮刮卡
     */
    @JavascriptInterface
    public void goLucky() {
        ClickEventUtil.event("huodongclickguagua");
        startActivity(LuckyCardActivity.class);
    }

    private void initData() {
        ClickEventUtil.event("fulichoujiangjinruyemian");
        // With no network the page is not loaded and the status view shows its no-network state.
        // Its retry listener comes back here.
        if (!NetworkUtils.isNetAvailable(activity)) {
            multipleStatusView.showNoNetwork();
        } else {
            // The token cookie is written before loadUrl is called.
            String cookie = "token=" + BaseApp.getApp().getToken();
            setCookie("https://app.sample-host.example/invite", cookie);
            mWebView.loadUrl(WELFARE_URL);
        }
    }

    private void setCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        // flush writes the cookie store to persistent storage.
        cookieManager.flush();
    }

    public void delQQBrowser() {
        // The listener runs on every layout change of the whole window, so views added later are
        // caught too. Each pass hides only the first view whose text contains the label.
        activity.getWindow().getDecorView().addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            //布局变化时会调用这个地方，此时找QQ浏览器的控件，隐藏掉
            ArrayList<View> qqBrowserViews = new ArrayList<View>();
            activity.getWindow().getDecorView().findViewsWithText(qqBrowserViews, "QQ浏览器",
                    View.FIND_VIEWS_WITH_TEXT);
            if (qqBrowserViews.size() > 0) {
                qqBrowserViews.get(0).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onFragmentShow() {
        // The page and the icon are reloaded every time the tab is shown, not only once in onInit.
        initData();
        initFloatIcon();
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

}
