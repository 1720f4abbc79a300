/*
 * Shows a list of cities in the RecyclerView of an already inflated view. The constructor binds
 * the RecyclerView, and the first setData call creates the adapter.
 */
package com.ly.ygtq.dialog.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ly.ygtq.R;
import com.ly.ygtq.adapter.city.SearchResultAdapter;
import com.ly.ygtq.entity.city.CityEntity;

import java.util.List;

public class SearchResultsViewHolder {


    private SearchResultAdapter mSearchResultAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public SearchResultsViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void setData(Context context, List<CityEntity> data) {
        // The first call sets a vertical linear layout manager and creates the adapter. Later
        // calls only pass the new list to the existing adapter, so the context argument is used
        // just once.
        if (mSearchResultAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mSearchResultAdapter = new SearchResultAdapter(R.layout.item_search_results, data);
            recyclerView.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.setNewData(data);
        }
    }

}
