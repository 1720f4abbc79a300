/*
 * Shows one city's weather page inside a pager. initData fires three independent requests (hourly,
 * seven-day, fifteen-day), and their main-thread observers fill text views, RecyclerView adapters
 * and line charts. The seven-day response supplies current, today and tomorrow data and the
 * living-index grid, is cached for toolbar and notification use, and is the only response that
 * stops the refresh spinner. Scrolling posts ToolbarEvent objects and weather codes pick a stored
 * background URL posted as WeatherBgEvent, both over EventBus. A bound StepService receives
 * current weather for its notification, and pending requests sit in one CompositeSubscription
 * cleared with the view.
 */
package com.ly.ygtq.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.weather.WeatherDetailsActivity;
import com.ly.ygtq.adapter.weather.Day15Adapter;
import com.ly.ygtq.adapter.weather.Hour24Adapter;
import com.ly.ygtq.adapter.weather.IndexAdapter;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.entity.event.HomeIndexEvent;
import com.ly.ygtq.entity.weather.AqiDetailEntity;
import com.ly.ygtq.entity.weather.BaseResponseWeather;
import com.ly.ygtq.entity.weather.Day15Entity;
import com.ly.ygtq.entity.weather.Day7Entity;
import com.ly.ygtq.entity.weather.HourEntity;
import com.ly.ygtq.entity.weather.IndexEntity;
import com.ly.ygtq.entity.weather.NowEntity;
import com.ly.ygtq.entity.weather.RequestWeatherDay15;
import com.ly.ygtq.entity.weather.RequestWeatherDay7;
import com.ly.ygtq.entity.weather.RequestWeatherHour24;
import com.ly.ygtq.entity.weather.ResponseIndexEntity;
import com.ly.ygtq.entity.weather.ResponseWeatherDay15;
import com.ly.ygtq.entity.weather.ResponseWeatherDay7;
import com.ly.ygtq.entity.weather.ResponseWeatherHour24;
import com.ly.ygtq.entity.weather.event.ToolbarEvent;
import com.ly.ygtq.entity.weather.event.WeatherBgEvent;
import com.ly.ygtq.listener.NoDoubleOnClickListener;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.service.StepService;
import com.ly.ygtq.utils.CalendarUtil;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.utils.TimeUtils;
import com.ly.ygtq.view.MyNestedScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 主界面——天气fragment
 */
public class WalkFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener {
    /**
     * Argument key for the serialized MyCityEntity that onInit reads; every request and the
     * details screen use its area id, so the fragment needs this argument before onInit runs.
     */
    public static final String PARAM_AREAID = "param_areaid";
    /**
     * Argument key for the page index; onInit reads it with a default of 0, so a missing value
     * makes the page behave as the first one.
     */
    public static final String PARAM_FRAGMENT_POS = "param_pos";

    private static final String TAG = "WalkFragment";

    /**
     * Page index from the arguments. Index 0 loads data in onInit and is the only page that pushes
     * weather to the notification from showWeatherNowUI.
     */
    private int mFragmentPos;//fragment位置

    private MyCityEntity mMyCityEntity;
    private Day15Adapter mDay15Adapter;
    private Hour24Adapter mHour24Adapter;
    /**
     * Set at the end of initData as soon as the requests are sent, not when they answer, so
     * onFragmentShow may re-apply a background before any response has arrived.
     */
    private boolean isInit;
    /**
     * Current conditions from the last successful seven-day response. It stays null until then,
     * and onFragmentShow passes it to the notification and background even in that state.
     */
    private NowEntity nowEntity;

