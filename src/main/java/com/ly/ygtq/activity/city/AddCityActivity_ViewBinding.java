/*
 * Binds AddCityActivity's views from its layout. Four views are only assigned to fields, while the
 * current-city label and the search icon also get debounced click listeners that call
 * resetLocation and clickSearch. unbind nulls all six fields and removes both listeners, and it
 * may run only once.
 */
package com.ly.ygtq.activity.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.ygtq.R;
import com.ly.ygtq.view.MultipleStatusView;

public class AddCityActivity_ViewBinding implements Unbinder {
  private AddCityActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's own field is cleared.
   */
  private View tvCurrCityView;

  private View ivSearchView;

  public AddCityActivity_ViewBinding(AddCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCityActivity_ViewBinding(final AddCityActivity target, View source) {
    this.target = target;

    View view;
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_curr_city, "field 'tvCurrCity' and method 'resetLocation'");
    // castView throws if the found view is not a TextView.
    target.tvCurrCity = Utils.castView(view, R.id.tv_curr_city, "field 'tvCurrCity'", TextView.class);
    tvCurrCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'clickSearch'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // The results list is bound last; a missing id here still makes the whole binding fail.
    target.rvSearchResults = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResults'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddCityActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.tvCurrCity = null;
    target.ivSearch = null;
    target.rvSearchResults = null;

    tvCurrCityView.setOnClickListener(null);
    tvCurrCityView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
