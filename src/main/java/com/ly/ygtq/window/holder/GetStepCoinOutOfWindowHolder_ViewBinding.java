/*
 * Binds the coin text field and routes clicks from the close, confirm and cancel buttons to
 * onViewClicked. That method receives the clicked view, so the holder can report its id. The three
 * button views are kept in fields so that unbind can detach their listeners, and the holder's text
 * field is nulled there.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class GetStepCoinOutOfWindowHolder_ViewBinding implements Unbinder {
  private GetStepCoinOutOfWindowHolder target;

  private View viewClose;

  private View viewConfirm;

  private View viewCancel;

  public GetStepCoinOutOfWindowHolder_ViewBinding(final GetStepCoinOutOfWindowHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvPopupwindowGetstepcoinOutofCoin = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_getstepcoin_outof_mycoin, "field 'tvPopupwindowGetstepcoinOutofCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_getstepcoin_outof_close, "method 'onViewClicked'");
    viewClose = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread has run, so a quick double tap reports once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_getstepcoin_outof_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_getstepcoin_outof_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetStepCoinOutOfWindowHolder target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowGetstepcoinOutofCoin = null;

    // Listeners are detached before the references are dropped, so the buttons stop holding the
    // anonymous listeners, which capture the holder.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
