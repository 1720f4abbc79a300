/*
 * Binds the five view fields of a card row holder to views looked up by id in the row's root view,
 * and releases them in unbind. Binding runs entirely in the constructor. unbind first nulls the
 * stored target and then each field, so calling it again finds no target and throws
 * IllegalStateException.
 */
package com.ly.ygtq.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class LuckyItemAdapter$LuckyItemHolder_ViewBinding implements Unbinder {
  private LuckyItemAdapter.LuckyItemHolder target;

  public LuckyItemAdapter$LuckyItemHolder_ViewBinding(LuckyItemAdapter.LuckyItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so the card layout
    // must hold all five ids with these widget types.
    target.ivLuckyItemImage = Utils.findRequiredViewAsType(source, R.id.iv_lucky_item_image, "field 'ivLuckyItemImage'", ImageView.class);
    target.tvLuckyItemCoin = Utils.findRequiredViewAsType(source, R.id.tv_lucky_item_coin, "field 'tvLuckyItemCoin'", TextView.class);
    target.btnLuckyItem = Utils.findRequiredViewAsType(source, R.id.btn_lucky_item, "field 'btnLuckyItem'", TextView.class);
    target.flLuckyItemLock = Utils.findRequiredViewAsType(source, R.id.fl_lucky_item_lock, "field 'flLuckyItemLock'", FrameLayout.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyItemAdapter.LuckyItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.ivLuckyItemImage = null;
    target.tvLuckyItemCoin = null;
    target.btnLuckyItem = null;
    target.flLuckyItemLock = null;
    // ivAnim is nulled like the others; the adapter may still keep its own reference to the same
    // view.
    target.ivAnim = null;
  }
}
