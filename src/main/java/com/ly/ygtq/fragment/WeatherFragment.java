/*
 * Drives the home weather screen. It locates the device with the AMap client and pages through the
 * saved cities, one WalkFragment per city, under a dot indicator, with floating coin buttons and
 * ad icons on top. A usable location fix saves the area code, builds the pager and indicator, then
 * stops location; each later show rebuilds them from the database. Coin slots come from the home
 * index response keyed by pos_type. Claiming one fetches a report token, then posts the claim, and
 * the reply opens reward popups that may play a video and claim again doubled; slots without a
 * reward become random entrances.
 */
package com.ly.ygtq.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.LuckyCardActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.city.CityManageActivity;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.adapter.BottomAdapter;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.entity.event.GuidePage6Event;
import com.ly.ygtq.entity.event.GuidePage9Event;
import com.ly.ygtq.entity.event.HomeIndexEvent;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.entity.task.FloatIconEntity;
import com.ly.ygtq.entity.weather.ResponseWeatherDay7;
import com.ly.ygtq.entity.weather.event.ToolbarEvent;
import com.ly.ygtq.entity.weather.event.WeatherBgEvent;
import com.ly.ygtq.listener.MOnClickListener;
import com.ly.ygtq.listener.RewardVideoListener;
import com.ly.ygtq.manager.AdManager;
import com.ly.ygtq.model.city.CityModel;
import com.ly.ygtq.response.GetCoinResponse;
import com.ly.ygtq.response.HomeCoinResponse;
import com.ly.ygtq.response.HomeIndexResponse;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.FloatIconUtils;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.view.MultipleStatusView;
import com.ly.ygtq.view.ScaleCircleNavigator;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.DefaultWindowHolder;
import com.ly.ygtq.window.holder.GetStepCoinOutOfWindowHolder;
import com.ly.ygtq.window.holder.RewardWindowHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class WeatherFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = "WeatherFragment";
    /**
     * Replaced by refreshWeatherBg, which falls back to the bundled bg_weather image when the URL
     * fails to load.
     */
    ImageView bgWeather;
    /**
     * Shows loading, error or content: the location callback shows error when a fix has no ad code
     * and content otherwise, and the retry button switches back to loading.
     */
    MultipleStatusView multipleStatusView;

    /**
     * 逃出界面2相关
     */
    View llTab2;
    /**
     * Filled by updateToolbar for type 1, and only while llTab2 is still hidden, so the compact
     * bar is written once per switch to it.
     */
    ImageView ivNowWeatherIcon;
    TextView tvCity, tvTemperature;

    /**
     * 逃出界面1相关
     */
    View rlTab1;
    /**
     * Set by refreshCityUI from whichever city the pager currently shows.
     */
    TextView tvCurrCity, tvCurrDistrict;
    /**
     * Visible only when the shown city's area code equals the one saved from the last usable
     * location fix.
     */
    View ivLocationIcon;
    /**
     * Holds one WalkFragment per saved city, in the order of mMyCityList, so a page index is also
     * an index into that list.
     */
    ViewPager viewPager;

    /**
     * 金币相关
     */
    TextView btnWalkGetLuckyCoin1;
    /**
     * The three slots refreshReward manages; each shows either a reward coin with the shared click
     * listener or an entrance icon with its own listener.
     */
    TextView btnWalkGetLuckyCoin2;
    TextView btnWalkGetLuckyCoin3;

    /**
     * 顶部信息
     */
    MagicIndicator magicIndicator;
    /**
     * Hidden by refreshCityUI when fewer than two cities are saved, since there is nothing to page
     * between.
     */
    View llIndicator;


    /**
     * 高德
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Last city passed to refreshCityUI; updateToolbar reads its city name for the compact bar.
     */
    private MyCityEntity mMyCityEntity;
    /**
     * Page to restore, taken from the saved SP_CURR_AREAID and 0 when no saved city matches.
     */
    private int mCurrPos;

    /**
     * 城市列表
     */
    private List<MyCityEntity> mMyCityList;
    /**
     * The list the current adapter was built from; setViewPagerData rebuilds the pages only when
     * the database list differs from it.
     */
    private List<MyCityEntity> mOldMyCityList;
    /**
     * 入口Map
     */
    private Map<Integer, Integer> entranceMap;
    /**
     * Reward entries keyed by pos_type from the last index response; a normal claim removes its
     * key and passes the map back to refreshReward so that slot turns into an entrance.
     */
    private Map<String, HomeCoinResponse> conRewardData;
    /**
     * Each flag records that the slot's float animation is running, so repeated refreshes do not
     * start a second one; it is cleared when the slot becomes an entrance.
     */
    private boolean anim_1_flag;
    private boolean anim_2_flag;
    private boolean anim_3_flag;
    private boolean anim_4_flag;
    /**
     * Makes ViewPagerHelper.bind run once per fragment, although initMagicIndicator runs on every
     * location fix and every show.
     */
    private boolean mIndicatorBound;

    /**
     * 首页右侧悬浮广告
     */
    ImageView ivHomeRightFloatIcon;
    /**
     * Null hides the right icon and makes clickHomeRightFloatIcon do nothing.
     */
    private FloatIconEntity mHomeRightFloatIconEntity;

    /**
     * 首页顶部悬浮广告
     */
    ImageView ivHomeTopFloatIcon;
    /**
     * Null hides the top icon and makes clickHomeTopFloatIcon do nothing.
     */
    private FloatIconEntity mHomeTopFloatIconEntity;

    /**
     * 绑定视图
     *
     * @return
     */
    @Override
    protected int bindLayout() {
        // Registration here pairs with the unregister in onFragmentDestroyView; EventBus rejects a
        // second register of the same subscriber, so the two must stay balanced.
        EventBus.getDefault().register(this);
        return R.layout.fragment_weather;
    }

    /**
     * 初始化视图及事件
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        //定位
        startLocation();
        //初始化地址
        new CityModel().getMyCityByServer(activity);
        //初始化主布局
        initHomeIndex(null);
        //初始化首页顶部悬浮广告
        initHomeTopFloatIcon();
        //初始化首页右侧悬浮广告
        initHomeRightFloatIcon();
        //重试
        multipleStatusView.setOnRetryClickListener(v -> {
            // Retry only switches to loading and, when the GPS provider is off, queues the dialog
            // that leads to the location settings.
            multipleStatusView.showLoading();
            //判断GPS是否开启
            if (!isGpsEnabled()) {
                jumpSettingsDialog();
            }
        });
    }

    /**
     * 初始化首页顶部悬浮广告
     */
    private void initHomeTopFloatIcon() {
        // The icon entity comes from the local database; a null entity hides the view. A
        // case-insensitive ".gif" ending picks the GIF loader, so "X.GIF" also animates. Both
        // paths skip Glide's memory and disk caches, so every call loads the image from its source
        // again.
        mHomeTopFloatIconEntity = DBService.getInstance(activity).getHomeTopFloatIcon();
        if (mHomeTopFloatIconEntity != null) {
            ivHomeTopFloatIcon.setVisibility(View.VISIBLE);
            if (mHomeTopFloatIconEntity.getIcon() != null && mHomeTopFloatIconEntity.getIcon().toLowerCase().endsWith(".gif")) {
                Glide.with(context)
                        .asGif()
                        .load(mHomeTopFloatIconEntity.getIcon())
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(ivHomeTopFloatIcon);
            } else {
                Glide.with(activity)
                        .load(mHomeTopFloatIconEntity.getIcon())
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate().centerInside())
                        .into(ivHomeTopFloatIcon);
            }
        } else {
            ivHomeTopFloatIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化首页右侧悬浮广告
     */
    private void initHomeRightFloatIcon() {
        // Same flow as the top icon: database entity, hide on null, GIF by extension, no caching.
        mHomeRightFloatIconEntity = DBService.getInstance(activity).getHomeRightFloatIcon();
        if (mHomeRightFloatIconEntity != null) {
            ivHomeRightFloatIcon.setVisibility(View.VISIBLE);
            if (mHomeRightFloatIconEntity.getIcon() != null && mHomeRightFloatIconEntity.getIcon().toLowerCase().endsWith(".gif")) {
                Glide.with(context)
                        .asGif()
                        .load(mHomeRightFloatIconEntity.getIcon())
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(ivHomeRightFloatIcon);
            } else {
                Glide.with(activity)
                        .load(mHomeRightFloatIconEntity.getIcon())
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate().centerInside())
                        .into(ivHomeRightFloatIcon);
            }
        } else {
            ivHomeRightFloatIcon.setVisibility(View.GONE);
        }
    }

    public void clickHomeTopFloatIcon() {
        // Does nothing until initHomeTopFloatIcon has found an entity; the activity is cast to
        // BaseActivity, so the host must be one.
        if (mHomeTopFloatIconEntity != null) {

            ClickEventUtil.event("shouyeclickdingbuxuanfu");

            FloatIconUtils.jumpChannel((BaseActivity) activity, mHomeTopFloatIconEntity);
        }
    }

    public void clickHomeRightFloatIcon() {
        // Does nothing until initHomeRightFloatIcon has found an entity; the same BaseActivity
        // cast applies.
        if (mHomeRightFloatIconEntity != null) {

            ClickEventUtil.event("shouyeclickyoucexuanfu");

            FloatIconUtils.jumpChannel((BaseActivity) activity, mHomeRightFloatIconEntity);
        }
    }

    /**
     * 新人引导第6步
     *
     * @param guidePage6Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuidePage6(GuidePage6Event guidePage6Event) {
        // SP_GUIDE_6 holds 1 once this guide has been shown; it is read back as an Integer with 0
        // as the default, so any other value lets the guide run.
        int isGuide6 = (Integer) SharedPreferencesUtil.getData(activity, "SP_GUIDE_6", 0);
        LogUtil.i(TAG, " isGuide6:" + isGuide6);
        if (isGuide6 == 1) {
            return;
        }
        //切换到走路tab
        ((MainActivity) activity).selectTab(getString(R.string.tab_walk));

        //tab提示
        HighlightOptions rlTab1Options =
                new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.layout_guide_6, Gravity.BOTTOM, 0)).build();
        //领金币提示
        HighlightOptions btnWalkGetLuckyCoin1Options =
                new HighlightOptions.Builder().setRelativeGuide(new RelativeGuide(R.layout.layout_guide_7, Gravity.BOTTOM, 0)).build();
        //新人引导第6步
        GuidePage build = GuidePage.newInstance()
                //tab提示
                .addHighLightWithOptions(rlTab1, HighLight.Shape.ROUND_RECTANGLE, 80, 0, rlTab1Options)
                //领金币提示
                .addHighLightWithOptions(btnWalkGetLuckyCoin1, HighLight.Shape.ROUND_RECTANGLE, 80, 0, btnWalkGetLuckyCoin1Options)
                //完成
                .setLayoutRes(R.layout.layout_guide_8);
        //build
        NewbieGuide.with(activity)
                .setLabel("guide6")
                .alwaysShow(true)
                .addGuidePage(build)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // The flag is written when the guide appears, not when it closes, so a
                        // guide that is interrupted will not come back.
                        SharedPreferencesUtil.saveData(activity, "SP_GUIDE_6", 1);
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        //发射GuidePage9Event事件
                        EventBus.getDefault().post(new GuidePage9Event());

                        ClickEventUtil.event("shouyeyindaowanc1");

                    }
                })
                .show();
    }

    /**
     * 初始化主布局
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initHomeIndex(HomeIndexEvent event) {
        // Runs from onInit with a null event and again for each HomeIndexEvent; the event itself
        // is never read. The request runs on the IO scheduler and the reply is handled on the main
        // thread. Errors are only logged, and a nonzero code or null data leaves the slots as they
        // were.
        ApiService.getInstance(context).apiInterface
                .homeIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse<HomeIndexResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                    }

                    @Override
                    public void onNext(KbResponse<HomeIndexResponse> homeIndexResponseKbResponse) {
                        if (homeIndexResponseKbResponse.code == 0) {
                            HomeIndexResponse homeIndexResponse = homeIndexResponseKbResponse.data;
                            if (homeIndexResponse != null) {
                                List<HomeCoinResponse> home_console = homeIndexResponse.getHome_console();
                                if (home_console != null && home_console.size() > 0) {
                                    // Keys each entry by pos_type; a repeated pos_type keeps the
                                    // last entry. With entries lucky_coins_time1 and
                                    // lucky_coins_time3, slots 0 and 2 get coins and slot 1
                                    // becomes an entrance.
                                    Map<String, HomeCoinResponse> rewardResponseMap = new HashMap<>();
                                    for (int i = 0; i < home_console.size(); i++) {
                                        HomeCoinResponse rewardResponse = home_console.get(i);
                                        rewardResponseMap.put(rewardResponse.getPos_type(), rewardResponse);
                                    }
                                    refreshReward(rewardResponseMap);
                                } else {
                                    // A null or empty console list passes null, which turns all
                                    // three slots into entrances and keeps the previous
                                    // conRewardData.
                                    refreshReward(null);
                                }
                                HomeIndexResponse.HomeImagesBean home_images = homeIndexResponse.getHome_images();
                                if (home_images != null) {
                                    // The five background URLs are only stored here; this method
                                    // never changes bgWeather itself.
                                    SharedPreferencesUtil.saveData(activity, "sp_bg_weather_fine", home_images.getFine());
                                    SharedPreferencesUtil.saveData(activity, "sp_bg_weather_cloudy", home_images.getCloudy());
                                    SharedPreferencesUtil.saveData(activity, "sp_bg_weather_overcast", home_images.getOvercast());
                                    SharedPreferencesUtil.saveData(activity, "sp_bg_weather_rain", home_images.getRain());
                                    SharedPreferencesUtil.saveData(activity, "sp_bg_weather_snowy", home_images.getSnowy());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 创建动画
     *
     * @param view
     */
    private void floatAnim(View view, int durationDelay) {
        // Moves the view from -10 to 10 and back to -10 on translationY every 2000 ms, restarting
        // forever. The callers pass a random delay below 1800 ms so the three buttons do not bob
        // in step.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator jumpAnim = ObjectAnimator.ofFloat(view, "translationY", -10, 10, -10);
        jumpAnim.setDuration(2000);
        jumpAnim.setRepeatCount(ObjectAnimator.INFINITE);
        jumpAnim.setRepeatMode(ObjectAnimator.RESTART);
        animators.add(jumpAnim);
        AnimatorSet set = new AnimatorSet();
        // Kept on the view, so refreshReward can cancel it when the slot turns into an entrance.
        view.setTag(set);

        // The set holds only this animator; the tag gives refreshReward the handle that stops it.
        set.play(jumpAnim);
        //设置动画延时
        set.setStartDelay(durationDelay);
        set.start();
    }

    /**
     * 显示金币兑换弹窗
     */
    private void showGetStepCoinOutOf() {
        // With no logged-in user nothing is shown and no event is logged.
        UserEntity userEntity = BaseApp.getApp().getCurrentUser();
        if (userEntity == null) {
            return;
        }

        //事件采集
        ClickEventUtil.event("shouyechufajinbi4duihuan");

        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> data = new HashMap<>();
        // The popup shows the user's current coin count, taken from the cached user.
        data.put("coin", userEntity.getCoin_now());
        PopUpWindowUtil.PopUpWindow build = builder.setCover(false)
                .setCancelable(false)
                .create(new GetStepCoinOutOfWindowHolder(context, data), integer -> {
                    // A null button id is ignored; the listener returns true for every click.
                    if (integer != null) {
                        if (integer == R.id.btn_popupwindow_getstepcoin_outof_confirm) {
                            //事件采集
                            ClickEventUtil.event("shouyeduihuanclick");

                            String adId = "UU6V0Q";
                            // Only a completed reward video leads to the claim, and that claim for
                            // lucky_coins_time4 is not doubled. A failure shows the ad message as
                            // a toast.
                            AdManager.getInstance().loadRewardVideoAd(adId, (BaseActivity) activity, new RewardVideoListener() {
                                @Override
                                public void onAdRewardVideoReward() {
                                    getReportStepToken("lucky_coins_time4");
                                }

                                @Override
                                public void onRewardAdClick() {
                                }

                                @Override
                                public void onRewardAdClose() {
                                }

                                @Override
                                public void onFailed(String message) {
                                    LogUtil.e(TAG, "onFailed:" + message);
                                    ToastUtils.showLong(message);
                                }
                            });
                        } else if (integer == R.id.btn_popupwindow_getstepcoin_outof_cancel) {
                            //事件采集
                            ClickEventUtil.event("shouyeduihuanfangqi");

                        }
                    }
                    return true;
                });
        //插入窗口
        PopUpWindowUtil.getInstance().insertPop(build, false);
    }

    final void getReportStepToken(String pos_type) {
        // Single-argument form used by the coin buttons and the exchange video: always claims
        // without doubling.
        getReportStepToken(pos_type, false);
    }

    /**
     * 获取领取令牌
     */
    private void getReportStepToken(String pos_type, boolean isDouble) {
        // Every claim, plain or doubled, first fetches a fresh report token and then posts it
        // through onGetCoinReward. Code 0 without a "token" key does nothing and shows no message;
        // any other code shows the server's info text.
        ApiService.getInstance(context).apiInterface
                .getReportToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                        ToastUtils.showLong("领取失败" + e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse<Map<String, String>> mapKbResponse) {
                        if (mapKbResponse.code == 0) {
                            Map<String, String> data = mapKbResponse.data;
                            if (data != null && data.containsKey("token")) {
                                String token = data.get("token");
                                //领取金币
                                onGetCoinReward(pos_type, token, isDouble);
                            }
                        } else {
                            ToastUtils.showLong(mapKbResponse.info);
                        }
                    }
                });
    }

    /**
     * 领取奖励
     *
     * @param pos_type
     * @param token
     */
    void onGetCoinReward(String pos_type, String token, boolean isDouble) {
        // The claim sends pos_type, the token and the double flag; the flag decides which popup
        // follows.
        Map<String, Object> params = new HashMap<>();
        params.put("pos_type", pos_type);
        params.put("token", token);
        params.put("double", isDouble);
        ApiService.getInstance(context).apiInterface
                .getStepCoin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<GetCoinResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                        ToastUtils.showLong("领取失败");
                    }

                    @Override
                    public void onNext(KbResponse<GetCoinResponse> getCoinResponseKbResponse) {
                        if (getCoinResponseKbResponse.code == 0) {
                            GetCoinResponse data = getCoinResponseKbResponse.data;
                            if (data != null) {
                                // The app's coin total is updated before any popup, so the popups
                                // and the cached user show the same total.
                                BaseApp.getApp().updateCoinNow(data.getCoin_total());
                                // The doubled path shows only the success popup and removes the
                                // key without calling refreshReward, so the slot views stay as the
                                // first claim left them.
                                if (isDouble) {
                                    //更新视图
                                    showDoubleCoinSuccess(data.getCoin(), data.getCoin_total());

                                    //保存界面数据
                                    conRewardData.remove(pos_type);
                                } else {

                                    //事件采集
                                    ClickEventUtil.event("shouyelqxingyunjiangli");

                                    // lucky_coins_time4 shows the big reward popup and returns
                                    // early, so its key stays in conRewardData and no slot is
                                    // refreshed.
                                    if ("lucky_coins_time4".equals(pos_type)) {

                                        //事件采集
                                        ClickEventUtil.event("syjb4lq");

                                        bigRewardWindow(data.getCoin(), data.getCoin_total());

                                        return;
                                    } else if ("lucky_coins_time1".equals(pos_type)) {
                                        //事件采集
                                        ClickEventUtil.event("syjb1lq");
                                    } else if ("lucky_coins_time2".equals(pos_type)) {
                                        //事件采集
                                        ClickEventUtil.event("syjb2lq");
                                    } else if ("lucky_coins_time3".equals(pos_type)) {
                                        //事件采集
                                        ClickEventUtil.event("syjb3lq");
                                    } else if ("lucky_coins_time4".equals(pos_type)) {
                                        //事件采集
                                        ClickEventUtil.event("syjb4lq");
                                    }
                                    //显示奖励（可翻倍）
                                    showDoubleCoin(data.getCoin(), data.getCoin_total(), pos_type);
                                    //保存界面数据
                                    conRewardData.remove(pos_type);
                                    // Example: if the map held time1 and time2 and time1 was
                                    // claimed, only time2 is left, so slot 0 turns into an
                                    // entrance and slot 1 keeps its coin.
                                    refreshReward(conRewardData);
                                }
                            }
                        } else {
                            ToastUtils.showLong("领取失败");
                        }
                    }
                });
    }

    private void bigRewardWindow(int reward, int coin) {
        // Plain reward popup with a fixed title and no double button handling; every click is
        // accepted through onClick.
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> data = new HashMap<>();
        data.put("reward", reward);
        data.put("coin", coin);
        data.put("title", "金币奖励");
        data.put("adId", "UU6L05");
        PopUpWindowUtil.PopUpWindow build = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, data, R.layout.popupwindow_reward_normal), WeatherFragment::onClick);
        //插入窗口
        PopUpWindowUtil.getInstance().insertPop(build, false);
    }

    /**
     * Accepts any button id, including null, by returning true.
     */
    private static boolean onClick(Integer integer) {
        return true;
    }

    /**
     * 显示奖励
     */
    private void showDoubleCoin(int reward, int coin, String pos_type) {
        // Shows the reward with a double button; only that button starts the reward video, and
        // every other click just returns true.
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> data = new HashMap<>();
        data.put("reward", reward);
        data.put("coin", coin);
        data.put("adId", "U64L0F");
        PopUpWindowUtil.PopUpWindow build = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, data, R.layout.popupwindow_reward_double), integer -> {
                    if (integer == R.id.btn_popupwindow_reward_double) {
                        //事件采集
                        ClickEventUtil.event("shouyejianglifanbeidianji");

                        showDoubleRewardVideo(pos_type);
                    }
                    return true;
                });
        //插入窗口
        PopUpWindowUtil.getInstance().insertPop(build, false);
    }

    /**
     * 加载激励视频
     */
    private void showDoubleRewardVideo(final String pos_type) {
        // A completed video fetches a new token and claims the same pos_type again with double set
        // to true; a failed load shows the message as a toast.
        String adId = "U64C09";
        AdManager.getInstance().loadRewardVideoAd(adId, (BaseActivity) activity, new RewardVideoListener() {
            @Override
            public void onAdRewardVideoReward() {

                //请求领取逻辑
                getReportStepToken(pos_type, true);
            }

            @Override
            public void onRewardAdClick() {
            }

            @Override
            public void onRewardAdClose() {
            }

            @Override
            public void onFailed(String s) {
                LogUtil.e(TAG, "onFailed:" + s);
                ToastUtils.showLong(s);
            }
        });
    }


    /**
     * Final popup after doubling, with afterDouble set for the holder and every click accepted.
     */
    private void showDoubleCoinSuccess(int reward, int coin) {
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> data = new HashMap<>();
        data.put("reward", reward);
        data.put("coin", coin);
        data.put("adId", "U64Y05");
        data.put("afterDouble", true);
        PopUpWindowUtil.PopUpWindow build = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, data, R.layout.popupwindow_reward_afterdouble),
                        integer -> true);
        //插入窗口
        PopUpWindowUtil.getInstance().insertPop(build, false);

    }

    private void jumpSettings() {
        // NEW_TASK lets the settings screen start from the application context returned by
        // getContext.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Tries the location source settings first; if no activity handles it, the same intent
            // is retried with the general settings. A second failure is only logged.
            // requireNonNull throws if the fragment is already detached.
            Objects.requireNonNull(getContext()).startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                Objects.requireNonNull(getContext()).startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    private void jumpSettingsDialog() {
        // No dialog is queued for a finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> data = new HashMap<>();
        data.put("content", "需要开启定位才能享受更多功能哦~");
        data.put("confirm_text", "去开启");
        PopUpWindowUtil.PopUpWindow build = builder.setCancelable(false)
                .setCover(false)
                .create(new DefaultWindowHolder(activity, data, R.layout.popupwindow_default), b -> {
                    // The clicked id is ignored, so any button in the dialog opens the settings.
                    jumpSettings();
                    return true;
                });
        //插入窗口
        PopUpWindowUtil.getInstance().insertPop(build, false);
    }

    /**
     * 判断GPS是否开启
     *
     * @return
     */
    private boolean isGpsEnabled() {
        // Checks only the GPS provider, so network-only location counts as disabled. Throws if the
        // fragment has no context.
        LocationManager locationManager = ((LocationManager) Objects.requireNonNull(getContext()).getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        //设置ViewPager数据
        setViewPagerData();
        //设置定位视图
        if (mMyCityList != null && mMyCityList.size() > 0) {
            // Guarded because setViewPagerData returns early on an empty list, leaving mCurrPos
            // possibly unrelated to any page.
            refreshCityUI(mMyCityList.get(mCurrPos));
            setLocationIcon(mCurrPos);
        }
        // This anonymous listener is what reacts to swipes; the fragment's own
        // OnPageChangeListener methods are empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                //事件采集
                ClickEventUtil.event("shouyehuadongqiehuanchengshi");

                //显示走路页
                showTab1();
                // A swipe always returns to the full top bar and shows the coins, even if the page
                // had switched to the compact bar.
                setLuckyCoinVisibility(View.VISIBLE);
                refreshCityUI(mMyCityList.get(position));
                setLocationIcon(position);

                // Saving the area id lets the next setViewPagerData restore this page through
                // getMyCityPosByAreaId.
                SharedPreferencesUtil.saveData(context, "SP_CURR_AREAID", mMyCityList.get(position).getArea_id());

                BarUtils.setStatusBarColor(activity, Color.TRANSPARENT);
                BarUtils.setNavBarLightMode(activity, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 刷新天气背景
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWeatherBg(WeatherBgEvent event) {
        // The URL comes from the event; a failed load shows the bundled default background.
        RequestOptions errorOptions = new RequestOptions().error(R.mipmap.bg_weather);
        Glide.with(activity)
                .load(event.getUrl())
                .apply(errorOptions)
                .into(bgWeather);
    }

    /**
     * 切换顶部栏显示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateToolbar(ToolbarEvent event) {
        // Type 1 switches to the compact bar, type 2 back to the full one, and any other type is
        // ignored.
        int type = event.getType();
        switch (type) {
            case 1:
                if (llTab2.getVisibility() == View.GONE) {
                    // Fills the compact bar only when switching from hidden to visible. The icon
                    // is read from the app assets by weather code, so code 3 loads
                    // day/icon_weather_day_3.webp.
                    ResponseWeatherDay7 responseWeatherDay7 = event.getResponseWeatherDay7();
                    if (responseWeatherDay7 != null) {
                        // Uses the city from refreshCityUI, so it matches the page last shown.
                        tvCity.setText(mMyCityEntity.getCity());
                        tvTemperature.setText(responseWeatherDay7.getNow().getTemperature() + "℃");
                        String iconName = "file:///android_asset/day/icon_weather_day_" + responseWeatherDay7.getNow().getWeather_code() + ".webp";
                        Glide.with(activity).load(iconName).into(ivNowWeatherIcon);
                    }
                }
                rlTab1.setVisibility(View.GONE);
                llTab2.setVisibility(View.VISIBLE);
                // The alpha is given in percent: 40 becomes 0.4.
                llTab2.setAlpha(event.getAlpha() / 100f);
                //隐藏金币
                setLuckyCoinVisibility(View.GONE);
                //隐藏顶部悬浮广告
                ivHomeTopFloatIcon.setVisibility(View.GONE);

                BarUtils.setNavBarLightMode(activity, true);
                break;
            case 2:
                // Type 2 brings the three coin slots back and restores the full top bar.
                setLuckyCoinVisibility(View.VISIBLE);
                //显示首页顶部悬浮
                initHomeTopFloatIcon();

                showTab1();
                BarUtils.setNavBarLightMode(activity, false);
                break;
            default:
        }
    }

    /**
     * Covers only the three slot buttons; the exchange button is not touched.
     */
    private void setLuckyCoinVisibility(int visibility) {
        btnWalkGetLuckyCoin1.setVisibility(visibility);
        btnWalkGetLuckyCoin2.setVisibility(visibility);
        btnWalkGetLuckyCoin3.setVisibility(visibility);
    }

    private void showTab1() {
        rlTab1.setVisibility(View.VISIBLE);
        llTab2.setVisibility(View.GONE);
    }

    /**
     * 判断是否是定位城市
     *
     * @param position
     */
    private void setLocationIcon(int position) {
        // Compares the area code saved by the location callback with the shown city's area_code.
        String areaCode = (String) SharedPreferencesUtil.getData(context, "SP_LOCATION_AREACODE", "");
        if (areaCode.equals(mMyCityList.get(position).getArea_code())) {
            ivLocationIcon.setVisibility(View.VISIBLE);
        } else {
            ivLocationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新城市UI
     *
     * @param myCityEntity
     */
    private void refreshCityUI(MyCityEntity myCityEntity) {
        // One city hides the indicator row; two or more show it.
        mMyCityEntity = myCityEntity;
        tvCurrCity.setText(myCityEntity.getCity());
        tvCurrDistrict.setText(myCityEntity.getDistrict());

        if (mMyCityList.size() < 2) {
            llIndicator.setVisibility(View.GONE);
        } else {
            llIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // The client and its listener are created once; later calls only restart it.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(activity);
            //设置定位回调监听
            mLocationClient.setLocationListener(aMapLocation -> {
                // Without an ad code, the error view is shown and location is not stopped. The
                // client is stopped after a usable fix, or when the fragment is destroyed.
                if (aMapLocation == null || StringUtils.isEmpty(aMapLocation.getAdCode())) {
                    //显示错误视图
                    multipleStatusView.showError();
                    return;
                }
                //显示内容视图
                multipleStatusView.showContent();
                //添加定位地址
                addMyCity(aMapLocation.getAdCode());
                String msg = aMapLocation.getCountry() + " " + aMapLocation.getProvince() + " " + aMapLocation.getCity() + " " + aMapLocation.getDistrict() + " " + aMapLocation.getAdCode();
                LogUtil.d(TAG, msg);
                //保存定位城市
                SharedPreferencesUtil.saveData(context, "SP_LOCATION_AREACODE", aMapLocation.getAdCode());
                //设置ViewPager
                setupViewPager();
                //初始化指示器
                initMagicIndicator();
                //停止定位
                mLocationClient.stopLocation();

            });
            //设置定位参数
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            // Battery-saving mode with a 20000 ms HTTP timeout.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationOption.setHttpTimeOut(20000);
            mLocationClient.setLocationOption(locationOption);
        }
        //启动定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * 添加定位城市
     *
     * @param areaCode
     */
    private void addMyCity(String areaCode) {
        new CityModel().addMyCity(activity, areaCode, true);
    }

    /**
     * 设置ViewPager数据
     */
    private void setViewPagerData() {
        //事件采集
        ClickEventUtil.event("shouyejinruyemian");

        //获取城市
        mMyCityList = DBService.getInstance(activity).getMyCityList();
        // An empty or null list returns before the adapter, mCurrPos or the current page are
        // touched.
        if (mMyCityList == null || mMyCityList.size() == 0) {
            return;
        }
        //判断改变
        boolean equalCollection = CollectionUtils.isEqualCollection(mMyCityList, mOldMyCityList);
        // The pages are rebuilt only when the city list changed. Each WalkFragment gets its index
        // and the city entity as arguments, and the first city fills the header until the saved
        // position is applied.
        if (!equalCollection) {
            refreshCityUI(mMyCityList.get(0));
            //设置ViewPager
            BottomAdapter bottomAdapter = new BottomAdapter(getChildFragmentManager());
            for (int i = 0; i < mMyCityList.size(); i++) {
                MyCityEntity myCityEntity = mMyCityList.get(i);
                WalkFragment walkFragment = new WalkFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("param_pos", i);
                bundle.putSerializable("param_areaid", myCityEntity);
                walkFragment.setArguments(bundle);
                bottomAdapter.addFragment(walkFragment);
            }
            viewPager.setAdapter(bottomAdapter);
            // Stored so the next call can compare against the list this adapter was built from.
            mOldMyCityList = mMyCityList;
        }
        String areaId = (String) SharedPreferencesUtil.getData(context, "SP_CURR_AREAID", "");
        // Example: a saved area id matching the third city gives 2; no match gives 0.
        mCurrPos = getMyCityPosByAreaId(areaId);
        //加载当前城市
        viewPager.setCurrentItem(mCurrPos);
    }

    /**
     * 获取城市的下标
     *
     * @param areaId 地区ID
     * @return 下标
     */
    private int getMyCityPosByAreaId(String areaId) {
        // Linear scan that returns the first city with the same area id, or 0 when none matches.
        for (int i = 0; i < mMyCityList.size(); i++) {
            if (mMyCityList.get(i).getArea_id().equals(areaId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        if (mMyCityList == null || mMyCityList.size() == 0) {
            return;
        }
        // A new navigator is made on each call so the circle count follows the current list;
        // clicking a circle moves the pager to that page.
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(activity);
        circleNavigator.onPageSelected(mCurrPos);
        circleNavigator.setCircleCount(mMyCityList.size());
        // ARGB colours: the normal circles are white at partial alpha, the selected one fully
        // opaque white.
        circleNavigator.setNormalCircleColor(Color.parseColor("#66FFFFFF"));
        circleNavigator.setSelectedCircleColor(Color.parseColor("#FFFFFFFF"));
        circleNavigator.setCircleClickListener(index -> {
            viewPager.setCurrentItem(index);
        });
        magicIndicator.setNavigator(circleNavigator);
        // One binding forwards the page changes to whichever navigator the indicator holds.
        if (!mIndicatorBound) {
            // One binding is enough, because it forwards page changes to whichever navigator the
            // indicator holds.
            ViewPagerHelper.bind(magicIndicator, viewPager);
            mIndicatorBound = true;
        }
    }

    /**
     * Order matters: the indicator reads the list and position that setViewPagerData has just
     * loaded.
     */
    @Override
    protected void onFragmentShow() {
        //刷新城市管理
        setViewPagerData();
        //刷新指示器
        initMagicIndicator();
        //刷新首页顶部悬浮广告
        initHomeTopFloatIcon();
        //刷新首页右侧悬浮广告
        initHomeRightFloatIcon();
    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentDestroyView() {
        // Matches the register in bindLayout; after this the subscriber methods no longer receive
        // events.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onFragmentDestroy() {
        // A client still waiting for a usable fix stops calling back into this fragment.
        if (mLocationClient != null) {
            // Stops any pending request before releasing the client.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 跳转到城市管理详情
     * 点击事件
     */
    public void gotoCityManage() {
        //事件采集
        ClickEventUtil.event("shouyejinruchengshiguanli");

        // Uses the base fragment's startActivity helper with the class only.
        startActivity(CityManageActivity.class);
    }

    /**
     * Required by the interface; page selection is handled by the listener added in
     * setupViewPager.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 监听点击事件
     */
    private final MOnClickListener onClickListener = new MOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Slots 1 to 3 claim their pos_type directly; button 4 opens the exchange popup, and
            // the claim there waits for a reward video.
            switch (view.getId()) {
                case R.id.btn_walk_get_lucky_coin_1:
                    getReportStepToken("lucky_coins_time1");
                    break;
                case R.id.btn_walk_get_lucky_coin_2:
                    getReportStepToken("lucky_coins_time2");
                    break;
                case R.id.btn_walk_get_lucky_coin_3:
                    getReportStepToken("lucky_coins_time3");
                    break;
                case R.id.btn_walk_get_lucky_coin_4:
                    showGetStepCoinOutOf();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新随机奖励
     */
    private void refreshReward(Map<String, HomeCoinResponse> rewardResponseMap) {
        // For each slot key present, the slot shows the reward's coin count (slot 3 shows "?"),
        // takes the shared listener, forgets its entrance and starts its animation once. For each
        // key absent, the animation is stopped and the slot becomes an entrance.
        if (rewardResponseMap != null) {
            // Replaces the stored map only when a map is given, so null keeps the previous
            // rewards.
            conRewardData = rewardResponseMap;
            if (rewardResponseMap.containsKey("lucky_coins_time1")) {
                HomeCoinResponse homeCoinResponse = rewardResponseMap.get("lucky_coins_time1");
                btnWalkGetLuckyCoin1.setVisibility(View.VISIBLE);
                btnWalkGetLuckyCoin1.setText(String.valueOf(homeCoinResponse.getCoin()));
                btnWalkGetLuckyCoin1.setBackgroundResource(R.mipmap.bg_walk_coin);
                btnWalkGetLuckyCoin1.setOnClickListener(onClickListener);
                //移除入口Map
                removeEntranceMap(0);
                LogUtil.i(TAG, "设置布局_1");
                if (!anim_1_flag) {
                    LogUtil.i(TAG, "执行动画_1");
                    //执行动画
                    floatAnim(btnWalkGetLuckyCoin1, (int) (Math.random() * 1800));
                    anim_1_flag = true;
                }
            } else {
                LogUtil.i(TAG, "隐藏布局_1");
                // clearAnimation stops only view animations; the AnimatorSet kept in the tag has
                // to be cancelled separately.
                btnWalkGetLuckyCoin1.clearAnimation();
                if (btnWalkGetLuckyCoin1.getTag() instanceof Animator) {
                    ((Animator) btnWalkGetLuckyCoin1.getTag()).cancel();
                }
                anim_1_flag = false;
                entrance(btnWalkGetLuckyCoin1, 0);
            }
            if (rewardResponseMap.containsKey("lucky_coins_time2")) {
                HomeCoinResponse homeCoinResponse = rewardResponseMap.get("lucky_coins_time2");
                btnWalkGetLuckyCoin2.setVisibility(View.VISIBLE);
                btnWalkGetLuckyCoin2.setText(String.valueOf(homeCoinResponse.getCoin()));
                btnWalkGetLuckyCoin2.setBackgroundResource(R.mipmap.bg_walk_coin);
                btnWalkGetLuckyCoin2.setOnClickListener(onClickListener);
                //移除入口Map
                removeEntranceMap(1);
                LogUtil.i(TAG, "设置布局_2");
                if (!anim_2_flag) {
                    LogUtil.i(TAG, "执行动画_2");
                    //执行动画
                    floatAnim(btnWalkGetLuckyCoin2, (int) (Math.random() * 1800));
                    anim_2_flag = true;
                }
            } else {
                LogUtil.i(TAG, "隐藏布局_2");
                btnWalkGetLuckyCoin2.clearAnimation();
                if (btnWalkGetLuckyCoin2.getTag() instanceof Animator) {
                    ((Animator) btnWalkGetLuckyCoin2.getTag()).cancel();
                }
                anim_2_flag = false;
                entrance(btnWalkGetLuckyCoin2, 1);
            }
            if (rewardResponseMap.containsKey("lucky_coins_time3")) {
                btnWalkGetLuckyCoin3.setVisibility(View.VISIBLE);
                btnWalkGetLuckyCoin3.setBackgroundResource(R.mipmap.bg_walk_coin);
                btnWalkGetLuckyCoin3.setText("?");
                btnWalkGetLuckyCoin3.setOnClickListener(onClickListener);
                //移除入口Map
                removeEntranceMap(2);
                LogUtil.i(TAG, "设置布局_3");
                if (!anim_3_flag) {
                    LogUtil.i(TAG, "执行动画_3");
                    //执行动画
                    floatAnim(btnWalkGetLuckyCoin3, (int) (Math.random() * 1800));
                    anim_3_flag = true;
                }
            } else {
                LogUtil.i(TAG, "隐藏布局_3");
                btnWalkGetLuckyCoin3.clearAnimation();
                if (btnWalkGetLuckyCoin3.getTag() instanceof Animator) {
                    ((Animator) btnWalkGetLuckyCoin3.getTag()).cancel();
                }
                anim_3_flag = false;
                entrance(btnWalkGetLuckyCoin3, 2);
            }

        } else {
            // Without reward data all three slots become entrances; slots that already have one
            // keep their icon.
            entrance(btnWalkGetLuckyCoin1, 0);
            entrance(btnWalkGetLuckyCoin2, 1);
            entrance(btnWalkGetLuckyCoin3, 2);
        }
    }

    private void removeEntranceMap(int slot) {
        // Removing the slot lets its next switch to an entrance draw a fresh random icon.
        if (entranceMap != null) {
            entranceMap.remove(slot);
        }
    }

    /**
     * 入口
     */
    private void entrance(TextView view, int slot) {
        // A slot that already has an entrance keeps it, so its icon and target stay stable across
        // refreshes.
        if (entranceMap != null && entranceMap.containsKey(slot)) {
            return;
        }
        // random() creates entranceMap when it is null, so the put below always sees a map.
        int random = random();
        entranceMap.put(slot, random);
        // Values 0 to 3 pick one of four icons and, in the click listener, one of four
        // destinations; values differ across slots, so no two slots show the same entrance.
        if (random == 0) {
            view.setBackgroundResource(R.mipmap.icon_lucky_coin_1);
        } else if (random == 1) {
            view.setBackgroundResource(R.mipmap.icon_lucky_coin_2);
        } else if (random == 2) {
            view.setBackgroundResource(R.mipmap.icon_lucky_coin_3);
        } else {
            view.setBackgroundResource(R.mipmap.icon_lucky_coin_4);
        }
        // Clears the coin count left from a reward slot.
        view.setText("");
        view.setOnClickListener(v -> {
            // The click listener keeps the value drawn for this slot, so the target matches the
            // icon set above.
            if (random == 0) {

                //事件采集
                ClickEventUtil.event("shouyeclickyaoqingxuanfu");

                //邀请好友
                startActivity(InviteFriendsActivity.class);
            } else if (random == 1) {
                //事件采集
                ClickEventUtil.event("shouyeclickguaguaxuanfu");

                //刮刮卡
                startActivity(LuckyCardActivity.class);
            } else if (random == 2) {

                //事件采集
                ClickEventUtil.event("shouyeclickchoujiangxuanfu");

                //惊喜转盘
                Bundle bundle = new Bundle();
                bundle.putString("URL", "http://app.example/welfare");
                // Opens WebViewActivity with a fixed URL under the key "URL".
                startActivity(WebViewActivity.class, bundle);
            } else {
                //事件采集
                ClickEventUtil.event("shouyeclickdakaxuanfu");

                //打卡
                Bundle bundle = new Bundle();
                bundle.putString("URL", "http://app.example/reach");
                startActivity(WebViewActivity.class, bundle);
            }
        });
    }

    /**
     * 取随机数
     *
     * @return 随机数
     */
    private int random() {
        // Draws 0 to 3 and retries by recursion while the value is already used by another slot.
        // Only slots 0 to 2 are ever stored, so at most three values are taken and one is always
        // free. Example: with slot 0 holding 2 and slot 1 holding 0, draws repeat until 1 or 3
        // comes up.
        if (entranceMap == null) {
            entranceMap = new HashMap<>();
        }
        int random = (int) (Math.random() * 4);
        if (entranceMap.containsValue(random)) {
            return random();
        }
        return random;
    }

}
