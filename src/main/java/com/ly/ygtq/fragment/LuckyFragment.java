/*
 * Scratch card list screen: it loads the card list from the server, shows either the user's cards
 * or locked placeholder cards, may splice native ads into the list, and counts down to the next
 * draw hour. initData drives the flow: the response sets lottery_list and show_ad, starts the
 * countdown and hands the list to insertBigImgAd, whose callback fills the adapter. The countdown
 * runs through the static MHandler, which updates the label, lowers the static countTime and
 * schedules the next tick or, once time runs out, a reload. Card clicks open the details screen
 * directly or after a reward video, depending on a per-day, per-user count read from
 * SharedPreferences.
 */
package com.ly.ygtq.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.LuckyCardDetailsActivity;
import com.ly.ygtq.adapter.LuckyItemAdapter;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.entity.LuckyCardEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.listener.MOnClickListener;
import com.ly.ygtq.listener.RewardVideoListener;
import com.ly.ygtq.manager.AdManager;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.view.MultipleStatusView;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.LuckyCardListWindowHolder;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LuckyFragment extends BaseTabFragment implements LuckyItemAdapter.OnCardItemClick {

    private static final String TAG = "LuckyFragment";
    private static final int MSG_YINDAO = 103;
    TextView tvFragmentLuckyTitleCoin;
    View flTitle;
    RecyclerView rcvLuckyList;
    SwipeRefreshLayout refreshView;
    MultipleStatusView multipleStatusView;
    TextView tvLuckyListCountdown;
    LinearLayout llCountdown;
    NestedScrollView nsv;

    /**
     * Milliseconds left until the draw; it is static, so every instance shares it with the static
     * MHandler, and startCountDown resets it before each new countdown.
     */
    private static int countTime;
    private static final int MSG_COUNTDOWN = 101;
    private static final int MSG_RESET = 102;

    /**
     * Set on the first scroll and never cleared, so the scroll listener acts only once per
     * instance.
     */
    private boolean isScrolled;
    /**
     * Keeps the delayed MSG_YINDAO message to at most one per instance, although initData runs on
     * every resume and refresh.
     */
    private boolean isCallAnim;

    /**
     * Threshold from the server: once the user's stored count for today reaches it, a card click
     * plays a reward video first; with 0, every click does.
     */
    private int show_ad;
    private Handler handler;

    private LuckyItemAdapter luckyItemAdapter;

    /**
     * Draw slots from the last successful response; they decide the number of placeholder cards
     * and are passed to the list window.
     */
    private List<LuckyCardEntity.Lottery> lottery_list;

    @Override
    protected int bindLayout() {
        // Cleared here because BaseTabFragment reads isTab after bindLayout, so this screen gets
        // no status bar padding.
        isTab = false;
        return R.layout.fragment_lucky;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        multipleStatusView.showContent();
        refreshView.setColorSchemeColors(getResources().getColor(R.color._04CE7F));
        refreshView.setOnRefreshListener(refreshListener);
        // The list cannot scroll by itself; the enclosing NestedScrollView does the scrolling, and
        // the listener below watches that view.
        rcvLuckyList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        luckyItemAdapter = new LuckyItemAdapter(activity);
        rcvLuckyList.setAdapter(luckyItemAdapter);
        luckyItemAdapter.setOnClickListener(this);

        llCountdown.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                ClickEventUtil.event("ggdjs");
                showListWindow();
            }
        });

        // Replaces refreshListener, which was set just above; both listeners call initData.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.setRefreshing(true);
                initData();
            }
        });

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first scroll removes the pending delayed animation message and cancels any
                // animation the adapter is running.
                if (!isScrolled) {
                    LogUtil.i(TAG, "onScrollChange");
                    isScrolled = true;

                    handler.removeMessages(MSG_YINDAO);
                    luckyItemAdapter.cancelAnim();
                }
            }
        });

        // Created here, before any response can reach startCountDown or the delayed-message code,
        // both of which post to it.
        handler = new MHandler();
        initData();
    }

    public void goBack() {
        activity.onBackPressed();
    }

    /**
     * Shows lottery_list in a popup that cannot be cancelled and has no cover or opening
     * animation, queued through PopUpWindowUtil; the click listener returns true for every item.
     */
    private void showListWindow() {
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> listViewData = new HashMap<>();
        listViewData.put("lottery_list", lottery_list);
        PopUpWindowUtil.PopUpWindow window = builder
                .setCancelable(false)
                .setCover(false)
                .setHasOpenAnim(false)
                .create(new LuckyCardListWindowHolder(context, listViewData), new PopUpWindowUtil.OnWindowClickListener<Integer>() {
                    @Override
                    public boolean onClick(Integer data) {
                        return true;
                    }
                });

        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /**
     * 初始化
     */
    private void initData() {
        // The coin balance comes from the cached current user and is set before the request, so it
        // shows even when the request fails.
        UserEntity user = BaseApp.getApp().getCurrentUser();
        if (user != null) {
            tvFragmentLuckyTitleCoin.setText(String.valueOf(user.getCoin_now()));
        }

        // The request runs on an io thread and every callback below runs on the main thread, where
        // the views may already be unbound; hence the null checks in onError.
        ApiService.getInstance(context).apiInterface.scratchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<LuckyCardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e);
                        if (refreshView != null) {
                            refreshView.setRefreshing(false);
                        }
                        if (multipleStatusView != null) {
                            multipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onNext(KbResponse<LuckyCardEntity> lr) {
                        // A non-zero code is handled like an error: the spinner stops and the
                        // error view is shown.
                        if (lr.code == 0) {
                            LuckyCardEntity data = lr.data;
                            if (data == null) {
                                refreshView.setRefreshing(false);
                                return;
                            }
                            lottery_list = data.getLottery_list();
                            show_ad = data.getShow_ad();

                            // next_lottery is a draw hour; when it is earlier than the current
                            // hour the draw is tomorrow, so 24 is added. For example, next_lottery
                            // 8 at 22:15 gives a target of hour 32, which is 08:00 the next day.
                            // When the two hours are equal, nothing is added.
                            int next_lottery = data.getNext_lottery();
                            int currentHour = getCurrentHour();
                            if (currentHour > next_lottery) {
                                next_lottery = next_lottery + 24;
                            }
                            startCountDown(next_lottery);
                            multipleStatusView.showContent();

                            int ad_number = data.getAd_number();
                            List<LuckyCardEntity.Scratch> scratch_list = data.getScratch_list();
                            // With no cards for the user, the list is locked and filled with
                            // placeholders: their count comes from the slot after the one whose
                            // game_time equals next_lottery, or from the first slot when there is
                            // no match or the match is the last slot.
                            if (scratch_list == null || scratch_list.size() <= 0) {
                                luckyItemAdapter.setLock(true);
                                List<String> img_list = data.getImg_list();
                                LuckyCardEntity.Lottery lottery = null;
                                for (int i = 0; i < lottery_list.size(); i++) {
                                    LuckyCardEntity.Lottery entry = lottery_list.get(i);
                                    if (next_lottery == entry.game_time) {
                                        if (i < lottery_list.size() - 1) {
                                            lottery = lottery_list.get(i + 1);
                                            break;
                                        }
                                    }
                                }
                                if (lottery == null) {
                                    lottery = lottery_list.get(0);
                                }

                                int card_number = lottery.card_number;

                                List<LuckyCardEntity.Scratch> temp_scratch_list = new ArrayList<>();
                                for (int i = 0; i < card_number; i++) {
                                    LuckyCardEntity.Scratch scratch = new LuckyCardEntity.Scratch();
                                    // (int)(random * 2) is 0 or 1, so each placeholder shows 50 or
                                    // 100 coins, with an image picked at random from img_list.
                                    scratch.coin_value = (((int)(Math.random() * 2)) + 1) * 50;
                                    scratch.img_url = img_list.get((int) (Math.random() * img_list.size()));
                                    temp_scratch_list.add(scratch);
                                }

                                // The adapter gets the list only in the callback, after any ads
                                // have been inserted, and the spinner stops there as well.
                                insertBigImgAd(temp_scratch_list, ad_number, new InsertADCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        refreshView.setRefreshing(false);
                                        luckyItemAdapter.setScratchList(temp_scratch_list);
                                    }
                                });
                            } else {
                                luckyItemAdapter.setLock(false);
                                insertBigImgAd(scratch_list, ad_number, new InsertADCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        refreshView.setRefreshing(false);
                                        luckyItemAdapter.setScratchList(scratch_list);
                                        UserEntity user1 = BaseApp.getApp().getCurrentUser();
                                        if (user1 != null) {
                                            Long uid = user1.getId();
                                            // The preference key includes the user id. If it is
                                            // unset and no message is scheduled yet, MSG_YINDAO is
                                            // posted with a 10 second delay, and the handler then
                                            // starts the adapter animation unless the first scroll
                                            // removes the message.
                                            boolean luckyListYindaoShowed = (boolean) SharedPreferencesUtil.getData(activity, "LUCKY_LIST_YINDAO_SHOWED_" + uid, false);
                                            if (!luckyListYindaoShowed && !isCallAnim) {
                                                isCallAnim = true;

                                                Message msg = new Message();
                                                msg.what = MSG_YINDAO;
                                                msg.obj = LuckyFragment.this;
                                                handler.sendMessageDelayed(msg, 10*1000);
                                            }
                                        }
                                    }
                                });
                            }

                        } else {
                            refreshView.setRefreshing(false);
                            multipleStatusView.showError();
                        }
                    }
                });

    }

    private void insertBigImgAd(List<LuckyCardEntity.Scratch> scratch_list /* 刮刮卡列表 */, int ads_number /* 需要插入的广告数 */, InsertADCallBack callBack/* 插入广告完成回调 */) {
        // Ads are inserted only into lists longer than 8 that have room. Positions are drawn from
        // 3 to size inclusive, which gives size - 2 distinct values, so ads_number + 2 <= size
        // guarantees enough distinct positions for the loop to finish. The callback is invoked on
        // every path, including a failed request and disabled ads.
        int size = scratch_list.size();
        if (size > 8 && ads_number + 2 <= size) {
            final List<Integer> positionList = new ArrayList<>();
            for (int i = 0; i < ads_number; i++) {
                // A position that was already drawn is drawn again by stepping i back.
                int position = (int) (3 + Math.random() * (size - 2));
                if (!positionList.contains(position) && position <= size) {
                    positionList.add(position);
                } else {
                    i--;
                }
            }

            // Sorted from largest to smallest, so each insert lands at or before the earlier ones
            // and does not shift positions still to come. For example, with positions 9, 5, 4 in a
            // list of 10, inserting at 9 first leaves indexes 5 and 4 pointing at the same cards
            // as before.
            Collections.sort(positionList, (a, b) -> b - a);

            String status = (String)SharedPreferencesUtil.getData(BaseApp.getApp(), "SP_AD_STATUS", "0");
            // Ads are requested only when the stored SP_AD_STATUS string is 1; the default is 0.
            boolean showAds = "1".equals(status);
            if (showAds) {
                AdManager.getInstance().getBigImgAd(activity, "U64T0C", ads_number, new AdManager.AdRequestCallBack() {
                    @Override
                    public void onCallBack(List<NativeAdModel> adModels) {
                        // The i-th returned ad goes to the i-th largest position, so when fewer
                        // ads arrive, only the highest positions are filled.
                        for (int i = 0; i < adModels.size(); i++) {//插入一定数量的广告
                            int position = positionList.get(i);
                            scratch_list.add(position, new LuckyCardEntity.Scratch(adModels.get(i)));
                        }

                        callBack.onCallBack();
                    }

                    @Override
                    public void onFailed(String msg) {
                        callBack.onCallBack();
                    }
                });
            } else {
                callBack.onCallBack();
            }
        } else {
            callBack.onCallBack();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ClickEventUtil.startEvent("ggtlsc");
        // Runs after BaseTabFragment.onResume; every resume shows the spinner and reloads, and on
        // first display this follows the load that onInit already started.
        refreshView.setRefreshing(true);
        initData();
    }

    @Override
    protected void onFragmentShow() {
        // onResume reloads the list and restarts the countdown.
    }

    @Override
    protected void onFragmentHide() {
        ClickEventUtil.finishEvent("ggtlsc");
        // Removes the pending countdown tick; the label keeps its last text until the next
        // startCountDown.
        handler.removeMessages(MSG_COUNTDOWN);
    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    protected void onFragmentDestroyView() {
        // Drops all pending countdown, reset and animation messages and nulls the handler, and
        // countDownHandle checks for null before posting. This runs before the views are unbound.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            initData();
        }
    };

    private SimpleDateFormat hourFormat;

    /**
     * Current local hour, 0 to 23, from the lazily created HH format; returns 0 if parsing fails.
     */
    private int getCurrentHour() {
        if (hourFormat == null) {
            hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
        }

        String now = hourFormat.format(new Date());
        int hour = 0;
        try {
            hour = Integer.parseInt(now);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

        return hour;
    }

    /**
     * 倒计时
     */
    SimpleDateFormat countDownFormat,
            countDownFormatZero;

    /**
     * Local time format that startCountDown uses to split the current time into hours, minutes and
     * seconds.
     */
    public SimpleDateFormat getCountDownFormat() {
        if (countDownFormat == null) {
            countDownFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        }
        return countDownFormat;
    }

    /**
     * Formats countTime as a duration: the millisecond count is treated as a time after the epoch
     * in a GMT zone, so no local offset shifts the hours. For example, 35,070,000 becomes
     * 09:44:30.
     */
    public SimpleDateFormat getCountDownFormatZero() {
        if (countDownFormatZero == null) {
            countDownFormatZero = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            countDownFormatZero.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        }
        return countDownFormatZero;
    }

    private void startCountDown(int countDownHour) {
        countTime = 0;

        // Pending ticks are removed first, so only one countdown chain runs after a reload.
        handler.removeMessages(MSG_COUNTDOWN);

        // 服务器时间转为毫秒
        long lastTime = countDownHour * 3600 * 1000;

        String nowTime = getCountDownFormat().format(new Date());
        String[] nowTimeArr = nowTime.split(":");

        try {
            // 现在时间总共转为毫秒
            int nowTimeInt = Integer.parseInt(nowTimeArr[0]) * 3600 * 1000 + Integer.parseInt(nowTimeArr[1]) * 60 * 1000 + Integer.parseInt(nowTimeArr[2]) * 1000;

            // Example: draw hour 32 at 22:15:30 gives 115,200,000 - 80,130,000 = 35,070,000 ms,
            // shown as 09:44:30. A draw hour equal to the current hour gives a negative value,
            // which the handler handles as time already run out.
            countTime = (int) (lastTime - nowTimeInt);

            // The first tick is posted with no delay, so the label updates immediately.
            countDownHandle(0);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }

    }

    /**
     * Uses the looper of the thread that creates it, which is the main thread in onInit; it
     * reaches the fragment only through msg.obj and through the static countTime.
     */
    static class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN) {
                try {
                    String timeFormat = msg.getData().getString("timeFormat", "00:00:00");
                    LuckyFragment fragment = (LuckyFragment) msg.obj;
                    fragment.tvLuckyListCountdown.setText(timeFormat);
                    // The label shows the text formatted before this decrement. With at least one
                    // second left, a second is subtracted and the next tick is posted one second
                    // later through a new thread.
                    if (countTime >= 1000) {
                        countTime = countTime - 1000;
                        fragment.countDownHandle(1000);
                    } else {
                        // With less than a second left, a copy of the message with what set to
                        // MSG_RESET reloads the list one second later; copyFrom keeps obj, so the
                        // fragment is still reachable.
                        Message reset = new Message();
                        reset.copyFrom(msg);
                        reset.what = MSG_RESET;
                        sendMessageDelayed(reset, 1000);
                    }
                } catch (Exception e) {
                    // Any failure here, such as a cleared view, falls back to 00:00:00 as long as
                    // the label still exists.
                    LuckyFragment fragment = (LuckyFragment) msg.obj;
                    if (fragment != null && fragment.tvLuckyListCountdown != null) {
                        fragment.tvLuckyListCountdown.setText("00:00:00");
                    }
                }
            } else if (msg.what == MSG_RESET) {
                LuckyFragment fragment = (LuckyFragment) msg.obj;
                // Shows the spinner and reloads, which starts a new countdown from the fresh
                // response.
                fragment.refreshView.setRefreshing(true);
                fragment.initData();

            } else if (msg.what == MSG_YINDAO) {
                LuckyFragment fragment = (LuckyFragment) msg.obj;
                fragment.luckyItemAdapter.startAnim();
            }
        }
    }

    private void countDownHandle(long delay) {
        // Each tick formats countTime on a new thread and posts the result with the given delay;
        // the handler, not the thread, applies the delay.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String format = getCountDownFormatZero().format(countTime);
                Message msg = Message.obtain();
                msg.what = MSG_COUNTDOWN;
                msg.obj = LuckyFragment.this;
                Bundle b = new Bundle();
                b.putString("timeFormat", format);
                msg.setData(b);
                // The field is read once into a local, so the null check and the post use the same
                // reference even if onFragmentDestroyView nulls the field meanwhile.
                Handler h = handler;
                if (h != null) h.sendMessageDelayed(msg, delay);
            }
        }).start();
    }

    @Override
    public void onCardItemClick(LuckyCardEntity.Scratch data) {
        UserEntity user = BaseApp.getApp().getCurrentUser();
        if (user != null) {
            String dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            Long uid = user.getId();

            // The count key combines today's date and the user id, so each user starts each day
            // from the default 0; nothing in this class increments it. With no current user, a
            // click does nothing.
            int num = (int) SharedPreferencesUtil.getData(context, "SCRATCH_NUM_" + dateFormat + "_" + uid, 0);
            if (num >= show_ad) {
                showRewardVideo(data);
            } else {
                jumpDetail(data);
            }
        }
    }

    private void jumpDetail(LuckyCardEntity.Scratch data) {
        Bundle bundle = new Bundle();
        // The details screen receives the card's key and game_time through the bundle overload of
        // startActivity, which catches and prints start failures.
        bundle.putInt(LuckyCardDetailsActivity.KEY, data.key);
        bundle.putInt(LuckyCardDetailsActivity.GAME_TIME, data.game_time);

        ClickEventUtil.event("gglbjxq");
        startActivity(LuckyCardDetailsActivity.class, bundle);
    }

    private void showRewardVideo(LuckyCardEntity.Scratch data) {
        ClickEventUtil.event("ggcfjl");
        Toast.makeText(context, "视频结束后才能继续刮奖", Toast.LENGTH_SHORT).show();
        // Closing the ad opens the details whether or not the reward fired; a failed load or
        // playback only shows a toast.
        AdManager.getInstance().loadRewardVideoAd("U64402", (BaseActivity) activity, new RewardVideoListener() {

            @Override
            public void onAdRewardVideoReward() {
                // The reward resets today's count for this user to 0, so the next show_ad clicks
                // go straight to the details.
                UserEntity user = BaseApp.getApp().getCurrentUser();
                if (user != null) {
                    Long uid = user.getId();
                    String dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

                    // 看完视频后重置当天的刮奖次数
                    SharedPreferencesUtil.saveData(context, "SCRATCH_NUM_" + dateFormat + "_" + uid, 0);
                }
            }

            @Override
            public void onRewardAdClick() {
            }

            @Override
            public void onRewardAdClose() {
                jumpDetail(data);
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.e(TAG, "onFailed:" + msg);
                Toast.makeText(context, "视频播放失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by insertBigImgAd once the list is final, with or without ads.
     */
    interface InsertADCallBack {
        void onCallBack();
    }
}
