/*
 * Binds the title TextView and the content LinearLayout of the lucky-card popup, and sends clicks
 * from the close and confirm buttons to onViewClicked. The button views are kept in fields so that
 * unbind can remove their listeners, and the holder's view fields are nulled there as well.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class LuckyCardListWindowHolder_ViewBinding implements Unbinder {
  private LuckyCardListWindowHolder target;

  private View viewClose;

  private View viewConfirm;

  public LuckyCardListWindowHolder_ViewBinding(final LuckyCardListWindowHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvPopupwindowLuckyCardListTitle = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_lucky_card_list_title, "field 'tvPopupwindowLuckyCardListTitle'", TextView.class);
    target.llPopupwindowLuckyCardListContent = Utils.findRequiredViewAsType(source, R.id.ll_popupwindow_lucky_card_list_content, "field 'llPopupwindowLuckyCardListContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_lucky_card_list_close, "method 'onViewClicked'");
    viewClose = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a quick double tap reports only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_lucky_card_list_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LuckyCardListWindowHolder target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowLuckyCardListTitle = null;
    target.llPopupwindowLuckyCardListContent = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
