/*
 * Shows cash-out goods as single-choice rows. setData replaces the list, and onBindViewHolder
 * fills each row from its entity and wires a click that makes that entity the only checked one.
 * Checked state lives on the entities, so the full refresh after each click redraws every row's
 * tick from the data, and the optional listener is then told which position was picked.
 */
package com.ly.ygtq.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ly.ygtq.R;
import com.ly.ygtq.entity.my.CashOutGoodsEntity;
import com.ly.ygtq.view.MultiLineRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends RecyclerView.Adapter<GoodListAdapter.GoodListItemHolder> {

    /**
     * The adapter's own list; setData copies into it, so later changes to the caller's list show
     * only after another setData call.
     */
    private List<CashOutGoodsEntity> datas = new ArrayList<>();
    private MultiLineRadioGroup.OnCheckedChangedListener onCheckedChangedListener;

    public void setOnCheckedChangedListener(MultiLineRadioGroup.OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    @Override
    public GoodListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new GoodListItemHolder(
                LayoutInflater.from(context).inflate(R.layout.good_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodListItemHolder holder, int position) {
        final CashOutGoodsEntity cashOutGoodsEntity = datas.get(position);
        holder.setText(cashOutGoodsEntity.getGood_name(), cashOutGoodsEntity.getShow_mark_text());
        holder.check(cashOutGoodsEntity.isChecked());
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckData(cashOutGoodsEntity);
                if(onCheckedChangedListener != null){
                    // The listener gets a null group view and false; only the position and entity
                    // carry the choice.
                    onCheckedChangedListener.onItemChecked(null, position, cashOutGoodsEntity, false);
                }
            }
        });
    }

    /**
     * Clearing every flag before setting the picked one keeps at most one entity checked, even
     * when the same row is clicked twice; notifyDataSetChanged then rebinds all rows.
     */
    private void setCheckData(CashOutGoodsEntity cashOutGoodsEntity) {
        for (int i = 0; i < datas.size(); i++) {
            CashOutGoodsEntity good = datas.get(i);
            good.setChecked(false);
        }
        
        cashOutGoodsEntity.setChecked(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null list throws from addAll after the old items were already cleared.
     */
    public void setData(List<CashOutGoodsEntity> cashOutGoodsEntities){
        datas.clear();
        datas.addAll(cashOutGoodsEntities);
        notifyDataSetChanged();
    }

    public static class GoodListItemHolder extends RecyclerView.ViewHolder {


        ImageView ivChecked;
        CheckBox tvGoodListItemName;
        CheckBox tvGoodListItemTip;

        View itemView;

        public GoodListItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public void setText(String content, String tip) {
            // The name is parsed as HTML, so markup in it is rendered rather than shown as text.
            tvGoodListItemName.setText(Html.fromHtml(content));
            if (TextUtils.isEmpty(tip)) {
                tvGoodListItemTip.setVisibility(View.GONE);
            } else {
                tvGoodListItemTip.setVisibility(View.VISIBLE);
                tvGoodListItemTip.setText(tip);
            }
        }

        public void check(boolean isCheck) {
            // The checked state goes on the tip box, and the tick image shows only on the checked
            // row.
            tvGoodListItemTip.setChecked(isCheck);
            ivChecked.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }
    }

}
