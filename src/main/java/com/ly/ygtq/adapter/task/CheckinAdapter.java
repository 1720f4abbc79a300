/*
 * Binds one day of the check-in calendar: the row shows the day's coin reward as unclaimed, as the
 * seventh-day chest, or as claimed, and colors the day label to match. The bubble above the row
 * ends up hidden in every branch, and closeAnim cancels any bounce left on it from a recycled row.
 * setAnim and closeAnim hand the animator to each other through the bubble's view tag.
 */
package com.ly.ygtq.adapter.task;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.task.CheckinEntity;

import java.util.List;

public class CheckinAdapter extends BaseQuickAdapter<CheckinEntity, BaseViewHolder> {
    public CheckinAdapter(int layoutResId, List<CheckinEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckinEntity item) {
        // 签到icon
        TextView tvGoldIcon = helper.getView(R.id.tv_gold_icons);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvTopBubble = helper.getView(R.id.tv_top_bubble);

        // 判断是否是当天
        boolean isToday = TimeUtils.isToday(item.getSign_time() * 1000L);
        // 本日是否签到
        boolean isSign = item.isIs_sign();
        if (!isSign) {
            // 未签到并且是第七天
            if (item.getDay() == 7) {
                tvGoldIcon.setBackgroundResource(R.mipmap.icon_checkin_treasure_chest);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color._929292));
                tvTopBubble.setVisibility(View.VISIBLE);
                tvTopBubble.setVisibility(View.INVISIBLE);
                tvStatus.setText(String.format("%d天", item.getDay()));
            } else {
                tvGoldIcon.setBackgroundResource(R.mipmap.bg_checkin_receive);
                tvGoldIcon.setText(String.valueOf(item.getCoin()));
                tvStatus.setTextColor(mContext.getResources().getColor(R.color._929292));
                tvStatus.setText(String.format("%d天", item.getDay()));
                tvTopBubble.setVisibility(View.INVISIBLE);
            }
            closeAnim(tvTopBubble);
        } else {
            tvGoldIcon.setBackgroundResource(R.mipmap.bg_checkin_received);
            int gold=item.getCoin();
            int sign_double_times=item.getSign_double_times();
            // A positive double-sign count doubles the shown reward: coin 10 with
            // sign_double_times 1 shows 20, and with 0 it shows 10.
            gold=sign_double_times>0?gold*2:gold;
            tvGoldIcon.setText(String.valueOf(gold));
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.CBCBCB));
            tvStatus.setText("已领");
            tvTopBubble.setVisibility(View.INVISIBLE);
            closeAnim(tvTopBubble);
        }
    }

    /**
     * 关闭动画
     */
    private void closeAnim(View view) {
        if (view == null) {
            return;
        }
        // The tag must be empty or hold the animator that setAnim stored, otherwise the cast
        // throws.
        ObjectAnimator objectAnimator = (ObjectAnimator) view.getTag();
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }

    /**
     * 设置跳动动画
     */
    private void setAnim(View view) {
        // Moves the view down and back three times, 24, 18 and then 10 px, in each 1.5 s cycle,
        // repeating until cancelled.
        PropertyValuesHolder p = PropertyValuesHolder.ofFloat("translationY", 0, 24, 0, 18, 0, 10, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, p);
        objectAnimator.setDuration(1500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);//一直重复
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);//重新
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
        // Kept in the tag so closeAnim can find and cancel it later.
        view.setTag(objectAnimator);
    }
}
