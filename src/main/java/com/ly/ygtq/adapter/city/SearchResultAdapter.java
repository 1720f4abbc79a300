/*
 * Shows each city search result as a single text line joining the city and district, so city "A"
 * with district "B" shows "A - B".
 */
package com.ly.ygtq.adapter.city;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.city.CityEntity;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<CityEntity, BaseViewHolder>  {

    public SearchResultAdapter(int layoutResId, @Nullable List<CityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity item) {
        helper.setText(R.id.tv_district, item.getCity() + " - " + item.getDistrict());
    }
}
