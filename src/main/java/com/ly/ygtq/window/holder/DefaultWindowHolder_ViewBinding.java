/*
 * Assigns the four view fields of DefaultWindowHolder from views found by id in the inflated
 * source view, and nulls them again on unbind. Each lookup throws if the id is absent, and the
 * typed lookups also throw if the view is not a TextView.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class DefaultWindowHolder_ViewBinding implements Unbinder {
  private DefaultWindowHolder target;

  public DefaultWindowHolder_ViewBinding(DefaultWindowHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    DefaultWindowHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.vLine = null;
  }
}
