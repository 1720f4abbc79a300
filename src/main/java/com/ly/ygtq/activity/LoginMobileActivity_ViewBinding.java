/*
 * Binds the six view fields of LoginMobileActivity to views found by id under a root view, and
 * clears them again in unbind. Each lookup fails, naming the field in its message, if the id is
 * absent or the view has the wrong type.
 */
package com.ly.ygtq.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class LoginMobileActivity_ViewBinding implements Unbinder {
  private LoginMobileActivity target;

  public LoginMobileActivity_ViewBinding(LoginMobileActivity target) {
    // With no source given, the lookups search the window's decor view, which holds the whole
    // content of the screen.
    this(target, target.getWindow().getDecorView());
  }

  public LoginMobileActivity_ViewBinding(LoginMobileActivity target, View source) {
    this.target = target;

    target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    target.etMobileLoginMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_login_mobile, "field 'etMobileLoginMobile'", EditText.class);
    target.etMobileLoginAuthcode = Utils.findRequiredViewAsType(source, R.id.et_mobile_login_authcode, "field 'etMobileLoginAuthcode'", EditText.class);
    target.btnMobileLoginGetAuthcode = Utils.findRequiredViewAsType(source, R.id.btn_mobile_login_get_authcode, "field 'btnMobileLoginGetAuthcode'", TextView.class);
    target.btnLoginMobile = Utils.findRequiredViewAsType(source, R.id.btn_login_mobile, "field 'btnLoginMobile'", FrameLayout.class);
    target.tvBtnLoginMobile = Utils.findRequiredViewAsType(source, R.id.tv_btn_login_mobile, "field 'tvBtnLoginMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginMobileActivity target = this.target;
    // unbind works only once: it clears target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginAgreement = null;
    target.etMobileLoginMobile = null;
    target.etMobileLoginAuthcode = null;
    target.btnMobileLoginGetAuthcode = null;
    target.btnLoginMobile = null;
    target.tvBtnLoginMobile = null;
  }
}
