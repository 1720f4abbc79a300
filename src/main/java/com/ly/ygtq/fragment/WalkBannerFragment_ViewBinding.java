/*
 * Connects a WalkBannerFragment to its layout. The constructor finds the banner ImageView in
 * source, stores it in the fragment's ivBanner and sends its clicks to onViewClicked. unbind
 * clears that field and the listener, and it may be called only once.
 */
package com.ly.ygtq.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class WalkBannerFragment_ViewBinding implements Unbinder {
  private WalkBannerFragment target;

  /**
   * Keeps the clicked view so that unbind can still detach its listener after the fragment's
   * ivBanner has been nulled.
   */
  private View view2131230930;

  public WalkBannerFragment_ViewBinding(final WalkBannerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'onViewClicked'");
    target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WalkBannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;

    view2131230930.setOnClickListener(null);
    view2131230930 = null;
  }
}
