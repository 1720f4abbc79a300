/*
 * Shows the normal reward popup, filled from the holder's data map in startAction. The keys
 * "reward", "afterDouble" and "signDays" build the reward line, "coin" the balance line, and
 * "step" and "title" their own texts. "adId", together with the "SP_AD_STATUS" preference, decides
 * whether a big image ad is requested and placed in flAdContainer. The double button is pulsed by
 * an ObjectAnimator kept in its tag, and closeBtnAnim reads that tag to stop it. onViewClicked
 * forwards each bound tap's view id to the listener; on close it also shows an interstitial and
 * stops the pulse.
 */
package com.ly.ygtq.window.holder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.manager.AdManager;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.InterAdUtils;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.view.BigImgAdContainer;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 普通奖励提示框
 */
public class RewardWindowHolder extends BaseHolder<Integer> {
    TextView tvPopupwindowRewardMycoin;
    TextView tvPopupwindowRewardClose;
    TextView tvPopupwindowReward;
    TextView tvPopupwindowRewardStep;
    BigImgAdContainer flAdContainer;
    /**
     * Kept alongside getContext() because onViewClicked casts it to Activity; a non-Activity
     * context would throw ClassCastException on close.
     */
    private Context context;
    TextView tvTitle;
    private static final String TAG = RewardWindowHolder.class.getSimpleName();

    public RewardWindowHolder(Context context, Map<String, Object> data, int initType) {
        super(context, data, initType);
        this.context = context;
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_reward_normal;
    }

    /**
     * Holds the views of a big image ad layout; its constructor binds them through
     * RewardWindowHolder$ADViewHolder_ViewBinding.
     */
    static class ADViewHolder {

        TextView tvPopupwindowBigimgAdTitle;
        TextView btnPopupwindowBigimgAd;
        ImageView ivPopupwindowBigimgAdImg;

        ADViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stays null until startAction sets it, and onViewClicked then skips the interstitial and
     * animation stop on close.
     */
    private View btnPopupwindowRewardDouble;

