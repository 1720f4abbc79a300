/*
 * Binds the before panel, after panel, coin text, action button and animation image of the
 * new-user popup. Clicks on the before panel and on the button go to onViewClicked, which switches
 * on the clicked id. A view that is both a field and a click target is found once and then cast.
 * The two clickable views are kept so that unbind can detach their listeners.
 */
package com.ly.ygtq.window.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class NewUserRedWindowHolder_ViewBinding implements Unbinder {
  private NewUserRedWindowHolder target;

  private View viewRedBefore;

  private View viewNewuserButton;

  public NewUserRedWindowHolder_ViewBinding(final NewUserRedWindowHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_popupwindow_newuser_red_before, "field 'llPopupwindowNewuserRedBefore' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout. The description naming both the
    // field and the method goes into that error message.
    target.llPopupwindowNewuserRedBefore = Utils.castView(view, R.id.ll_popupwindow_newuser_red_before, "field 'llPopupwindowNewuserRedBefore'", LinearLayout.class);
    viewRedBefore = view;
    // Repeat taps are ignored until a reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPopupwindowNewuserRedAfter = Utils.findRequiredView(source, R.id.ll_popupwindow_newuser_red_after, "field 'llPopupwindowNewuserRedAfter'");
    target.tvNewuserRedCoin = Utils.findRequiredViewAsType(source, R.id.tv_newuser_red_coin, "field 'tvNewuserRedCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_newuser, "field 'btnPopupwindowNewuser' and method 'onViewClicked'");
    target.btnPopupwindowNewuser = Utils.castView(view, R.id.btn_popupwindow_newuser, "field 'btnPopupwindowNewuser'", TextView.class);
    viewNewuserButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewUserRedWindowHolder target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPopupwindowNewuserRedBefore = null;
    target.llPopupwindowNewuserRedAfter = null;
    target.tvNewuserRedCoin = null;
    target.btnPopupwindowNewuser = null;
    target.ivAnim = null;

    // Removing the listeners drops the anonymous listeners that hold the holder before the
    // references are cleared.
    viewRedBefore.setOnClickListener(null);
    viewRedBefore = null;
    viewNewuserButton.setOnClickListener(null);
    viewNewuserButton = null;
  }
}
