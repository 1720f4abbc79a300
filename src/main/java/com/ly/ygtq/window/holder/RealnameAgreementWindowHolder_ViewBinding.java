/*
 * Binds RealnameAgreementWindowHolder to its layout. The agreement text view becomes a field, and
 * the cancel and confirm buttons get debounced listeners that both call onViewClicked with the
 * tapped view. The button views are held here only so unbind can clear their listeners. Lookups
 * throw if an id is missing, and because unbind sets target to null first, a second call throws
 * IllegalStateException.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class RealnameAgreementWindowHolder_ViewBinding implements Unbinder {
  private RealnameAgreementWindowHolder target;

  private View btnWondowRealnameAgreementCancel;

  private View btnWondowRealnameAgreementConfirm;

  public RealnameAgreementWindowHolder_ViewBinding(
      final RealnameAgreementWindowHolder target, View source) {
    this.target = target;

    View view;
    target.btnWondowRealnameAgreementTv = Utils.findRequiredViewAsType(source, R.id.btn_wondow_realname_agreement_tv, "field 'btnWondowRealnameAgreementTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wondow_realname_agreement_cancel, "method 'onViewClicked'");
    btnWondowRealnameAgreementCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, whose id lets the holder tell cancel from confirm.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wondow_realname_agreement_confirm, "method 'onViewClicked'");
    btnWondowRealnameAgreementConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealnameAgreementWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer points at the layout's text view, so any later startAction
    // would dereference null.
    target.btnWondowRealnameAgreementTv = null;

    btnWondowRealnameAgreementCancel.setOnClickListener(null);
    btnWondowRealnameAgreementCancel = null;
    btnWondowRealnameAgreementConfirm.setOnClickListener(null);
    btnWondowRealnameAgreementConfirm = null;
  }
}
