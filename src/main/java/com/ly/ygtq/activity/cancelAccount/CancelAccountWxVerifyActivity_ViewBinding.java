/*
 * Connects CancelAccountWxVerifyActivity to its layout with ButterKnife. The constructor looks up
 * the avatar view and the continue button under a root view and wires the button's tap to
 * confirmCancelWindow. unbind detaches both again.
 */
package com.ly.ygtq.activity.cancelAccount;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class CancelAccountWxVerifyActivity_ViewBinding implements Unbinder {
  private CancelAccountWxVerifyActivity target;

  private View btnContinueCancelView;

  public CancelAccountWxVerifyActivity_ViewBinding(CancelAccountWxVerifyActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountWxVerifyActivity_ViewBinding(final CancelAccountWxVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks iv_wx_head or if that view is not an ImageView.
    target.ivWxHead = Utils.findRequiredViewAsType(source, R.id.iv_wx_head, "field 'ivWxHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue_cancel, "method 'confirmCancelWindow'");
    btnContinueCancelView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not queue two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancelWindow();
      }
    });
  }

  @Override
  public void unbind() {
    CancelAccountWxVerifyActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWxHead = null;

    btnContinueCancelView.setOnClickListener(null);
    btnContinueCancelView = null;
  }
}