    @Override
    public void startAction() {
        ClickEventUtil.event("jltczs");
        // The layout decides whether the double button shows; it is animated on every start. The
        // close handler checks it for null.
        btnPopupwindowRewardDouble = view.findViewById(R.id.btn_popupwindow_reward_double);
        setBtnAnim(btnPopupwindowRewardDouble);
        if (getData().containsKey("reward")) {
            // The value must be an Integer: any other type throws ClassCastException, and a null
            // value fails on unboxing.
            int count = (Integer) getData().get("reward");
            String rewardStr;
            int format = R.string.popupwindow_reward;
            boolean afterDouble = getData().containsKey("afterDouble") && (Boolean) getData().get("afterDouble");
            if (afterDouble) {
                format = R.string.popupwindow_reward_after_double;
                // Example: reward 50 with afterDouble true shows 100 using the after-double
                // format.
                count *= 2;
            }
            // signDays overrides whichever format was chosen, but the count keeps any doubling.
            // With reward 50, afterDouble true and signDays 3, the sign-in string is filled with 3
            // and 100 as ints, while the other branch passes the count as a string.
            if (getData().containsKey("signDays")) {
                int days = (Integer) getData().get("signDays");
                format = R.string.popupwindow_sign_double_reward;
                rewardStr = String.format(getContext().getResources().getString(format), days, count);
            } else {
                rewardStr = String.format(getContext().getResources().getString(format), String.valueOf(count));
            }

            tvPopupwindowReward.setText(rewardStr);
        }

        if (getData().containsKey("coin")) {
            int coin = (Integer) getData().get("coin");
            // Example: coin 123456 fills the format with "123,456" and 12.3456. Dividing by a
            // float keeps the fraction; integer division would give 12.
            String mycoinStr = String.format(getContext().getResources().getString(R.string.popupwindow_getstepcoin_outof_mycoin_right), formatString(coin), coin / 10000f);
            tvPopupwindowRewardMycoin.setText(mycoinStr);
        }
        if (getData().containsKey("step")) {
            int step = (Integer) getData().get("step");
            String rewardStr = String.format(getContext().getResources().getString(R.string.popupwindow_reward_step), String.valueOf(step));
            tvPopupwindowRewardStep.setText(rewardStr);
        }
        if (getData().containsKey("title")) {
            tvTitle.setText(String.valueOf(getData().get("title")));
        }
        // An ad is requested only when the stored status is "1" (the default is "0" when nothing
        // is stored) and the data names an adId, which is cast to String.
        if ("1".equals(SharedPreferencesUtil.getData(BaseApp.getApp(), "SP_AD_STATUS", "0"))
                && getData().containsKey("adId")) {
            String adId = (String) getData().get("adId");
            AdManager.getInstance().getBigImgAd(getContext(), adId, 1, new AdManager.AdRequestCallBack() {
                @Override
                public void onCallBack(List<NativeAdModel> list) {
                    // Only the first model is used; a null or empty list leaves the container
                    // untouched.
                    if (list != null && list.size() > 0) {
                        NativeAdModel model = list.get(0);
                        ClickEventUtil.event("ggjltcdtzs");
                        ViewGroup.LayoutParams lp;
                        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
                        //gdt广告样式
                        if (model.getOrigin() instanceof NativeExpressADView) {
                            LogUtil.d(TAG, "gdt");
                            // Clearing the container first keeps a repeated callback from stacking
                            // ad views.
                            flAdContainer.removeAllViews();
                            NativeExpressADView adView = (NativeExpressADView) model.getOrigin();
                            //广告view渲染渲染的两个必要方法
                            adView.setAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
                            flAdContainer.addView(adView, lp);
                            //需要调用render方法来绘制广告
                            adView.render();
                        } else if (model.getOrigin() instanceof TTNativeExpressAd) {
                            LogUtil.d(TAG, "tt");
                            //tt广告样式
                            flAdContainer.removeAllViews();
                            View ttAdView = ((TTNativeExpressAd) model.getOrigin()).getExpressAdView();
                            flAdContainer.addView(ttAdView, lp);
                        }

                        // Set whenever a model arrives, even if its origin is neither ad type and
                        // nothing was added; the click only sends an event key.
                        flAdContainer.setOnClickListener( v -> {
                            ClickEventUtil.event("ggjltcdtdj");

                        });
                    }
                }

                @Override
                public void onFailed(String error) {
                    LogUtil.e(TAG, "onAdFailed->" + error);
                    // The failure text is shown to the user as a long toast.
                    ToastUtils.showLong(error);
                }
            });
        }
    }

    private void closeBtnAnim(View btn) {
        if (btn == null) return;
        // The tag holds the animator stored by setBtnAnim and is cast without a check, so any
        // other object in the tag would throw ClassCastException.
        ObjectAnimator objectAnimator = (ObjectAnimator) btn.getTag();
        if (objectAnimator != null && objectAnimator.isRunning())
            objectAnimator.cancel();
    }

    private void setBtnAnim(View btn) {
        if (btn == null) return;
        // Cancelling any earlier animator first keeps repeated startAction calls from running two
        // pulses on the same button.
        closeBtnAnim(btn);

        // Each cycle scales the button to 90% and back over 1200 ms with an accelerating curve and
        // restarts forever until closeBtnAnim cancels it.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(btn, pvhX, pvhY);
        objectAnimator.setDuration(1200);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
        btn.setTag(objectAnimator);
    }

    private static String formatString(int count) {
        // A new DecimalFormat is built on each call and uses the default locale's grouping
        // separator; 1234567 becomes "1,234,567" where that separator is a comma.
        return new DecimalFormat("#,###").format(count);
    }

    /**
     * Bound to the close and double buttons. The listener gets the id first; then, on close only,
     * the interstitial is shown and the pulse stopped.
     */
    public void onViewClicked(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
        if (view.getId() == R.id.tv_popupwindow_reward_close) {
            if (btnPopupwindowRewardDouble != null) {
                InterAdUtils.showWindowInterAd((Activity) context);
                closeBtnAnim(btnPopupwindowRewardDouble);
            }
        }
    }
}
