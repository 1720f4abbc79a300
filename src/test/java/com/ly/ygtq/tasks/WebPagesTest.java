/*
 * Tests the welfare tab, the in-app web page and the invite screen, mainly the JavaScript bridge
 * methods those screens expose. The opening helpers reach the welfare tab through home() and keep
 * the main activity and the WelfareFragment in fields. started() and loaded() fake the web view's
 * page-start and full-progress callbacks. The bridge answers according to the started page's
 * address, and the loading view is checked after full progress. Network state is switched through
 * the shadow ConnectivityManager to check the offline views and their retry.
 */
package com.ly.ygtq.tasks;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.LuckyCardActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.api.SecretKey;
import com.ly.ygtq.fragment.WelfareFragment;
import com.ly.ygtq.utils.FloatIconUtils;
import com.ly.ygtq.utils.PackageUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welfare tab, the in-app web page with its JS bridge, and the invite screen. */
public class WebPagesTest extends TasksBase {

    private MainActivity main;
    private WelfareFragment welfare;

    /**
     * Keeps the last WelfareFragment found among the added fragments. If none is added, welfare
     * keeps its previous value.
     */
    private void openWelfare() {
        main = home();
        main.selectTab(main.getString(R.string.tab_welfare));
        settle();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WelfareFragment) welfare = (WelfareFragment) f;
        }
    }

    /** The welfare page's goWelfare opens the web page, as its link would. */
    private WebViewActivity openWebPage() {
        openWelfare();
        welfare.goWelfare();
        return next(main, WebViewActivity.class);
    }

    /**
     * Activities can be started from the application or from the main activity, so both queues are
     * checked. If neither has one, the intent is null and the call fails.
     */
    private String startedClass() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void welfareTabLoadsItsPageWithTheTokenAndItsBridgeOpensScreens() {
        openWelfare();
        WebView web = main.findViewById(R.id.web_view);
        assertEquals("https://app.sample-host.example/activity", web.getUrl());
        // The token cookie is read for a different path on the same host and must still carry the
        // token.
        assertTrue(CookieManager.getInstance().getCookie("https://app.sample-host.example/invite")
                .contains("token=" + app.getToken()));
        // The bridge is checked only after the page start is reported for its own address.
        started(web, web.getUrl());
        assertEquals(SecretKey.getSecretKey(app), welfare.getSKey());
        assertTrue(welfare.getKbb().contains("\"vercode\""));
        welfare.goInvite();
        assertEquals(InviteFriendsActivity.class.getName(), startedClass());
        welfare.goLucky();
        assertEquals(LuckyCardActivity.class.getName(), startedClass());
        welfare.goPunchIn();
        Intent punch = shadowOf(main).getNextStartedActivity();
        // goPunchIn starts the web page from the main activity with its target in the URL extra.
        assertEquals("http://app.sample-host.example/reach", punch.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void webPageBridgeAnswers() {
        WebViewActivity page = openWebPage();
        assertEquals("http://app.sample-host.example/welfare", ((WebView) page.findViewById(R.id.web_view)).getUrl());
        assertEquals(PackageUtils.getVersionName(app), page.getVer());
        assertEquals(SecretKey.getSecretKey(app), page.getSKey());
        assertTrue(page.getKbb().contains("\"vercode\""));
        page.onEvent("test_event");
        page.showVideo("zqdk");
        settle();
        // After showVideo the status reads 1 once and 0 on the next read.
        assertEquals(1, page.rewardVideoStatus());
        assertEquals(0, page.rewardVideoStatus());
        // rewardWindow with balance 3100 and reward 100 shows the +100 popup.
        page.rewardWindow(3100, 100);
        settle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("恭喜获得+100金币"));
        click(dialog(), R.id.tv_popupwindow_reward_close);
        page.invite();
        settle();
        assertEquals("分享成功", toast());
        assertEquals(1, SharedPreferencesUtil.getData(app, "SP_IS_SHAR", 0));
        // zhuanzhuan finishes the page and leaves the main screen's task tab, rooted at father,
        // shown.
        page.zhuanzhuan();
        settle();
        assertTrue(page.isFinishing());
        assertTrue(main.findViewById(R.id.father).isShown());
    }

    @Test
    public void closePageShowsItsMessage() {
        WebViewActivity page = openWebPage();
        page.closePage("活动已结束");
        assertEquals("活动已结束", toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void noNetworkShowsItsViewAndRetryReloads() {
        openWelfare();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The current network is kept so it can be restored before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        welfare.goWelfare();
        WebViewActivity page = next(main, WebViewActivity.class);
        View decor = page.getWindow().getDecorView();
        assertNotNull(find(decor, "网络不可用，请检查网络设置"));
        shadowOf(cm).setActiveNetworkInfo(online);
        find(decor, "重试").performClick();
        settle();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("http://app.sample-host.example/welfare", web.getUrl());
        loaded(web);
        assertNull(find(decor, "加载中…"));
    }

    /** The web view reports the page fully loaded, as it does once the page is in. */
    private void loaded(WebView web) {
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        // Progress 100 reports the page complete, after which the tests expect the loading text to
        // be gone.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        settle();
    }

    @Test
    public void welfareTabOfflineShowsItsPageAfterRetry() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is cut before the tab is opened, so the welfare tab itself builds the
        // offline view.
        shadowOf(cm).setActiveNetworkInfo(null);
        openWelfare();
        View tab = welfare.getView();
        assertNotNull(find(tab, "网络不可用，请检查网络设置"));
        shadowOf(cm).setActiveNetworkInfo(online);
        find(tab, "重试").performClick();
        settle();
        WebView web = main.findViewById(R.id.web_view);
        assertEquals("https://app.sample-host.example/activity", web.getUrl());
        loaded(web);
        assertNull(find(tab, "加载中…"));
    }

    @Test
    public void pageFromAFloatIconCarriesTheTokenForItsHost() {
        main = home();
        // The jump opens a web page on a second host, and the token cookie must be set for that
        // host too.
        FloatIconUtils.jumpChannel(main, 1, 19, "");
        next(main, WebViewActivity.class);
        assertTrue(CookieManager.getInstance().getCookie("http://app.weatherhub.example/welfare")
                .contains("token=" + app.getToken()));
    }

    @Test
    public void inviteScreenShowsThePictureAndShares() {
        openWelfare();
        welfare.goInvite();
        InviteFriendsActivity invite = next(main, InviteFriendsActivity.class);
        ImageView pic = invite.findViewById(R.id.iv_invite_pic);
        // The invite picture decodes 720 px wide. Sharing shows a success toast and sets the
        // SP_IS_SHAR flag to 1.
        assertEquals(720, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
        click(invite, R.id.btn_invite_share);
        assertEquals("分享成功", toast());
        assertEquals(1, SharedPreferencesUtil.getData(app, "SP_IS_SHAR", 0));
    }

    @Test
    public void webPageBridgeKeepsTheKeyFromOtherHosts() {
        WebViewActivity page = openWebPage();
        WebView web = page.findViewById(R.id.web_view);
        // Another host gets null for both the key and the parameters. The own host with a query
        // string gets the key again, so a query does not stop the match.
        started(web, "http://other.example/page");
        assertNull(page.getSKey());
        assertNull(page.getKbb());
        started(web, "http://app.sample-host.example/welfare?step=2");
        assertEquals(SecretKey.getSecretKey(app), page.getSKey());
    }

    @Test
    public void welfareBridgeAnswersOnlyItsOwnHttpsPage() {
        openWelfare();
        WebView web = main.findViewById(R.id.web_view);
        // The welfare bridge needs https on its own host: plain http on that host and https on
        // another host both get null.
        started(web, "http://app.sample-host.example/activity");
        assertNull(welfare.getSKey());
        assertNull(welfare.getKbb());
        started(web, "https://www.other.example/");
        assertNull(welfare.getSKey());
        started(web, "https://app.sample-host.example/activity");
        assertEquals(SecretKey.getSecretKey(app), welfare.getSKey());
        assertTrue(welfare.getKbb().contains("\"vercode\""));
    }

    /** The web view reports that it starts the page at url, as it does once the load begins. */
    private void started(WebView web, String url) {
        // web.getView() is the underlying platform view whose shadow holds the client the page
        // installed.
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
    }
}
