/*
 * Connects RealNameCertificationActivity to its layout. The constructor resolves the seven view
 * fields under the root and routes clicks on the bind row and the save button to
 * target.onViewClicked, and unbind clears all of it. The one-argument form uses the activity
 * window's decor view as root. Every lookup is required, so a missing id fails at construction.
 */
package com.ly.ygtq.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class RealNameCertificationActivity_ViewBinding implements Unbinder {
  private RealNameCertificationActivity target;

  /**
   * Bind row, kept only so unbind can remove its click listener.
   */
  private View view7f080115;

  /**
   * Save button, kept for the same reason.
   */
  private View view7f08005e;

  public RealNameCertificationActivity_ViewBinding(RealNameCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameCertificationActivity_ViewBinding(final RealNameCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The bind row is both a field and a click target, so it is looked up once and then cast, with
    // the error text naming both uses.
    view = Utils.findRequiredView(source, R.id.ll_unbind, "field 'llUnbind' and method 'onViewClicked'");
    // castView throws if the view with this id is not a LinearLayout.
    target.llUnbind = Utils.castView(view, R.id.ll_unbind, "field 'llUnbind'", LinearLayout.class);
    view7f080115 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap starts the WeChat flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'llBind'", LinearLayout.class);
    target.ivWxHead = Utils.findRequiredViewAsType(source, R.id.iv_wx_head, "field 'ivWxHead'", ImageView.class);
    target.tvWxNikename = Utils.findRequiredViewAsType(source, R.id.tv_wx_nikename, "field 'tvWxNikename'", TextView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view7f08005e = view;
    // Same debouncing applies to save, so a double tap sends the real-name request once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameCertificationActivity target = this.target;
    // target also marks the bound state: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.etName = null;
    target.llUnbind = null;
    target.llBind = null;
    target.ivWxHead = null;
    target.tvWxNikename = null;
    target.etIdCard = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f080115.setOnClickListener(null);
    view7f080115 = null;
    view7f08005e.setOnClickListener(null);
    view7f08005e = null;
  }
}
