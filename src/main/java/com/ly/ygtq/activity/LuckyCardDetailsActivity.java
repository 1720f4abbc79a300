/*
 * Runs a scratch-card screen. It fetches a card using the key and game-time extras, builds a board
 * of nine icon cells that holds the card's level count of matching lucky icons, and lets the user
 * scratch an overlay. Once more than 70% is scratched, the lucky cells animate, and the end of the
 * first such animation requests the reward. The success or error popup then finishes the activity
 * when dismissed. A delayed handler message shows a one-time guide animation per user unless
 * scratching starts first, and a banner ad loads into a container when an ad-switch preference is
 * "1".
 */
package com.ly.ygtq.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.entity.LuckyRewardEntity;
import com.ly.ygtq.entity.ScratchDetailEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.listener.MOnClickListener;
import com.ly.ygtq.manager.AdManager;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.view.MultipleStatusView;
import com.ly.ygtq.view.ScratchImageView;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.DefaultWindowHolder;
import com.ly.ygtq.window.holder.RewardWindowHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LuckyCardDetailsActivity extends BaseActivity {

    private static final String TAG = "LuckyCardActivity";
    /**
     * What code of the delayed message that starts the guide animation; the first scratch and
     * onDestroy remove it.
     */
    private static final int MSG_YINDAO = 201;

    /**
     * Intent extra names; both ints must differ from -1 for the detail and reward requests to be
     * sent.
     */
    public static final String KEY = "KEY";
    public static final String GAME_TIME = "GAME_TIME";

    @BindView(R.id.status_view)
    MultipleStatusView statusView;
    @BindView(R.id.fl_ad_container)
    FrameLayout flAdContainer;
    @BindView(R.id.iv_lucky_card_title)
    ImageView ivLuckyCardTitle;
    @BindView(R.id.tv_lucky_card_coin)
    TextView tvLuckyCardCoin;
    @BindView(R.id.scratchView)
    ScratchImageView scratchView;

    /**
     * Nine board cells; handleData sets each one's background and tags the lucky ones with
     * "lucky".
     */
    TextView tvLuckyIcon0;
    TextView tvLuckyIcon1;
    TextView tvLuckyIcon2;
    TextView tvLuckyIcon3;
    TextView tvLuckyIcon4;
    TextView tvLuckyIcon5;
    TextView tvLuckyIcon6;
    TextView tvLuckyIcon7;
    TextView tvLuckyIcon8;
    TextView[] tv_icon_list;

    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.iv_anim)
    ImageView ivAnim;

    /**
     * Reward amount from the card detail, shown as "<coin>金币" on the coin cell.
     */
    private int coin;
    /**
     * Number of lucky cells on the board; it also picks the analytics event on reveal for levels 1
     * to 3.
     */
    private int level;

    /**
     * Latest scratched fraction from the reveal listener, 0 until the first scratch; onBackPressed
     * reads it.
     */
    private float mPercent;

    /**
     * Set on the first percent callback so the guide is cancelled only once.
     */
    private boolean isScrolled;
    MHandler handler;
    /**
     * Ensures the delayed guide message is posted at most once, even if the detail response
     * arrives more than once.
     */
    private boolean isCallAnim;

    /**
     * Once true, a later startAnim does nothing, so a guide cancelled by scratching never appears
     * afterwards.
     */
    private boolean isCancelAnim;
    /**
     * Shared by the guide animation and the lucky-cell animations; cancelAnim cancels whichever
     * was assigned last.
     */
    private Animation animation;
    /**
     * Static, so it holds no implicit activity reference; the activity travels in msg.obj, and
     * onDestroy removes pending messages.
     */
    static class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what code are ignored.
            if (msg.what == MSG_YINDAO) {
                ((LuckyCardDetailsActivity) msg.obj).startAnim();
            }
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_lucky_card_details;
    }

    @Override
    public String setTitle() {
        return "幸运刮";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageDrawable(getResources().getDrawable(R.mipmap.btn_lucky_helper));
        btnRight.setOnClickListener(mOnClickListener);
        // The loading state stays until the detail request shows either content or an error.
        statusView.showLoading();

        scratchView.setEnableScratch(true);
        scratchView.reset();
        // Only the percent callback acts; the sound and revealed callbacks are empty.
        scratchView.setRevealListener(new ScratchImageView.IRevealListener() {
            @Override
            public void starSound() {
            }

            @Override
            public void endSound() {
            }

            @Override
            public void onRevealed(ScratchImageView iv) {
            }

            @Override
            public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {
                //刮开超过70%时揭开卡片，幸运图案动画结束后领取奖励
                mPercent = percent;
                // Disabling scratching and clearing the overlay reveals the whole board at once.
                if (percent > 0.7f) {
                    siv.setEnableScratch(false);
                    siv.clear();

                    ClickEventUtil.event("ggxqgktc");
                    // A level outside 1 to 3 sends no level event.
                    switch (level) {
                        case 1:
                            ClickEventUtil.event("ggzjyz");
                            break;
                        case 2:
                            ClickEventUtil.event("ggzjrz");
                            break;
                        case 3:
                            ClickEventUtil.event("ggzjsz");
                            break;
                    }

                    // Each lucky cell plays a 500 ms animation forward and then reversed (repeat
                    // 1, REVERSE). Only the first lucky cell gets the listener, so getReward runs
                    // once per reveal. If no cell is tagged, no listener is attached and no reward
                    // is requested from here.
                    boolean isCallGetReward = false;
                    for (int i = 0; i < tv_icon_list.length; i++) {
                        TextView icon = tv_icon_list[i];
                        if (icon.getTag() != null && "lucky".equals(icon.getTag())) {
                            animation = AnimationUtils.loadAnimation(LuckyCardDetailsActivity.this, R.anim.anim_lucky_icon);
                            animation.setDuration(500);
                            animation.setRepeatCount(1);
                            animation.setRepeatMode(Animation.REVERSE);
                            icon.startAnimation(animation);
                            if (!isCallGetReward) {
                                isCallGetReward = true;
                                animation.setAnimationListener(animationListener);
                            }
                        }
                    }
                }

                //第一次刮动
                if (!isScrolled) {
                    // removeMessages drops a queued guide message. cancelAnim also sets
                    // isCancelAnim, so startAnim stays inert and a running guide is stopped.
                    isScrolled = true;
                    handler.removeMessages(MSG_YINDAO);
                    cancelAnim();
                }
            }
        });

        // Fixes board order: handleData puts files.get(i) into tv_icon_list[i], so this array must
        // keep nine entries to match the nine generated names.
        tv_icon_list = new TextView[]{
                tvLuckyIcon0,
                tvLuckyIcon1,
                tvLuckyIcon2,
                tvLuckyIcon3,
                tvLuckyIcon4,
                tvLuckyIcon5,
                tvLuckyIcon6,
                tvLuckyIcon7,
                tvLuckyIcon8,
        };

        // onNext posts the delayed guide message to this handler, and onDestroy clears it.
        handler = new MHandler();
    }

    /**
     * Runs from the handler ten seconds after the detail loads. It needs a current user because
     * the shown flag is stored per user id; without a user nothing is shown.
     */
    private void startAnim() {
        UserEntity user = BaseApp.getApp().getCurrentUser();
        if (user != null) {
            Long uid = user.getId();
            if (!isCancelAnim) {
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_lucky_detail_yindao);
                animation.setDuration(1000);
                // INFINITE (-1) repeats forever. The guide stops only through cancelAnim.
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.RESTART);
                ivAnim.setVisibility(View.VISIBLE);
                ivAnim.startAnimation(animation);
                ClickEventUtil.event("ggxqyd");
                // The flag is written when the guide starts, so initLuckCard skips scheduling it
                // for this user next time.
                SharedPreferencesUtil.saveData(this, "LUCKY_DETAIL_YINDAO_SHOWED_" + uid, true);
            }
        }
    }

    /**
     * Can be called repeatedly: it only sets the flag, cancels the current animation if there is
     * one, and hides the guide image.
     */
    public void cancelAnim() {
        isCancelAnim = true;
        if (animation != null)
            animation.cancel();
        ivAnim.setVisibility(View.GONE);
    }


    /**
     * Attached to at most one lucky-cell animation per reveal; its end, after the forward and
     * reverse passes, starts the reward request.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            getReward();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The board and the ad load independently; the ad does not wait for the detail response.
        initLuckCard();
        initAd();
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    /**
     * If either extra is -1, no request is made and the loading state stays.
     */
    private void initLuckCard() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        int key = bundle.getInt(KEY, -1);
        int gameTime = bundle.getInt(GAME_TIME, -1);
        if (key != -1 && gameTime != -1) {
            Map<String, Integer> params = new HashMap<>();
            params.put("key", key);
            params.put("game_time", gameTime);
            ApiService.getInstance(getApplicationContext()).apiInterface.scratchDetail(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<KbResponse<ScratchDetailEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            statusView.showError();
                        }

                        @Override
                        public void onNext(KbResponse<ScratchDetailEntity> response) {
                            // Any non-zero code or null data falls through to the error state.
                            if (response.code == 0) {
                                ScratchDetailEntity detail = response.data;
                                if (detail != null) {
                                    UserEntity user = BaseApp.getApp().getCurrentUser();
                                    if (user != null) {
                                        Long uid = user.getId();
                                        boolean isShowed = (boolean) SharedPreferencesUtil.getData(getApplicationContext(), "LUCKY_DETAIL_YINDAO_SHOWED_" + uid, false);
                                        // Example: a user without the saved flag gets one message
                                        // posted 10 s later; a second response in the same
                                        // activity posts none, because isCallAnim is set.
                                        if (!isShowed && !isCallAnim) {
                                            isCallAnim = true;
                                            //如果引导没有显示过，启动 幸运卡详情 引导
                                            //倒计时10s
                                            Message msg = new Message();
                                            msg.what = MSG_YINDAO;
                                            msg.obj = LuckyCardDetailsActivity.this;
                                            handler.sendMessageDelayed(msg, 10 * 1000);
                                        }
                                    }
                                    statusView.showContent();
                                    coin = detail.getCoin();
                                    level = detail.getLevel();
                                    int coinTotal = detail.getCoin_total();
                                    // The header shows the coin total when it is positive; for
                                    // example, coin_total 0 and cash_total 5 shows "5现金".
                                    if (coinTotal > 0) {
                                        tvLuckyCardCoin.setText(coinTotal + "金币");
                                    } else {
                                        int cashTotal = detail.getCash_total();
                                        tvLuckyCardCoin.setText(cashTotal + "现金");
                                    }
                                    // handleData switches the status back to error if a resource
                                    // lookup fails.
                                    handleData(detail);
                                    return;
                                }
                            }
                            statusView.showError();
                        }
                    });
        }
    }

    //生成九个图案：level个幸运图案，其余为不重复的非幸运图案
    private void handleData(ScratchDetailEntity detail) {
        List<String> files = new ArrayList<>();
        int level = detail.getLevel();

        try {
            // 1.获得幸运数字
            int lucky_index = (int) (Math.random() * 27);
            // lucky_index is in 0..26, and the same lucky_key is added level times; for example,
            // level 3 gives three copies.
            String lucky_key = "lucky_" + lucky_index;
            for (int i = 0; i < level; i++) {
                files.add(lucky_key);
            }

            // Resources are looked up by name through reflection on the generated R classes, and a
            // missing field throws into the catch. The title shows the lucky icon so the user
            // knows which icon to match.
            int resourceId = Class.forName("com.ly.ygtq.R$mipmap").getField("icon_lucky_" + lucky_index).getInt(null);
            Drawable drawable = getResources().getDrawable(resourceId);
            ivLuckyCardTitle.setImageDrawable(drawable);


            // remain fills the board up to nine; for example, level 2 leaves 7 non-lucky cells.
            int remain = 9 - level;
            // Below level 3, one of those cells, at a random position 0..remain-1, becomes the
            // coin cell. At level 3 or more, coinIndex stays -1, so there is no coin cell.
            int coinIndex = -1;
            if (level < 3)
                coinIndex = (int) (Math.random() * remain);
            for (int i = 0; i < remain; i++) {
                //除了幸运数字外，不能出现重复的数字,
                //等级小于3时要保证有一个金币图案
                int un_lucky_index = (int) (Math.random() * 27);
                // A draw equal to the lucky index or already used is retried through i--, which
                // keeps the non-lucky icons distinct. A successful draw at coinIndex still uses up
                // the slot but adds the coin cell instead.
                if (un_lucky_index != lucky_index && !files.contains("unlucky_" + un_lucky_index)) {
                    if (i == coinIndex) {
                        files.add("coin_lucky");
                    } else
                        files.add("unlucky_" + un_lucky_index);
                } else i--;
            }
            // Shuffling spreads the lucky and coin cells over random positions.
            Collections.shuffle(files);

            for (int i = 0; i < tv_icon_list.length; i++) {
                TextView tvIcon = tv_icon_list[i];
                String file = files.get(i);

                // The coin cell's image is in R.drawable, while the others are in R.mipmap; it
                // also shows the amount, so coin 50 gives "50金币".
                if ("coin_lucky".equals(file)) {
                    resourceId = Class.forName("com.ly.ygtq.R$drawable").getField(file).getInt(null);
                    tvIcon.setBackground(getResources().getDrawable(resourceId));
                    String info = String.format("%s金币", String.valueOf(coin));
                    tvIcon.setText(info);
                } else {
                    resourceId = Class.forName("com.ly.ygtq.R$mipmap").getField(file).getInt(null);
                    tvIcon.setBackground(getResources().getDrawable(resourceId));
                }
                // Only "lucky_N" names start with "lucky"; "unlucky_N" and "coin_lucky" do not, so
                // only matching cells get the tag the reveal listener looks for.
                if (file.startsWith("lucky")) tvIcon.setTag("lucky");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            // An incomplete board is not shown as a card.
            statusView.showError();
        }
    }

    /**
     * Sends the same key and game_time as the detail request, and sends nothing when either is -1.
     */
    private void getReward() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        int key = bundle.getInt(KEY, -1);
        int gameTime = bundle.getInt(GAME_TIME, -1);
        if (key != -1 && gameTime != -1) {
            Map<String, Integer> params = new HashMap<>();
            params.put("key", key);
            params.put("game_time", gameTime);
            ApiService.getInstance(getApplicationContext()).apiInterface.scratchReward(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<KbResponse<LuckyRewardEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(TAG, e);
                            handError(0);
                        }

                        @Override
                        public void onNext(KbResponse<LuckyRewardEntity> response) {
                            // On success, the reward popup shows first. Then a per-user, per-day
                            // counter in preferences is incremented, for example from 2 to 3,
                            // under "SCRATCH_NUM_" plus the formatted day and uid.
                            if (response.code == 0) {
                                showRewardWindow(response.data);
                                UserEntity user = BaseApp.getApp().getCurrentUser();
                                if (user != null) {
                                    Long uid = user.getId();
                                    // Local date as yyyy-MM-dd, so the count starts over each
                                    // calendar day.
                                    String nowdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                                    int scratchNum = (Integer) SharedPreferencesUtil.getData(getApplicationContext(), "SCRATCH_NUM_" + nowdate + "_" + uid, 0);
                                    SharedPreferencesUtil.saveData(getApplicationContext(), "SCRATCH_NUM_" + nowdate + "_" + uid, scratchNum + 1);
                                }
                            } else handError(response.code);
                        }

                        // Network errors pass code 0, which showErrorWindow treats like any code
                        // other than 1.
                        void handError(int code) {
                            showErrorWindow(code);
                        }
                    });
        }
    }

    /**
     * Code 1 means the card was already scratched; every other code, including 0 from a network
     * error, shows the retry hint.
     */
    private void showErrorWindow(int code) {
        String hint = "网络出错了，重新刮一次吧";
        if (code == 1) {
            hint = "已经刮过这一张了";
        }
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        Map<String, Object> data = new HashMap<>();
        data.put("content", hint);
        data.put("confirm_text", "确定");
        PopUpWindowUtil.PopUpWindow window = builder.setCancelable(false)
                .setCover(false)
                .setHasOpenAnim(false)
                .create(new DefaultWindowHolder(this, data, R.layout.popupwindow_default),
                        new PopUpWindowUtil.OnWindowClickListener<Boolean>() {
                            @Override
                            public boolean onClick(Boolean data) {
                                return true;
                            }
                        });
        // The window cannot be cancelled, and dismissing it closes the activity, so an error ends
        // this screen.
        window.setOnDismissListener(this::finish);
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /**
     * Shows the received coins and the new balance, then pushes the balance to BaseApp; dismissing
     * the popup finishes the activity.
     */
    private void showRewardWindow(LuckyRewardEntity data) {
        ClickEventUtil.event("ggjianglitanchuangbaoguang");
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        Map<String, Object> values = new HashMap<>();
        values.put("reward", data.getReceive_coin());
        values.put("coin", data.getCoin_now());
        values.put("adId", "U6BW0Z");
        PopUpWindowUtil.PopUpWindow window = builder.setCover(false)
                .setCancelable(false)
                .create(new RewardWindowHolder(this, values, R.layout.popupwindow_reward_luckycard), new PopUpWindowUtil.OnWindowClickListener<Integer>() {
                    @Override
                    public boolean onClick(Integer data) {
                        return true;
                    }
                });
        window.setOnDismissListener(new PopUpWindowUtil.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
        BaseApp.getApp().updateCoinNow(data.getCoin_now());
    }

    /**
     * Holds the three views of a big-image ad popup; ButterKnife.bind fills them through the
     * generated ViewBinding class.
     */
    static class ADViewHolder {

        @BindView(R.id.tv_popupwindow_bigimg_ad_title)
        TextView tvPopupwindowBigimgAdTitle;
        @BindView(R.id.btn_popupwindow_bigimg_ad)
        TextView btnPopupwindowBigimgAd;
        @BindView(R.id.iv_popupwindow_bigimg_ad_img)
        ImageView ivPopupwindowBigimgAdImg;

        ADViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Runs only when the preference is "1"; the default "0" or any other value skips the ad
     * entirely.
     */
    private void initAd() {
        String ad_onoff = (String) SharedPreferencesUtil.getData(BaseApp.getApp(), "SP_AD_STATUS", "0");
        if ("1".equals(ad_onoff)) {
            AdManager.getInstance().getBigImgAd(this, "U6B90S", 1, new AdManager.AdRequestCallBack() {
                @Override
                public void onCallBack(List<NativeAdModel> data) {
                    // Only the first model is used, and the container is cleared before it is
                    // added.
                    if (data != null && data.size() > 0) {
                        NativeAdModel ad = data.get(0);
                        flAdContainer.removeAllViews();
                        // The two SDK view types are laid out differently. The qq.e express view
                        // fills the container at full width with automatic height and must be
                        // rendered. The TTNativeExpressAd view is wrapped and centred, and any
                        // other origin leaves the container empty.
                        if (ad.getOrigin() instanceof NativeExpressADView) {
                            LogUtil.d(TAG, "gdt");
                            FrameLayout.LayoutParams rootLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            rootLayout.gravity = Gravity.CENTER_HORIZONTAL;
                            flAdContainer.setVisibility(View.VISIBLE);
                            NativeExpressADView adView = (NativeExpressADView) ad.getOrigin();
                            adView.setAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
                            flAdContainer.addView(adView, rootLayout);
                            adView.render();
                        } else if (ad.getOrigin() instanceof TTNativeExpressAd) {
                            LogUtil.d(TAG, "tt");
                            flAdContainer.setVisibility(View.VISIBLE);
                            TTNativeExpressAd origin = (TTNativeExpressAd) ad.getOrigin();
                            View view = origin.getExpressAdView();
                            FrameLayout.LayoutParams rootLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            rootLayout.gravity = Gravity.CENTER_HORIZONTAL;
                            flAdContainer.addView(view, rootLayout);
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending guide message, so startAnim does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: 0.4 blocks back and shows the unfinished hint, while 0 (not yet scratched) or 1
        // lets back through. A card revealed at 0.8 still blocks, since only the percent value is
        // checked.
        if (mPercent > 0 && mPercent < 1f) {
            PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
            Map<String, Object> data = new HashMap<>();
            data.put("content", "卡片还没有刮完");
            data.put("confirm_text", "确定");
            PopUpWindowUtil.PopUpWindow window = builder.setCancelable(false)
                    .setCover(false)
                    .setHasOpenAnim(false)
                    .create(new DefaultWindowHolder(this, data, R.layout.popupwindow_default),
                            new PopUpWindowUtil.OnWindowClickListener<Boolean>() {
                                @Override
                                public boolean onClick(Boolean data) {
                                    return true;
                                }
                            });
            PopUpWindowUtil.getInstance().insertPop(window, false);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Opened by the right header button; it states the winning rule.
     */
    public void showToastWindow() {
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        Map<String, Object> data = new HashMap<>();
        data.put("content", "刮中三个相同的图案即可中奖");
        data.put("confirm_text", "确定");
        PopUpWindowUtil.PopUpWindow window = builder.setCancelable(false)
                .setCover(false)
                .setHasOpenAnim(false)
                .create(new DefaultWindowHolder(this, data, R.layout.popupwindow_default),
                        new PopUpWindowUtil.OnWindowClickListener<Boolean>() {
                            @Override
                            public boolean onClick(Boolean data) {
                                return true;
                            }
                        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    /**
     * Only the right header button is handled; other view ids are ignored.
     */
    MOnClickListener mOnClickListener = new MOnClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.btn_right) {
                showToastWindow();
            }
        }
    };

}
