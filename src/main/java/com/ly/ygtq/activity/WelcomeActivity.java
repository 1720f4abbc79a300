/*
 * Runs the launch screen: the agreement dialog, then runtime permissions, then a GPS check, then
 * startup config and the user profile, fetched while a splash ad may play, and finally the main or
 * login screen. Control passes showUserAgreementWindow → requestMorePermissions → init → startInit
 * → getUserInfo → jumpPageDelayed → jumpPage, and the ad callbacks and the skip button also call
 * jumpPage. Boolean flags shared by these callbacks decide when navigation may happen: isAd holds
 * it back while an ad is on screen, and isJump lets it happen once. When launched with the
 * isShowSplashAd extra set to 1, init skips the startup requests and the screen finishes after the
 * ad instead of navigating.
 */
package com.ly.ygtq.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bytedance.applog.GameReportHelper;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.R;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.constant.Constants;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.entity.task.FloatIconEntity;
import com.ly.ygtq.model.CheckinRemindModel;
import com.ly.ygtq.response.AdConfigResponse;
import com.ly.ygtq.response.AppVersionResponse;
import com.ly.ygtq.response.IndexResponse;
import com.ly.ygtq.response.InvitationResponse;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.PermissionUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.utils.SplashUtil;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.DefaultWindowHolder;
import com.ly.ygtq.window.holder.RequestPermissionsHolder;
import com.ly.ygtq.window.holder.UserAgreementWindowHolder;
import com.tortelix.jhsdk.interfaces.AdViewSplashListener;
import com.tortelix.jhsdk.manager.AdViewSplashManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Preference key recording that the agreement was accepted; once it is true, later launches
     * skip the dialog and go straight to permissions.
     */
    private static final String IS_SHOW_AGREEMENT = "IS_SHOW_AGREEMENT";
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ll_ad)
    View llAd;
    private boolean isInit;
    /**
     * True only in ad-only mode; ad close, ad failure, resuming after an ad click and the skip
     * button then finish this screen instead of navigating.
     */
    private boolean isFinish;
    /**
     * Set when the user taps the splash ad; together with isOnPause it lets onAdClose leave the
     * next step to onResume while the ad's target is in front.
     */
    private boolean isClickAd;
    /**
     * Read by onAdClose to tell whether the user has left this screen after clicking the ad.
     */
    private boolean isOnPause;
    /**
     * True when the agreement was accepted during this launch; jumpPageDelayed then navigates at
     * once instead of after one second.
     */
    private boolean isFirst;
    /**
     * Counts finished startup steps; the index request adds one and the user-info step adds one,
     * and jumpPageDelayed proceeds only once the count exceeds one.
     */
    private int requestCount;
    private static final int REQUEST_CODE_PERMISSIONS = 2;

    private boolean isTime;
    /**
     * While true, jumpPage does nothing; splash callbacks set it while an ad is on screen and
     * clear it when the ad closes or fails, and the skip button clears it too.
     */
    private boolean isAd;
    @BindView(R.id.fl_splash_container)
    FrameLayout flSplashContainer;
    /**
     * 0 for a normal launch, 1 for ad-only mode; init does nothing unless it is 0.
     */
    private int mIsShowSplashAd;
    /**
     * Latches after the first navigation, so repeated jumpPage calls from the delayed post, ad
     * callbacks and the skip button open only one screen.
     */
    private boolean isJump;
    /**
     * Starts true so onResume does not call init before the first check; init sets it false when
     * GPS is off, so returning from the settings screen runs init again.
     */
    private boolean isGpsEnabled = true;

    @Override
    protected int bindLayout() {
        // Window features only take effect before content is added, so they are requested here,
        // before the layout id is handed back.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_welcome;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Glide.with(this).load(R.mipmap.bg_welcome).into(ivBg);
        // A missing extra gives 0, a normal launch.
        mIsShowSplashAd = getIntent().getIntExtra("isShowSplashAd", 0);
        LogUtil.d(TAG, "mIsShowSplashAd:" + mIsShowSplashAd);
        if (mIsShowSplashAd == 1) {
            // true puts the screen in ad-only mode, where closing the ad finishes the activity.
            showNormalSplashAd(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user came back from the ad's target; this continues the step that onAdClose skipped
        // while the activity was paused.
        if (isClickAd) {
            if (isFinish) {
                finish();
            } else {
                isAd = false;
                jumpPage();
            }
        }
        // After the location-settings dialog sent the user away, init runs again and rechecks GPS.
        if (!isGpsEnabled) init();
        isOnPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        // Every other step starts from the agreement dialog; permissions and init follow only
        // after it is accepted.
        showUserAgreementWindow();
    }

    private void requestMorePermissions() {
        // init is passed as the callback; when a system prompt is shown instead, the answer comes
        // back through onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
        PermissionUtils.checkAndRequestMorePermissions(this, Constants.PERMISSIONS,
                REQUEST_CODE_PERMISSIONS, () -> init());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionUtils.onRequestMorePermissionsResult(this, permissions,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            // With all permissions granted, the app-wide config is set up before
                            // init starts the startup flow.
                            BaseApp.getApp().initConfig();
                            init();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // A plain refusal shows an explanation popup whose button asks again,
                            // so the user can go round until they grant.
                            requestPermissionsDialog();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(
                                String... permission) {
                            // When the system will no longer prompt, only the app's settings page
                            // can grant the permissions.
                            showToAppSettingDialog();
                        }
                    });
        }
    }

    private void requestPermissionsDialog() {
        // No popup is shown on an activity that is already finishing.
        if (isFinishing()) return;
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        PopUpWindowUtil.PopUpWindow window = builder.setCancelable(false).setCover(false).create(new RequestPermissionsHolder(this), result -> {
            builder.closeWindow();
            requestMorePermissions();
            return true;
        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showToAppSettingDialog() {
        new AlertDialog.Builder(this).setTitle("需要权限").setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。").setPositiveButton("前往", (dialog, which) -> PermissionUtils.toAppSetting(this)).setNegativeButton("取消", null).show();
    }

    private void init() {
        // In ad-only mode the whole startup flow, GPS check included, is skipped.
        if (mIsShowSplashAd == 0) {
            // The result is kept in the field so onResume knows to retry after the user visits
            // location settings.
            isGpsEnabled = isGpsEnabled();
            if (isGpsEnabled) {
                CheckinRemindModel.setCheckinRemind(this);
                // startInit runs its requests in the background while SplashUtil picks a splash;
                // the listener sets isAd so jumpPage waits for any ad on screen.
                startInit();
                SplashUtil.showSplash(this, new SplashUtil.SplashAdListener() {
                    @Override
                    public void showNormalSplash() {
                        isAd = true;
                        // false keeps normal mode: closing this ad navigates instead of finishing
                        // the screen.
                        showNormalSplashAd(false);
                    }

                    @Override
                    public void noSplash() {
                        // No ad, so navigation waits only for the startup requests.
                        isAd = false;
                    }

                    @Override
                    public void showFullSplash() {
                        // Navigation stays held until fullSplashClose clears the flag.
                        isAd = true;
                    }

                    @Override
                    public void fullSplashClose() {
                        isAd = false;
                        jumpPage();
                    }
                });
            } else jumpSettingsDialog();
        }
    }

    private void jumpSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Settings screens are opened in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Devices without a location-settings screen fall back to the general settings screen;
            // if that also fails, the error is only logged.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e1) {
                LogUtil.e(TAG, e1.getMessage());
            }
        }
    }

    private void jumpSettingsDialog() {
        if (isFinishing()) return;
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("content", "需要开启定位才能享受更多功能哦~");
        dataMap.put("confirm_text", "去开启");
        // The popup cannot be cancelled; confirming closes it and opens location settings.
        PopUpWindowUtil.PopUpWindow window = builder.setCancelable(false).setCover(false).create(new DefaultWindowHolder(this, dataMap, R.layout.popupwindow_default), result -> {
            builder.closeWindow();
            jumpSettings();
            return true;
        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network-based location alone counts
        // as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void showNormalSplashAd(boolean isFinish) {
        // Stored in the field because the ad callbacks and onResume read it later.
        this.isFinish = isFinish;
        llAd.setVisibility(View.VISIBLE);
        AdViewSplashManager.getInstance(BaseApp.getApp())
                .requestAd(WelcomeActivity.this, "U64H0A", null, flSplashContainer, new AdViewSplashListener() {
                    @Override
                    public void onAdClick(String s) {
                        LogUtil.d("SplashUtil", "onAdClick(" + s + ")");
                        ClickEventUtil.event("ggkptpclick");
                        isClickAd = true;
                    }

                    @Override
                    public void onAdDisplay(String s) {
                        ClickEventUtil.event("ggkptpzs");
                        LogUtil.d("SplashUtil", "onAdDisplay(" + s + ")");
                    }

                    @Override
                    public void onAdClose(String s) {
                        LogUtil.d("SplashUtil", "onAdClose(" + s + ")");
                        // Clicked and paused means the user is on the ad's target; onResume takes
                        // the next step when they return.
                        if (isClickAd && isOnPause)
                            return;
                        if (isFinish) {
                            finish();
                        } else {
                            isAd = false;
                            jumpPage();
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        LogUtil.d("SplashUtil", "onAdFailed(" + s + ")");
                        // A failed ad is handled the same way as a closed one, so the flow never
                        // stalls on the ad.
                        if (isFinish) {
                            finish();
                        } else {
                            isAd = false;
                            jumpPage();
                        }
                    }

                    @Override
                    public void onAdRecieved(String s) {

                    }

                    @Override
                    public void onAdSplashNotifyCallback(String s, ViewGroup viewGroup, int i, int i1) {

                    }
                });
    }

    private void startInit() {
        ApiService.getInstance(getApplicationContext()).apiInterface.index()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KbResponse<IndexResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed index request still counts as a step, so the flow goes on to
                        // the user info without the config.
                        requestCount++;
                        getUserInfo();
                    }

                    @Override
                    public void onNext(KbResponse<IndexResponse> entity) {
                        // Config is stored only for a non-null code-0 response with data; in every
                        // other case the flow still continues below.
                        if (entity != null) {
                            if (entity.code == 0) {
                                IndexResponse response = entity.data;
                                if (response != null) {
                                    // The register event is sent only when the server marks this
                                    // as a new user.
                                    if (response.getIs_new_user() == 1) {
                                        GameReportHelper.onEventRegister("self", true);
                                    }
                                    AppVersionResponse appVersion = response.getApp_vsersion();
                                    int newRewardNum = response.getNew_reward_num();
                                    SharedPreferencesUtil.saveData(getApplicationContext(), "NEWVERSION_NEW_REWARD_NUM", newRewardNum);

                                    String token = response.getToken();
                                    // The token is saved only when non-empty, so any stored token
                                    // is otherwise kept; getUserInfo reads it next.
                                    if (!TextUtils.isEmpty(token)) {
                                        BaseApp.getApp().saveToken(token);
                                    }

                                    if (appVersion != null) {
                                        int versionCode = appVersion.getVersion_code();
                                        String versionStr = appVersion.getVersion_str();
                                        String downloadUrl = appVersion.getDownload_url();
                                        String content = appVersion.getContent();
                                        int channelUpdate = appVersion.getChannel_update();
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWVERSION_VERSION_CODE", versionCode);
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWVERSION_VERSION_STR", versionStr);
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWVERSION_DOWNLOAD_URL", downloadUrl);
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWVERSION_CONTENT", content);
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "NEWVERSION_UPDATETYPE", channelUpdate);
                                    }

                                    InvitationResponse invitation = response.getInvitation();
                                    if (invitation != null) {
                                        String inviteUrl = invitation.getDownload_url();
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "INVITE_URL", inviteUrl);
                                    }

                                    List<FloatIconEntity> listData = entity.data.getIcon_list();
                                    // The float icon list is written to the database for screens
                                    // that open later.
                                    DBService.getInstance(WelcomeActivity.this).saveFloatIconList(listData);

                                    //* 广告数据
                                    AdConfigResponse adConfig = response.getAd_config();
                                    if (adConfig != null) {
                                        SharedPreferencesUtil.saveData(WelcomeActivity.this, "videoWeight", adConfig.getImg_probability());
                                        SharedPreferencesUtil.saveData(WelcomeActivity.this, "fullVideoWeight", adConfig.getVideo_probability());
                                        SharedPreferencesUtil.saveData(WelcomeActivity.this, "splash_ad_pro_min", adConfig.getMin());
                                        SharedPreferencesUtil.saveData(WelcomeActivity.this, "SPLASH_AD_PRO_MAX", adConfig.getMax());
                                    }
                                    if (response.getAd_status() != null) {
                                        SharedPreferencesUtil.saveData(WelcomeActivity.this, "SP_AD_STATUS", response.getAd_status());
                                    }
                                    IndexResponse.InScreenAdBean inScreenAdBean = response.getIn_screen_ad();
                                    if (inScreenAdBean != null) {
                                        SharedPreferencesUtil.saveData(WelcomeActivity.this, "inter_ad_home_min", inScreenAdBean.getMin());
                                        SharedPreferencesUtil.saveData(WelcomeActivity.this, "inter_ad_home_max", inScreenAdBean.getMax());
                                        SharedPreferencesUtil.saveData(WelcomeActivity.this, "inter_ad_window_pro", inScreenAdBean.getShow_probability());
                                    }
                                }
                            }
                        }
                        // The index step counts as done whether or not the response was usable.
                        requestCount++;
                        getUserInfo();
                    }
                });
    }

    private void getUserInfo() {
        // Without a stored token there is no user to load, so the step counts as done at once.
        if (!TextUtils.isEmpty(BaseApp.getApp().getToken())) {
            ApiService.getInstance(this).apiInterface.getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<KbResponse<UserEntity>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            requestCount++;
                            jumpPageDelayed();
                        }

                        @Override
                        public void onNext(KbResponse<UserEntity> response) {
                            // Only code 0 counts as success, as in startInit.
                            if (response != null && response.code == 0) {
                                // Status 0 opens the account-exception window and returns without
                                // counting the step, so this path does not navigate.
                                if (response.data.getStatus() == 0) {
                                    accountExceptionWindow();
                                    return;
                                }
                                // The user is saved to the database before navigation, for later
                                // screens to read.
                                DBService.getInstance(WelcomeActivity.this).saveUser(response.data);
                                isInit = true;
                                // Users with neither open id nor mobile are reported under one
                                // event name, all others under another.
                                if (StringUtils.isEmpty(response.data.getOpen_id()) && StringUtils.isEmpty(response.data.getMobile())) {
                                    ClickEventUtil.event("youkemoshiyonghu");
                                } else {
                                    ClickEventUtil.event("feiyoukemoshiyonghu");
                                }
                                requestCount++;
                                jumpPageDelayed();
                            } else {
                                //* 用户不存在时清除 token
                                if (response != null && "用户不存在".equals(response.info)) {
                                    // Clearing the token makes jumpPage choose LoginActivity.
                                    BaseApp.getApp().saveToken("");
                                }
                                // Any other failure goes through onError, which counts the step
                                // and tries to navigate.
                                onError(null);
                            }
                        }

                    });
        } else {
            isInit = true;
            // Counts the user step so that, after the index step, the count reaches 2.
            requestCount++;
            jumpPageDelayed();
        }
    }

    @OnClick(R.id.tv_jump_over)
    public void onViewClicked() {
        // The skip button bypasses the requestCount wait and any pending ad, and navigates right
        // away; in ad-only mode it closes the splash instead.
        if (isFinish) {
            finish();
            return;
        }
        isInit = true;
        isAd = false;
        isTime = true;
        jumpPage();
    }

    private void jumpPageDelayed() {
        // Trace: the index step makes the count 1 and the user step makes it 2, so only the second
        // finished step passes.
        if (requestCount > 1) {
            if (isFirst) {
                jumpPage();
            } else {
                // Returning users see the welcome image for one more second; the post runs on the
                // main thread through ivBg.
                ivBg.postDelayed(() -> jumpPage(), 1000);
            }
        }
    }

    /**
     * Does nothing while an ad is showing or once it has run. The token decides between MainActivity and
     * LoginActivity, and the welcome screen always finishes afterwards.
     */
    private void jumpPage() {
        if (!isAd && !isJump) {
            // Set before starting the next screen so that any later caller finds it already done.
            isJump = true;
            if (!TextUtils.isEmpty(BaseApp.getApp().getToken())) {
                startActivity(MainActivity.class);
            } else {
                startActivity(LoginActivity.class);
            }
            finish();
        }
    }

    private void showUserAgreementWindow() {
        // A missing key reads as false, so a first launch shows the agreement.
        boolean isShowAgreement = (boolean) SharedPreferencesUtil.getData(getApplicationContext(), IS_SHOW_AGREEMENT, false);
        if (!isShowAgreement) {
            PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
            // The popup cannot be cancelled, so the user must either accept or refuse.
            PopUpWindowUtil.PopUpWindow window = builder.setCancelable(false).setCover(false).create(new UserAgreementWindowHolder(this), result -> {
                if (result) {
                    ClickEventUtil.event("xieyitanchuangtongyi");
                    // Marks an acceptance made during this launch so jumpPageDelayed skips its
                    // one-second wait.
                    isFirst = true;
                    SharedPreferencesUtil.saveData(getApplicationContext(), IS_SHOW_AGREEMENT, true);
                    requestMorePermissions();
                } else {
                    ClickEventUtil.event("xieyitanchuangbutongyi");
                    userAgreementDisagree();
                }
                return true;
            });
            PopUpWindowUtil.getInstance().insertPop(window, true);
        } else {
            requestMorePermissions();
        }
    }

    /**
     * 用户协议不同意
     */
    private void userAgreementDisagree() {
        // No popup is shown on an activity that is already finishing.
        if (isFinishing()) return;
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("content", "如果您不同意\n我们可能无法为您提供服务");
        dataMap.put("cancel_text", getString(R.string.disagree));
        dataMap.put("confirm_text", "再次查看");
        PopUpWindowUtil.PopUpWindow window = builder.setCancelable(false).setCover(false).create(new DefaultWindowHolder(this, dataMap, R.layout.popupwindow_default), result -> {
            if (result) { //再次查看
                showUserAgreementWindow();
            } else {
                // A second refusal leads to the last popup, whose cancel button closes the screen.
                userAgreementDisagreeAgain();
            }
            return true;
        });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void userAgreementDisagreeAgain() {
        // No popup is shown on an activity that is already finishing.
        if (isFinishing()) return;
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("content", "阳光天气致力于为您提供最有价值的服务，您确定要离开吗？");
        dataMap.put("cancel_text", "退出");
        dataMap.put("confirm_text", "再次查看");
        PopUpWindowUtil.PopUpWindow window = builder.setCancelable(false).setCover(false).create(new DefaultWindowHolder(this, dataMap, R.layout.popupwindow_default), result -> {

            if (result) { //再次查看
                showUserAgreementWindow();
            } else {
                ClickEventUtil.event("xieyitanchuangtuichu");
                // Finishing here ends the launch with no permissions, requests or navigation.
                finish();
            }
            return true;
        });
        PopUpWindowUtil.getInstance().insertPop(window, false);

    }

}
