/*
 * Exercises the task tab for a freshly registered user. Opening it loads the check-in strip and
 * task list from the backend helper and signs in automatically; the tests then tap rows, the strip
 * and the float icon. They check popups, toasts, coin balances, the calendar provider and shared
 * preferences. openTasks sets the main and tab fields that the row helpers read, so it runs first
 * in each test that uses them. Rows are found by title prefix after a forced layout, and balances
 * are checked both on screen and on the backend.
 */
package com.ly.ygtq.tasks;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.adapter.task.TaskAdapter;
import com.ly.ygtq.constant.Constants;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.task.FloatIconEntity;
import com.ly.ygtq.entity.task.TaskEntity;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task tab (MakeFragment) of a new user, against the backend replacement. */
public class TaskTabTest extends TasksBase {

    /**
     * This is the title of the sign-in reminder events; the calendar queries below count rows by
     * this exact title.
     */
    private static final String TITLE = "【阳光天气】签到啦！一大波金币在等你拿";

    private MainActivity main;
    private View tab;

    /** A new user opens the task tab: it loads and signs in by itself (popup shown, not closed). */
    private void openTasks() {
        // home() leaves the new-user packet closed, so the dialog left after settling is the
        // automatic sign-in reward.
        main = home();
        main.selectTab(main.getString(R.string.tab_make));
        settle();
        // father is the task tab's root view, and every helper lookup searches under it.
        tab = main.findViewById(R.id.father);
    }

    private void closeReward() {
        click(dialog(), R.id.tv_popupwindow_reward_close);
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private List<View> rows() {
        // The list is measured 1080 px wide with unspecified height and then laid out at the
        // measured height, so its rows are bound and can be read as children.
        RecyclerView rv = tab.findViewById(R.id.rv_task);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    /**
     * Returns the button of the first row whose title starts with title. A missing task fails the
     * test with that title in the message.
     */
    private Button button(String title) {
        for (View row : rows()) {
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().startsWith(title)) {
                return row.findViewById(R.id.button);
            }
        }
        throw new AssertionError("no task " + title);
    }

    private void tap(String title) {
        button(title).performClick();
        settle();
    }

    /**
     * The backend helper maps the app's token to its user id, which is the key for coin checks.
     */
    private long userId() {
        return backend.userId(app.getToken());
    }

    @Test
    public void loadsCheckinStripAndSortedTasks() {
        openTasks();
        closeReward();
        // After the automatic day-one sign-in the tab shows seven day cells and nine remaining
        // tasks worth 103400 coins. The claimable step task comes first, the +100000 task second
        // to last, and sign-in doubling last.
        assertEquals("已连续签到1天", text(R.id.tv_days));
        assertEquals("明天签到可领取400金币", text(R.id.tv_tomorrow_glod_coin));
        assertEquals("还有9个任务，可赚103400金币", text(R.id.tv_task_count));
        RecyclerView strip = tab.findViewById(R.id.rv_checkin);
        assertEquals(7, strip.getAdapter().getItemCount());
        List<View> rows = rows();
        assertEquals("可领取", ((Button) rows.get(0).findViewById(R.id.button)).getText().toString());
        assertTrue(((TextView) rows.get(0).findViewById(R.id.tv_title)).getText().toString().startsWith("每日步数目标"));
        assertEquals("+100000", ((TextView) rows.get(rows.size() - 2).findViewById(R.id.tv_gold_coin)).getText().toString());
        assertTrue(((TextView) rows.get(rows.size() - 1).findViewById(R.id.tv_title)).getText().toString().startsWith("签到翻倍"));
    }

    @Test
    public void signsInOnFirstShowAndRefusesASecondSignIn() {
        openTasks();
        // The automatic sign-in pays 100 coins, taking the balance to 3100 on screen and on the
        // backend.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("已连续签到1天，获得+100金币"));
        closeReward();
        assertEquals("3100", text(R.id.tv_gold_coin));
        assertEquals(3100, backend.coins(userId()));
        // a tap on an unsigned day signs in by hand: the server refuses and its message is shown
        RecyclerView strip = tab.findViewById(R.id.rv_checkin);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
        // The fourth day cell is not signed yet. Tapping it asks the server to sign in again,
        // which refuses with a message shown as a toast and leaves the balance at 3100.
        strip.getChildAt(3).performClick();
        settle();
        assertEquals("今天已经签到过了", toast());
        assertEquals(3100, backend.coins(userId()));
    }

    @Test
    public void doublesTodaysSignInAfterTheVideo() {
        openTasks();
        closeReward();
        // The popup reports 200 coins for the doubled day, but the balance rises by only 100, from
        // 3100 to 3200, since the first 100 was already paid.
        tap("签到翻倍");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("翻倍成功，获得+200金币"));
        assertEquals(3200, backend.coins(userId()));
        assertEquals("3200", text(R.id.tv_gold_coin));
    }

