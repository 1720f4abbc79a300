/*
 * Binds one row per saved city. Each row gets the district name, a day weather icon loaded from
 * app assets by weather code, and the day/night temperature pair. A marker shows only on the city
 * whose area code matches the one stored as the current location.
 */
package com.ly.ygtq.adapter.city;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import java.util.List;

public class MyCityAdapter extends BaseQuickAdapter<MyCityEntity, BaseViewHolder> {
    public MyCityAdapter(int layoutResId, @Nullable List<MyCityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCityEntity item) {
        helper.setText(R.id.tv_district, item.getDistrict());

        String iconPath = "file:///android_asset/day/icon_weather_day_" + item.getDay_weather_code() + ".webp";
        Glide.with(BaseApp.getApp()).load(iconPath).into((ImageView) helper.getView(R.id.iv_weather_icon));

        // Day 28 and night 19 give "28℃/19℃".
        helper.setText(R.id.tv_temperature, String.format("%s℃/%s℃", item.getDay_air_temperature(), item.getNight_air_temperature()));

        //显示当前位置图标
        String curr_pos_area_code = (String) SharedPreferencesUtil.getData(BaseApp.getApp(), "SP_LOCATION_AREACODE", "");
        helper.setVisible(R.id.iv_curr_pos, curr_pos_area_code.equals(item.getArea_code()));
    }
}
