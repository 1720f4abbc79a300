/*
 * ButterKnife view binding for LuckyFragment. The constructor looks up each required view in the
 * inflated layout, assigns it to the fragment's package-private fields and wires the back button
 * to goBack; unbind reverses this. BaseTabFragment keeps the Unbinder that ButterKnife.bind
 * returns and calls unbind after onFragmentDestroyView, so the view fields are null from then
 * until the view is created again.
 */
package com.ly.ygtq.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;

public class LuckyFragment_ViewBinding implements Unbinder {
    private LuckyFragment target;

    private View btnBackView;

    public LuckyFragment_ViewBinding(LuckyFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when the id is missing from the
        // layout, naming the field in the message; the AsType variant also casts the view to the
        // given class.
        target.tvFragmentLuckyTitleCoin = Utils.findRequiredViewAsType(source, R.id.tv_fragment_lucky_title_coin, "field 'tvFragmentLuckyTitleCoin'", TextView.class);
        target.flTitle = Utils.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
        target.rcvLuckyList = Utils.findRequiredViewAsType(source, R.id.rcv_lucky_list, "field 'rcvLuckyList'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.lucky_multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
        target.tvLuckyListCountdown = Utils.findRequiredViewAsType(source, R.id.tv_lucky_list_countdown, "field 'tvLuckyListCountdown'", TextView.class);
        target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);

        // The back button is kept only so unbind can clear its listener; DebouncingOnClickListener
        // ignores clicks repeated in quick succession.
        btnBackView = Utils.findRequiredView(source, R.id.btn_back, "method 'goBack'");
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        LuckyFragment target = this.target;
        // A second unbind throws, so it may be called only once for each created view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields lets the destroyed view hierarchy be released while the fragment
        // lives on; code that runs later, such as network callbacks, must check these fields for
        // null.
        target.tvFragmentLuckyTitleCoin = null;
        target.flTitle = null;
        target.rcvLuckyList = null;
        target.refreshView = null;
        target.multipleStatusView = null;
        target.tvLuckyListCountdown = null;
        target.llCountdown = null;
        target.nsv = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;

    }
}
