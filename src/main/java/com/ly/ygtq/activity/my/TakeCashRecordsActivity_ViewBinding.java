/*
 * Binds the RecyclerView and MultipleStatusView of TakeCashRecordsActivity by id from a root view,
 * which defaults to the window's decor view, and clears those fields again on unbind.
 */
package com.ly.ygtq.activity.my;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;

public class TakeCashRecordsActivity_ViewBinding implements Unbinder {
  private TakeCashRecordsActivity target;

  @UiThread
  public TakeCashRecordsActivity_ViewBinding(TakeCashRecordsActivity target) {
    // The decor view is read here, so the activity's layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashRecordsActivity_ViewBinding(TakeCashRecordsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.main_multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    TakeCashRecordsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
  }
}
