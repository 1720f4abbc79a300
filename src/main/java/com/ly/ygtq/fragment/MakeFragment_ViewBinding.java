/*
 * Binds the views of a MakeFragment layout onto its fields and wires the float icon's click to
 * clickFloatIcon, then undoes both in unbind. The constructor looks up each view in source and
 * fails if a required one is missing or has the wrong type. unbind must follow the constructor
 * exactly once, since a second call throws.
 */
package com.ly.ygtq.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;

public class MakeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private MakeFragment target;

  /**
   * Kept apart from target.ivFloatIcon so unbind can still detach the listener after the
   * fragment's field has been nulled.
   */
  private View ivFloatIconView;

  public MakeFragment_ViewBinding(final MakeFragment target, View source) {
    this.target = target;

    View view;
    target.tvGoldCoin = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin, "field 'tvGoldCoin'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.rvCheckin = Utils.findRequiredViewAsType(source, R.id.rv_checkin, "field 'rvCheckin'", RecyclerView.class);
    target.tvTaskCount = Utils.findRequiredViewAsType(source, R.id.tv_task_count, "field 'tvTaskCount'", TextView.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.father = Utils.findRequiredView(source, R.id.father, "field 'father'");
    target.tvTomorrowGlodCoin = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_glod_coin, "field 'tvTomorrowGlodCoin'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.iv_float_icon, "field 'ivFloatIcon' and method 'clickFloatIcon'");
    target.ivFloatIcon = Utils.castView(view, R.id.iv_float_icon, "field 'ivFloatIcon'", ImageView.class);
    ivFloatIconView = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself, so a
    // quick double tap reaches clickFloatIcon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFloatIcon();
      }
    });
  }

  @Override
  public void unbind() {
    MakeFragment target = this.target;
    // Reading the field before nulling it makes a second unbind fail at once instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoldCoin = null;
    target.tvMoney = null;
    target.tvDays = null;
    target.rvCheckin = null;
    target.tvTaskCount = null;
    target.rvTask = null;
    target.father = null;
    target.tvTomorrowGlodCoin = null;
    target.multipleStatusView = null;
    target.ivFloatIcon = null;

    // Removing the listener drops the anonymous handler that captured target, so the view no
    // longer keeps the fragment reachable.
    ivFloatIconView.setOnClickListener(null);
    ivFloatIconView = null;
  }
}
