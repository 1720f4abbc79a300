/*
 * Binds each day of a 15-day forecast to a fixed-width column. The day's yyyyMMdd string becomes a
 * relative day label and a month/day label. The day and night weather codes pick bundled webp
 * icons, which Glide loads next to the day and night weather texts. The adapter framework calls
 * convert once for each item bound from the list given at construction.
 */
package com.ly.ygtq.adapter.weather;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.weather.Day15Entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 15天天气
 */
public class Day15Adapter extends BaseQuickAdapter<Day15Entity, BaseViewHolder> {

    public Day15Adapter(int layoutResId, List<Day15Entity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Day15Entity item) {
        // item根布局宽度固定为54dp，高度自适应
        helper.getView(R.id.ll_root).setLayoutParams(
                new ViewGroup.LayoutParams(ConvertUtils.dp2px(54), ViewGroup.LayoutParams.WRAP_CONTENT));

        // With a null daytime, the week and date views are not written for this item. Otherwise
        // the string is parsed with the yyyyMMdd pattern and shown in two ways: once through the
        // app's own TimeUtils.getTodayTomorrow, and once as MM月dd日.
        if (item.getDaytime() != null) {
            Date date = TimeUtils.string2Date(item.getDaytime(),
                    new SimpleDateFormat("yyyyMMdd"));
            helper.setText(R.id.tv_week, com.ly.ygtq.utils.TimeUtils.getTodayTomorrow(date));
            helper.setText(R.id.tv_date, TimeUtils.date2String(date, new SimpleDateFormat("MM月dd日")));
        }

        String dayWeatherUrl = "file:///android_asset/day/icon_weather_day_"
                + item.getDay_weather_code() + ".webp";
        ImageView dayIconView = helper.getView(R.id.iv_day_weather_icon);
        Glide.with(BaseApp.getApp()).load(dayWeatherUrl).into(dayIconView);
        helper.setText(R.id.tv_day_weather, item.getDay_weather());

        // The night icon uses the same day/ asset folder and file prefix as the day icon; only the
        // code differs.
        String nightWeatherUrl = "file:///android_asset/day/icon_weather_day_"
                + item.getNight_weather_code() + ".webp";
        ImageView nightIconView = helper.getView(R.id.iv_night_weather_icon);
        Glide.with(BaseApp.getApp()).load(nightWeatherUrl).into(nightIconView);
        helper.setText(R.id.tv_night_weather, item.getNight_weather());
    }
}
