/*
 * Connects TakeCashActivity's view fields to views in its layout and routes their clicks. The
 * constructor looks up each required view by id under a source view, assigns the field, and
 * attaches a debouncing listener. That listener calls onViewClicked, or goInvite for the banner.
 * unbind reverses this: it nulls the activity's fields and detaches every listener, and it may be
 * called only once.
 */
package com.ly.ygtq.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;

public class TakeCashActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private TakeCashActivity target;

    /**
     * Each view that received a click listener is kept so unbind can detach its listener later.
     */
    private View view2131230816;
    private View view2131230933;
    private View view2131230930;
    private View view2131231362;
    private View view2131231455;

    @UiThread
    public TakeCashActivity_ViewBinding(TakeCashActivity target) {
        // Uses the window's decor view as the source, so the layout must already be set, or the
        // required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakeCashActivity_ViewBinding(final TakeCashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type.
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.ivBindHead = Utils.findRequiredViewAsType(source, R.id.iv_bind_head, "field 'ivBindHead'", ImageView.class);
        target.tvBindNickName = Utils.findRequiredViewAsType(source, R.id.tv_bind_nick_name, "field 'tvBindNickName'", TextView.class);
        target.tvTakeCashGoldCoin = Utils.findRequiredViewAsType(source, R.id.tv_take_cash_gold_coin, "field 'tvTakeCashGoldCoin'", TextView.class);
        target.tvCurrCoin = Utils.findRequiredViewAsType(source, R.id.tv_curr_coin, "field 'tvCurrCoin'", TextView.class);
        // tvBindStatus is both a field and a click target, so it is found as a plain View and then
        // cast.
        view = Utils.findRequiredView(source, R.id.tv_bind_status, "field 'tvBindStatus' and method 'onViewClicked'");
        target.tvBindStatus = Utils.castView(view, R.id.tv_bind_status, "field 'tvBindStatus'", TextView.class);
        view2131231362 = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding them to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take_cash, "field 'btnTakeCash' and method 'onViewClicked'");
        target.btnTakeCash = Utils.castView(view, R.id.btn_take_cash, "field 'btnTakeCash'", Button.class);
        view2131230816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTxWarnangBox = Utils.findRequiredViewAsType(source, R.id.ll_tx_warnang_box, "field 'llTxWarnangBox'", LinearLayout.class);
        target.tvTxWarnang = Utils.findRequiredViewAsType(source, R.id.tv_tx_warnang, "field 'tvTxWarnang'", TextView.class);
        target.llBind = Utils.findRequiredView(source, R.id.ll_bind, "field 'llBind'");
        // The banner has no field in the activity; it is bound only for its click, which opens the
        // invite screen through goInvite.
        view = Utils.findRequiredView(source, R.id.iv_banner, "method 'goInvite'");
        view2131230930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goInvite();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_take_cash_records, "method 'onViewClicked'");
        view2131231455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bind_arrow, "method 'onViewClicked'");
        view2131230933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TakeCashActivity target = this.target;
        // A second call throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoods = null;
        target.ivBindHead = null;
        target.tvBindNickName = null;
        target.tvTakeCashGoldCoin = null;
        target.tvCurrCoin = null;
        target.tvBindStatus = null;
        target.btnTakeCash = null;
        target.llTxWarnangBox = null;
        target.tvTxWarnang = null;
        target.llBind = null;

        // Detaching the listeners stops the views from keeping references to the activity through
        // the anonymous click handlers.
        view2131231362.setOnClickListener(null);
        view2131231362 = null;
        view2131230816.setOnClickListener(null);
        view2131230816 = null;
        view2131230930.setOnClickListener(null);
        view2131230930 = null;
        view2131231455.setOnClickListener(null);
        view2131231455 = null;
        view2131230933.setOnClickListener(null);
        view2131230933 = null;
    }
}
