/*
 * Binds an ad row holder's two FrameLayout fields to the views with matching ids under the row's
 * root view, and clears them again on unbind. All binding happens in the constructor. unbind works
 * once: it nulls the stored target first, so a second call throws IllegalStateException.
 */
package com.ly.ygtq.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class LuckyItemAdapter$ADViewHolder_ViewBinding implements Unbinder {
  private LuckyItemAdapter.ADViewHolder target;

  public LuckyItemAdapter$ADViewHolder_ViewBinding(LuckyItemAdapter.ADViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // FrameLayout; the quoted field name goes into that error.
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
    target.flLuckyItemLock = Utils.findRequiredViewAsType(source, R.id.fl_lucky_item_lock, "field 'flLuckyItemLock'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyItemAdapter.ADViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.flAdContainer = null;
    target.flLuckyItemLock = null;
  }
}
