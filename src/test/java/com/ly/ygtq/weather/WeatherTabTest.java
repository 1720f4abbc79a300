/*
 * Robolectric tests of the weather tab on the main screen: the located city page and its lists,
 * pull to refresh, the header collapsing on scroll, switching cities by pager and dots, the
 * lucky-coin bubbles against the server balance, the entrance and float icons, the notification,
 * and the location fix when a screen is built or destroyed. Each test starts from open(), so
 * 110105 (area id CN110105) is the first saved city. Extra cities are written with
 * CityModel.addMyCity and appear after reshow() or on a newly built MainActivity. Coin checks read
 * backend.coins for the token's user before and after a tap, so they do not depend on the starting
 * balance.
 */
package com.ly.ygtq.weather;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.LuckyCardActivity;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.activity.weather.WeatherDetailsActivity;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.model.city.CityModel;
import com.ly.ygtq.utils.FloatIconUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeatherTabTest extends WeatherBase {

    @Test
    public void locatedCityPageShowsItsWeather() throws Exception {
        open();
        assertEquals("朝阳区", text(main, R.id.tv_curr_district));
        assertEquals("北京市", text(main, R.id.tv_curr_city));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_location_icon).getVisibility());
        // The located city is saved first in the database, under its code with a CN prefix.
        assertEquals("CN110105", DBService.getInstance(app).getMyCityList().get(0).getArea_id());
        View page = page(0);
        assertTrue(text(page, R.id.tv_curr_temperature).matches("-?\\d+"));
        assertTrue(text(page, R.id.tv_today_temperature).matches("-?\\d+/-?\\d+℃"));
        assertTrue(text(page, R.id.tv_curr_info).contains("湿度"));
        assertFalse(text(page, R.id.tv_tomorrow_weather).isEmpty());
        // The page's three lists hold 24 hourly entries, 15 days and 6 living indices.
        assertEquals(24, count(page, R.id.rv_hour24));
        assertEquals(15, count(page, R.id.rv_day15));
        assertEquals(6, count(page, R.id.rv_living_index));
        // Loading the page stores in preferences the fine-weather background url served by the
        // test backend.
        assertEquals(backend.url("bg_fine.png"), SharedPreferencesUtil.getData(app, "sp_bg_weather_fine", ""));

        // Pull to refresh loads the page again.
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_view);
        ((TextView) page.findViewById(R.id.tv_curr_temperature)).setText("");
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // is read by reflection; the temperature was blanked first to prove that the refresh wrote
        // it again.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
        assertTrue(text(page, R.id.tv_curr_temperature).matches("-?\\d+"));
        // The spinner must be off once the load has ended.
        assertFalse(refresh.isRefreshing());

        // Scrolling down collapses the header into the compact bar; back at the top it returns.
        View scroll = page.findViewById(R.id.scroll_view);
        // At 300 px down, the full header (rl_tab_1) gives way to the compact bar (ll_tab_2).
        scroll.scrollTo(0, 300);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab_2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_tab_1).getVisibility());
        // The compact bar repeats the page temperature with the unit added, e.g. 12 becomes "12℃".
        assertEquals(text(page, R.id.tv_curr_temperature) + "℃", text(main, R.id.tv_temperature));
        scroll.scrollTo(0, 0);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_tab_1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_tab_2).getVisibility());
    }

    @Test
    public void pagerAndDotsSwitchCities() {
        open();
        // addMyCity only writes the database; the pager shows the second city after reshow(), with
        // it selected at position 1.
        new CityModel().addMyCity(app, "110108", false);
        reshow();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("海淀区", text(main, R.id.tv_curr_district));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_indicator).getVisibility());
        // The location icon shows only for the located city, so it is hidden on Haidian.
        assertEquals(View.GONE, main.findViewById(R.id.iv_location_icon).getVisibility());

        // A tap on the first dot shows the located city.
        View dots = ((ViewGroup) main.findViewById(R.id.magic_indicator)).getChildAt(0);
        // The arguments are downTime, eventTime, action, x, y, metaState; x = 0 lands on the
        // leftmost dot of the indicator's first child.
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("朝阳区", text(main, R.id.tv_curr_district));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_location_icon).getVisibility());

        // A swipe to the second page moves the header and the saved current city with it.
        pager.setCurrentItem(1);
        settle();
        assertEquals("海淀区", text(main, R.id.tv_curr_district));
        assertEquals("CN110108", SharedPreferencesUtil.getData(app, "SP_CURR_AREAID", ""));
        assertTrue(text(page(1), R.id.tv_curr_temperature).matches("-?\\d+"));
    }

    @Test
    public void luckyCoinIsGrantedOnce() {
        open();
        // Looks up the user behind the app's token, so the check reads the server balance and not
        // the screen.
        long uid = backend.userId(app.getToken());
        int before = backend.coins(uid);
        TextView coin1 = main.findViewById(R.id.btn_walk_get_lucky_coin_1);
        assertEquals("88", coin1.getText().toString());
        coin1.performClick();
        settle();
        // The reward dialog shows the 88 coins paid.
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("88"));
        assertEquals(before + 88, backend.coins(uid));
        // The claimed bubble turns into an entrance icon.
        assertEquals("", coin1.getText().toString());

        // Once the session has let go of its cached user, the scratch-card list reads the saved balance.
        dialog().dismiss();
        // Clearing the DAO session drops its cached user, so the next read goes to the database
        // and shows whether the new balance was saved there.
        DBService.getDaoSession(app).clear();
        // This channel call is expected to start LuckyCardActivity, whose title shows the balance.
        FloatIconUtils.jumpChannel(main, 1, 13, "");
        LuckyCardActivity list = next(main, LuckyCardActivity.class);
        assertEquals(String.valueOf(before + 88), text(list, R.id.tv_fragment_lucky_title_coin));
    }

    @Test
    public void bubbleRewardDoubleButtonPaysTheSlotAgain() {
        open();
        long uid = backend.userId(app.getToken());
        int before = backend.coins(uid);
        main.findViewById(R.id.btn_walk_get_lucky_coin_1).performClick();
        settle();
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.btn_popupwindow_reward_double).getVisibility());
        // Doubling pays the same slot again: 88 + 88 = 176 above the starting balance.
        click(dialog(), R.id.btn_popupwindow_reward_double);
        assertEquals(before + 176, backend.coins(uid));
        assertEquals(View.GONE, dialog().findViewById(R.id.btn_popupwindow_reward_double).getVisibility());
        String shown = texts(dialog().getWindow().getDecorView()).toString();
        // The total is shown with thousands separators, e.g. 1176 as "1,176"; the dialog texts are
        // the assert message on failure.
        assertTrue(shown, shown.contains("翻倍成功，获得+176金币")
                && shown.contains(new DecimalFormat("#,###").format(before + 176)));
    }

    @Test
    public void claimedSlotIsRefused() {
        open();
        long uid = backend.userId(app.getToken());
        // The same user claims slot 2 on a second main screen.
        MainActivity first = main;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.btn_walk_get_lucky_coin_2).performClick();
        settle();

        // The first screen still offers slot 2, which the server has paid already.
        int coins = backend.coins(uid);
        // The server refuses a second claim of slot 2, so the toast says 领取失败 and the balance does
        // not change.
        first.findViewById(R.id.btn_walk_get_lucky_coin_2).performClick();
        settle();
        assertEquals("领取失败", toast());
        assertEquals(coins, backend.coins(uid));
    }

    @Test
    public void cityPagesComeBackWholeAfterSwipesAndDots() throws Exception {
        open();
        new CityModel().addMyCity(app, "110108", false);
        new CityModel().addMyCity(app, "310104", false);
        reshow();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Going to 2 and back to 0 lets the pager drop the far page, which must then be rebuilt
        // whole when it is shown again.
        pager.setCurrentItem(2);
        settle();
        pager.setCurrentItem(0);
        settle();
        // A tap on the last dot brings back the page that the pager dropped.
        View dots = ((ViewGroup) main.findViewById(R.id.magic_indicator)).getChildAt(0);
        // x = 10000 lies past the indicator's right edge, where the tap is expected to hit the
        // last dot.
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 0, 0));
        dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 0, 0));
        settle();
        assertEquals(2, pager.getCurrentItem());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Walking back from 2 to 0, each page must again have its temperature, all three lists and
        // a refresh listener.
        for (int pos : new int[]{2, 1, 0}) {
            pager.setCurrentItem(pos);
            settle();
            View page = page(pos);
            assertTrue(text(page, R.id.tv_curr_temperature).matches("-?\\d+"));
            assertEquals(24, count(page, R.id.rv_hour24));
            assertEquals(15, count(page, R.id.rv_day15));
            assertEquals(6, count(page, R.id.rv_living_index));
            // A null mListener would leave pull to refresh doing nothing on that page.
            assertNotNull(listener.get(page.findViewById(R.id.refresh_view)));
        }
    }

    @Test
    public void entranceAndFloatIconsOpenTheirTargets() {
        open();
        main.findViewById(R.id.iv_home_top_float_icon).performClick();
        // The top float icon opens details for the current area, CN110105.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("CN110105", details.getStringExtra(WeatherDetailsActivity.PARAM_AREAID));
        settle();
        main.findViewById(R.id.iv_home_right_float_icon).performClick();
        assertEquals(InviteFriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The first tap claims bubble 1, which then becomes an entrance icon, so the second tap
        // starts one of the three targets listed.
        main.findViewById(R.id.btn_walk_get_lucky_coin_1).performClick();
        settle();
        main.findViewById(R.id.btn_walk_get_lucky_coin_1).performClick();
        Intent target = shadowOf(main).getNextStartedActivity();
        List<String> targets = Arrays.asList("com.ly.ygtq.activity.task.InviteFriendsActivity",
                "com.ly.ygtq.activity.LuckyCardActivity", "com.ly.ygtq.activity.WebViewActivity");
        assertTrue(target.getComponent().getClassName(), targets.contains(target.getComponent().getClassName()));
    }

    @Test
    public void notificationShowsFirstCityWeather() {
        open();
        // After 1500 ms exactly one notification is up, titled with the first city and carrying
        // that page's temperature.
        advance(1500);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("朝阳区", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .contains(text(page(0), R.id.tv_curr_temperature) + "℃"));
    }

    @Test
    public void fixInASavedCityOtherThanTheFirstShowsThatCity() {
        open();
        new CityModel().addMyCity(app, "110108", false);
        // The fix is set only while a new MainActivity is built, and it is cleared in finally so
        // that it cannot leak into later tests.
        System.setProperty("ygtq.location", "110108,北京市,北京市,海淀区");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
        } finally {
            System.clearProperty("ygtq.location");
        }
        // A fix in the second saved city selects that page and shows the location icon there.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("海淀区", text(main, R.id.tv_curr_district));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_location_icon).getVisibility());
    }

    @Test
    public void closedMainScreenStopsAFailingLocation() {
        // An empty area code makes each fix fail, so the tab goes on asking for new fixes.
        System.setProperty("ygtq.location", ",北京市,北京市,朝阳区");
        try {
            open();
            // Pause, stop and destroy run in the system's order; there is no assert, so the test
            // passes when advance(5000) runs the pending fix attempts without throwing.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
            // Further failed fixes would reach the destroyed tab's views.
            advance(5000);
        } finally {
            System.clearProperty("ygtq.location");
        }
    }
}
