/*
 * Binds MyWalletActivity's status view, web view, progress bar and title to their layout ids, and
 * routes taps on the cash-out records entry to takeCashRecords. The one-argument form searches the
 * activity's whole window, so it must run after the layout is set. unbind nulls the four fields
 * and detaches the click listener it kept. It throws if the bindings were already cleared, so it
 * must not be called twice.
 */
package com.ly.ygtq.activity.my;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;
import com.tencent.smtt.sdk.WebView;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    private View view2131231455;

    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
        // The web view class here must match the one declared in the activity, or the typed lookup
        // fails.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mNumberProgressBar'", ProgressBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_take_cash_records, "method 'takeCashRecords'");
        // Kept so unbind can clear the click listener after the fields are nulled.
        view2131231455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takeCashRecords();
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleStatusView = null;
        target.mWebView = null;
        target.mNumberProgressBar = null;
        target.tvTitle = null;

        view2131231455.setOnClickListener(null);
        view2131231455 = null;
    }
}
