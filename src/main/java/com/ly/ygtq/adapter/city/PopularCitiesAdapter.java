/*
 * Lists popular cities by district name. A row's root view is disabled when that city is already
 * among the user's saved cities, matched by area id, so it can't be picked again.
 */
package com.ly.ygtq.adapter.city;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.city.CityEntity;
import com.ly.ygtq.entity.city.MyCityEntity;

import java.util.List;

public class PopularCitiesAdapter extends BaseQuickAdapter<CityEntity, BaseViewHolder> {

    private List<MyCityEntity> myCityList;

    public PopularCitiesAdapter(int layoutResId, @Nullable List<CityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity item) {
        helper.setText(R.id.tv_district, item.getDistrict());
        helper.getView(R.id.ll_root).setEnabled(!isMyCity(item));
    }

    /**
     * Linear scan on every bound row. setMyCityList must be called before any row binds, because
     * the loop reads the list directly.
     */
    private boolean isMyCity(CityEntity cityEntity) {
        for (MyCityEntity entity : myCityList) {
            if (entity.getArea_id().equals(cityEntity.getArea_id()))
                return true;
        }
        return false;
    }

    /**
     * Keeps the caller's list by reference and refreshes no rows; enabled states change only when
     * rows are rebound.
     */
    public void setMyCityList(List<MyCityEntity> list){
        myCityList = list;
    }
}
