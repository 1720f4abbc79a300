package com.ly.ygtq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ly.ygtq.activity.WelcomeActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.api.SecretKey;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.host.CalendarProviderStub;
import com.ly.ygtq.host.StepServiceHost;
import com.ly.ygtq.manager.AdManager;
import com.ly.ygtq.window.PopUpWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import rx.plugins.RxJavaHooks;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend replacement on loopback for the whole run, the app pointed
 * at it, a phone-sized screen, and helpers that go through the app the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class AppTest {

    protected static Backend backend;
    private static int devices;
    /** Work handed to RxJava's background schedulers (the app's requests) and not yet done. */
    private static final AtomicInteger background = new AtomicInteger();
    protected BaseApp app;

    @Before
    public void setUpApp() {
        app = (BaseApp) RuntimeEnvironment.getApplication();
        if (backend == null) {
            backend = Backend.start(SecretKey.getSecretKey(app));
            System.setProperty("ygtq.api.url", backend.baseUrl());
            System.setProperty("ygtq.crash.url", backend.crashUrl());
            System.setProperty("ygtq.ping.host", "127.0.0.1");
        }
        // Each test is a new install on a new device, so the backend sees a new user.
        String device = "device" + ++devices;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(device);
        // utilcode's provider starts it once a process; each test is a new process
        Utils.init(app);
        RxJavaHooks.setOnScheduleAction(action -> {
            background.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    background.decrementAndGet();
                }
            };
        });
        Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarProviderStub.AUTHORITY);
        StepServiceHost.register(app);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The app keeps singletons across screens; each test starts as a new process would. */
    @After
    public void resetSingletons() throws Exception {
        reset(ApiService.class, "service");
        reset(DBService.class, "instance");
        reset(DBService.class, "daoMaster");
        reset(DBService.class, "daoSession");
        reset(PopUpWindowUtil.class, "instance");
        reset(AdManager.class, "adManager");
        reset(EventBus.class, "defaultInstance");
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until no request is on its way and nothing is left to run. */
    protected void settle() {
        long end = System.nanoTime() + 15_000_000_000L;
        int quiet = 0;
        while (quiet < 3 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = background.get() == 0 && backend.idle(100) && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets ms pass on the app's clock, then settles. */
    protected void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Starts the launcher activity as the system would. */
    protected WelcomeActivity startWelcome() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Answers the permission request the activity made, granting or refusing all of it. */
    protected void answerPermissions(Activity activity, boolean grant) {
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        int[] results = new int[permissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
            java.util.Arrays.fill(results, -1);
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
        settle();
    }

    /** First start of a new user: agreement accepted, permissions granted, the splash's 3 s, on to the main screen. */
    protected MainActivity launch() {
        WelcomeActivity welcome = startWelcome();
        if (dialog() != null && dialog().findViewById(R.id.btn_user_agreement_agree) != null) {
            click(dialog(), R.id.btn_user_agreement_agree);
        }
        if (shadowOf(welcome).getLastRequestedPermission() != null) {
            answerPermissions(welcome, true);
        }
        advance(3000);
        return next(welcome, MainActivity.class);
    }

    /** The next screen of this app that the activity started (system screens such as the permission prompt are passed over). */
    protected Intent nextStarted(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !app.getPackageName().equals(intent.getComponent().getPackageName())));
        return intent;
    }

    /** Builds the activity that the given one started, as the system would show it. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The popup or dialog on top, or null. */
    protected Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The shown text view with the given text under the view, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the first link, as LinkMovementMethod handles it: the first span found at the tapped character is clicked. */
    protected void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        int at = text.getSpanStart(text.getSpans(0, text.length(), ClickableSpan.class)[0]) + 1;
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(view);
        settle();
    }
}
