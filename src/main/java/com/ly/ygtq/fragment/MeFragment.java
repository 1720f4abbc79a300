/*
 * Shows the current user's profile, balances and invite code, plus one optional banner ad, and
 * routes the screen's taps to other activities. Each time the fragment is shown it redraws from
 * the app's cached user, reloads the ad and asks the server for a fresh user; a good reply is
 * saved to the database and drawn through the same refreshData. A GuidePage3Event posted on
 * EventBus overlays a guide on the take-cash row; the fragment registers when its layout is chosen
 * and unregisters when its view is destroyed. The view fields are filled by
 * MeFragment_ViewBinding.
 */
package com.ly.ygtq.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.my.MyWalletActivity;
import com.ly.ygtq.activity.my.SettingsActivity;
import com.ly.ygtq.activity.my.TakeCashActivity;
import com.ly.ygtq.activity.my.UserinfoActivity;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.event.GuidePage3Event;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.manager.AdManager;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.ClipboardUtils;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.NumberFormatUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.view.BigImgAdContainer;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeFragment extends BaseTabFragment {
    private final static String TAG = MeFragment.class.getSimpleName();
    /**
     * Last user drawn: it starts as the app's current user and is replaced by each accepted server
     * reply. While it is null, refreshData and copyText do nothing.
     */
    private UserEntity mUserEntity;

    /**
     * Assigned by MeFragment_ViewBinding and set to null by its unbind, so these are usable only
     * between bind and unbind.
     */
    ImageView ivMeHead;
    TextView tvMeNickName;
    TextView tvMeInvCode;
    TextView btnMeGetCoin;
    TextView tvMeCoin;
    TextView tvMeCash;
    BigImgAdContainer flAdContainer;
    TextView tvMeTouristLabel;
    View rlTakeCash;

    /**
     * Set when the take-cash guide appears, so the highlight's click handler can remove the
     * overlay before leaving the screen.
     */
    private Controller controller3;

    @Override
    protected int bindLayout() {
        // Registering here pairs with the unregister in onFragmentDestroyView, so guide events
        // arrive only while this layout is in use.
        EventBus.getDefault().register(this);
        return R.layout.fragment_me;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        mUserEntity = BaseApp.getApp().getCurrentUser();
        refreshData();

        refreshAd();
    }

    @Override
    protected void onFragmentShow() {
        // Reuses onInit, so every show redraws from the app's cached user and reloads the ad
        // before the network reply below can replace the data.
        onInit(null);
        getUserInfo();
    }

    @Override
    protected void onFragmentHide() {

    }

    @Override
    protected void onFragmentDestroy() {

    }

    /**
     * Runs on the main thread because it builds views. alwaysShow(true) shows the guide on every
     * event rather than once per label, and setEverywhereCancelable(false) keeps taps outside the
     * highlight from dismissing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuidePage3(GuidePage3Event event) {
        // Tapping the highlighted row closes the overlay first, then opens take-cash with the
        // guide flag set to true.
        HighlightOptions options3 = new HighlightOptions.Builder().setOnClickListener(view -> {
            if (controller3 != null) {
                controller3.remove();
            }
            onTakeCash(true);
            ClickEventUtil.event("tixianyindaoclickjine");
        }).build();

        GuidePage page3 = GuidePage.newInstance()
                .setLayoutRes(R.layout.layout_guide_3)
                .addHighLightWithOptions(rlTakeCash, HighLight.Shape.ROUND_RECTANGLE, 80, 0, options3)
                .setEverywhereCancelable(false);
        NewbieGuide.with(activity).setLabel("guide3")
                .alwaysShow(true)
                .addGuidePage(page3)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // Only the latest shown controller is kept; onRemoved leaves the field as
                        // it was.
                        controller3 = controller;
                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                }).show();
    }

    /**
     * Fetches on the io scheduler and handles the reply on the main thread, since refreshData
     * touches views. Network errors reach the empty onError, so the screen keeps what it showed.
     */
    private void getUserInfo() {
        ApiService.getInstance(activity).apiInterface.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<UserEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(KbResponse<UserEntity> kbResponse) {
                        // A null response or any code but 0 goes to the empty onError, so the
                        // data on screen stays as it was.
                        if (kbResponse == null || kbResponse.code != 0) {
                            onError(null);
                            return;
                        }

                        // A status of 0 opens the account exception window and returns before
                        // saving, so neither the database nor the screen takes that user.
                        if (kbResponse.data.getStatus() == 0) {
                            ((BaseActivity) activity).accountExceptionWindow();
                            return;
                        }

                        // Saved before drawing, so the stored copy matches what is on screen.
                        DBService.getInstance(activity).saveUser(kbResponse.data);
                        mUserEntity = kbResponse.data;
                        refreshData();
                    }
                });
    }

    /**
     * Picks one of three layouts by which identity the user has: a non-empty open id first, then a
     * mobile number, else tourist. Balances and invite code are written in every case; with id 42
     * the code line reads 邀请码：TQ42 and a tourist is named 游客42.
     */
    private void refreshData() {
        if (mUserEntity == null) {
            return;
        }

        String show_coin = NumberFormatUtil.coinToCash(mUserEntity.getCoin_now());
        // Both balance texts go through Html.fromHtml, so the string resources may carry markup
        // around the number.
        tvMeCash.setText(Html.fromHtml(getString(R.string.me_cash_text, show_coin)));
        tvMeCoin.setText(Html.fromHtml(getString(R.string.me_coin_text, mUserEntity.getCoin_now())));
        tvMeInvCode.setText(String.format("邀请码：TQ%s", mUserEntity.getId()));

        if (!StringUtils.isEmpty(mUserEntity.getOpen_id())) {// 微信用户
            // The circle crop rounds the avatar, and default_head shows if the icon fails to load.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                    .error(R.mipmap.default_head);
            Glide.with(this).load(mUserEntity.getIcon())
                    .apply(options)
                    .into(ivMeHead);

            tvMeNickName.setText(mUserEntity.getNick_name());

            tvMeInvCode.setVisibility(View.VISIBLE);
            tvMeTouristLabel.setVisibility(View.GONE);
            // The get-coin button shows only when f_id is 0; any other value hides it.
            if (mUserEntity.getF_id() == 0) {
                btnMeGetCoin.setVisibility(View.VISIBLE);
            } else {
                btnMeGetCoin.setVisibility(View.GONE);
            }
        } else if (!StringUtils.isEmpty(mUserEntity.getMobile())) {// 手机号用户
            Glide.with(this).load(R.mipmap.default_head).into(ivMeHead);

            tvMeNickName.setText(NumberFormatUtil.mobilePrivacy(mUserEntity.getMobile()));

            tvMeInvCode.setVisibility(View.VISIBLE);
            tvMeTouristLabel.setVisibility(View.GONE);
            btnMeGetCoin.setVisibility(View.GONE);
        } else {// 游客
            Glide.with(this).load(R.mipmap.default_head).into(ivMeHead);

            tvMeNickName.setText("游客" + mUserEntity.getId());

            // Tourists get no invite code line; the tourist label takes its place.
            tvMeInvCode.setVisibility(View.GONE);
            tvMeTouristLabel.setVisibility(View.VISIBLE);
            btnMeGetCoin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFragmentDestroyView() {
        EventBus.getDefault().unregister(this);
    }

    private void gotoUserinfo() {
        startActivity(UserinfoActivity.class);
    }

    public void onBtnMeSelectInviteClicked() {
        ClickEventUtil.event("wdyqhydj");
        startActivity(InviteFriendsActivity.class);
    }

    public void userInfo() {
        startActivity(UserinfoActivity.class);
    }

    public void customerService() {
        ClickEventUtil.event("szwtfkdj");
        Bundle bundle = new Bundle();
        bundle.putString(WebViewActivity.URL, "http://app.demo.example/service");
        bundle.putString(WebViewActivity.WEB_TITLE, getString(R.string.customer_service));
        startActivity(WebViewActivity.class, bundle);
    }

    public void onBtnMeSelectSettingClicked() {
        ClickEventUtil.event("wdszdj");
        startActivity(SettingsActivity.class);
    }

    /**
     * Both branches open UserinfoActivity; a tourist tap also records an event.
     */
    public void onIvMeHeadClicked() {
        if (BaseApp.getApp().isTouristLogin()) {
            jumpUserInfo();
            ClickEventUtil.event("wdykcfdl");
        } else {
            gotoUserinfo();
        }
    }

    private void jumpUserInfo() {
        startActivity(UserinfoActivity.class);
    }

    /**
     * As with the avatar, both branches end in UserinfoActivity.
     */
    public void onTvMeUsernameClicked() {
        if (BaseApp.getApp().isTouristLogin()) {
            jumpUserInfo();
        } else {
            gotoUserinfo();
        }
    }

    /**
     * Public entry for the row's click; the guide path calls the private overload with true
     * instead.
     */
    public void onTakeCash() {
        onTakeCash(false);
    }

    private void onTakeCash(boolean isguide) {
        Bundle bundle = new Bundle();
        // Carries whether this visit came from the guide overlay (true) or a normal tap (false).
        bundle.putBoolean(TakeCashActivity.PARAM_ISGUIDE, isguide);
        startActivity(TakeCashActivity.class, bundle);
    }

    public void copyText() {
        if (mUserEntity == null) {
            return;
        }

        ClickEventUtil.event("wdfzyqm");
        // Copies the same TQ-prefixed id the invite line shows, for example TQ42 for id 42.
        ClipboardUtils.copyText("TQ" + mUserEntity.getId());
        ToastUtils.showLong("复制成功");
    }

    public void meCoin() {
        ClickEventUtil.event("wdddqjb");
        startActivity(MyWalletActivity.class);
    }

    public void takeCoin() {
        ClickEventUtil.event("wdljbdj");
        Bundle bundle = new Bundle();
        // No title is put in this bundle, unlike the one built in customerService.
        bundle.putString(WebViewActivity.URL, "http://app.demo.example/input");
        startActivity(WebViewActivity.class, bundle);
    }

    private void refreshAd() {
        // Ads load only when the stored SP_AD_STATUS is exactly "1"; a missing value defaults to
        // "0" and skips the request.
        if (!"1".equals((String) SharedPreferencesUtil.getData(BaseApp.getApp(), "SP_AD_STATUS", "0"))) {
            return;
        }
        AdManager.getInstance().getBigImgAd(activity, "U64D08", 1, new AdManager.AdRequestCallBack() {
            @Override
            public void onFailed(String message) {
                LogUtil.e(TAG, "onAdFailed->" + message);
            }

            @Override
            public void onCallBack(List<NativeAdModel> advEntityList) {
                // A null or empty list leaves the container untouched.
                if (advEntityList == null || advEntityList.size() <= 0) {
                    return;
                }
                ClickEventUtil.event("ggwddtggzs");
                // Only the first result is used, whatever the list size.
                NativeAdModel advEntity = advEntityList.get(0);
                flAdContainer.setVisibility(View.VISIBLE);
                if (advEntity.getOrigin() instanceof NativeExpressADView) {
                    LogUtil.d(TAG, "gdt");
                    // Clearing first keeps repeated refreshes, one per show, from stacking ads in
                    // the container.
                    flAdContainer.removeAllViews();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    NativeExpressADView nativeAD = (NativeExpressADView) advEntity.getOrigin();
                    // This ad type gets its size set and render() called after it is added; the
                    // other type's view is added as it comes.
                    nativeAD.setAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));// 设置广告的宽和高
                    flAdContainer.addView(nativeAD, lp);
                    nativeAD.render();
                } else if (advEntity.getOrigin() instanceof TTNativeExpressAd) {
                    LogUtil.d(TAG, "tt");
                    flAdContainer.removeAllViews();
                    View view = ((TTNativeExpressAd) advEntity.getOrigin()).getExpressAdView(); // 获取广告view
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    flAdContainer.addView(view, lp); // 把广告view添加至广告容器中
                }
                // Clicks on the ad inside the container only record an event here.
                flAdContainer.setAdClickListener(() -> {
                    ClickEventUtil.event("ggwddtggdj");
                });
            }
        });
    }
}
