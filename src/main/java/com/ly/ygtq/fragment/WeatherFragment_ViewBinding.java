/*
 * Connects a WeatherFragment to its layout. The constructor assigns 18 of the fragment's view
 * fields from source, such as the pager, indicator, city and temperature texts, status view, three
 * coin buttons and two floating icons. It also hooks three views to gotoCityManage,
 * clickHomeTopFloatIcon and clickHomeRightFloatIcon. unbind reverses this: it nulls those 18
 * fields, removes the three listeners and throws if the binding was already cleared.
 */
package com.ly.ygtq.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WeatherFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null here marks a binding that has already been cleared.
   */
  private WeatherFragment target;

  /**
   * One retained view per click handler. All three views are also fields on the fragment, but
   * unbind nulls those fields first, so these copies are what it uses to detach the listeners.
   */
  private View view2131231140;

  private View view2131230942;

  private View view2131230941;

  /**
   * Any id missing from source, or any view of the wrong class, makes the matching lookup throw an
   * IllegalStateException that names the field. Binding therefore either completes fully or fails.
   */
  public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvCurrCity = Utils.findRequiredViewAsType(source, R.id.tv_curr_city, "field 'tvCurrCity'", TextView.class);
    target.tvCurrDistrict = Utils.findRequiredViewAsType(source, R.id.tv_curr_district, "field 'tvCurrDistrict'", TextView.class);
    // llIndicator, ivLocationIcon and llTab2 are stored as plain Views without a type check, and
    // so is rlTab1 below.
    target.llIndicator = Utils.findRequiredView(source, R.id.ll_indicator, "field 'llIndicator'");
    target.ivLocationIcon = Utils.findRequiredView(source, R.id.iv_location_icon, "field 'ivLocationIcon'");
    target.bgWeather = Utils.findRequiredViewAsType(source, R.id.bg_weather, "field 'bgWeather'", ImageView.class);
    target.llTab2 = Utils.findRequiredView(source, R.id.ll_tab_2, "field 'llTab2'");
    // One lookup serves both the rlTab1 field and the gotoCityManage binding, so the field and the
    // listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.rl_tab_1, "field 'rlTab1' and method 'gotoCityManage'");
    target.rlTab1 = view;
    view2131231140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCityManage();
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.ivNowWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_now_weather_icon, "field 'ivNowWeatherIcon'", ImageView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
    // The three coin buttons are typed as TextView, so the layout may use any TextView subclass
    // for them, such as a Button.
    target.btnWalkGetLuckyCoin1 = Utils.findRequiredViewAsType(source, R.id.btn_walk_get_lucky_coin_1, "field 'btnWalkGetLuckyCoin1'", TextView.class);
    target.btnWalkGetLuckyCoin2 = Utils.findRequiredViewAsType(source, R.id.btn_walk_get_lucky_coin_2, "field 'btnWalkGetLuckyCoin2'", TextView.class);
    target.btnWalkGetLuckyCoin3 = Utils.findRequiredViewAsType(source, R.id.btn_walk_get_lucky_coin_3, "field 'btnWalkGetLuckyCoin3'", TextView.class);
    // The untyped lookup is kept for the listener, and castView then checks the class before the
    // view is stored in ivHomeTopFloatIcon.
    view = Utils.findRequiredView(source, R.id.iv_home_top_float_icon, "field 'ivHomeTopFloatIcon' and method 'clickHomeTopFloatIcon'");
    target.ivHomeTopFloatIcon = Utils.castView(view, R.id.iv_home_top_float_icon, "field 'ivHomeTopFloatIcon'", ImageView.class);
    view2131230942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHomeTopFloatIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_right_float_icon, "field 'ivHomeRightFloatIcon' and method 'clickHomeRightFloatIcon'");
    target.ivHomeRightFloatIcon = Utils.castView(view, R.id.iv_home_right_float_icon, "field 'ivHomeRightFloatIcon'", ImageView.class);
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHomeRightFloatIcon();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the clearing below can still
    // reach the fragment after this binding reports itself as unbound.
    WeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.tvCurrCity = null;
    target.tvCurrDistrict = null;
    target.llIndicator = null;
    target.ivLocationIcon = null;
    target.bgWeather = null;
    target.llTab2 = null;
    target.rlTab1 = null;
    target.tvCity = null;
    target.tvTemperature = null;
    target.ivNowWeatherIcon = null;
    target.multipleStatusView = null;
    target.btnWalkGetLuckyCoin1 = null;
    target.btnWalkGetLuckyCoin2 = null;
    target.btnWalkGetLuckyCoin3 = null;
    target.ivHomeTopFloatIcon = null;
    target.ivHomeRightFloatIcon = null;

    // These views are detached after the fragment's fields are nulled. This works because the
    // binding holds its own references, and it drops the listeners that capture the fragment.
    view2131231140.setOnClickListener(null);
    view2131231140 = null;
    view2131230942.setOnClickListener(null);
    view2131230942 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
  }
}
