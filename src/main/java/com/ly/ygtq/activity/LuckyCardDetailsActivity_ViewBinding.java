/*
 * Binds sixteen views of the lucky-card screen: the two-argument constructor finds each one by
 * resource id inside a source view and stores it in the matching field of the activity, and
 * unbind() sets all of them back to null. Both steps go through one target reference. That
 * reference is the state shared between binding and unbinding, and it also shows whether the
 * bindings are still live.
 */
package com.ly.ygtq.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;
import com.ly.ygtq.view.ScratchImageView;

public class LuckyCardDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind() sets it to null, which makes a second unbind()
   * call fail.
   */
  private LuckyCardDetailsActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set before
   * this runs, or the lookups below find nothing.
   */
  public LuckyCardDetailsActivity_ViewBinding(LuckyCardDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is missing from source or the view has
   * another type. The quoted field name goes into that error, so one bad id stops the rest of the
   * binding.
   */
  public LuckyCardDetailsActivity_ViewBinding(LuckyCardDetailsActivity target, View source) {
    this.target = target;

    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.lucky_multiplestatusview, "field 'statusView'", MultipleStatusView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.scratchView = Utils.findRequiredViewAsType(source, R.id.scratch_view, "field 'scratchView'", ScratchImageView.class);
    target.tvLuckyCardCoin = Utils.findRequiredViewAsType(source, R.id.tv_lucky_card_coin, "field 'tvLuckyCardCoin'", TextView.class);
    target.ivLuckyCardTitle = Utils.findRequiredViewAsType(source, R.id.iv_lucky_card_title, "field 'ivLuckyCardTitle'", ImageView.class);
    // The nine icon text views, numbered 0 to 8, are each bound to their own field rather than to
    // an array.
    target.tvLuckyIcon0 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_0, "field 'tvLuckyIcon0'", TextView.class);
    target.tvLuckyIcon1 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_1, "field 'tvLuckyIcon1'", TextView.class);
    target.tvLuckyIcon2 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_2, "field 'tvLuckyIcon2'", TextView.class);
    target.tvLuckyIcon3 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_3, "field 'tvLuckyIcon3'", TextView.class);
    target.tvLuckyIcon4 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_4, "field 'tvLuckyIcon4'", TextView.class);
    target.tvLuckyIcon5 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_5, "field 'tvLuckyIcon5'", TextView.class);
    target.tvLuckyIcon6 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_6, "field 'tvLuckyIcon6'", TextView.class);
    target.tvLuckyIcon7 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_7, "field 'tvLuckyIcon7'", TextView.class);
    target.tvLuckyIcon8 = Utils.findRequiredViewAsType(source, R.id.tv_lucky_icon_8, "field 'tvLuckyIcon8'", TextView.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    LuckyCardDetailsActivity target = this.target;
    // Guards against unbinding twice: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder holds no reference to the activity once unbinding
    // starts.
    this.target = null;

    // Nulling each field drops the activity's references to the views after teardown.
    target.btnRight = null;
    target.statusView = null;
    target.flAdContainer = null;
    target.scratchView = null;
    target.tvLuckyCardCoin = null;
    target.ivLuckyCardTitle = null;
    target.tvLuckyIcon0 = null;
    target.tvLuckyIcon1 = null;
    target.tvLuckyIcon2 = null;
    target.tvLuckyIcon3 = null;
    target.tvLuckyIcon4 = null;
    target.tvLuckyIcon5 = null;
    target.tvLuckyIcon6 = null;
    target.tvLuckyIcon7 = null;
    target.tvLuckyIcon8 = null;
    target.ivAnim = null;
  }
}
