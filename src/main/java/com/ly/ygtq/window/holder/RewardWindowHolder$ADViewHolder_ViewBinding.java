/*
 * Binds the ad title, ad button and ad image of RewardWindowHolder.ADViewHolder; ButterKnife.bind
 * in that holder's constructor creates this binding for the view it is given. All three ids must
 * exist in that view or construction throws. unbind nulls the fields, and a second call throws
 * IllegalStateException. No click listeners are set, so taps on the ad button are not handled
 * here.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class RewardWindowHolder$ADViewHolder_ViewBinding implements Unbinder {
  private RewardWindowHolder.ADViewHolder target;

  public RewardWindowHolder$ADViewHolder_ViewBinding(RewardWindowHolder.ADViewHolder target,
      View source) {
    this.target = target;

    target.tvPopupwindowBigimgAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_bigimg_ad_title, "field 'tvPopupwindowBigimgAdTitle'", TextView.class);
    target.btnPopupwindowBigimgAd = Utils.findRequiredViewAsType(source, R.id.btn_popupwindow_bigimg_ad, "field 'btnPopupwindowBigimgAd'", TextView.class);
    target.ivPopupwindowBigimgAdImg = Utils.findRequiredViewAsType(source, R.id.iv_popupwindow_bigimg_ad_img, "field 'ivPopupwindowBigimgAdImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RewardWindowHolder.ADViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowBigimgAdTitle = null;
    target.btnPopupwindowBigimgAd = null;
    target.ivPopupwindowBigimgAdImg = null;
  }
}
