/*
 * Builds a popup that lists refresh slots from a lottery list in the params map. startAction sets
 * the title from the list size, then inflates one row per entry into the content LinearLayout and
 * binds each row through the nested ViewHolder. The list views must be bound before this runs.
 * Button clicks forward the clicked view's id to the listener.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ly.ygtq.R;
import com.ly.ygtq.entity.LuckyCardEntity;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LuckyCardListWindowHolder extends BaseHolder<Integer> {

    TextView tvPopupwindowLuckyCardListTitle;
    LinearLayout llPopupwindowLuckyCardListContent;

    public LuckyCardListWindowHolder(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public void startAction() {
        List<LuckyCardEntity.Lottery> lotteryList = (List<LuckyCardEntity.Lottery>) getData().get("lottery_list");
        // Without a lottery_list entry, the title and rows stay as the layout defines them.
        if (lotteryList == null) return;

        tvPopupwindowLuckyCardListTitle.setText(String.format("刮刮卡每天%s次刷新", String.valueOf(lotteryList.size())));

        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (lotteryList != null) {
            // Clearing first stops rows from piling up if startAction runs again.
            llPopupwindowLuckyCardListContent.removeAllViews();

            for (int i = 0; i < lotteryList.size(); i++) {
                // Passing the container with attachToRoot false applies its layout params to the
                // row without adding it. The addView call below adds it.
                View view = inflater.inflate(R.layout.layout_lucky_card_list_window_item, llPopupwindowLuckyCardListContent, false);
                ViewHolder viewHolder = new ViewHolder(view);

                // A game_time of 8 is shown as 08:00.
                viewHolder.tvGameTime.setText(String.format(Locale.getDefault(), "%02d:00", lotteryList.get(i).game_time));
                viewHolder.tvCardNumber.setText(String.format("刷新%s张", String.valueOf(lotteryList.get(i).card_number)));

                llPopupwindowLuckyCardListContent.addView(view);
            }
        }

    }

    @Override
    public int initView() {
        return R.layout.popupwindow_lucky_card_list;
    }

    public void onViewClicked(View view) {
        if (getListener() != null) getListener().onClick(view.getId());

    }

    static class ViewHolder {
        TextView tvGameTime;
        TextView tvCardNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
