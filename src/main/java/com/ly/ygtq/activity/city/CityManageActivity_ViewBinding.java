/*
 * Connects a CityManageActivity to its layout. The constructor looks up the status view and the
 * list by id, stores them in the activity's fields, and routes taps on the add-city button to
 * gotoAddCity; unbind later undoes all of it. The one-argument constructor searches the whole
 * window, so the layout must already be set. Every lookup is required, so a missing id fails at
 * bind time instead of leaving a null field.
 */
package com.ly.ygtq.activity.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;

public class CityManageActivity_ViewBinding implements Unbinder {
    private CityManageActivity target;

    private View view2131230787;

    public CityManageActivity_ViewBinding(CityManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CityManageActivity_ViewBinding(final CityManageActivity target, View source) {
        this.target = target;

        View view;
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_city, "method 'gotoAddCity'");
        // Kept so unbind can detach the listener from this button after the activity fields are
        // cleared.
        view2131230787 = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // calls gotoAddCity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoAddCity();
            }
        });
    }

    @Override
    public void unbind() {
        CityManageActivity target = this.target;
        // A second unbind fails loudly instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multipleStatusView = null;
        target.recyclerView = null;

        view2131230787.setOnClickListener(null);
        view2131230787 = null;
    }
}
