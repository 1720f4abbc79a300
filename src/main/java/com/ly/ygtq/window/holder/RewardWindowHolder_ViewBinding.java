/*
 * Binds RewardWindowHolder to its layout. Text views, the ad container and the title become holder
 * fields, and the close and double buttons get debounced listeners that call onViewClicked with
 * the tapped view. The close view is both a field and a click target, so it is fetched once and
 * then cast. The double button gets no holder field and is held here only for unbind. A missing id
 * or wrong view type throws during construction.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.BigImgAdContainer;

public class RewardWindowHolder_ViewBinding implements Unbinder {
  private RewardWindowHolder target;

  private View tvPopupwindowRewardCloseView;

  private View btnPopupwindowRewardDouble;

  public RewardWindowHolder_ViewBinding(final RewardWindowHolder target, View source) {
    this.target = target;

    View view;
    target.tvPopupwindowRewardMycoin = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_mycoin, "field 'tvPopupwindowRewardMycoin'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports both uses
    // of this id.
    view = Utils.findRequiredView(source, R.id.tv_popupwindow_reward_close, "field 'tvPopupwindowRewardClose' and method 'onViewClicked'");
    // castView checks that the view already found is a TextView instead of looking it up again.
    target.tvPopupwindowRewardClose = Utils.castView(view, R.id.tv_popupwindow_reward_close, "field 'tvPopupwindowRewardClose'", TextView.class);
    tvPopupwindowRewardCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopupwindowReward = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward, "field 'tvPopupwindowReward'", TextView.class);
    target.tvPopupwindowRewardStep = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_step, "field 'tvPopupwindowRewardStep'", TextView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", BigImgAdContainer.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The double button is only a click target. Its layout may hide it, but its listener stays
    // attached until unbind.
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_reward_double, "method 'onViewClicked'");
    btnPopupwindowRewardDouble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a second unbind throws IllegalStateException
    // instead of clearing twice.
    RewardWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowRewardMycoin = null;
    target.tvPopupwindowRewardClose = null;
    target.tvPopupwindowReward = null;
    target.tvPopupwindowRewardStep = null;
    target.flAdContainer = null;
    target.tvTitle = null;

    // Removing the listeners means taps on these buttons no longer reach the holder after unbind.
    tvPopupwindowRewardCloseView.setOnClickListener(null);
    tvPopupwindowRewardCloseView = null;
    btnPopupwindowRewardDouble.setOnClickListener(null);
    btnPopupwindowRewardDouble = null;
  }
}
