/*
 * Connects a WalkFragment to the views under source. The constructor assigns 21 of the fragment's
 * view fields, including the refresh layout, recycler lists, three line charts, text and image
 * views and the scroll view. It also attaches click handlers to two cards, which call
 * clickTodayInfo and clickTomorrowInfo. The fragment's fields hold views only between this
 * constructor and unbind. unbind nulls every field set here and detaches both listeners, and a
 * second call throws.
 */
package com.ly.ygtq.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.ly.ygtq.R;
import com.ly.ygtq.view.MyNestedScrollView;

public class WalkFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private WalkFragment target;

  /**
   * The two cards are not stored on the fragment, so these two references are unbind's only
   * handles for removing their listeners.
   */
  private View view2131230853;

  private View view2131230854;

  /**
   * Each lookup throws an IllegalStateException that names the field or method if source has no
   * view with that id. The typed lookups also throw when the view is not of the stated class, so a
   * layout that lacks any of these ids fails here and not later with a NullPointerException.
   */
  public WalkFragment_ViewBinding(final WalkFragment target, View source) {
    this.target = target;

    View view;
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
    // rflLivingIndex is kept as a plain View, so no type check is made for it.
    target.rflLivingIndex = Utils.findRequiredView(source, R.id.rfl_living_index, "field 'rflLivingIndex'");
    target.rvLivingIndex = Utils.findRequiredViewAsType(source, R.id.rv_living_index, "field 'rvLivingIndex'", RecyclerView.class);
    target.tvCurrTemperature = Utils.findRequiredViewAsType(source, R.id.tv_curr_temperature, "field 'tvCurrTemperature'", TextView.class);
    target.ivNowWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_now_weather_icon, "field 'ivNowWeatherIcon'", ImageView.class);
    target.tvTodayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_today_temperature, "field 'tvTodayTemperature'", TextView.class);
    target.ivTodayWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_today_weather_icon, "field 'ivTodayWeatherIcon'", ImageView.class);
    target.tvTodayWeather = Utils.findRequiredViewAsType(source, R.id.tv_today_weather, "field 'tvTodayWeather'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.chartHour24 = Utils.findRequiredViewAsType(source, R.id.chart_hour24, "field 'chartHour24'", LineChart.class);
    target.tvTomorrowTemperature = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_temperature, "field 'tvTomorrowTemperature'", TextView.class);
    target.ivTomorrowWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_tomorrow_weather_icon, "field 'ivTomorrowWeatherIcon'", ImageView.class);
    target.tvTomorrowWeather = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_weather, "field 'tvTomorrowWeather'", TextView.class);
    target.rvDay15 = Utils.findRequiredViewAsType(source, R.id.rv_day15, "field 'rvDay15'", RecyclerView.class);
    target.tvCurrInfo = Utils.findRequiredViewAsType(source, R.id.tv_curr_info, "field 'tvCurrInfo'", TextView.class);
    target.tvTodayQuality = Utils.findRequiredViewAsType(source, R.id.tv_today_quality, "field 'tvTodayQuality'", TextView.class);
    target.tvTomorrowQuality = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_quality, "field 'tvTomorrowQuality'", TextView.class);
    target.rvHour24 = Utils.findRequiredViewAsType(source, R.id.rv_hour24, "field 'rvHour24'", RecyclerView.class);
    target.chartDay15_1 = Utils.findRequiredViewAsType(source, R.id.chart_day15_1, "field 'chartDay15_1'", LineChart.class);
    target.chartDay15_2 = Utils.findRequiredViewAsType(source, R.id.chart_day15_2, "field 'chartDay15_2'", LineChart.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyNestedScrollView.class);
    // This lookup is only for a click target. Its description names the method, so a missing card
    // is reported against clickTodayInfo.
    view = Utils.findRequiredView(source, R.id.cv_today_info, "method 'clickTodayInfo'");
    view2131230853 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls clickTodayInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTodayInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_tomorrow_info, "method 'clickTomorrowInfo'");
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTomorrowInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared. The nulling below still reaches the
    // fragment while this binding already counts as unbound.
    WalkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.rflLivingIndex = null;
    target.rvLivingIndex = null;
    target.tvCurrTemperature = null;
    target.ivNowWeatherIcon = null;
    target.tvTodayTemperature = null;
    target.ivTodayWeatherIcon = null;
    target.tvTodayWeather = null;
    target.tvDate = null;
    target.chartHour24 = null;
    target.tvTomorrowTemperature = null;
    target.ivTomorrowWeatherIcon = null;
    target.tvTomorrowWeather = null;
    target.rvDay15 = null;
    target.tvCurrInfo = null;
    target.tvTodayQuality = null;
    target.tvTomorrowQuality = null;
    target.rvHour24 = null;
    target.chartDay15_1 = null;
    target.chartDay15_2 = null;
    target.scrollView = null;

    // Removing the listeners matters because each anonymous listener captures the final target.
    // Left attached, they would keep the fragment reachable from the view tree.
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
  }
}
