/*
 * Runs the earn-coins tab, which shows the coin balance, a daily check-in strip and a task list,
 * and carries out each task's action or reward claim. Every time the fragment is shown, initData
 * checks the network by ping, then loads the float icon from the local database and the task list
 * from the server. getTaskList fills the check-in header and the task list, then signs in by
 * itself when no check-in time from today is stored. Signing, doubled signing and task claims each
 * post the new balance to BaseApp and the header, then either patch one adapter row or reload the
 * list, and queue a reward popup. SharedPreferences flags (check-in time, reminder, share, video
 * time) carry state between these calls, and resetTaskInfo uses them to adjust the statuses the
 * server sends, where -1 is claimable, 0 and 1 are open and 3 is done.
 */
package com.ly.ygtq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.adapter.task.CheckinAdapter;
import com.ly.ygtq.adapter.task.TaskAdapter;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.constant.Constants;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.WeixinDataEntity;
import com.ly.ygtq.entity.my.RewardEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.entity.task.CheckinEntity;
import com.ly.ygtq.entity.task.FloatIconEntity;
import com.ly.ygtq.entity.task.TaskEntity;
import com.ly.ygtq.listener.RewardVideoListener;
import com.ly.ygtq.manager.AdManager;
import com.ly.ygtq.model.CheckinRemindModel;
import com.ly.ygtq.response.HomeCoinResponse;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.response.TaskListResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.FloatIconUtils;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.NumberFormatUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.view.MultipleStatusView;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.RewardWindowHolder;
import com.ly.ygtq.window.holder.SigninRemindWindowHolder;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps the adapters and the last-loaded entities between asynchronous callbacks. Server results
 * are observed on the main thread, apart from the step-report chain in takeTaskTrargetStepReward.
 */
public class MakeFragment extends BaseTabFragment {
    private static final String TAG = MakeFragment.class.getSimpleName();
    /**
     * Root view handed to the base class through paddingView.
     */
    View father;
    MultipleStatusView multipleStatusView;
    TextView tvGoldCoin;
    TextView tvMoney;
    TextView tvDays;
    TextView tvTomorrowGlodCoin;
    RecyclerView rvCheckin;
    TextView tvTaskCount;
    RecyclerView rvTask;
    ImageView ivFloatIcon;

    private CheckinAdapter mCheckinAdapter;
    private TaskAdapter mTaskAdapter;
    /**
     * Set by initFloatIcon from the database. When it is null the icon is hidden and
     * clickFloatIcon returns without doing anything.
     */
    private FloatIconEntity mFloatIconEntity;
    /**
     * Obtained in onInit. bindWechat and onActivityResult both use it, so neither may run before
     * onInit.
     */
    private UMShareAPI mShareAPI;
    /**
     * Re-read from BaseApp on every initData and may be null. clickFloatIcon adds the user id to
     * the url only when it is set.
     */
    private UserEntity mUserEntity;
    /**
     * Task and row waiting for the calendar-permission callback in checkInRemind, which runs after
     * the request returns and so cannot use the method's parameters.
     */
    private TaskEntity mCheckInRemindTaskEntity;
    private int mCheckInRemindTaskPosition;
    /**
     * Number of leading signed entries found by the last setCheckinInfo. The sign-double popup
     * shows this value plus one.
     */
    private int mSignDays;
    /**
     * Cleared before a tapped sign and set only by getTaskList's automatic sign; sign() reads it
     * to keep failure toasts quiet for automatic signs.
     */
    private boolean isAutoSign;  //自动签到，进入页面时如果今天未签到就自动签到

    /**
     * Layout that holds the status view, the check-in strip, the task list and the float icon.
     */
    @Override
    protected int bindLayout() {
        return R.layout.fragment_make_status;
    }

    @Override
    public View paddingView() {
        return father;
    }

