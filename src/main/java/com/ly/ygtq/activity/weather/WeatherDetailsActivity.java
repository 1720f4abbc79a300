/*
 * Reads area, date, position and title from the Intent and loads that area's 15-day forecast, then
 * shows the entry whose daytime equals the requested date. MultipleStatusView moves through
 * loading, then error, empty or content. Retry runs the same request again. showDay reformats the
 * date and loads bundled icons by weather code.
 */
package com.ly.ygtq.activity.weather;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.entity.weather.BaseResponseWeather;
import com.ly.ygtq.entity.weather.Day15Entity;
import com.ly.ygtq.entity.weather.RequestH5WeatherDetails;
import com.ly.ygtq.entity.weather.ResponseWeatherDay15;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.view.MultipleStatusView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 天气详情：一个地区某一天（yyyyMMdd）的白天和夜间天气。
 */
public class WeatherDetailsActivity extends BaseActivity {

    private static final String TAG = WeatherDetailsActivity.class.getSimpleName();

    /**
     * Intent extra keys; PARAM_DATE must have the same yyyyMMdd form as the forecast's daytime
     * strings, since they are compared as text.
     */
    public static final String PARAM_AREAID = "param_areaid";
    public static final String PARAM_TITLE = "param_title";
    public static final String PARAM_DATE = "param_date";
    public static final String PARAM_POS = "param_pos";

    MultipleStatusView multipleStatusView;
    TextView tvDate;
    ImageView ivDayIcon;
    TextView tvDayWeather;
    TextView tvDayTemperature;
    ImageView ivNightIcon;
    TextView tvNightWeather;
    TextView tvNightTemperature;

    private String mAreaId;
    private String mDate;
    private int mPos;

    @Override
    protected int bindLayout() {
        return R.layout.activity_weather_details;
    }

    @Override
    public String setTitle() {
        // A missing or empty title falls back to the default string; called by BaseActivity before
        // the content view exists.
        String title = getIntent().getStringExtra(PARAM_TITLE);
        return TextUtils.isEmpty(title) ? getString(R.string.weather_details) : title;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        multipleStatusView = findViewById(R.id.multiplestatusview);
        tvDate = findViewById(R.id.tv_details_date);
        ivDayIcon = findViewById(R.id.iv_details_day_icon);
        tvDayWeather = findViewById(R.id.tv_details_day_weather);
        tvDayTemperature = findViewById(R.id.tv_details_day_temperature);
        ivNightIcon = findViewById(R.id.iv_details_night_icon);
        tvNightWeather = findViewById(R.id.tv_details_night_weather);
        tvNightTemperature = findViewById(R.id.tv_details_night_temperature);
        // Retry runs the whole request again, with the same Intent values.
        multipleStatusView.setOnRetryClickListener(v -> loadDetails());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAreaId = getIntent().getStringExtra(PARAM_AREAID);
        mDate = getIntent().getStringExtra(PARAM_DATE);
        // Defaults to 0 when the extra is missing.
        mPos = getIntent().getIntExtra(PARAM_POS, 0);
        loadDetails();
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    /**
     * The area's forecast comes from weather/day15; the day asked for is picked by its daytime.
     */
    private void loadDetails() {
        // Loading state shown on every call, including each retry.
        multipleStatusView.showLoading();
        RequestH5WeatherDetails request = new RequestH5WeatherDetails(BaseApp.getApp().getToken(),
                ApiService.getInstance(this).getParam(this), mAreaId, mPos, mDate);
        ApiService.getInstance(this).apiInterface
                .getWeatherDay15(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse<BaseResponseWeather<ResponseWeatherDay15>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "loadDetails(" + e.getMessage() + ")");
                        multipleStatusView.showError();
                    }

                    @Override
                    public void onNext(KbResponse<BaseResponseWeather<ResponseWeatherDay15>> response) {
                        BaseResponseWeather<ResponseWeatherDay15> weather = response.data;
                        // Any of these gives the error state with retry: a non-zero app code, no
                        // data, a non-zero weather code, or a missing body or day list.
                        if (response.code != 0 || weather == null || weather.showapi_res_code != 0
                                || weather.showapi_res_body == null || weather.showapi_res_body.getDayList() == null) {
                            multipleStatusView.showError();
                            return;
                        }
                        for (Day15Entity day : weather.showapi_res_body.getDayList()) {
                            // First exact text match wins; entries with no daytime are skipped.
                            if (day.getDaytime() != null && day.getDaytime().equals(mDate)) {
                                showDay(day);
                                return;
                            }
                        }
                        // A valid list without the requested day shows the empty state, not the
                        // error.
                        multipleStatusView.showEmpty();
                    }
                });
    }

    private void showDay(Day15Entity day) {
        multipleStatusView.showContent();
        // The yyyyMMdd string is parsed back into a Date to be shown as month and day plus the
        // app's today or tomorrow label.
        Date date = TimeUtils.string2Date(day.getDaytime(), new SimpleDateFormat("yyyyMMdd"));
        tvDate.setText(TimeUtils.date2String(date, new SimpleDateFormat("MM月dd日")) + " "
                + com.ly.ygtq.utils.TimeUtils.getTodayTomorrow(date));
        tvDayWeather.setText(day.getDay_weather());
        tvDayTemperature.setText(day.getDay_air_temperature() + "℃");
        tvNightWeather.setText(day.getNight_weather());
        tvNightTemperature.setText(day.getNight_air_temperature() + "℃");
        // Asset paths are built from the weather codes: code 01 would load
        // icon_weather_day_01.webp.
        Glide.with(this).load("file:///android_asset/day/icon_weather_day_" + day.getDay_weather_code() + ".webp").into(ivDayIcon);
        Glide.with(this).load("file:///android_asset/day/icon_weather_day_" + day.getNight_weather_code() + ".webp").into(ivNightIcon);
    }
}
