/*
 * Binds one cash-out record per row: picks the icon from the payout type, shows the order name and
 * creation time, then sets the status text and its color from the status code. Only rejected
 * records, status 4, show the reject reason and the details button, whose clicks reach the
 * adapter's child-click listener.
 */
package com.ly.ygtq.adapter.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.my.TakeCashRecordsEntity;

import java.util.List;

public class TakeCashRecordsAdapter extends BaseQuickAdapter<TakeCashRecordsEntity, BaseViewHolder> {
    public TakeCashRecordsAdapter(int layoutResId, List<TakeCashRecordsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder bh, TakeCashRecordsEntity entity) {
        ImageView ivIcon = bh.getView(R.id.iv_icon);
        // 1微信
        if (entity.getType() == 1) {
            // Any type other than 1 gets the generic icon.
            ivIcon.setImageResource(R.mipmap.icon_wx);
        } else {
            ivIcon.setImageResource(R.mipmap.icon_take_cash_head);
        }
        // 1审批中 2已审核 3提现成功 4被驳回 5提现失败
        bh.setText(R.id.tv_title, entity.getOrder_name());
        // create_time is in seconds and is multiplied into milliseconds for TimeUtils, e.g. 90
        // becomes 90000.
        long time=entity.getCreate_time();
         String createTime = TimeUtils.millis2String(time*1000);
        bh.setText(R.id.tv_time, createTime);
        TextView tvStatus = bh.getView(R.id.tv_status);
        TextView tvReason = bh.getView(R.id.tv_reason);
        Button btnOrderDetails = bh.getView(R.id.btn_order_details);
        // Rows are recycled, so the reason and button are hidden first and only status 4 shows
        // them again; without this they would stay on rows reused from a rejected record.
        tvReason.setVisibility(View.GONE);
        btnOrderDetails.setVisibility(View.GONE);
        // A status outside 1 to 5 leaves the status text and color as the recycled row last had
        // them.
        switch (entity.getStatus()) {
            case 1:
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.FFB700));
                tvStatus.setText(R.string.take_cash_under_review);
                break;
            case 2:
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.FFB700));
                tvStatus.setText(R.string.take_cash_reviewed);
                break;
            case 3:
                tvStatus.setTextColor(mContext.getResources().getColor(R.color._0AC32A));
                tvStatus.setText(R.string.take_cash_succ);
                break;
            case 4:
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.FF2E00));
                tvStatus.setText(R.string.take_cash_turn_down);
                btnOrderDetails.setVisibility(View.VISIBLE);
                tvReason.setVisibility(View.VISIBLE);
                tvReason.setText(String.format("驳回原因：%s", entity.getReject_reason()));
                break;
            case 5:
                tvStatus.setTextColor(mContext.getResources().getColor(R.color._9E9D9D));
                tvStatus.setText(R.string.take_cash_fail);
                break;
        }
        // Registered on every row, even while the button is hidden.
        bh.addOnClickListener(R.id.btn_order_details);
    }
}
