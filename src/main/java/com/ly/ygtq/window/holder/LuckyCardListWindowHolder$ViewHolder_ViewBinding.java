/*
 * Assigns the game-time and card-count TextViews of one inflated list row to a
 * LuckyCardListWindowHolder.ViewHolder, throwing if either id is missing or is not a TextView.
 * Both fields are nulled on unbind.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class LuckyCardListWindowHolder$ViewHolder_ViewBinding implements Unbinder {
  private LuckyCardListWindowHolder.ViewHolder target;

  public LuckyCardListWindowHolder$ViewHolder_ViewBinding(
      LuckyCardListWindowHolder.ViewHolder target, View source) {
    this.target = target;

    target.tvGameTime = Utils.findRequiredViewAsType(source, R.id.tv_game_time, "field 'tvGameTime'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckyCardListWindowHolder.ViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameTime = null;
    target.tvCardNumber = null;
  }
}
