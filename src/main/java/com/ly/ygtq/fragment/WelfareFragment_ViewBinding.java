/*
 * Binds a WelfareFragment to its layout. The constructor fills the progress bar, status view,
 * WebView and float icon fields from source and sends clicks on the icon to clickFloatIcon. unbind
 * clears all four fields and the listener, and it throws if called a second time.
 */
package com.ly.ygtq.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;
import com.tencent.smtt.sdk.WebView;

public class WelfareFragment_ViewBinding implements Unbinder {
  private WelfareFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's ivFloatIcon has been nulled.
   */
  private View view2131230939;

  public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
    this.target = target;

    View view;
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mNumberProgressBar'", ProgressBar.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
    // The field is the com.tencent.smtt WebView type, so the layout must declare that class under
    // this id or the typed lookup throws.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_float_icon, "field 'ivFloatIcon' and method 'clickFloatIcon'");
    target.ivFloatIcon = Utils.castView(view, R.id.iv_float_icon, "field 'ivFloatIcon'", ImageView.class);
    view2131230939 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls clickFloatIcon
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFloatIcon();
      }
    });
  }

  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberProgressBar = null;
    target.multipleStatusView = null;
    target.mWebView = null;
    target.ivFloatIcon = null;

    view2131230939.setOnClickListener(null);
    view2131230939 = null;
  }
}
