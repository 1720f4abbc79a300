/*
 * Binds MeFragment's profile views onto its fields and routes ten clickable views to the
 * fragment's handlers, then undoes both in unbind. Each view is looked up in source, and the
 * constructor fails if a required one is missing or has the wrong type. Five views fill both a
 * field and a click handler, five are found only for their click, and four are fields only. unbind
 * must be called once after construction; a second call throws.
 */
package com.ly.ygtq.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.BigImgAdContainer;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private MeFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can detach listeners, including on
   * views the fragment has no field for.
   */
  private View ivMeHeadView;

  private View tvMeNickNameView;

  private View tvMeInvCodeView;

  private View btnMeGetCoinView;

  private View rlTakeCashView;

  private View btnMeSelectInviteView;

  private View vUserInfoView;

  private View vCustomerServiceView;

  private View btnMeSelectSettingView;

  private View llMeCoinView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view reports what depends on
    // it.
    view = Utils.findRequiredView(source, R.id.iv_me_head, "field 'ivMeHead' and method 'onIvMeHeadClicked'");
    target.ivMeHead = Utils.castView(view, R.id.iv_me_head, "field 'ivMeHead'", ImageView.class);
    ivMeHeadView = view;
    // Debouncing listeners ignore further clicks until they re-enable, so a quick double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMeHeadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_nick_name, "field 'tvMeNickName' and method 'onTvMeUsernameClicked'");
    target.tvMeNickName = Utils.castView(view, R.id.tv_me_nick_name, "field 'tvMeNickName'", TextView.class);
    tvMeNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMeUsernameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_inv_code, "field 'tvMeInvCode' and method 'copyText'");
    target.tvMeInvCode = Utils.castView(view, R.id.tv_me_inv_code, "field 'tvMeInvCode'", TextView.class);
    tvMeInvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_me_get_coin, "field 'btnMeGetCoin' and method 'takeCoin'");
    target.btnMeGetCoin = Utils.castView(view, R.id.btn_me_get_coin, "field 'btnMeGetCoin'", TextView.class);
    btnMeGetCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeCoin();
      }
    });
    target.tvMeCoin = Utils.findRequiredViewAsType(source, R.id.tv_me_coin, "field 'tvMeCoin'", TextView.class);
    target.tvMeCash = Utils.findRequiredViewAsType(source, R.id.tv_me_cash, "field 'tvMeCash'", TextView.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", BigImgAdContainer.class);
    target.tvMeTouristLabel = Utils.findRequiredViewAsType(source, R.id.tv_me_tourist_label, "field 'tvMeTouristLabel'", TextView.class);
    // rlTakeCash is typed as a plain View, so no cast is needed; the click goes to the public
    // no-argument onTakeCash.
    view = Utils.findRequiredView(source, R.id.rl_take_cash, "field 'rlTakeCash' and method 'onTakeCash'");
    target.rlTakeCash = view;
    rlTakeCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeCash();
      }
    });
    // Views bound only for clicks have no fragment field; this kept reference is their only handle
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_me_select_invite, "method 'onBtnMeSelectInviteClicked'");
    btnMeSelectInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMeSelectInviteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_user_info, "method 'userInfo'");
    vUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_customer_service, "method 'customerService'");
    vCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerService();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_me_select_setting, "method 'onBtnMeSelectSettingClicked'");
    btnMeSelectSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnMeSelectSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_coin, "method 'meCoin'");
    llMeCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meCoin();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Reading the field before nulling it makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMeHead = null;
    target.tvMeNickName = null;
    target.tvMeInvCode = null;
    target.btnMeGetCoin = null;
    target.tvMeCoin = null;
    target.tvMeCash = null;
    target.flAdContainer = null;
    target.tvMeTouristLabel = null;
    target.rlTakeCash = null;

    // Clearing listeners drops each anonymous handler that captured the fragment, so the views
    // stop keeping it reachable.
    ivMeHeadView.setOnClickListener(null);
    ivMeHeadView = null;
    tvMeNickNameView.setOnClickListener(null);
    tvMeNickNameView = null;
    tvMeInvCodeView.setOnClickListener(null);
    tvMeInvCodeView = null;
    btnMeGetCoinView.setOnClickListener(null);
    btnMeGetCoinView = null;
    rlTakeCashView.setOnClickListener(null);
    rlTakeCashView = null;
    btnMeSelectInviteView.setOnClickListener(null);
    btnMeSelectInviteView = null;
    vUserInfoView.setOnClickListener(null);
    vUserInfoView = null;
    vCustomerServiceView.setOnClickListener(null);
    vCustomerServiceView = null;
    btnMeSelectSettingView.setOnClickListener(null);
    btnMeSelectSettingView = null;
    llMeCoinView.setOnClickListener(null);
    llMeCoinView = null;
  }
}