    /**
     * The retry button shows the loading state and runs the same load path as showing the
     * fragment.
     */
    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The share API must exist before any WeChat binding or activity result arrives.
        mShareAPI = UMShareAPI.get(activity);
        multipleStatusView.setOnRetryClickListener(v -> {
            multipleStatusView.showLoading();
            initData();
        });
    }

    @Override
    protected void onFragmentShow() {
        initData();
    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentDestroyView() {
        if (mTaskAdapter != null) {
            mTaskAdapter.stopCountDown();
        }
    }

    @Override
    protected void onFragmentDestroy() {

    }

    /**
     * The first call creates a horizontal list with a new adapter; later calls only swap the data.
     */
    private void setCheckinData(List<CheckinEntity> mCheckinEntityList) {
        if (mCheckinAdapter == null) {
            mCheckinAdapter = new CheckinAdapter(R.layout.item_checkin, mCheckinEntityList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCheckin.setLayoutManager(linearLayoutManager);
            rvCheckin.setAdapter(mCheckinAdapter);
        } else {
            mCheckinAdapter.setNewData(mCheckinEntityList);
        }
        // The listener is set again on every call because the lambda captures this call's list; an
        // older listener would look up positions in a stale list.
        mCheckinAdapter.setOnItemClickListener((adapter, view, position) -> onCheckinItem(mCheckinEntityList.get(position)));
    }

    /**
     * Counts signed entries from the front until the first unsigned one, whose coin is tomorrow's
     * reward. Example with coins 10,20,30… and three signed: signCount 3, coin 30, and the label
     * shows 60. A null list leaves the header and strip as they were.
     */
    private void setCheckinInfo(List<CheckinEntity> mCheckinEntityList) {
        if (mCheckinEntityList == null) {
            return;
        }
        //  已签到的天数
        int signCount = 0;
        //  明天签到能获得的金币
        int coin = 0;
        // The loop stops at the first unsigned entry. If every entry is signed it never breaks,
        // and coin stays 0 until the adjustment below.
        for (int i = 0; i < mCheckinEntityList.size(); i++) {
            CheckinEntity entity = mCheckinEntityList.get(i);
            if (!entity.isIs_sign()) {
                coin = entity.getCoin();
                break;
            } else {
                signCount++;
            }
        }
        // 尚未签到时，明天可获得第二天的签到金币
        try {
            // With none signed, the loop took entry 0, so coin is moved to entry 1. With all seven
            // signed it wraps to entry 0. Other counts keep the loop's value, and a short list
            // leaves coin unchanged.
            if (signCount == 0) {
                if (mCheckinEntityList.size() > 1) {
                    coin = mCheckinEntityList.get(1).getCoin();
                }
            } else if (signCount == 7) { // 下一个循环可获得的签到金币
                // Guards the lookup against an empty list. Any exception in the lookups is printed
                // and the loop's coin is kept.
                if (mCheckinEntityList.size() > 0) {
                    coin = mCheckinEntityList.get(0).getCoin();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // model赋值(签到天数)
        mSignDays = signCount;

        String strCheckInDays = String.format("已连续签到<font color='#0ED084'>%d</font>天", signCount);
        tvDays.setText(Html.fromHtml(strCheckInDays));
        // The shown amount is twice the entry's coin: entry coin 20 reads as 40.
        String strCheckinCoin = String.format("明天签到可领取%d金币", coin * 2);
        tvTomorrowGlodCoin.setText(strCheckinCoin);
        // Fills the strip only after the header text has been set.
        setCheckinData(mCheckinEntityList);
    }

    /**
     * Tapping an unsigned day signs in as a user action, so failure messages are shown. Tapping a
     * signed day has no visible effect.
     */
    private void onCheckinItem(CheckinEntity checkinEntity) {
        if (!checkinEntity.isIs_sign()) {
            isAutoSign = false;
            sign();
        } else {
            checkinEntity.getSign_double_times();
        }
    }

    /**
     * Sends the daily sign-in and, on success, refreshes the balance, reloads the list and offers
     * the double-reward popup.
     */
    private void sign() {
        ApiService.getInstance(activity).apiInterface.sign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error replaces the whole screen with the error state, even
                        // when content is already shown.
                        multipleStatusView.showError();
                    }

                    @Override
                    public void onNext(KbResponse<RewardEntity> response) {
                        // A null response or code 1 counts as failure and nothing is stored.
                        // Because SP_CHECKIN_TIME stays unset, each later list load tries to sign
                        // in again, quietly.
                        if (response == null || response.code == 1) {
                            if (!isAutoSign && response != null) {
                                ToastUtils.showLong(response.info);
                            }
                            return;
                        }
                        // 记录签到时间
                        SharedPreferencesUtil.saveData(activity, "SP_CHECKIN_TIME", System
                                .currentTimeMillis());
                        // 更新用户信息
                        BaseApp.getApp().updateCoinNow(response.data.getCoin_now());
                        // The check-in time was stored just above, before the list reload below.
                        // getTaskList signs in again whenever that time is not today, so storing
                        // it later would repeat sign and reload.
                        refreshCoinNow(response.data.getCoin_now());
                        //重新获取任务列表
                        getTaskList();
                        //获取双倍奖励
                        showSignDoubleRewardWindow(response.data.getCoin_now(), response.data.getReceive_coin());
                    }
                });
    }

    /**
     * Shows the raw coin count and its cash value from NumberFormatUtil, in the form "≈…元".
     */
    private void refreshCoinNow(int coinNow) {
        String mMoneyText = NumberFormatUtil.coinToCash(coinNow);
        tvGoldCoin.setText(String.valueOf(coinNow));
        tvMoney.setText(String.format("≈%s元", mMoneyText));
    }

    /**
     * Shows the cached balance at once, before any network answer, so the header is filled even
     * when offline.
     */
    private void initData() {
        mUserEntity = BaseApp.getApp().getCurrentUser();
        if (mUserEntity != null) {
            // With no current user the header keeps its previous text.
            refreshCoinNow(mUserEntity.getCoin_now());
        }

        // With no network, neither the float icon nor the task list is loaded. The ping waits for
        // its answer, so it runs on an io thread.
        Observable.fromCallable(() -> NetworkUtils.isAvailableByPing(System.getProperty("ygtq.ping.host")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAvailable -> {
                    // The answer may come after the view is gone.
                    if (multipleStatusView == null) {
                        return;
                    }
                    if (!isAvailable) {
                        multipleStatusView.showNoNetwork();
                        return;
                    }
                    initFloatIcon();
                    getTaskList();
                });
    }

    /**
     * The icon comes from the local database, not from the network, and both image loads bypass
     * memory and disk caches so a changed icon appears at once.
     */
    private void initFloatIcon() {
        mFloatIconEntity = DBService.getInstance(activity).getTaskFloatIcon();
        if (mFloatIconEntity != null) {
            ivFloatIcon.setVisibility(View.VISIBLE);
            // Only urls ending in .gif (case-insensitive) load as animated; a null icon goes to
            // the plain branch.
            if (mFloatIconEntity.getIcon() != null && mFloatIconEntity.getIcon().toLowerCase().endsWith(".gif")) {
                Glide.with(context)
                        .asGif()
                        .load(mFloatIconEntity.getIcon())
                        .apply(new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(ivFloatIcon);
            } else {
                // Plain images are fitted inside the view without the crossfade animation.
                Glide.with(activity)
                        .load(mFloatIconEntity.getIcon())
                        .apply(new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate()
                                .centerInside())
                        .into(ivFloatIcon);
            }
        } else {
            ivFloatIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Loads check-in and task data, stores the step target, fills both lists, then decides whether
     * to sign in automatically.
     */
    private void getTaskList() {
        ApiService.getInstance(activity).apiInterface.getTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<TaskListResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once a list has been shown, a failed reload keeps the old rows instead
                        // of switching to the error screen.
                        if (mTaskAdapter == null || mTaskAdapter.getData().size() == 0) {
                            if (multipleStatusView != null) {
                                multipleStatusView.showError();
                            }
                        }
                    }

                    @Override
                    public void onNext(KbResponse<TaskListResponse> response) {
                        // A failure response shows the error screen and the server's message only
                        // while no task has been shown.
                        if (response == null || response.code == 1) {
                            if (mTaskAdapter == null || mTaskAdapter.getData().size() == 0) {
                                multipleStatusView.showError();
                                if (response != null) {
                                    ToastUtils.showLong(response.info);
                                }
                            }
                            return;
                        }
                        // The step target from the response is saved under SP_TARGET_WALK.
                        SharedPreferencesUtil.saveData(activity, "SP_TARGET_WALK", response
                                .data.getTarget_walk());
                        multipleStatusView.showContent();
                        // The check-in header is filled before the sign below so that mSignDays
                        // already holds the count from before the new sign.
                        setCheckinInfo(response.data.getSign());
                        List<TaskEntity> mTaskEntityList = resetTaskInfo(response.data.getTask());
                        setTaskInfo(mTaskEntityList);
                        //今天尚未签到时自动签到
                        isAutoSign = false;
                        // The default of 0 is not today, so on a first run with no stored time the
                        // fragment signs in.
                        boolean isSignToday = TimeUtils.isToday((Long) SharedPreferencesUtil.getData
                                (activity, "SP_CHECKIN_TIME", Long.valueOf(0)));
                        // A successful sign stores today's time before reloading, so the reload
                        // this triggers does not sign again.
                        if (!isSignToday) {
                            isAutoSign = true;
                            sign();
                        }
                    }
                });
    }

    /**
     * 根据本地记录修正任务状态，并按状态排序
     *
     * @param list
     * @return
     */
    private List<TaskEntity> resetTaskInfo(List<TaskEntity> list) {
        // A null list gives a new empty list. Otherwise the given list is edited in place and
        // returned.
        if (list == null) {
            return new ArrayList<>();
        }

        for (TaskEntity taskEntity : list) {
            // Channel 1's coin is overwritten with 100000 before the done check, so it also
            // applies to finished tasks and feeds the total in setTaskInfo.
            if (taskEntity.getData_detail().getChannel() == 1) {
                taskEntity.setCoin(100000);
            }
            // Finished tasks keep status 3 whatever the local flags say.
            if (taskEntity.getStatus() == 3) {
                continue;
            }
            switch (taskEntity.getData_detail().getChannel()) {
                case 8:
                    // Once the check-in reminder has been saved, the reminder task shows as
                    // claimable.
                    int checkinReminder = (int) SharedPreferencesUtil.getData(activity, "SP_CHECKIN_REMINDER", 0);
                    if (checkinReminder == 1) {
                        taskEntity.setStatus(-1);
                    }
                    break;
                case 11:
                    // A pending share (flag 1) counts as one more completion. Example: times 2 and
                    // finish_times 3 gives 3, not above 3, so status -1. With times 3 it gives 4,
                    // so status 3.
                    int isShare = (int) SharedPreferencesUtil.getData(activity, "SP_IS_SHAR", 0);
                    if (isShare == 1) {
                        int times = taskEntity.getTimes() + 1;
                        int finishTimes = taskEntity.getData_detail().getFinish_times();
                        taskEntity.setStatus(times > finishTimes ? 3 : -1);
                    }
                    break;
                default:
                    break;
            }
        }

        // 待领取排在前面，已完成在后面
        Collections.sort(list, (entity1, entity2) -> entity1.getStatus() - entity2.getStatus());

        // With the subtraction comparator the order is -1, then 0 and 1, then 3. Collections.sort
        // is stable, so server order holds within a status.
        return list;
    }

    /**
     * Counts tasks not yet done and adds their coins. Example: statuses -1/0/3 with coins
     * 50/100/30 give "2 tasks, 150 coins".
     */
    private void setTaskInfo(List<TaskEntity> taskEntityList) {
        // 统计未完成的任务数和可赚金币
        int count = 0;
        int coin = 0;
        for (int i = 0; i < taskEntityList.size(); i++) {
            TaskEntity entity = taskEntityList.get(i);
            if (entity.getStatus() == 3) {
                continue;
            }
            count++;
            coin += entity.getCoin();
        }

        String strTaskCount = String.format("还有<font color='#E7772F'>%d</font>个任务，" +
                "可赚<font color='#E7772F'>%d</font>金币", count, coin);
        tvTaskCount.setText(Html.fromHtml(strTaskCount));
        // Passes the same list to the adapter after the header has been set.
        setTaskListData(taskEntityList);
    }

    /**
     * Creates the vertical adapter once and later replaces its data, the same way as the check-in
     * strip.
     */
    private void setTaskListData(List<TaskEntity> mTaskEntityList) {
        if (mTaskAdapter == null) {
            mTaskAdapter = new TaskAdapter(R.layout.item_task, mTaskEntityList);
            rvTask.setLayoutManager(new LinearLayoutManager(activity));
            rvTask.setAdapter(mTaskAdapter);
        } else {
            mTaskAdapter.setNewData(mTaskEntityList);
        }

        // The listener is rebuilt on each load because it captures this load's list.
        mTaskAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            long currentTime = System.currentTimeMillis();
            // Taps within 2000 ms of the last accepted one are dropped, not queued. clickTime
            // starts at 0, so the first tap always passes.
            if ((currentTime - clickTime) >= 2000) {
                onTaskItem(view, mTaskEntityList.get(position), position);
                clickTime = currentTime;
            }
        });
    }

    /**
     * Time of the last accepted task tap; only accepted taps update it.
     */
    private long clickTime;

    /**
     * Only taps on the item's button view with detail data act. Open tasks start their action,
     * claimable ones are claimed, and done tasks only reach the event logging.
     */
    private void onTaskItem(View childView, TaskEntity taskEntity, int position) {
        if (childView.getId() == R.id.button && taskEntity != null && taskEntity.getData_detail() !=
                null) {
            // After the switch, onTaskEvent logs the tap by status and channel; the actions above
            // only start asynchronous work.
            switch (taskEntity.getStatus()) {
                case 0:
                case 1:
                    jumpChannel(taskEntity.getData_detail().getTo_type(), taskEntity.getData_detail()
                            .getChannel(), taskEntity.getData_detail().getUrl(), taskEntity, position);
                    break;
                case -1:
                    // 步数任务领取之前，先和服务器同步步数
                    if (taskEntity.getData_detail().getChannel() == 12) {
                        takeTaskTrargetStepReward(taskEntity, position);
                    } else {
                        takeTaskReward(taskEntity, position);
                    }
                    break;
            }

            //任务事件点击事件打点
            onTaskEvent(taskEntity.getStatus(), taskEntity.getData_detail().getChannel());
        }
    }

    /**
     * Sends the step count to the server before claiming, through a report token and then
     * reportWalk; the claim happens only when the report returns code 0.
     */
    private void takeTaskTrargetStepReward(TaskEntity taskEntity, int position) {
        ApiService.getInstance(context).apiInterface.getReportToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(tokenResponse -> {
                    // The token request must return code 0 and a map holding "token" before the
                    // walk report is built with it.
                    if (tokenResponse.code == 0 && tokenResponse.data != null && tokenResponse.data
                            .containsKey("token")) {
                        String token = tokenResponse.data.get("token");
                        Map<String, Object> reportParams = new HashMap<>();
                        reportParams.put("token", token);
                        return ApiService.getInstance(context).apiInterface.reportWalk
                                (reportParams);
                    }
                    return null;
                })
                .subscribe(new Subscriber<KbResponse<HomeCoinResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage());
                    }

                    // This subscriber runs on an io thread. takeTaskReward switches its own result
                    // back to the main thread.
                    @Override
                    public void onNext(KbResponse<HomeCoinResponse> response) {
                        if (response == null) {
                            ToastUtils.showLong("领取失败，请重试");
                            return;
                        }
                        // A non-zero report code ends the flow without any message.
                        if (response.code == 0) {
                            takeTaskReward(taskEntity, position);
                        }
                    }
                });
    }

    /**
     * Sends one analytics event per tap. Statuses 0 and 1 share one set of names and -1 has
     * another; status 3, and any channel not listed, send nothing.
     */
    private void onTaskEvent(int status, int channel) {
        switch (status) {
            case 0:
            case 1:
                switch (channel) {
                    case 1:
                        ClickEventUtil.event("rwyqdwc");
                        break;
                    case 2:
                        ClickEventUtil.event("rwmrydwc");
                        break;

                    case 3:
                        ClickEventUtil.event("rwkspdwc");
                        break;
                    case 4:
                        ClickEventUtil.event("rwstsjwc");
                        break;

                    case 5:
                        ClickEventUtil.event("rwyqmwc");
                        break;

                    case 6:
                        ClickEventUtil.event("rwbsjwc");
                        break;

                    case 7:
                        ClickEventUtil.event("rwtxwc");
                        break;
                    case 8:
                        ClickEventUtil.event("rwqdtxwc");
                        break;
                    case 10:
                        ClickEventUtil.event("rwwxwc");
                        break;
                    case 11:
                        ClickEventUtil.event("rwfxdwc");
                        break;
                    case 15:
                        ClickEventUtil.event("rwlingquxuanfujinbi");
                        break;
                    case 16:
                        ClickEventUtil.event("rw15tianyubaoquwanc");
                        break;
                    case 17:
                        ClickEventUtil.event("rwqdfbqwc");
                        break;
                    case 12:
                        ClickEventUtil.event("rwmbbswc");
                        break;
                    default:
                        break;
                }
                break;
            case -1:
                switch (channel) {
                    case 1:
                        ClickEventUtil.event("rwyqljl");
                        break;
                    case 2:
                        ClickEventUtil.event("rwmrydljl");
                        break;
                    case 3:
                        ClickEventUtil.event("rwkspljl");
                        break;
                    case 4:
                        ClickEventUtil.event("rwstsjljl");
                        break;
                    case 5:
                        ClickEventUtil.event("rwyqmljl");
                        break;
                    case 6:
                        ClickEventUtil.event("rwbsjljl");
                        break;
                    case 7:
                        ClickEventUtil.event("rwtxljl");
                        break;
                    case 8:
                        ClickEventUtil.event("rwqdtxljl");
                        break;
                    case 10:
                        ClickEventUtil.event("rwwxljl");
                        break;
                    case 11:
                        ClickEventUtil.event("rwfxljl");
                        break;
                    case 15:
                        ClickEventUtil.event("rwxuanfujinbilingjiangli");
                        break;
                    case 16:
                        ClickEventUtil.event("rw15tianyubaoljl");
                        break;
                    case 17:
                        ClickEventUtil.event("rwqdfbljl");
                        break;
                    case 12:
                        ClickEventUtil.event("rwmbbsljl");
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * to_type 1 runs channels 3, 8, 10 and 17 inside the fragment and hands every other channel to
     * FloatIconUtils. Any other to_type always goes to FloatIconUtils. From clickFloatIcon, entity
     * is null and position 0.
     */
    private void jumpChannel(int toType, int channel, String url, TaskEntity entity, int position) {
        // 内部跳转
        if (toType == 1) {
            switch (channel) {
                case 3:   //看视频赚金币
                    taskRewardVideo(entity, position);
                    break;
                case 8: //每日签到送金币
                    showSignWindow(entity, position);
                    break;
                case 10:   //绑定微信
                    bindWechat();
                    break;
                case 17:  //签到双倍奖励
                    signDoubleRewardVideo();
                    break;
                default:
                    // Requires the host activity to be a BaseActivity, or the cast throws.
                    FloatIconUtils.jumpChannel((BaseActivity) activity, toType, channel, url);
                    break;
            }
        } else {
            // 外部跳转
            FloatIconUtils.jumpChannel((BaseActivity) activity, toType, channel, url);
        }
    }

    /**
     * Asks with a popup whether to turn on the check-in reminder. Only an explicit true answer
     * goes on to checkInRemind; null or false only closes the window.
     */
    public void showSignWindow(TaskEntity entity, int position) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(activity)
                .setCancelable(false)
                .setCover(false)
                .create(new SigninRemindWindowHolder(activity),
                        confirmed -> {
                            if (confirmed != null) {
                                if (confirmed) {
                                    checkInRemind(entity, position);
                                }
                            }
                            return true;
                        });
        PopUpWindowUtil.getInstance().insertPop(window, true);
    }

    /**
     * Saves the task and row in fields, since the permission callback comes later. With the
     * permission already granted it saves the flag, marks the row claimable and sets the reminder
     * at once. A null entity skips the row update.
     */
    private void checkInRemind(TaskEntity entity, int position) {
        mCheckInRemindTaskEntity = entity;
        mCheckInRemindTaskPosition = position;
        if (PermissionUtils.isGranted(Constants.PERMISSIONS_CALENDAR)) {
            SharedPreferencesUtil.saveData(activity, "SP_CHECKIN_REMINDER", 1);
            if (mTaskAdapter != null && entity != null && entity.getStatus() != 3) {
                entity.setStatus(-1);
                mTaskAdapter.setData(position, entity);
            }
            CheckinRemindModel.setCheckinRemind(activity);
        } else {
            // When the library asks for a rationale, the dialog leading to the app's settings
            // screen is shown instead.
            PermissionUtils.permission(Constants.PERMISSIONS_CALENDAR)
                    .rationale((utilsActivity, shouldRequest) -> showToAppSettingDialog())
                    .callback(new PermissionUtils.SimpleCallback() {

                        @Override
                        public void onGranted() {
                            // The flag is saved first: setCheckinRemind does nothing without it.
                            SharedPreferencesUtil.saveData(activity, "SP_CHECKIN_REMINDER", 1);
                            CheckinRemindModel.setCheckinRemind(activity);
                            // The flag and the reminder are already set at this point. A null
                            // pending task, as from the float icon, only skips the row update.
                            if (mCheckInRemindTaskEntity == null) {
                                return;
                            }
                            // A finished task keeps status 3; otherwise the stored row becomes
                            // claimable, as resetTaskInfo also makes it on later loads.
                            if (mTaskAdapter != null && mCheckInRemindTaskEntity.getStatus() != 3) {
                                mCheckInRemindTaskEntity.setStatus(-1);
                                mTaskAdapter.setData(mCheckInRemindTaskPosition,
                                        mCheckInRemindTaskEntity);
                            }
                        }

                        @Override
                        public void onDenied() {
                        }
                    })
                    .request();
        }
    }

    /**
     * The positive button opens this app's settings page through the project's PermissionUtils;
     * cancel only closes the dialog.
     */
    private void showToAppSettingDialog() {
        new android.app.AlertDialog.Builder(activity)
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", (dialog, which) -> {
                    com.ly.ygtq.utils.PermissionUtils.toAppSetting(activity);
                })
                .setNegativeButton("取消", null).show();
    }

    ///////////////////////////////////////看视频赚金币/////////////////////////////////////////
    private void showSignDoubleRewardWindow(int coin, int reward) {
        // Shown after each successful sign, with the new balance and the reward just received.
        ClickEventUtil.event("rwqdjltc");
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> map = new HashMap<>();
        map.put("reward", reward);
        // Day shown is the count before this sign plus one, wrapping past seven: 2 becomes 3, and
        // 7 becomes 1.
        int signDays = mSignDays + 1;
        if (signDays > 7) {
            signDays = 1;
        }
        map.put("signDays", signDays);
        map.put("coin", coin);
        map.put("adId", "U6BG0S");
        PopUpWindowUtil.PopUpWindow window = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_sign_double),
                        params -> {
                            if (params != null) {
                                // The callback gets the id of the clicked view, and only the
                                // double button starts the ad video. Every click closes the popup
                                // the same way.
                                if (R.id.btn_popupwindow_reward_double == params) {
                                    ClickEventUtil.event("rwqdtcfb");
                                    signDoubleRewardVideo();
                                }
                            }
                            return true;
                        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /**
     * Shown after a successful doubled sign. The afterDouble entry tells the holder which variant
     * to draw, and every click is ignored.
     */
    private void showSignAfterDoubleRewardWindow(int coin, int reward) {
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> map = new HashMap<>();
        map.put("reward", reward);
        map.put("coin", coin);
        map.put("afterDouble", true);
        map.put("adId", "U64Q0J");
        PopUpWindowUtil.PopUpWindow window = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_afterdouble),
                        integer -> {
                            return true;
                        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /**
     * Shown after each task claim. Closing it writes the passed balance into the coin label only,
     * not the cash label, which refreshCoinNow has already set.
     */
    private void takeRewardWindow(int coin, int reward) {
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(activity);
        Map<String, Object> map = new HashMap<>();
        map.put("reward", reward);
        map.put("coin", coin);
        map.put("title", "任务金币奖励");
        map.put("adId", "U64V03");
        PopUpWindowUtil.PopUpWindow window = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(context, map, R.layout.popupwindow_reward_normal),
                        integer -> {
                            if (integer != null) {
                                if (integer == R.id.tv_popupwindow_reward_close) {
                                    tvGoldCoin.setText(String.valueOf(coin));
                                }
                            }
                            return true;
                        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /**
     * Reached from the sign-double popup and from a channel 17 task. The doubled reward is
     * requested only when the ad reports a completed reward.
     */
    private void signDoubleRewardVideo() {
        ClickEventUtil.event("rwqiandaofanbei");
        AdManager.getInstance().loadRewardVideoAd("U64B0Y",
                (BaseActivity) activity,
                new RewardVideoListener() {
                    @Override
                    public void onAdRewardVideoReward() {
                        signDouble();
                    }

                    @Override
                    public void onRewardAdClick() {
                    }

                    @Override
                    public void onRewardAdClose() {
                    }

                    @Override
                    public void onFailed(String s) {
                        // A failed ad load logs the ad id with the message and shows the message
                        // to the user.
                        LogUtil.e(TAG, "U64B0Y" + " " + s);
                        ToastUtils.showLong(s);
                    }
                });
    }

    /**
     * Asks the server to double today's sign reward. On success it refreshes the balance and the
     * data, then shows the after-double popup.
     */
    private void signDouble() {
        ApiService.getInstance(activity).apiInterface.signDouble()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in sign(), any transport error puts the whole screen into the error
                        // state.
                        multipleStatusView.showError();
                    }

                    @Override
                    public void onNext(KbResponse<RewardEntity> response) {
                        if (response == null || response.code == 1) {
                            ToastUtils.showLong(response == null ? "领取失败，请重试" : response.info);
                            return;
                        }

                        // The balance goes to BaseApp before the header refresh, so the initData
                        // call below reads the new value from the current user.
                        BaseApp.getApp().updateCoinNow(response.data.getCoin_now());
                        refreshCoinNow(response.data.getCoin_now());
                        // The list is requested here and again by initData after its ping, so two
                        // loads may be in flight.
                        getTaskList();
                        //更新用户数据缓存
                        initData();
                        //显示获取双倍奖励
                        showSignAfterDoubleRewardWindow(response.data.getCoin_now(),
                                response.data.getReceive_coin());
                    }
                });
    }
    /////////////////////////////////////////看视频赚金币/////////////////////////////////////////


    /////////////////////////////////////////任务金币  START/////////////////////////////////////////

    private void taskRewardVideo(TaskEntity taskEntity, int position) {
        // Pays the video task only after the ad reports its reward; a closed or clicked ad does
        // nothing here.
        AdManager.getInstance().loadRewardVideoAd("U64N0Q",
                (BaseActivity) activity,
                new RewardVideoListener() {
                    @Override
                    public void onAdRewardVideoReward() {
                        // Logs the same event name that a claim tap on channel 3 logs.
                        ClickEventUtil.event("rwkspljl");
                        takeTaskReward(taskEntity, position);
                    }

                    @Override
                    public void onRewardAdClick() {

                    }

                    @Override
                    public void onRewardAdClose() {

                    }

                    @Override
                    public void onFailed(String s) {
                        LogUtil.e(TAG, "U64N0Q" + " " + s);
                        ToastUtils.showLong(s);
                    }
                });
    }

    /**
     * Posts the task id for its reward. A null entity, such as one from the float icon, returns
     * without a request. On success the balance is updated, the task is patched locally or the
     * list reloaded, and the reward popup is queued.
     */
    private void takeTaskReward(TaskEntity taskEntity, int position) {
        if (taskEntity == null) {
            return;
        }
        ApiService.getInstance(activity).apiInterface.takeTaskReward(String.valueOf(taskEntity
                .getTask_id()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<RewardEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors only show the error message; the row keeps its status.
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse<RewardEntity> response) {
                        // As elsewhere, null or code 1 is a failure and shows the server's message
                        // or a retry text.
                        if (response == null || response.code == 1) {
                            ToastUtils.showLong(response == null ? "领取失败，请重试" : response.info);
                            return;
                        }
                        BaseApp.getApp().updateCoinNow(response.data.getCoin_now());
                        refreshCoinNow(response.data.getCoin_now());

                        //单纯金币的任务，领取后重新获取任务列表
                        if (taskEntity.getData_detail().getType_id() == 2) {
                            // Pure-coin tasks (type_id 2) are always reloaded from the server.
                            getTaskList();
                        } else {
                            int times = taskEntity.getTimes();
                            int finishTimes = taskEntity.getData_detail().getFinish_times();
                            // 除单纯金币的任务外，部分任务在本地更新状态，其余重新获取任务列表
                            switch (taskEntity.getData_detail().getChannel()) {
                                // Sets only the status, not the count. Example with finish_times
                                // 3: times 0 gives 1 < 3, so status 1; times 2 gives 3, so status
                                // 3.
                                case 2:
                                    if ((times + 1) < finishTimes) {
                                        taskEntity.setStatus(1);
                                    } else {
                                        taskEntity.setStatus(3);
                                    }
                                    mTaskAdapter.setData(position, taskEntity);
                                    break;
                                case 3:
                                    // Example with finish_times 3: times 1 gives next 2 < 3, so
                                    // times becomes 2, status 1, the claim time is stored and the
                                    // countdown starts. Times 2 gives 3, so the task is done.
                                    int nextTimes = times + 1;
                                    if (nextTimes < finishTimes) {
                                        if (times < finishTimes) {
                                            taskEntity.setTimes(nextTimes);
                                        }
                                        taskEntity.setStatus(1);
                                        mTaskAdapter.setData(position, taskEntity);
                                        // The claim time for the video task is stored under
                                        // SP_TASK_REWARD_VIDEO just before the adapter's countdown
                                        // is started.
                                        SharedPreferencesUtil.saveData(activity,
                                                "SP_TASK_REWARD_VIDEO", System
                                                        .currentTimeMillis());
                                        mTaskAdapter.startCountDown();
                                    } else {
                                        taskEntity.setStatus(3);
                                        mTaskAdapter.setData(position, taskEntity);
                                    }
                                    break;
                                case 11:
                                    // Raises the count only while it is below the target, then
                                    // sets the status from the count before that raise plus one,
                                    // as in channel 2.
                                    if (times < finishTimes) {
                                        taskEntity.setTimes(times + 1);
                                    }
                                    if ((times + 1) < finishTimes) {
                                        taskEntity.setStatus(1);
                                    } else {
                                        taskEntity.setStatus(3);
                                    }
                                    // Clearing the share flag stops resetTaskInfo from counting
                                    // this share again on the next load.
                                    SharedPreferencesUtil.saveData(activity, "SP_IS_SHAR", 0);
                                    mTaskAdapter.setData(position, taskEntity);
                                    break;
                                default:
                                    getTaskList();
                                    break;
                            }
                        }

                        // Every successful claim ends with the popup, whichever update path ran
                        // above.
                        takeRewardWindow(response.data.getCoin_now(), response.data.getReceive_coin());
                    }
                });
    }
    /////////////////////////////////////////任务金币 END/////////////////////////////////////////

    public void clickFloatIcon() {
        // With no icon loaded from the database, the tap is ignored.
        if (mFloatIconEntity == null) {
            return;
        }
        ClickEventUtil.event("rwdjxf");
        int toType = mFloatIconEntity.getTo_type();
        int channel = mFloatIconEntity.getChannel();
        String url = mFloatIconEntity.getUrl();
        // The user id is added only when the icon is marked active with value 1.
        if (mFloatIconEntity.getIs_active() == 1 && mUserEntity != null) {
            // The id joins an existing query with "&", else starts one with "?". If no user is
            // cached, the url is used unchanged.
            url = url + (url.contains("?") ? "&" : "?") + "userId=" + mUserEntity.getId();
        }
        // No task is tied to the icon, so task-bound channels get a null entity and position 0.
        jumpChannel(toType, channel, url, null, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so it can finish the authorization that
        // bindWechat starts.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信绑定
     */
    private void bindWechat() {
        // Stops with a toast when the WeChat client is missing.
        if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // The platform settings and the auth-on-user-info option are applied before each request,
        // so the fetch goes through authorization first.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                LogUtil.i(TAG, "========map==" + data.keySet());
                WeixinDataEntity entity = new WeixinDataEntity();
                // Each missing or empty field becomes "", so the bind request never carries null
                // strings.
                entity.openid = TextUtils.isEmpty(data.get("openid")) ? "" : data.get("openid");
                entity.accesstoken = TextUtils.isEmpty(data.get("access_token")) ? "" : data.get
                        ("access_token");
                entity.refreshtoken = TextUtils.isEmpty(data.get("refreshToken")) ? "" : data.get
                        ("refreshToken");
                // A missing or non-numeric gender throws NumberFormatException; it is printed, and
                // the entity's gender field is left unchanged.
                try {
                    entity.gender = Integer.parseInt(data.get("gender"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                entity.name = TextUtils.isEmpty(data.get("screen_name")) ? "" : data.get
                        ("screen_name");
                entity.iconurl = TextUtils.isEmpty(data.get("iconurl")) ? "" : data.get("iconurl");
                entity.unionid = TextUtils.isEmpty(data.get("unionid")) ? "" : data.get("unionid");
                // Sends the gathered profile to the server for binding.
                bindWechatApi(entity);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                throwable.printStackTrace();
                ToastUtils.showLong(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    private void bindWechatApi(WeixinDataEntity entity) {
        // Maps the entity's fields to the request keys the server expects.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", entity.accesstoken);
        params.put("gender", entity.gender);
        params.put("icon_url", entity.iconurl);
        params.put("open_id", entity.openid);
        params.put("nickname", entity.name);
        params.put("refresh_token", entity.refreshtoken);
        params.put("union_id", entity.unionid);
        params.put("real_name", "");
        ApiService.getInstance(activity).apiInterface.bindWechat(params).subscribeOn(Schedulers
                .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse response) {
                        if (response == null) {
                            return;
                        }
                        // On success the list is reloaded so the binding task picks up its new
                        // status; any other code shows the server's message, and a null response
                        // is ignored.
                        if (response.code == 0) {
                            ToastUtils.showLong("绑定成功");
                            getTaskList();
                        } else {
                            ToastUtils.showLong(response.info);
                        }
                    }
                });
    }
}
