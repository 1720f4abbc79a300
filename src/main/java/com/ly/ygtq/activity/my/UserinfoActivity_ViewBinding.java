/*
 * Wires UserinfoActivity's image and text views by id. It attaches click handlers to the head,
 * username and invite-code rows, all calling onViewClicked. The handlers use ButterKnife's
 * DebouncingOnClickListener, so rapid repeat taps are suppressed. The row views are kept in fields
 * so that unbind can detach their listeners.
 */
package com.ly.ygtq.activity.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class UserinfoActivity_ViewBinding implements Unbinder {
  private UserinfoActivity target;

  /**
   * Only these three rows are held; the mobile and WEIXIN rows get their listeners from
   * refreshData instead.
   */
  private View llUserinfoHeadView;
  private View llUserinfoUsernameView;
  private View llUserinfoInviteCodeView;

  @UiThread
  public UserinfoActivity_ViewBinding(UserinfoActivity target) {
    // Uses the window's decor view as root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserinfoActivity_ViewBinding(final UserinfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserinfoHead = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_head, "field 'ivUserinfoHead'", ImageView.class);
    target.tvUserinfoUsername = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_username, "field 'tvUserinfoUsername'", TextView.class);
    target.tvUserinfoInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_invite_code, "field 'tvUserinfoInviteCode'", TextView.class);
    target.tvUserinfoMobile = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_mobile, "field 'tvUserinfoMobile'", TextView.class);
    target.tvUserinfoWeixin = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_weixin, "field 'tvUserinfoWeixin'", TextView.class);
    // findRequiredView throws if the id is absent, and the description names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.ll_userinfo_head, "method 'onViewClicked'");
    llUserinfoHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userinfo_username, "method 'onViewClicked'");
    llUserinfoUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userinfo_invite_code, "method 'onViewClicked'");
    llUserinfoInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserinfoActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserinfoHead = null;
    target.tvUserinfoUsername = null;
    target.tvUserinfoInviteCode = null;
    target.tvUserinfoMobile = null;
    target.tvUserinfoWeixin = null;

    // Detaching listeners drops the anonymous handlers' reference to the activity, which nulling
    // the target field alone does not release.
    llUserinfoHeadView.setOnClickListener(null);
    llUserinfoHeadView = null;
    llUserinfoUsernameView.setOnClickListener(null);
    llUserinfoUsernameView = null;
    llUserinfoInviteCodeView.setOnClickListener(null);
    llUserinfoInviteCodeView = null;
  }
}