    @Test
    public void goToTaskOpensItsTarget() {
        openTasks();
        closeReward();
        tap("邀请好友");
        // Go-to tasks start their screen from the main activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InviteFriendsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void watchVideoTaskClaimsAndCountsDown() {
        openTasks();
        closeReward();
        tap("看视频赚金币");
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("任务金币奖励"));
        // The video reward adds 100, from 3100 to 3200. The row's button then becomes a disabled
        // countdown between 04:00 and 05:59.
        assertEquals(3200, backend.coins(userId()));
        Button button = button("看视频赚金币");
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("0[45]:[0-5][0-9]"));
    }

    @Test
    public void stepTaskClaimsThroughTheWalkReport() {
        openTasks();
        closeReward();
        tap("每日步数目标");
        // Claiming the step goal adds 300, from 3100 to 3400, and shows a second reward popup.
        // After the reload the finished task sorts last, and the watch-video task, still to do,
        // moves to the top.
        assertEquals(3400, backend.coins(userId()));
        closeReward();
        // reloaded: the step task is done and sorts last
        List<View> rows = rows();
        assertEquals("已完成", ((Button) rows.get(rows.size() - 1).findViewById(R.id.button)).getText().toString());
        assertTrue(((TextView) rows.get(0).findViewById(R.id.tv_title)).getText().toString().startsWith("看视频赚金币"));
        assertEquals("去完成", ((Button) rows.get(0).findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void claimableWatchVideoRowShowsClaimable() {
        openTasks();
        closeReward();
        TaskAdapter adapter = (TaskAdapter) ((RecyclerView) tab.findViewById(R.id.rv_task)).getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            TaskEntity task = adapter.getData().get(i);
            // Rows whose detail channel is 3 get status -1 and are rebound through setData. The
            // test then expects the watch-video button to read claimable.
            if (task.getData_detail().getChannel() == 3) {
                task.setStatus(-1);
                adapter.setData(i, task);
            }
        }
        assertEquals("可领取", button("看视频赚金币").getText().toString());
    }

    @Test
    public void bindsWechatWithTheStandInIdentity() {
        openTasks();
        closeReward();
        // Binding succeeds with a toast, and the row becomes claimable.
        tap("绑定微信");
        assertEquals("绑定成功", toast());
        assertEquals("可领取", button("绑定微信").getText().toString());
    }

    @Test
    public void reminderAddsDailyEventAfterCalendarPermission() {
        // an expired series of an earlier install does not count as today's reminder
        ContentValues old = new ContentValues();
        // This event starts 40 days back (40 × 86400000 ms), far from today's 14:00. A query on
        // today's exact start time can therefore find only a newly added event.
        old.put(Events.TITLE, TITLE);
        old.put(Events.DTSTART, System.currentTimeMillis() - 40L * 86400000L);
        app.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), old);
        openTasks();
        closeReward();
        tap("开启签到提醒");
        click(dialog(), R.id.btn_popupwindow_signin);
        // Earlier started intents are skipped until utilcode's permission screen is reached. The
        // prefix match also accepts nested classes, whose names extend the outer class's name.
        Intent request = shadowOf(app).getNextStartedActivity();
        while (request.getComponent() == null
                || !request.getComponent().getClassName().startsWith(UtilsTransActivity.class.getName())) {
            request = shadowOf(app).getNextStartedActivity();
        }
        // utilcode's permission screen (androidx) is only created: its decor clashes with the support library
        Activity ask = Robolectric.buildActivity(UtilsTransActivity.class, request).create().get();
        answerPermissions(ask, true);

        // The new event is expected at 14:00 today to the millisecond, repeating daily 30 times.
        // The preference flag then reads 1 and the row becomes claimable.
        Calendar at14 = Calendar.getInstance();
        at14.set(Calendar.HOUR_OF_DAY, 14);
        at14.set(Calendar.MINUTE, 0);
        at14.set(Calendar.SECOND, 0);
        at14.set(Calendar.MILLISECOND, 0);
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
                null, Events.DTSTART + " = ?", new String[]{String.valueOf(at14.getTimeInMillis())}, null)) {
            assertNotNull(c);
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(TITLE, c.getString(c.getColumnIndex(Events.TITLE)));
            assertEquals("FREQ=DAILY;INTERVAL=1;COUNT=30", c.getString(c.getColumnIndex(Events.RRULE)));
        }
        assertEquals(1, SharedPreferencesUtil.getData(app, "SP_CHECKIN_REMINDER", 0));
        assertEquals("可领取", button("开启签到提醒").getText().toString());
    }

    @Test
    public void startsOnLaterDaysKeepOneReminderSeriesUntilItEnds() {
        // The flag and the granted permission say a reminder was set up earlier, so no dialog is
        // involved.
        SharedPreferencesUtil.saveData(app, "SP_CHECKIN_REMINDER", 1);
        shadowOf(app).grantPermissions(Constants.PERMISSIONS_CALENDAR);
        Uri events = Uri.parse("content://com.android.calendar/events");
        // the series was added 29 days ago: today is its last day
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 14);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Today at 14:00 minus 29 days: with COUNT=30 the series' last occurrence falls on today,
        // so launching keeps the one series.
        start.add(Calendar.DAY_OF_MONTH, -29);
        ContentValues series = new ContentValues();
        series.put(Events.TITLE, TITLE);
        series.put(Events.DTSTART, start.getTimeInMillis());
        Uri running = app.getContentResolver().insert(events, series);
        launch();
        assertEquals(1, reminders(events));

        // the day after it ended, the next start adds a new series
        start.add(Calendar.DAY_OF_MONTH, -1);
        series.put(Events.DTSTART, start.getTimeInMillis());
        app.getContentResolver().update(running, series, null, null);
        startWelcome();
        assertEquals(2, reminders(events));
    }

    private int reminders(Uri events) {
        // Counts every event with the reminder title, whether it has ended or not.
        try (Cursor c = app.getContentResolver().query(events, null, Events.TITLE + " = ?", new String[]{TITLE}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void reminderFromTheFloatIconWithCalendarGranted() {
        shadowOf(app).grantPermissions(Constants.PERMISSIONS_CALENDAR);
        openTasks();
        closeReward();
        // the server's task float icon leads to the sign-in reminder
        FloatIconEntity icon = DBService.getInstance(app).getTaskFloatIcon();
        // The stored float icon is rewritten to channel 8 and put back as the only row. Leaving
        // the task tab and returning re-shows it before the icon is clicked, and the click must
        // lead to the reminder dialog.
        icon.setChannel(8);
        DBService.getDaoSession(app).getFloatIconEntityDao().deleteAll();
        DBService.getDaoSession(app).getFloatIconEntityDao().insert(icon);
        main.selectTab(main.getString(R.string.tab_walk));
        main.selectTab(main.getString(R.string.tab_make));
        settle();
        tab.findViewById(R.id.iv_float_icon).performClick();
        settle();
        click(dialog(), R.id.btn_popupwindow_signin);
        assertEquals(1, SharedPreferencesUtil.getData(app, "SP_CHECKIN_REMINDER", 0));
        assertEquals(1, reminders(Uri.parse("content://com.android.calendar/events")));
    }

    @Test
    public void tabShowsWithoutWaitingForThePing() {
        main = home();
        // a network whose ping gets no answer
        System.setProperty("ygtq.ping.host", "invalid.");
        try {
            main.selectTab(main.getString(R.string.tab_make));
            tab = main.findViewById(R.id.father);
            assertNull(find(tab, "网络不可用，请检查网络设置"));
            settle();
            assertNotNull(find(tab, "网络不可用，请检查网络设置"));
        } finally {
            // The property is JVM-wide, so it is reset to the local address even when an assertion
            // fails.
            System.setProperty("ygtq.ping.host", "127.0.0.1");
        }
    }
}
