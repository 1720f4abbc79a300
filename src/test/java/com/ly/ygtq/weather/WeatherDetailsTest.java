/*
 * Robolectric tests of the day details screen: opening it from the today card and from a row of
 * the 15-day list, its error view for an area whose load fails, and the date a 15-day row passes
 * after the device's local date has moved on. Expected dates are computed from the clock and time
 * zone at run time, so no date is fixed in the asserts.
 */
package com.ly.ygtq.weather;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ly.ygtq.R;
import com.ly.ygtq.activity.weather.WeatherDetailsActivity;
import com.ly.ygtq.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WeatherDetailsTest extends WeatherBase {

    /**
     * Formats a day relative to today as the details header does; Calendar rolls the month, so 2
     * days from 30 January gives "02月01日".
     */
    private static String monthDay(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(c.getTime());
    }

    @Test
    public void todayCardAndDay15ItemOpenTheirDay() {
        open();
        click(main, R.id.cv_today_info);
        WeatherDetailsActivity today = next(main, WeatherDetailsActivity.class);
        // PARAM_DATE carries the day in TimeUtils.getTodayYMD() form, and the header must begin
        // with the same day's month and date.
        assertEquals(TimeUtils.getTodayYMD(), today.getIntent().getStringExtra(WeatherDetailsActivity.PARAM_DATE));
        assertTrue(texts(today.getWindow().getDecorView()).contains("北京市"));
        assertTrue(text(today, R.id.tv_details_date).startsWith(monthDay(0)));
        assertTrue(text(today, R.id.tv_details_day_temperature).matches("-?\\d+℃"));
        assertFalse(text(today, R.id.tv_details_night_weather).isEmpty());

        // Row 2 of the 15-day list is two days ahead, since row 0 is today.
        row(page(0), R.id.rv_day15, 2).performClick();
        WeatherDetailsActivity third = next(main, WeatherDetailsActivity.class);
        assertTrue(text(third, R.id.tv_details_date).startsWith(monthDay(2)));
    }

    @Test
    public void unknownAreaShowsTheErrorView() {
        // The test expects the load for CN000000 to fail; the error text then shows and the date
        // row's parent is hidden.
        Intent intent = new Intent(app, WeatherDetailsActivity.class)
                .putExtra(WeatherDetailsActivity.PARAM_AREAID, "CN000000")
                .putExtra(WeatherDetailsActivity.PARAM_TITLE, "某区")
                .putExtra(WeatherDetailsActivity.PARAM_DATE, TimeUtils.getTodayYMD());
        WeatherDetailsActivity details = Robolectric.buildActivity(WeatherDetailsActivity.class, intent).setup().get();
        // Lets the load finish before the views are read.
        settle();
        assertTrue(texts(details.getWindow().getDecorView()).contains("加载失败，请稍后重试"));
        assertEquals(View.GONE, ((View) details.findViewById(R.id.tv_details_date).getParent()).getVisibility());
    }

    @Test
    public void day15ItemOpensItsDayFromTheRefreshedList() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Etc/GMT+12 is UTC-12 (the sign in these zone ids is inverted) and Etc/GMT-14 below is
        // UTC+14; the 26-hour jump moves the local date forward by at least one day.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        try {
            open();
            View page = page(0);
            // the next day (here: the phone's zone moves on), the page is pulled to refresh
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
            // The pull gesture is not simulated: the private listener is read by reflection and
            // called directly.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.refresh_view))).onRefresh();
            settle();
            // After the refresh, row 0 must carry the date in the new zone, in yyyyMMdd form.
            row(page, R.id.rv_day15, 0).performClick();
            Intent details = nextStarted(main);
            assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()),
                    details.getStringExtra(WeatherDetailsActivity.PARAM_DATE));
        } finally {
            // Restored in finally so that later tests do not run in the shifted zone.
            TimeZone.setDefault(zone);
        }
    }
}
