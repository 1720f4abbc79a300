/*
 * Binds SettingsActivity's views in ButterKnife style: the constructor looks up each required view
 * id in the given root, stores five of them in the activity's fields and gives seven clickable
 * views a debouncing listener that forwards to target.onViewClicked. It keeps its own reference to
 * each clickable view so unbind can detach the listeners and null every reference. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.ly.ygtq.activity.my;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private SettingsActivity target;

  /**
   * This field and the six view fields below are held only so unbind can remove their click
   * listeners.
   */
  private View vSecurityCenterView;

  private View vAboutUsView;

  private View vCheckinRemindView;

  private View vContactUsView;

  private View vClearCacheView;

  private View vCheckUpdateView;

  private View tvLogoutView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the activity window's decor view as the search root, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.swtCheckinRemind = Utils.findRequiredViewAsType(source, R.id.swt_checkin_remind, "field 'swtCheckinRemind'", Switch.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_check_update, "field 'tvCheckUpdate'", TextView.class);
    // The security centre view is both stored in the activity field and wired to onViewClicked,
    // which is why the description names both.
    view = Utils.findRequiredView(source, R.id.v_security_center, "field 'vSecurityCenter' and method 'onViewClicked'");
    target.vSecurityCenter = view;
    vSecurityCenterView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier click is still being
    // handled, so a double tap does not run an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining six views only get the click forwarding; the activity keeps no field for these
    // ids.
    view = Utils.findRequiredView(source, R.id.v_about_us, "method 'onViewClicked'");
    vAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_checkin_remind, "method 'onViewClicked'");
    vCheckinRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_contact_us, "method 'onViewClicked'");
    vContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_clear_cache, "method 'onViewClicked'");
    vClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_check_update, "method 'onViewClicked'");
    vCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Checked before clearing, so a second unbind fails at once instead of reaching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree after unbinding.
    target.swtCheckinRemind = null;
    target.tvContactUs = null;
    target.tvClearCache = null;
    target.tvCheckUpdate = null;
    target.vSecurityCenter = null;

    // Removing the listeners cuts the path from the views back to the activity through
    // target.onViewClicked.
    vSecurityCenterView.setOnClickListener(null);
    vSecurityCenterView = null;
    vAboutUsView.setOnClickListener(null);
    vAboutUsView = null;
    vCheckinRemindView.setOnClickListener(null);
    vCheckinRemindView = null;
    vContactUsView.setOnClickListener(null);
    vContactUsView = null;
    vClearCacheView.setOnClickListener(null);
    vClearCacheView = null;
    vCheckUpdateView.setOnClickListener(null);
    vCheckUpdateView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
