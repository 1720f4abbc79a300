/*
 * Copies the three popup ad views found under a given root view into an ADViewHolder's fields, and
 * clears those fields again on unbind so the holder no longer references them.
 */
package com.ly.ygtq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class LuckyCardDetailsActivity$ADViewHolder_ViewBinding implements Unbinder {
  private LuckyCardDetailsActivity.ADViewHolder target;

  /**
   * Each lookup is required: a missing id or a view of another type fails here, and the message
   * names the field.
   */
  public LuckyCardDetailsActivity$ADViewHolder_ViewBinding(LuckyCardDetailsActivity.ADViewHolder target,
      View source) {
    this.target = target;

    target.tvPopupwindowBigimgAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_bigimg_ad_title, "field 'tvPopupwindowBigimgAdTitle'", TextView.class);
    target.btnPopupwindowBigimgAd = Utils.findRequiredViewAsType(source, R.id.btn_popupwindow_bigimg_ad, "field 'btnPopupwindowBigimgAd'", TextView.class);
    target.ivPopupwindowBigimgAdImg = Utils.findRequiredViewAsType(source, R.id.iv_popupwindow_bigimg_ad_img, "field 'ivPopupwindowBigimgAdImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LuckyCardDetailsActivity.ADViewHolder target = this.target;
    // Holding the target keeps unbind one-shot; a second call finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowBigimgAdTitle = null;
    target.btnPopupwindowBigimgAd = null;
    target.ivPopupwindowBigimgAdImg = null;
  }
}
