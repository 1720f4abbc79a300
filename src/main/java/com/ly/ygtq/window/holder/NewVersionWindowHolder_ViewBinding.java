/*
 * Wires a NewVersionWindowHolder to its inflated layout: the constructor looks up two text views
 * and the button, and unbind later reverses that. Utils.findRequiredView and
 * findRequiredViewAsType throw if an id is missing from source or points to the wrong view type,
 * so the layout must contain all three ids. unbind may run once; a second call finds target null
 * and throws IllegalStateException.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class NewVersionWindowHolder_ViewBinding implements Unbinder {
  private NewVersionWindowHolder target;

  /**
   * Kept only so unbind can detach the click listener; the holder gets no field for this button.
   */
  private View btnPopupwindowNewversion;

  public NewVersionWindowHolder_ViewBinding(final NewVersionWindowHolder target, View source) {
    this.target = target;

    View view;
    target.tvPopupwindowNewversionVersion = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_newversion_version, "field 'tvPopupwindowNewversionVersion'", TextView.class);
    target.tvPopupwindowNewversionText = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_newversion_text, "field 'tvPopupwindowNewversionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_newversion, "method 'onViewClicked'");
    btnPopupwindowNewversion = view;
    // Debounced taps call the no-argument onViewClicked, so the holder cannot tell which view was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewVersionWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowNewversionVersion = null;
    target.tvPopupwindowNewversionText = null;

    btnPopupwindowNewversion.setOnClickListener(null);
    btnPopupwindowNewversion = null;
  }
}
