/*
 * Binds RequestPermissionsHolder's confirm text view from the layout and clears it in unbind. A
 * missing id throws during construction, and a second unbind throws IllegalStateException. No
 * click listener is set here; the holder attaches its own in startAction.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class RequestPermissionsHolder_ViewBinding implements Unbinder {
  private RequestPermissionsHolder target;

  public RequestPermissionsHolder_ViewBinding(RequestPermissionsHolder target, View source) {
    this.target = target;

    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestPermissionsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
  }
}
