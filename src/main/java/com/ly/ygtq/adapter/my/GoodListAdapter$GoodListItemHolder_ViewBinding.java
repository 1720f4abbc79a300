/*
 * Looks up the three views of one good-list row by resource id, casts each to its widget type and
 * stores it in the holder's fields; unbind sets those fields back to null. The views are found
 * once, in the constructor.
 */
package com.ly.ygtq.adapter.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class GoodListAdapter$GoodListItemHolder_ViewBinding implements Unbinder {
  private GoodListAdapter.GoodListItemHolder target;

  public GoodListAdapter$GoodListItemHolder_ViewBinding(GoodListAdapter.GoodListItemHolder target,
      View source) {
    this.target = target;

    target.tvGoodListItemName = Utils.findRequiredViewAsType(source, R.id.tv_good_list_item_name, "field 'tvGoodListItemName'", CheckBox.class);
    target.tvGoodListItemTip = Utils.findRequiredViewAsType(source, R.id.tv_good_list_item_tip, "field 'tvGoodListItemTip'", CheckBox.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodListAdapter.GoodListItemHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodListItemName = null;
    target.tvGoodListItemTip = null;
    target.ivChecked = null;
  }
}