    TextView tvDate;//日期
    MyNestedScrollView scrollView;
    SwipeRefreshLayout refreshView;
    //今日天气布局：开始
    TextView tvCurrTemperature;//当前温度
    ImageView ivNowWeatherIcon;//当前天气的图标
    TextView tvCurrInfo;//AQI、空气质量、风力、湿度
    TextView tvTodayTemperature;//小标题 温度
    ImageView ivTodayWeatherIcon;//小标题 图标
    TextView tvTodayWeather;//小标题 文字天气
    TextView tvTodayQuality;//小标题 空气质量文字
    //今日天气布局：结束
    //明日天气布局：开始
    TextView tvTomorrowTemperature;//小标题 温度
    ImageView ivTomorrowWeatherIcon;//小标题 图标
    TextView tvTomorrowWeather;//小标题 文字天气
    TextView tvTomorrowQuality;//小标题 空气质量文字
    //明日天气布局：结束
    //按小时预测布局：开始
    RecyclerView rvHour24;
    LineChart chartHour24;
    //按小时预测布局：结束
    //生活指数布局：开始
    RecyclerView rvLivingIndex;//生活指数列表
    View rflLivingIndex;//生活指数布局
    //生活指数布局：结束
    //十五天预报布局：开始
    RecyclerView rvDay15;
    LineChart chartDay15_1;
    LineChart chartDay15_2;
    //十五天预报布局：结束

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        ClickEventUtil.event("syslsx");
        initData();
    };

    private IndexAdapter mIndexAdapter;
    private boolean isBind;
    /**
     * Null until onServiceConnected fires, which happens asynchronously after bindService, so
     * every use is guarded by a null check.
     */
    private StepService stepService;
    /**
     * Kept so scroll events between 100 and 800 px can hand the latest seven-day data to the
     * toolbar.
     */
    private ResponseWeatherDay7 responseWeatherDay7;//7天天气详情
    /**
     * One instance is created lazily and reused for every scroll post, so each subscriber receives
     * the same object with its fields overwritten.
     */
    private ToolbarEvent mToolbarEvent;
    /**
     * clear() unsubscribes every held request but leaves the composite usable. After the view is
     * destroyed and rebuilt, later initData calls can still add new requests to it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected int bindLayout() {
        return R.layout.fragment_walk;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Binding starts here, before the arguments are read. The service reference arrives later
        // through conn, so the first loads may run while stepService is still null.
        setupService();
        Bundle bundle = getArguments();
        mMyCityEntity = (MyCityEntity) bundle.getSerializable(PARAM_AREAID);
        mFragmentPos = bundle.getInt(PARAM_FRAGMENT_POS, 0);

        // getColor(int) on Resources is the pre-API-23 form; it resolves the colour without a
        // theme.
        refreshView.setColorSchemeColors(getResources().getColor(R.color._04CE7F));
        refreshView.setOnRefreshListener(refreshListener);

        // The spinner starts on every page, but only page 0 loads now. Other pages load when first
        // shown through onFragmentShow, except a page that is already the shown one when its view
        // is made (the pager set its visibility hint first): it gets no onFragmentShow, so it
        // loads here too.
        refreshView.setRefreshing(true);
        if (mFragmentPos == 0 || isVisible) {
            initData();
        }
        // View.OnScrollChangeListener exists only from API 23, so older devices get no toolbar
        // fading and no scroll-to-bottom event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollChange();
        }
    }

    private void scrollChange() {
        // Up to 100 px posts type 2 with no alpha. From 101 to 800 px it posts type 1 with alpha
        // (scrollY - 100) / 5 + 20 in integer division: 101 gives 20, 600 gives 120, 800 gives
        // 160. Past 800 nothing is posted, so the toolbar keeps the last state it got.
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (mToolbarEvent == null) {
                mToolbarEvent = new ToolbarEvent();
            }
            if (scrollY <= 100) {
                mToolbarEvent.setType(2);
                EventBus.getDefault().post(mToolbarEvent);
            } else if (scrollY <= 800) {
                mToolbarEvent.setType(1);
                mToolbarEvent.setAlpha((scrollY - 100) / 5 + 20);
                mToolbarEvent.setResponseWeatherDay7(responseWeatherDay7);
                EventBus.getDefault().post(mToolbarEvent);
            }
        });

        scrollView.setSmartScrollChangedListener(new MyNestedScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {//到底部
                ClickEventUtil.event("shouyexiahuadaodibu");
            }

            @Override
            public void onScrolledToTop() {

            }
        });

    }

    @Override
    protected void onFragmentShow() {
        // Starts the timed event that onFragmentHide finishes, so the two must stay paired.
        ClickEventUtil.startEvent("sytlsc");
        onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        // Sends the cached weather to the service when the page is shown, so the notification
        // follows the visible city. nowEntity may still be null here if no seven-day response has
        // arrived.
        if (stepService != null) {
            stepService.updateNotification(nowEntity, mMyCityEntity.getDistrict());
        }
        // The background is posted over EventBus and shared by the pages, so a page that becomes
        // visible re-posts its own weather before fresh data arrives.
        if (isInit && nowEntity != null) {
            setWeatherBg(nowEntity.getWeather_code());
        }
        // Every show reloads all three requests and then returns the scroll to the top, which also
        // puts the toolbar back in its low-scroll state.
        initData();
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected void onFragmentHide() {
        ClickEventUtil.finishEvent("sytlsc");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onFragmentDestroyView() {
        // Requests still on their way are dropped with the views they would fill.
        mSubscriptions.clear();
    }

    public void initWeatherView() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Posted on every load, before any request is sent.
        EventBus.getDefault().post(new HomeIndexEvent());

        initWeatherView();

        showTodayDate();

        // The three requests run in parallel and may answer in any order. Each fills only its own
        // part of the layout, so none depends on another having finished.
        getWeatherHour24();

        getWeatherDay7();

        getWeatherDay15();

        isInit = true;
    }

    /**
     * 当前日期
     */
    private void showTodayDate() {
        Calendar cal = Calendar.getInstance();
        CalendarUtil calendarUtil = new CalendarUtil();
        // Calendar.MONTH is zero-based, hence the +1 before asking CalendarUtil for the lunar
        // month and day. The result reads like "03月05日 农历" followed by the lunar month and day
        // strings.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        String day = format.format(new Date()) + " 农历" +
                calendarUtil.getChineseMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)) +
                calendarUtil.getChineseDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        tvDate.setText(day);
    }

    private void setupService() {
        Intent intent = new Intent(activity, StepService.class);
        // isBind records whether the bind request was accepted; onFragmentDestroy unbinds and
        // stops the service only when it is true.
        isBind = activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Also starting the service keeps it running by its own start state, not only while this
        // binding exists.
        activity.startService(intent);
    }

    final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //绑定成功
            stepService = ((StepService.StepBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    };


    /**
     * 按小时预测
     */
    private void getWeatherHour24() {
        // Only the response path code == 0, then showapi_res_code == 0, then a non-null body
        // reaches the UI. Any other case is silently ignored and errors are only logged, leaving
        // the previous hourly list in place.
        mSubscriptions.add(ApiService.getInstance(activity).apiInterface.
                getWeatherHour24(new RequestWeatherHour24(mMyCityEntity.getArea_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse<BaseResponseWeather<ResponseWeatherHour24>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse<BaseResponseWeather<ResponseWeatherHour24>> responseWeatherHour24Response) {
                        if (responseWeatherHour24Response.code == 0) {//请求成功
                            BaseResponseWeather<ResponseWeatherHour24> weatherResponse = responseWeatherHour24Response.data;
                            if (weatherResponse != null && weatherResponse.showapi_res_code == 0) {
                                ResponseWeatherHour24 responseWeatherHour24 = weatherResponse.showapi_res_body;
                                if (responseWeatherHour24 != null) {
                                    showWeatherHour24UI(responseWeatherHour24.getHourList());
                                }
                            }
                        }
                    }
                }));
    }

    private void showWeatherHour24UI(List<HourEntity> lists) {
        showChartHour24(lists);
        if (mHour24Adapter == null) {
            // 24 * 2.25 gives 54 dp per hour. The list is made exactly items × 54 dp wide, for
            // example 24 hours give 1296 dp, so it scrolls with its parent instead of by itself.
            final int itemWidth = ConvertUtils.dp2px(24 * 2.25f);
            // This width is computed only when the adapter is first created, from the first list
            // received; later updates reuse the same layout params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth * lists.size(), ViewGroup.LayoutParams.WRAP_CONTENT);
            rvHour24.setLayoutParams(params);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvHour24.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the list does not take scroll gestures from the
            // MyNestedScrollView that contains it.
            rvHour24.setNestedScrollingEnabled(false);

            mHour24Adapter = new Hour24Adapter(R.layout.item_hour24, lists);
            rvHour24.setAdapter(mHour24Adapter);
        } else {
            mHour24Adapter.setNewData(lists);
        }
    }

    //现在天气
    private void showWeatherNowUI(NowEntity nowEntity) {
        tvCurrTemperature.setText(nowEntity.getTemperature());
        // The icon is a local asset chosen by weather code. Current and today icons both load the
        // same file.
        String weatherPath = "file:///android_asset/day/icon_weather_day_" + nowEntity.getWeather_code() + ".webp";
        Glide.with(activity).load(weatherPath).into(ivNowWeatherIcon);
        Glide.with(activity).load(weatherPath).into(ivTodayWeatherIcon);
        tvTodayWeather.setText(nowEntity.getWeather());

        AqiDetailEntity aqiDetailEntity = nowEntity.getAqiDetail();
        // Fills the weather_now_info format with AQI, quality text, wind power and humidity, in
        // that order, so the string resource must take four arguments in that order.
        String info = String.format(getString(R.string.weather_now_info), nowEntity.getAqi(), aqiDetailEntity.getQuality(), nowEntity.getWind_power(), nowEntity.getSd());
        tvCurrInfo.setText(info);
        setQualityText(tvTodayQuality, aqiDetailEntity.getQuality());
        setWeatherBg(nowEntity.getWeather_code());
        if (mFragmentPos == 0) {//只有第一页才需要显示通知栏
            // The notification update runs one second later through the view's message queue. If
            // the service has not bound by then, it is skipped until the next onFragmentShow.
            tvCurrInfo.postDelayed(() -> {
                if (stepService != null) {
                    stepService.updateNotification(nowEntity, mMyCityEntity.getDistrict());
                }

            }, 1000);
        }
    }

    private void setWeatherBg(String weather_code) {
        String imgUrl = "";
        int code = 0;
        // A code that does not parse leaves code at 0, so it takes the first branch below.
        try {
            code = Integer.parseInt(weather_code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Trace of the branches: 0, 1 and 2 each have their own key. 3–12, 19, 21–25, 301 and any
        // negative code fall to the rain key. 13–17, 26–28 and 302 get the snowy key. 18, 20 and
        // any other code above 28 get the overcast key.
        if (code == 0) {//晴天
            imgUrl = (String) SharedPreferencesUtil.getData(activity, "sp_bg_weather_fine", "");
        } else if (code == 1) {//多云
            imgUrl = (String) SharedPreferencesUtil.getData(activity, "sp_bg_weather_cloudy", "");
        } else if (code == 2) {//阴天
            imgUrl = (String) SharedPreferencesUtil.getData(activity, "sp_bg_weather_overcast", "");
        } else if (code > 12 && code != 19 && (code < 21 || code > 25) && code != 301) {
            if (code > 17 && code != 26 && code != 27 && code != 28 && code != 302) {//其他天气
                imgUrl = (String) SharedPreferencesUtil.getData(activity, "sp_bg_weather_overcast", "");
            } else {//雪
                imgUrl = (String) SharedPreferencesUtil.getData(activity, "sp_bg_weather_snowy", "");
            }
        } else {//雨
            imgUrl = (String) SharedPreferencesUtil.getData(activity, "sp_bg_weather_rain", "");
        }
        // A missing preference yields an empty URL, which is still posted, so subscribers must
        // accept an empty string.
        EventBus.getDefault().post(new WeatherBgEvent(imgUrl));
    }

    private void setQualityText(TextView tvQuality, String weatherQuality) {
        // On null the view keeps whatever text and background it already had.
        if (weatherQuality == null) {
            return;
        }
        tvQuality.setText(weatherQuality);
        // Checks run in this order and the first match wins. A text containing both 轻 and 中 gets
        // btn_3, and a text with none of the five characters gets btn_6.
        if (weatherQuality.contains("优")) {
            tvQuality.setBackgroundResource(R.drawable.bg_weather_quality_btn_1);
        } else if (weatherQuality.contains("良")) {
            tvQuality.setBackgroundResource(R.drawable.bg_weather_quality_btn_2);
        } else if (weatherQuality.contains("轻")) {
            tvQuality.setBackgroundResource(R.drawable.bg_weather_quality_btn_3);
        } else if (weatherQuality.contains("中")) {
            tvQuality.setBackgroundResource(R.drawable.bg_weather_quality_btn_4);
        } else if (weatherQuality.contains("重")) {
            tvQuality.setBackgroundResource(R.drawable.bg_weather_quality_btn_5);
        } else {
            tvQuality.setBackgroundResource(R.drawable.bg_weather_quality_btn_6);
        }
    }

    //今天天气
    private void showWeatherTodayUI(Day7Entity day7Entity) {
        // Shows day then night temperature, for example day "25" and night "16" give "25/16℃".
        String airTemperature = String.format("%s/%s℃", day7Entity.getDay_air_temperature(), day7Entity.getNight_air_temperature());
        tvTodayTemperature.setText(airTemperature);
    }

    //明天天气
    private void showWeatherTomorrowUI(Day7Entity day7Entity) {
        String weatherPath = "file:///android_asset/day/icon_weather_day_" + day7Entity.getDay_weather_code() + ".webp";
        Glide.with(activity).load(weatherPath).into(ivTomorrowWeatherIcon);
        String airTemperature = String.format("%s/%s℃", day7Entity.getDay_air_temperature(), day7Entity.getNight_air_temperature());
        tvTomorrowTemperature.setText(airTemperature);
        tvTomorrowWeather.setText(day7Entity.getDay_weather());

        // Tomorrow's quality comes from the AQI title inside its index block, while today's comes
        // from the current AQI detail.
        setQualityText(tvTomorrowQuality, day7Entity.getIndex().getAqi().getTitle());
    }

    private void getWeatherDay7() {
        List<RequestWeatherDay7> list = new ArrayList<>();
        // The endpoint takes a list of requests, but only one area is sent, and only the first
        // element of the reply is read.
        list.add(new RequestWeatherDay7(mMyCityEntity.getArea_id(), "1"));
        mSubscriptions.add(ApiService.getInstance(activity).apiInterface.
                getWeatherDay7(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse<List<BaseResponseWeather<ResponseWeatherDay7>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped on both outcomes, so this request decides when
                        // the pull-to-refresh ends.
                        if (refreshView != null) {
                            refreshView.setRefreshing(false);
                        }
                        LogUtil.e(TAG, "getWeatherDay7(" + e.getMessage() + ")");
                    }

                    @Override
                    public void onNext(KbResponse<List<BaseResponseWeather<ResponseWeatherDay7>>> responseWeatherDay7Response) {
                        refreshView.setRefreshing(false);
                        if (responseWeatherDay7Response.code == 0) {//请求成功
                            List<BaseResponseWeather<ResponseWeatherDay7>> weatherDay7Response = responseWeatherDay7Response.data;
                            if (weatherDay7Response != null && weatherDay7Response.size() > 0) {
                                BaseResponseWeather<ResponseWeatherDay7> weatherResponse = weatherDay7Response.get(0);
                                if (weatherResponse.showapi_res_code == 0) {
                                    ResponseWeatherDay7 responseWeatherDay7 = weatherResponse.showapi_res_body;
                                    // The UI is filled only when the body and today's forecast are
                                    // both present. Otherwise the cached responseWeatherDay7 and
                                    // nowEntity keep their previous values.
                                    if (responseWeatherDay7 != null && responseWeatherDay7.getF1() != null) {
                                        // Cached before the UI calls so scroll events and
                                        // onFragmentShow see the newest data.
                                        WalkFragment.this.responseWeatherDay7 = responseWeatherDay7;
                                        nowEntity = responseWeatherDay7.getNow();
                                        showWeatherNowUI(responseWeatherDay7.getNow());
                                        showWeatherTodayUI(responseWeatherDay7.getF1());
                                        showWeatherTomorrowUI(responseWeatherDay7.getF2());

                                        // The living-index grid is built from today's index block.
                                        showWeatherIndexUI(responseWeatherDay7.getF1().getIndex());
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    private void showWeatherIndexUI(ResponseIndexEntity index) {
        // A null index or an empty converted list hides the whole living-index section; a later
        // non-empty one shows it again.
        if (index == null) {
            rflLivingIndex.setVisibility(View.GONE);
            return;
        }
        List<IndexEntity> lists = index.toIndexList();
        if (lists == null || lists.size() == 0) {//没有数据隐藏布局
            rflLivingIndex.setVisibility(View.GONE);
            return;
        }
        rflLivingIndex.setVisibility(View.VISIBLE);
        if (mIndexAdapter == null) {
            // Two-column grid, set up once; later responses only swap the adapter's data.
            rvLivingIndex.setLayoutManager(new GridLayoutManager(activity, 2));
            mIndexAdapter = new IndexAdapter(R.layout.item_living_index, lists);
            rvLivingIndex.setAdapter(mIndexAdapter);
        } else {
            mIndexAdapter.setNewData(lists);
        }
    }

    /**
     * 15天预报
     */
    private void getWeatherDay15() {
        // Same success path as the hourly request: the outer code, then the inner showapi code,
        // then a non-null body. Failures are only logged and the spinner is left to the seven-day
        // request.
        mSubscriptions.add(ApiService.getInstance(activity).apiInterface.
                getWeatherDay15(new RequestWeatherDay15(mMyCityEntity.getArea_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse<BaseResponseWeather<ResponseWeatherDay15>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "getWeatherDay15(" + e.getMessage() + ")");
                    }

                    @Override
                    public void onNext(KbResponse<BaseResponseWeather<ResponseWeatherDay15>> responseWeatherDay15Response) {
                        if (responseWeatherDay15Response.code == 0) {//请求成功
                            BaseResponseWeather<ResponseWeatherDay15> weatherResponse = responseWeatherDay15Response.data;
                            if (weatherResponse != null && weatherResponse.showapi_res_code == 0) {
                                ResponseWeatherDay15 responseWeatherDay15 = weatherResponse.showapi_res_body;
                                if (responseWeatherDay15 != null) {
                                    List<Day15Entity> lists = responseWeatherDay15.getDayList();
                                    showDay15UI(lists);
                                }
                            }
                        }
                    }
                }));

    }

    public void clickTodayInfo() {
        ClickEventUtil.event("shouyeclickjinmingtianqi");
        // Both tap handlers log the same event name and differ only in the date they pass, today's
        // or tomorrow's, from TimeUtils.
        String date = TimeUtils.getTodayYMD();
        gotoWeatherDetails(date);
    }

    public void clickTomorrowInfo() {
        ClickEventUtil.event("shouyeclickjinmingtianqi");
        String date = TimeUtils.getTomorrowYMD();
        gotoWeatherDetails(date);
    }

    private void gotoWeatherDetails(String date) {
        Bundle bundle = new Bundle();
        // The details screen gets the area id, the city name as its title, and the date string.
        bundle.putString(WeatherDetailsActivity.PARAM_AREAID, mMyCityEntity.getArea_id());
        bundle.putString(WeatherDetailsActivity.PARAM_TITLE, mMyCityEntity.getCity());
        bundle.putString(WeatherDetailsActivity.PARAM_DATE, date);
        startActivity(WeatherDetailsActivity.class, bundle);
    }

    /**
     * 15天预报布局
     */
    private void showDay15UI(List<Day15Entity> lists) {
        if (mDay15Adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvDay15.setLayoutManager(layoutManager);
            rvDay15.setNestedScrollingEnabled(false);
            // The divider is added only when the adapter is first created. Adding it on each
            // update would stack another decoration every time.
            rvDay15.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL));

            mDay15Adapter = new Day15Adapter(R.layout.item_day15, lists);
            rvDay15.setAdapter(mDay15Adapter);

            // NoDoubleOnClickListener.isClick gates repeated taps. The date is read from the
            // adapter's current data, so after setNewData a position maps to the newest list.
            mDay15Adapter.setOnItemClickListener((adapter, view, position) -> {
                if (NoDoubleOnClickListener.isClick()) {
                    ClickEventUtil.event("shouyedianji15tianyubao");
                    gotoWeatherDetails(mDay15Adapter.getData().get(position).getDaytime());
                }
            });

        } else {
            mDay15Adapter.setNewData(lists);
        }
        // Both charts are rebuilt on every response, unlike the adapter, which is created once.
        showChartDay15_1(lists);
        showChartDay15_2(lists);
    }

    private void showChartDay15_1(List<Day15Entity> lists) {
        final int itemWidth = ConvertUtils.dp2px(24 * 2.25f);
        // Width is (n − 1) × 54 dp plus 36 dp and height is one item width. For 15 days that gives
        // 14 × 54 + 36 = 792 dp, so the points sit one list item apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((lists.size() - 1) * itemWidth + ConvertUtils.dp2px(36), itemWidth);
        chartDay15_1.setLayoutParams(params);
        setChartConfig(chartDay15_1, lists.size());
        LineData lineData = getChartChartDay15_1Data(lists);
        chartDay15_1.setData(lineData);
        chartDay15_1.invalidate();
    }

    private LineData getChartChartDay15_1Data(List<Day15Entity> lists) {
        ArrayList<Entry> entryList = new ArrayList<>();

        for (int i = 0; i < lists.size(); i++) {
            // Day temperatures are plotted at x = index, and each value must parse as an integer.
            int tmp = Integer.parseInt(lists.get(i).getDay_air_temperature());
            entryList.add(new Entry(i, tmp));
        }
        return getLineData(entryList, 0xFFFFB140, 0xFFFFE259);
    }

    private void showChartDay15_2(List<Day15Entity> lists) {
        final int itemWidth = ConvertUtils.dp2px(24 * 2.25f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((lists.size() - 1) * itemWidth + ConvertUtils.dp2px(36), itemWidth);
        // The 12 dp top margin separates the night chart from the day chart above it.
        params.topMargin = ConvertUtils.dp2px(12);
        chartDay15_2.setLayoutParams(params);
        setChartConfig(chartDay15_2, lists.size());
        LineData lineData = getChartChartDay15_2Data(lists);
        chartDay15_2.setData(lineData);
        chartDay15_2.invalidate();
    }

    private LineData getChartChartDay15_2Data(List<Day15Entity> lists) {
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            // Night temperatures, drawn with the second colour pair in the same way as the day
            // chart.
            int tmp = Integer.parseInt(lists.get(i).getNight_air_temperature());
            entryList.add(new Entry(i, tmp));
        }
        return getLineData(entryList, 0xFF88BFFF, 0xFFD6E8FF);
    }


    private void showChartHour24(List<HourEntity> lists) {
        final int itemWidth = ConvertUtils.dp2px(24 * 2.25f);
        // Same spacing rule as the fifteen-day charts, but with a 30 dp end allowance; 24 hours
        // give 23 × 54 + 30 = 1272 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((lists.size() - 1) * itemWidth + ConvertUtils.dp2px(30), itemWidth);
        chartHour24.setLayoutParams(params);
        setChartConfig(chartHour24, lists.size());
        LineData lineData = getChartHour24Data(lists);
        chartHour24.setData(lineData);
        chartHour24.invalidate();
    }

    private void setChartConfig(LineChart chart, int count) {
        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        // Touch, drag and scaling are all off, so the charts are purely drawn; the scroll view
        // handles all gestures.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        // An empty no-data text means a chart without data draws nothing instead of a message.
        chart.setNoDataText("");
        chart.setDrawBorders(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawAxisLine(false);//X轴不显示底部的线
        xAxis.setDrawGridLines(false);
        xAxis.setCenterAxisLabels(true);
        // One label slot per point, although the x axis is disabled so labels are not drawn.
        xAxis.setLabelCount(count, false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    private LineData getChartHour24Data(List<HourEntity> lists) {
        ArrayList<Entry> entryList = new ArrayList<>();

        for (int i = 0; i < lists.size(); i++) {
            // Hourly temperatures must each parse as an integer; the hourly chart reuses the
            // night-chart colour pair.
            int tmp = Integer.parseInt(lists.get(i).getTemperature());
            entryList.add(new Entry(i, tmp));
        }
        return getLineData(entryList, 0xFF88BFFF, 0xFFD6E8FF);
    }

    private LineData getLineData(ArrayList<Entry> entryList, int color_main, int color_sub) {
        // MPAndroidChart expects entries in ascending x order, so they are sorted here even though
        // every caller adds them by increasing index.
        Collections.sort(entryList, new EntryXComparator());
        LineDataSet set1 = new LineDataSet(entryList, "");
        set1.setLineWidth(1.5f);
        set1.setCircleRadius(4f);
        set1.setDrawCircles(true);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setCubicIntensity(0.2f);
        // The first colour is used for the point circles and value labels, the second for the
        // connecting line.
        set1.setCircleColor(color_main);
        set1.setColor(color_sub);
        set1.setDrawHorizontalHighlightIndicator(false);
        LineData lineData = new LineData(set1);
        lineData.setValueTextSize(12f);
        lineData.setValueTextColor(color_main);
        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The value is cut to an int before "℃" is added, for example 23.0 becomes "23℃"
                // and 23.9 becomes "23℃".
                return (int) value + "℃";
            }
        });
        return lineData;
    }

    @Override
    protected void onFragmentDestroy() {
        // The service is unbound and stopped only when the earlier bind was accepted, so a failed
        // bind never reaches unbindService.
        if (isBind) {
            activity.unbindService(conn);
            activity.stopService(new Intent(activity, StepService.class));
        }
    }
}
