/*
 * Checks the me tab header and its links, the wallet web page with its JavaScript bridge, and the
 * settings screen. The settings parts are cache clearing, the check-in reminder, contact, about
 * and the update download. Tests change coins or profile on the backend and call showMe to reload.
 * They then read view texts, the clipboard, started intents and Robolectric shadows of the web
 * view, the content resolver and the application.
 */
package com.ly.ygtq.me;

import android.content.Intent;
import android.os.Environment;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Switch;

import com.blankj.utilcode.util.PathUtils;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.my.MyWalletActivity;
import com.ly.ygtq.activity.my.SettingsActivity;
import com.ly.ygtq.activity.my.TakeCashActivity;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.api.SecretKey;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 9 and 10: the me tab, the wallet page and settings. */
public class MeTabTest extends MeBase {

    @Test
    public void headerCoinsCodeAndLinks() {
        meTab();
        // A tourist's name is built from the user id, the tourist label shows, and the invite code
        // is hidden.
        assertEquals("游客" + uid, text(main, R.id.tv_me_nick_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_me_tourist_label).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_me_inv_code).getVisibility());

        // After a phone is bound with 12345 coins, the name is the masked number. The cash line
        // reads about 1.23, which is 12345 / 10000 = 1.2345 shown to two decimals.
        backend.setCoins(uid, 12345);
        backend.setProfile(uid, "13500135000", null, null);
        showMe();
        assertEquals("135****5000", text(main, R.id.tv_me_nick_name));
        assertEquals("12345金币", text(main, R.id.tv_me_coin));
        assertEquals("约1.23元", text(main, R.id.tv_me_cash));
        assertEquals("邀请码：TQ" + uid, text(main, R.id.tv_me_inv_code));
        click(main, R.id.tv_me_inv_code);
        assertEquals("TQ" + uid, clipboard());

        click(main, R.id.ll_me_coin);
        started(main, MyWalletActivity.class);
        click(main, R.id.rl_take_cash);
        // The default of true makes a missing isguide extra fail, so the extra must be present and
        // false.
        assertFalse(started(main, TakeCashActivity.class).getBooleanExtra("isguide", true));
        click(main, R.id.btn_me_select_setting);
        started(main, SettingsActivity.class);
        click(main, R.id.btn_me_select_invite);
        started(main, InviteFriendsActivity.class);
        click(main, R.id.v_customer_service);
        assertEquals("http://app.demo.example/service", started(main, WebViewActivity.class).getStringExtra("URL"));
    }

    @Test
    public void walletPageAndItsBridge() {
        meTab();
        click(main, R.id.ll_me_coin);
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        // The SDK WebView wraps a platform WebView. getView returns it so Robolectric's shadow can
        // read the loaded URL and the registered interfaces.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                wallet.findViewById(R.id.web_view)).getView();
        assertEquals("https://app.service.example/wallet", shadowOf(web).getLastLoadedUrl());
        // The object registered as kbcallback is the wallet activity itself.
        MyWalletActivity bridge = (MyWalletActivity) shadowOf(web).getJavascriptInterface("kbcallback");

        // The key stays null until a page starts. Calling onPageStarted by hand must set it to the
        // app's secret key.
        assertNull(bridge.getSKey());
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://app.service.example/wallet", null);
        assertEquals(SecretKey.getSecretKey(app), bridge.getSKey());
        bridge.onEvent("qianbaoyemian");
        bridge.takeCash();
        started(wallet, TakeCashActivity.class);
    }

    @Test
    public void settingsCacheReminderContactAndUpdate() throws IOException {
        meTab();
        // A 2048-byte file in the internal cache makes the size read in KB. After the clear is
        // confirmed it reads 0B and the file is gone.
        File cache = new File(PathUtils.getInternalAppCachePath(), "me-test.bin");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        click(main, R.id.btn_me_select_setting);
        SettingsActivity settings = next(main, SettingsActivity.class);
        assertTrue(text(settings, R.id.tv_clear_cache).endsWith("KB"));
        click(settings, R.id.v_clear_cache);
        answer(BUTTON_POSITIVE);
        assertEquals("0B", text(settings, R.id.tv_clear_cache));
        assertFalse(cache.exists());

        // With the permission request granted, switching the reminder on adds exactly one calendar
        // event. Switching it off removes it again.
        click(settings, R.id.v_checkin_remind);
        answerPermissions(settings, true);
        assertTrue(((Switch) settings.findViewById(R.id.swt_checkin_remind)).isChecked());
        assertEquals(1, app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null).getCount());
        click(settings, R.id.v_checkin_remind);
        assertFalse(((Switch) settings.findViewById(R.id.swt_checkin_remind)).isChecked());
        assertEquals(0, app.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null).getCount());

        // Contact copies a fixed number to the clipboard, and about opens a URL carrying the
        // banben parameter.
        click(settings, R.id.v_contact_us);
        assertEquals("123456789", clipboard());
        click(settings, R.id.v_about_us);
        assertTrue(started(settings, WebViewActivity.class).getStringExtra("URL")
                .startsWith("http://app.settings.example/about?banben="));

        // Earlier starts are cleared, so the first intent found later is the install one.
        shadowOf(app).clearNextStartedActivities();
        // What the system gives the app on a device: storage, and the downloader's service.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the root file system with 100000 total, free and available blocks.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000);
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The downloader binds to its separate-process service. Here that binding returns the
        // binder of a service built in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(), Robolectric
                .buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
        click(settings, R.id.v_check_update);
        click(dialog(), R.id.btn_popupwindow_newversion);
        assertEquals("正在下载", toast());
        Intent install = null;
        // Polls up to 50 times, 100 ms apart (5 s of app time), and stops at the first started
        // intent.
        for (int i = 0; i < 50 && install == null; i++) {
            advance(100);
            install = shadowOf(app).getNextStartedActivity();
        }
        // The download must end in a view intent for an APK package.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
