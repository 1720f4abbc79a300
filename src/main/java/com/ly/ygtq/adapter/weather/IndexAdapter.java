/*
 * Binds each living-index entry to a row with an icon, a title and a description. The icon is
 * chosen from the item's adapter position, not from any field of the entity, and Glide loads it
 * from the bundled index/ assets.
 */
package com.ly.ygtq.adapter.weather;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.weather.IndexEntity;

import java.util.List;

public class IndexAdapter extends BaseQuickAdapter<IndexEntity, BaseViewHolder> {

    public IndexAdapter(int layoutResId, List<IndexEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexEntity item) {
        // Position 0 loads icon_living_index_0.webp and position 1 loads icon_living_index_1.webp,
        // so the list order must match the numbered icon files.
        String indexIconUrl = "file:///android_asset/index/icon_living_index_"
                + helper.getAdapterPosition() + ".webp";
        ImageView indexIconView = helper.getView(R.id.iv_icon);
        Glide.with(BaseApp.getApp()).load(indexIconUrl).into(indexIconView);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDesc());
    }
}
