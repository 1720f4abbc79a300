/*
 * Binds SigninRemindWindowHolder's title text view, sign-in text view and close image from the
 * layout, and throws if an id is missing or the view has another type. No listeners are attached
 * here; the holder sets them in startAction. unbind nulls the three fields, and because it clears
 * target first, a second call throws IllegalStateException.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class SigninRemindWindowHolder_ViewBinding implements Unbinder {
  private SigninRemindWindowHolder target;

  public SigninRemindWindowHolder_ViewBinding(SigninRemindWindowHolder target, View source) {
    this.target = target;

    target.tvPupupwindowSigninTitle = Utils.findRequiredViewAsType(source, R.id.tv_pupupwindow_signin_title, "field 'tvPupupwindowSigninTitle'", TextView.class);
    target.btnPopupwindowSignin = Utils.findRequiredViewAsType(source, R.id.btn_popupwindow_signin, "field 'btnPopupwindowSignin'", TextView.class);
    target.btnPopupwindowSigninClose = Utils.findRequiredViewAsType(source, R.id.btn_popupwindow_signin_close, "field 'btnPopupwindowSigninClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    SigninRemindWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPupupwindowSigninTitle = null;
    target.btnPopupwindowSignin = null;
    target.btnPopupwindowSigninClose = null;
  }
}
