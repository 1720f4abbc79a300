/*
 * Binds task rows: the icon, description, coin reward and a title that can show progress, then a
 * button whose look comes from the task status. Some channels adjust the title or status first:
 * sharing adds a share saved locally, the step goal shows steps against a saved target, and an
 * unfinished watch task turns its button into a five-minute countdown after the last reward video.
 * The countdown is driven by this adapter's Handler, which re-posts itself each second and writes
 * into a static button field, so that field and the running flag are shared by all instances.
 * stopCountDown removes the pending ticks when the screen ends.
 */
package com.ly.ygtq.adapter.task;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.task.TaskEntity;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Binds task rows; the button look comes from status, except while a watch task counts down.
 */
public class TaskAdapter extends BaseQuickAdapter<TaskEntity, BaseViewHolder> {
    /**
     * Created lazily by getTodayDate.
     */
    private SimpleDateFormat todayFormat;// 今日日期格式
    /**
     * Static, so the button last handed to the countdown is shared across adapter instances and
     * reachable from the static handler class.
     */
    private static Button button;
    /**
     * Set when the first tick is sent and cleared at the countdown's end or by stopCountDown; it
     * keeps rebinding rows from starting a second tick chain.
     */
    private static boolean isStartCountDown;

    public TaskAdapter(int layoutResId, List<TaskEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder bh, TaskEntity entity) {
        ImageView ivIcon = bh.getView(R.id.iv_icon);
        Glide.with(mContext).load(entity.getData_detail().getImage()).into(ivIcon);

        bh.setText(R.id.tv_description, entity.getData_detail().getDescription());    // 描述

        bh.setText(R.id.tv_gold_coin, String.format("+%d", entity.getCoin()));     // 金币数量

        // This local shadows the static field of the same name, which is why the static one is set
        // through TaskAdapter.button.
        final Button button = bh.getView(R.id.button);

        bh.addOnClickListener(R.id.button);

        bh.setText(R.id.tv_title, entity.getData_detail().getTitle());

        int status = entity.getStatus();
        int finishNum = entity.getTimes();// 已完成次数
        String textTitle = "";
        int finish_times = entity.getData_detail().getFinish_times();
        // With a positive target, e.g. 2 of 5 done, the title becomes Title(2/5); with 0 the plain
        // title stays.
        if (finish_times > 0) {
            textTitle = String.format("%s(%d/%d)", entity.getData_detail().getTitle(), finishNum, finish_times);
            bh.setText(R.id.tv_title, textTitle);
        }

        int channel = entity.getData_detail().getChannel();
        // 分享任务
        int today_is_shar = 0; // 本地保存的分享状态；1当天已经分享；0当天未分享；
        switch (channel) {
            // An unfinished watch task skips the status switch only while its countdown runs; its
            // button is then changed only by the countdown.
            case 3: // 观看任务
                // A finished watch task goes on to the status switch and shows as done.
                if (entity.getStatus() == 3) {
                    break;
                }
                TaskAdapter.button = button;
                // Returning here leaves the button as startCountDown styled it and skips the
                // status switch.
                if (startCountDown()) {
                    // A recycled row may still pulse from the claimable task it showed before.
                    closeBtnAnim(button);
                    return;
                }
                break;
            case 11:
                // 1 means a share was recorded locally today that the entity's times does not yet
                // count.
                today_is_shar = (Integer) SharedPreferencesUtil.getData(mContext, "SP_IS_SHAR", 0);
                int todaySharTimes = finishNum;// 分享次数
                if (today_is_shar == 1) {
                    todaySharTimes++;
                    // 分享数的结束
                    if (todaySharTimes > finish_times) {
                        SharedPreferencesUtil.saveData(mContext, "SP_IS_SHAR", 0);
                        todaySharTimes = finish_times;
                        status = 3;
                    }
                    // 更新分享状态
                    if (finish_times > 0) {
                        textTitle = String.format("%s(%d/%d)", entity.getData_detail().getTitle(), todaySharTimes, finish_times);
                    }
                    bh.setText(R.id.tv_title, textTitle);
                }

                break;
            case 12:// 运动目标步数设置
                // The title shows progress only when a positive target was saved.
                int target_walk = (int) SharedPreferencesUtil.getData(mContext, "SP_TARGET_WALK", 0);
                if (target_walk > 0) {
                    int todaySteps = getTodayStep();
                    textTitle = String.format("%s(%d/%d)", entity.getData_detail().getTitle(), todaySteps, target_walk);
                    bh.setText(R.id.tv_title, textTitle);
                }
                break;
        }

        // A status other than 0, 1, 3 or -1 leaves the button as the recycled row had it.
        switch (status) {
            case 0:
            case 1:
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.btn_task_go_to_finish);
                button.setText("去完成");
                closeBtnAnim(button);
                break;
            case 3: // 任务已完成
                button.setEnabled(false);
                button.setBackgroundResource(R.drawable.btn_task_finished);
                button.setText("已完成");
                closeBtnAnim(button);
                break;
            case -1: // 可领取
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.btn_task_receive);
                button.setText("可领取");
                setBtnAnim(button);
                break;
        }
    }

    /**
     * Cancels a running pulse; a tag holding anything but an ObjectAnimator makes the cast throw.
     */
    private void closeBtnAnim(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator objectAnimator = (ObjectAnimator) view.getTag();
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }

    private void setBtnAnim(View view) {
        if (view == null) {
            return;
        }
        // Any earlier pulse is cancelled first, so two animators never drive the same scale.
        closeBtnAnim(view);

        // Shrinks to 90% and back once every 1.5 s, repeating until cancelled.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0.9f, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0.9f, 1);
        ObjectAnimator mAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);//一直重复
        mAnimator.setRepeatMode(ValueAnimator.RESTART);//重新
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.start();
        view.setTag(mAnimator);
    }

    private String getTodayDate() {
        Date date = new Date(System.currentTimeMillis());
        if (todayFormat == null) {
            todayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        return todayFormat.format(date);
    }

    private static final int TYPE_COUNTDOWN = 0x01;
    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
            "mm:ss", Locale.getDefault());

    static {
        // The countdown is a duration: formatted in UTC, no zone offset shifts its minutes.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Made with the default constructor, so its messages run on the Looper of the thread that
     * builds the adapter.
     */
    MHandler handler = new MHandler();

    /**
     * @return true while the 5 minutes after the last reward video run (the countdown shows)
     */
    public boolean startCountDown() {

        // The saved value is a System.currentTimeMillis time, and 0 means no video was recorded.
        long taskRewardVideo = (long) SharedPreferencesUtil.getData(mContext, "SP_TASK_REWARD_VIDEO", 0L);
        long time = System.currentTimeMillis() - taskRewardVideo;

        // Example: 100 s after the saved time, time is 100000 and 200000 ms remain, so the button
        // shows 03:20 and the tick chain starts from 200 seconds. A saved time in the future, or
        // more than 300000 ms ago, shows no countdown.
        if (time > 5 * 60 * 1000 || time <= 0 || taskRewardVideo == 0) {
            return false;
        }
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.btn_task_finished);
        button.setText(TimeUtils.millis2String(5 * 60 * 1000 - time, mSimpleDateFormat));
        // Only one tick chain runs at a time; a rebind during a countdown only refreshes the text
        // and the disabled look.
        if (button != null && !isStartCountDown) {
            long secondsLeft = (5 * 60 * 1000 - time) / 1000;
            Message message = new Message();
            message.what = TYPE_COUNTDOWN;
            message.obj = (int) secondsLeft;
            handler.sendMessage(message);
            isStartCountDown = true;
        }
        return true;
    }

    /**
     * Stops this adapter's countdown and lets go of its button, for a screen that is destroyed. A
     * countdown that another adapter runs is left alone.
     */
    public void stopCountDown() {
        // Each adapter has its own handler while the flag is shared: pending ticks here mean this
        // adapter runs the countdown, and a set flag with nothing pending means another adapter's
        // handler does, so nothing changes.
        if (handler.hasMessages(TYPE_COUNTDOWN) || !isStartCountDown) {
            handler.removeMessages(TYPE_COUNTDOWN);
            isStartCountDown = false;
            // The shared button is dropped only when it belongs to this adapter's context.
            if (button != null && button.getContext() == mContext) {
                button = null;
            }
        }
    }

    /**
     * A static nested class, so it holds no adapter reference and reaches the button through the
     * static field.
     */
    static class MHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_COUNTDOWN) {
                int seconds = (int) msg.obj;
                // Each tick shows the seconds it carries and posts seconds - 1 a second later:
                // from 3 it shows 00:03, then 00:02, and the tick carrying 1 restores the
                // go-to-finish button and clears the flag.
                if (seconds > 1) {
                    String textTime = TimeUtils.millis2String(seconds * 1000, mSimpleDateFormat);
                    button.setText(textTime);
                    // 倒计时过程中按钮不可点击
                    if (button.isEnabled()) {
                        button.setEnabled(false);
                        button.setBackgroundResource(R.drawable.btn_task_finished);
                    }
                    Message message = new Message();
                    message.what = TYPE_COUNTDOWN;
                    message.obj = seconds - 1;
                    sendMessageDelayed(message, 1000);
                } else {
                    if (button != null) {
                        button.setEnabled(true);
                        button.setText("去完成");
                        button.setBackgroundResource(R.drawable.btn_task_go_to_finish);
                    }
                    isStartCountDown = false;
                }
            }
        }

    }

    private int getTodayStep() {
        return 0;
    }
}
