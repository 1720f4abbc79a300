/*
 * Wires the v_cancel_account view in SecurityCenterActivity's layout to cancelAccount through a
 * debouncing click listener, and removes that listener again in unbind.
 */
package com.ly.ygtq.activity.cancelAccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  private SecurityCenterActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity holds no field for this view.
   */
  private View vCancelAccountView;

  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming the target method in the message.
    view = Utils.findRequiredView(source, R.id.v_cancel_account, "method 'cancelAccount'");
    vCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAccount();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityCenterActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    vCancelAccountView.setOnClickListener(null);
    vCancelAccountView = null;
  }
}
