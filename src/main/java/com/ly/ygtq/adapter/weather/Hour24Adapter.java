/*
 * Binds each hourly forecast entry to a cell. The cell shows a weather icon chosen by weather code
 * from the bundled day/ assets and loaded with Glide. It also shows the entry's time, formatted by
 * the app's TimeUtils.getHM.
 */
package com.ly.ygtq.adapter.weather;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.weather.HourEntity;
import com.ly.ygtq.utils.TimeUtils;

import java.util.List;

public class Hour24Adapter extends BaseQuickAdapter<HourEntity, BaseViewHolder> {

    public Hour24Adapter(int layoutResId, List<HourEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HourEntity item) {
        // The weather code is spliced into the asset file name, so code 3 loads
        // icon_weather_day_3.webp.
        String weatherUrl = "file:///android_asset/day/icon_weather_day_"
                + item.getWeather_code() + ".webp";
        ImageView weatherIcon = helper.getView(R.id.iv_weather_icon);
        Glide.with(BaseApp.getApp()).load(weatherUrl).into(weatherIcon);
        helper.setText(R.id.tv_time, TimeUtils.getHM(item.getTime()));
    }
}
