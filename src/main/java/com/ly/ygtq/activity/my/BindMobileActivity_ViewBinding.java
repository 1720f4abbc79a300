/*
 * Binds BindMobileActivity's seven view fields to their layout ids and sends taps on the code
 * button and the submit button to the single onViewClicked handler, which tells them apart by view
 * id. Each clickable view is both stored in the activity and kept here, so unbind can remove its
 * listener. unbind clears the activity's fields and refuses to run twice. Lookups are required, so
 * a missing or wrongly typed view fails while binding.
 */
package com.ly.ygtq.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
    private BindMobileActivity target;

    private View view2131230800;

    private View view2131230794;

    public BindMobileActivity_ViewBinding(BindMobileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        View view;
        target.tvLoginAgreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
        target.etMobileLoginMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile_login_mobile, "field 'etMobileLoginMobile'", EditText.class);
        target.etMobileLoginAuthcode = Utils.findRequiredViewAsType(source, R.id.et_mobile_login_authcode, "field 'etMobileLoginAuthcode'", EditText.class);
        // One lookup serves both the field and the click binding; castView then checks that it is
        // a TextView.
        view = Utils.findRequiredView(source, R.id.btn_mobile_login_get_authcode, "field 'btnMobileLoginGetAuthcode' and method 'onViewClicked'");
        target.btnMobileLoginGetAuthcode = Utils.castView(view, R.id.btn_mobile_login_get_authcode, "field 'btnMobileLoginGetAuthcode'", TextView.class);
        view2131230800 = view;
        // Debounced, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_mobile, "field 'btnLoginMobile' and method 'onViewClicked'");
        target.btnLoginMobile = Utils.castView(view, R.id.btn_login_mobile, "field 'btnLoginMobile'", FrameLayout.class);
        view2131230794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBtnLoginMobile = Utils.findRequiredViewAsType(source, R.id.tv_btn_login_mobile, "field 'tvBtnLoginMobile'", TextView.class);
        // Bound as a plain View because only its visibility is changed.
        target.flBindMobile = Utils.findRequiredView(source, R.id.fl_bind_mobile, "field 'flBindMobile'");
    }

    @Override
    public void unbind() {
        BindMobileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoginAgreement = null;
        target.etMobileLoginMobile = null;
        target.etMobileLoginAuthcode = null;
        target.btnMobileLoginGetAuthcode = null;
        target.btnLoginMobile = null;
        target.tvBtnLoginMobile = null;
        target.flBindMobile = null;

        // Listeners are removed through the references kept here, so the views no longer point
        // back at the activity.
        view2131230800.setOnClickListener(null);
        view2131230800 = null;
        view2131230794.setOnClickListener(null);
        view2131230794 = null;
    }
}
