/*
 * Fills a RecyclerView with scratch cards and ad rows taken from one list, choosing the row type
 * by whether an entry carries an ad model. Card rows load an image with Glide and show a coin or
 * cash value. They either show a lock overlay, when the whole list is locked or the card was
 * already taken part in, or pass taps to the registered OnCardItemClick. The row bound at position
 * 0 lends its frame animation to the adapter, so startAnim and cancelAnim can play or stop a guide
 * animation there. Ad rows place an express ad view from the entry's model into a container.
 */
package com.ly.ygtq.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.entity.LuckyCardEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.listener.MOnClickListener;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;

public class LuckyItemAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType and onCreateViewHolder must agree on these two values.
     */
    private static final int TYPE_CARD = 0;
    private static final int TYPE_AD = 1;

    private Activity activity;
    /**
     * The adapter's own list, filled only by setScratchList; one position indexes cards and ads
     * alike.
     */
    private List<LuckyCardEntity.Scratch> scratchList;
    /**
     * Read at bind time and again when a card is tapped; setLock does not notify, so overlays
     * change only on the next bind.
     */
    private boolean isLock;

    /**
     * isAnimStart is true while the guide plays, so rebinding row 0 restarts it. isCancelAnim,
     * once set, is never cleared here, so every later startAnim is refused.
     */
    private boolean isAnimStart;
    private boolean isCancelAnim;
    /**
     * Both are taken from the holder last bound at position 0 and stay null until that row is
     * bound.
     */
    private AnimationDrawable anim;
    private ImageView ivAnim;

    private OnCardItemClick onClickListener;

    public LuckyItemAdapter(Activity act) {
        this.activity = act;
        scratchList = new ArrayList<>();
    }

    public void setOnClickListener(OnCardItemClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    /**
     * Does nothing without a current user, before row 0 has been bound, or after cancelAnim. When
     * it runs it logs an event and saves a per-user flag; for user id 42 the key is
     * LUCKY_LIST_YINDAO_SHOWED_42.
     */
    public void startAnim() {
        UserEntity user = BaseApp.getApp().getCurrentUser();
        if (user != null) {
            Long uid = user.getId();
            if (ivAnim != null && anim != null && !isCancelAnim) {
                isAnimStart = true;
                ivAnim.setVisibility(View.VISIBLE);
                anim.start();
                ClickEventUtil.event("gglbcfyd");
                SharedPreferencesUtil.saveData(activity, "LUCKY_LIST_YINDAO_SHOWED_" + uid, true);
            }
        }
    }

    /**
     * The cancel flag is set even when nothing is playing, which blocks a later startAnim. The
     * animation is stopped only if startAnim actually began it.
     */
    public void cancelAnim() {
        isCancelAnim = true;
        if (ivAnim != null && anim != null && isAnimStart) {
            anim.stop();
            ivAnim.setVisibility(View.GONE);
            isAnimStart = false;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_CARD:
                // attachToRoot is false because the RecyclerView attaches the row itself; the
                // parent is passed only so the layout params resolve.
                view = LayoutInflater.from(activity).inflate(R.layout.layout_lucky_item, viewGroup, false);
                return new LuckyItemHolder(view);
            case TYPE_AD:
                view = LayoutInflater.from(activity).inflate(R.layout.layout_lucky_ad_item, viewGroup, false);
                return new ADViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {
        // getItemViewType reads the same list at the same position, so the holder class always
        // matches the entry.
        LuckyCardEntity.Scratch scratch = scratchList.get(pos);
        RequestOptions options = new RequestOptions().centerCrop();

        if (holder instanceof LuckyItemHolder) {
            LuckyItemHolder luckyItemHolder = (LuckyItemHolder) holder;
            Glide.with(activity).load(scratch.img_url).apply(options).into(luckyItemHolder.ivLuckyItemImage);
            // A positive coin value wins. Otherwise the cash value is shown, so coin_value 0 with
            // some cash value displays that cash figure followed by 现金.
            luckyItemHolder.tvLuckyItemCoin.setText(scratch.coin_value > 0 ? scratch.coin_value + "金币" : scratch.cash_value + "现金");

            // In the else branch the overlay is hidden, and the listener left on it from an
            // earlier bind does nothing while hidden.
            if (isLock || scratch.is_partake) {
                luckyItemHolder.flLuckyItemLock.setVisibility(View.VISIBLE);
                luckyItemHolder.flLuckyItemLock.setOnClickListener(new MOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        ClickEventUtil.event("ggwsxkp");
                        Toast.makeText(activity, "还没到刷新时间哦", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                luckyItemHolder.flLuckyItemLock.setVisibility(View.GONE);
            }

            luckyItemHolder.itemView.setOnClickListener(new MOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // isLock is read when the tap happens, so setLock(true) after binding still
                    // blocks taps even before a rebind.
                    if (!isLock && !scratch.is_partake && onClickListener != null) {
                        onClickListener.onCardItemClick(scratch);
                    }
                }
            });

            // Only the row at position 0 supplies the animation view, and shows the guide while it
            // runs; a row bound elsewhere, such as a recycled first row, has it stopped and hidden.
            // The cast needs iv_anim's drawable to be an AnimationDrawable.
            AnimationDrawable rowAnim = (AnimationDrawable) luckyItemHolder.ivAnim.getDrawable();
            rowAnim.stop();
            luckyItemHolder.ivAnim.setVisibility(View.GONE);
            if (pos == 0) {
                ivAnim = luckyItemHolder.ivAnim;
                anim = rowAnim;
                if (isAnimStart) {
                    ivAnim.setVisibility(View.VISIBLE);
                    anim.start();
                }
            }

        } else if (holder instanceof ADViewHolder) {
            ADViewHolder adViewHolder = (ADViewHolder) holder;

            // Ad rows bind an overlay under the card overlay's id; here it is only ever hidden.
            adViewHolder.flLuckyItemLock.setVisibility(View.GONE);
            // Other ad model types get nothing but the hidden overlay.
            if (scratch.adModel instanceof NativeAdModel) {
                NativeAdModel adModel = (NativeAdModel) scratch.adModel;
                //优量汇广告
                if (adModel.getOrigin() instanceof NativeExpressADView) {
                    // A recycled holder may still hold the previous ad view, so the container is
                    // emptied before the new one is added; the ad view leaves any other holder
                    // that still holds it.
                    adViewHolder.flAdContainer.removeAllViews();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    NativeExpressADView adView = (NativeExpressADView) adModel.getOrigin();
                    // Full width with automatic height lets the ad size itself to the container
                    // once it renders.
                    adView.setAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
                    // An ad view can have only one parent, so it is detached from its old
                    // container before addView.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adViewHolder.flAdContainer.addView(adView, layoutParams);
                    // This branch renders after the view is attached to the container.
                    adView.render();
                }
                //穿山甲广告
                else if (adModel.getOrigin() instanceof TTNativeExpressAd) {
                    adViewHolder.flAdContainer.removeAllViews();
                    TTNativeExpressAd ttAdView = (TTNativeExpressAd) adModel.getOrigin();
                    // This branch renders before fetching the view, and only then attaches it.
                    ttAdView.render();
                    View adView = ttAdView.getExpressAdView();

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adViewHolder.flAdContainer.addView(adView, layoutParams);
                    // The container is forced visible only in this branch.
                    adViewHolder.flAdContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return scratchList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null adModel means a card. Any non-null model gets an ad row, even one that
        // onBindViewHolder cannot render.
        LuckyCardEntity.Scratch scratch = scratchList.get(position);
        if (scratch.adModel == null)
            return TYPE_CARD;
        else
            return TYPE_AD;
    }

    /**
     * Copies the entries, so later edits to the caller's list are not seen. The full notify
     * rebinds every row, which also re-picks the row-0 animation view.
     */
    public void setScratchList(List<LuckyCardEntity.Scratch> list) {
        scratchList.clear();
        scratchList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Card row, bound through the generated ViewBinding when constructed.
     */
    static class LuckyItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_lucky_item_image)
        ImageView ivLuckyItemImage;
        @BindView(R.id.tv_lucky_item_coin)
        TextView tvLuckyItemCoin;
        @BindView(R.id.btn_lucky_item)
        TextView btnLuckyItem;
        @BindView(R.id.fl_lucky_item_lock)
        FrameLayout flLuckyItemLock;
        @BindView(R.id.iv_anim)
        ImageView ivAnim;

        LuckyItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Ad row; its container's children are replaced on every bind.
     */
    static class ADViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fl_ad_container)
        FrameLayout flAdContainer;
        @BindView(R.id.fl_lucky_item_lock)
        FrameLayout flLuckyItemLock;

        ADViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called only for cards that are unlocked and not yet taken part in, at the moment of the tap.
     */
    public interface OnCardItemClick {
        void onCardItemClick(LuckyCardEntity.Scratch scratch);
    }
}
