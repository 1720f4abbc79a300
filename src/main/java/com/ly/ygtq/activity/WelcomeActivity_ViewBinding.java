/*
 * Links WelcomeActivity's layout views to its fields and sends taps on the skip view to
 * onViewClicked through ButterKnife's debouncing listener; unbind undoes both. Each lookup
 * requires its view, so binding throws if the layout lacks one.
 */
package com.ly.ygtq.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View tvJumpOver;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Binding an activity searches its window's decor view, so its content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.llAd = Utils.findRequiredView(source, R.id.ll_ad, "field 'llAd'");
    target.flSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_splash_container, "field 'flSplashContainer'", FrameLayout.class);
    // The skip view is kept in a field only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_jump_over, "method 'onViewClicked'");
    tvJumpOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws; clearing target first makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.llAd = null;
    target.flSplashContainer = null;

    tvJumpOver.setOnClickListener(null);
    tvJumpOver = null;
  }
}
