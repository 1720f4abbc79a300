/*
 * Drives the app's start-up with Robolectric, from the welcome screen to the main screen, through
 * helpers inherited from AppTest that start activities, click dialog buttons, answer permission
 * prompts and advance time. The tests cover several paths: the agreement dialog on first and later
 * starts, its refusal and its in-app link, and permissions asked again. They also cover the splash
 * shown on a return from the background, the 360 dp screen width, the new-user red packet, tab
 * switching and crash logging. Several tests read the backend helper and the local database to
 * check what the start sent and stored.
 */
package com.ly.ygtq.start;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ly.ygtq.AppTest;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.WelcomeActivity;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.event.TabTaskEvent;
import com.ly.ygtq.fragment.MakeFragment;
import com.ly.ygtq.fragment.MeFragment;
import com.ly.ygtq.fragment.WeatherFragment;
import com.ly.ygtq.utils.CrashHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: agreement, permissions, start requests, splash, tabs, crash log. */
public class StartupTest extends AppTest {

    @Test
    public void firstStartAgreesAndReachesMainScreenThenSecondStartSkipsAgreement() {
        WelcomeActivity welcome = startWelcome();
        // Agreeing lets the start go on: first the permission answer, then three seconds of splash
        // time, then the main screen.
        click(dialog(), R.id.btn_user_agreement_agree);
        answerPermissions(welcome, true);
        advance(3000);
        next(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
        // The start registered a user with the backend under the app's token and saved the task
        // float icon locally.
        assertNotNull(backend.userId(app.getToken()));
        assertNotNull(DBService.getInstance(app).getTaskFloatIcon());

        // The second start of the same app state shows either no dialog or one without the agree
        // button, and the same wait reaches the main screen.
        WelcomeActivity again = startWelcome();
        assertTrue(dialog() == null || dialog().findViewById(R.id.btn_user_agreement_agree) == null);
        advance(3000);
        next(again, MainActivity.class);
    }

    @Test
    public void disagreeTwiceLeavesTheApp() {
        WelcomeActivity welcome = startWelcome();
        // The first refusal opens a dialog that asks again. Cancelling there opens a
        // leave-confirmation dialog, and cancelling that finishes the welcome screen without
        // starting any other.
        click(dialog(), R.id.btn_user_agreement_disagree);
        assertTrue(texts(dialog().getWindow().getDecorView()).get(0).startsWith("如果您不同意"));
        click(dialog(), R.id.btn_cancel);
        assertTrue(texts(dialog().getWindow().getDecorView()).get(0).contains("您确定要离开吗"));
        click(dialog(), R.id.btn_cancel);
        assertTrue(welcome.isFinishing());
        assertNull(nextStarted(welcome));
    }

    @Test
    public void agreementLinkOpensInTheApp() {
        WelcomeActivity welcome = startWelcome();
        // Tapping the link inside the agreement text opens it in the app's own web page, with the
        // address in the URL extra.
        tapLink(dialog().findViewById(R.id.tv_user_agreement_content));
        Intent web = nextStarted(welcome);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.example/Agreement", web.getStringExtra("URL"));
    }

    @Test
    public void refusedPermissionsAreExplainedAndAskedAgain() {
        WelcomeActivity welcome = startWelcome();
        click(dialog(), R.id.btn_user_agreement_agree);
        // Each permission of the first request is marked as needing a rationale, so the refusal
        // below is explained in a dialog whose confirm button asks again. A different request
        // object proves the second ask.
        ShadowActivity.PermissionsRequest first = shadowOf(welcome).getLastRequestedPermission();
        for (String permission : first.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerPermissions(welcome, false);
        click(dialog(), R.id.btn_confirm);
        assertNotSame(first, shadowOf(welcome).getLastRequestedPermission());
    }

    @Test
    public void hotStartShowsSplashOnlyAfterThirtySecondsAway() throws Exception {
        MainActivity main = launch();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // With 10 seconds away, pausing and then starting gives no splash. With 31 seconds away,
        // the welcome screen starts with isShowSplashAd set to 1, so the limit lies between the
        // two.
        instrumentation.callActivityOnPause(main);
        away(10_000);
        instrumentation.callActivityOnStart(main);
        assertNull(nextStarted(main));

        instrumentation.callActivityOnPause(main);
        away(31_000);
        instrumentation.callActivityOnStart(main);
        Intent splash = nextStarted(main);
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(1, splash.getIntExtra("isShowSplashAd", 0));

        // Skip closes the splash and leaves the user on the main screen that was running.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        // settle lets the splash screen's posted work run before Skip is tapped.
        settle();
        click(welcome, R.id.tv_jump_over);
        assertTrue(welcome.isFinishing());
        assertNull(nextStarted(welcome));
    }

    /** The app spends ms in the background (BaseApp measures it with the wall clock). */
    private void away(long ms) throws Exception {
        // Moves lastPauseTime back by ms through reflection, so at the next start the wall-clock
        // gap reads ms longer without the test waiting. For example, away(31_000) makes a pause
        // taken just now look 31 seconds old.
        Field lastPause = BaseApp.class.getDeclaredField("lastPauseTime");
        lastPause.setAccessible(true);
        lastPause.set(app, (long) lastPause.get(app) - ms);
    }

    @Test
    @Config(qualifiers = "w392dp-h640dp-xxhdpi")
    public void screenNotAMultipleOf360PxIsStill360DpWide() {
        MainActivity main = launch();
        View content = main.findViewById(android.R.id.content);
        assertEquals(360f, content.getWidth() / main.getResources().getDisplayMetrics().density, 0.5f);
    }

    @Test
    public void newUserRedPacketLeadsToMeTab() {
        MainActivity main = launch();
        // The dialog open after launch is the new-user red packet. Opening it and pressing its
        // button closes it and shows the Me tab.
        Dialog red = dialog();
        // The popup is as wide as its layout asks.
        View popup = ((ViewGroup) red.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(red.getContext().getResources().getDimensionPixelSize(R.dimen.start_popup_width), popup.getWidth());
        click(red, R.id.ll_popupwindow_newuser_red_before);
        click(red, R.id.btn_popupwindow_newuser);
        assertFalse(red.isShowing());
        assertTrue(shown(main, MeFragment.class));
    }

    @Test
    public void tabsSwitchByLabelAndTaskEvent() {
        MainActivity main = launch();
        // Tabs are chosen by label, from a string resource or a literal. A posted TabTaskEvent,
        // once settled, brings back the task tab.
        main.selectTab(main.getString(R.string.tab_make));
        assertTrue(shown(main, MakeFragment.class));
        main.selectTab("天气");
        assertTrue(shown(main, WeatherFragment.class));
        EventBus.getDefault().post(new TabTaskEvent());
        settle();
        assertTrue(shown(main, MakeFragment.class));
    }

    @Test
    public void crashIsKeptHandedOnAndPostedAtNextStart() throws Exception {
        // the runtime's own handler, which a device always has
        List<Throwable> handedOn = new ArrayList<>();
        // A recording handler takes the place of the runtime's own, so the test can see that
        // CrashHandler passes the crash on after keeping it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        CrashHandler.init(app, BaseApp.APPNAME, BaseApp.CHANNEL);
        IllegalStateException crash = new IllegalStateException("crash-for-log");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(Collections.singletonList(crash), handedOn);
        // The second init plays the next start, which posts the kept log. The backend is polled
        // every 50 ms for up to 10 seconds because the post can land after init returns.
        CrashHandler.init(app, BaseApp.APPNAME, BaseApp.CHANNEL);
        long end = System.currentTimeMillis() + 10_000;
        while (backend.crashLogs().stream().noneMatch(log -> log.contains("crash-for-log"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(backend.crashLogs().stream().anyMatch(log -> log.contains("crash-for-log")));
    }

    /**
     * Returns true only if the first fragment of that type is both visible and hinted visible to
     * the user. A type that is not added at all gives false.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.isVisible() && fragment.getUserVisibleHint();
        }
        return false;
    }
}
