/*
 * Connects a CashNoMingeDialog.ViewHolder to the views of its inflated layout. The constructor
 * fills the holder's three view fields from the source view, and unbind clears them again. Unbind
 * may be called only once per binding object.
 */
package com.ly.ygtq.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class CashNoMingeDialog$ViewHolder_ViewBinding implements Unbinder {
  private CashNoMingeDialog.ViewHolder target;

  public CashNoMingeDialog$ViewHolder_ViewBinding(CashNoMingeDialog.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given class; the quoted field name is used in that message.
    target.tvDialogCashNomingeTotal = Utils.findRequiredViewAsType(source, R.id.tv_dialog_cash_nominge_total, "field 'tvDialogCashNomingeTotal'", TextView.class);
    target.tvDialogCashNomingeJiangli = Utils.findRequiredViewAsType(source, R.id.tv_dialog_cash_nominge_jiangli, "field 'tvDialogCashNomingeJiangli'", TextView.class);
    target.btnDialogCashNomingeOk = Utils.findRequiredViewAsType(source, R.id.btn_dialog_cash_nominge_ok, "field 'btnDialogCashNomingeOk'", Button.class);
  }

  @Override
  public void unbind() {
    CashNoMingeDialog.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogCashNomingeTotal = null;
    target.tvDialogCashNomingeJiangli = null;
    target.btnDialogCashNomingeOk = null;
  }
}
