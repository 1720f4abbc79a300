/*
 * Shows the current user's avatar, name and invite code, along with whether a mobile number and a
 * WEIXIN account are bound, and offers binding for whichever is missing. initData renders the
 * cached user from BaseApp. After a successful bind, getUserInfo reloads the user from the server,
 * saves it through DBService and renders it again. WEIXIN binding asks the Umeng share API for
 * platform info and sends it to the server through bindWechatApi; a code-2 reply during a tourist
 * login offers either logging in to the existing account or binding a mobile. Mobile binding runs
 * BindMobileActivity for a result, and onActivityResult forwards every result to mShareAPI before
 * checking it.
 */
package com.ly.ygtq.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.LoginActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.WeixinDataEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.listener.MOnClickListener;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.DialogUtils;
import com.ly.ygtq.utils.LogUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserinfoActivity extends BaseActivity {

    private static final String TAG = UserinfoActivity.class.getSimpleName();
    private static final int REQUEST_CODE_BIND_MOBILE = 1;
    /**
     * Assigned in initData; bindWechat and onActivityResult both use it, so they rely on initData
     * having run.
     */
    UMShareAPI mShareAPI;
    @BindView(R.id.iv_userinfo_head)
    ImageView ivUserinfoHead;
    @BindView(R.id.tv_userinfo_username)
    TextView tvUserinfoUsername;
    @BindView(R.id.tv_userinfo_invite_code)
    TextView tvUserinfoInviteCode;
    @BindView(R.id.tv_userinfo_mobile)
    TextView tvUserinfoMobile;
    @BindView(R.id.tv_userinfo_weixin)
    TextView tvUserinfoWeixin;
    private Handler mHandler = new Handler();

    @Override
    public String setTitle() {
        return "个人中心";
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void startAction(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle bundle) {
        // Renders the cached user first so the screen fills without waiting for a request;
        // refreshData ignores a null user and leaves the layout defaults.
        refreshData(BaseApp.getApp().getCurrentUser());
        mShareAPI = UMShareAPI.get(this);
    }

    private void getUserInfo() {
        ApiService.getInstance(this).apiInterface.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse<UserEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            ToastUtils.showLong(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(KbResponse<UserEntity> userEntityKbResponse) {
                        // Any code but 0 leaves both the saved user and the screen unchanged,
                        // because onError shows nothing for it.
                        if (userEntityKbResponse == null || userEntityKbResponse.code != 0) {
                            onError(null);
                            return;
                        }
                        // Saves before re-rendering so the stored user and the screen come from
                        // the same response.
                        DBService.getInstance(UserinfoActivity.this).saveUser(userEntityKbResponse.data);
                        refreshData(userEntityKbResponse.data);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded ahead of the RESULT_OK check so the Umeng auth flow also receives cancelled
        // and failed results.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_BIND_MOBILE:
                getUserInfo();
                break;
        }
    }

    /**
     * Three display cases. With no open_id and no mobile, it shows the default avatar and a name
     * built from the id, and leaves the invite code alone. With no open_id but a mobile, the
     * mobile becomes the name. With an open_id, the WEIXIN icon is circle-cropped, falls back to
     * default_head on error, and the nickname is shown. Example: user id 42 with a mobile and no
     * open_id shows the mobile as name and "TQ42" as invite code.
     */
    private void refreshData(UserEntity user) {

        if (user == null) {
            return;
        }

        if (StringUtils.isEmpty(user.getOpen_id())) {

            if (StringUtils.isEmpty(user.getMobile())) {
                Glide.with(this).load(R.mipmap.default_head).into(ivUserinfoHead);
                tvUserinfoUsername.setText("阳光天气" + user.getId());
            } else {
                Glide.with(this).load(R.mipmap.default_head).into(ivUserinfoHead);
                tvUserinfoUsername.setText(user.getMobile());
                tvUserinfoInviteCode.setText("TQ" + user.getId());
            }

        } else {
            Glide.with(this).load(user.getIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.default_head)).into(ivUserinfoHead);
            tvUserinfoUsername.setText(user.getNick_name());
            tvUserinfoInviteCode.setText("TQ" + user.getId());
        }

        // Row listeners are rebound on every refresh, so once a bind succeeds the row is made
        // inert by setting a null listener.
        if (StringUtils.isEmpty(user.getMobile())) {
            tvUserinfoMobile.setText("去绑定");
            findViewById(R.id.ll_userinfo_mobile).setOnClickListener(new MOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Opens BindMobileActivity 100 ms after the click rather than at once.
                    findViewById(R.id.ll_userinfo_mobile).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goBindMobile();
                        }
                    }, 100);
                }
            });
        } else {
            tvUserinfoMobile.setText("已绑定");
            findViewById(R.id.ll_userinfo_mobile).setOnClickListener(null);
        }

        if (StringUtils.isEmpty(user.getOpen_id())){
            tvUserinfoWeixin.setText("去绑定");
            findViewById(R.id.ll_userinfo_weixin).setOnClickListener(v -> bindWechat());
        }else {
            tvUserinfoWeixin.setText("已绑定");
            findViewById(R.id.ll_userinfo_weixin).setOnClickListener(null);
        }

    }

    /**
     * Every case is empty, so tapping these rows currently does nothing.
     */
    @OnClick({R.id.ll_userinfo_head, R.id.ll_userinfo_username, R.id.ll_userinfo_invite_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_userinfo_head:
                break;
            case R.id.ll_userinfo_username:
                break;
            case R.id.ll_userinfo_invite_code:
                break;
        }
    }

    private void bindWechat() {

        // Stops before any configuration when the WEIXIN client is not installed.
        if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        UMShareConfig config = new UMShareConfig();
        // Requests authorization as part of getPlatformInfo, so the returned map carries the token
        // fields read below.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {

                // log only the keys, the values carry the access and refresh tokens
                LogUtil.i(TAG, "========map==" + map.keySet());

                WeixinDataEntity entity = new WeixinDataEntity();
                // Missing or empty values become empty strings, so these fields are never null
                // when sent to the server.
                entity.openid = TextUtils.isEmpty(map.get("openid")) ? "" : map.get("openid");
                entity.accesstoken = TextUtils.isEmpty(map.get("access_token")) ? "" : map.get("access_token");
                entity.refreshtoken = TextUtils.isEmpty(map.get("refreshToken")) ? "" : map.get("refreshToken");

                // parseInt throws NumberFormatException for a missing or non-numeric gender, which
                // leaves entity.gender at its default instead of aborting the bind.
                try {
                    entity.gender = Integer.parseInt(map.get("gender"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                entity.name = TextUtils.isEmpty(map.get("screen_name")) ? "" : map.get("screen_name");
                entity.iconurl = TextUtils.isEmpty(map.get("iconurl")) ? "" : map.get("iconurl");
                entity.unionid = TextUtils.isEmpty(map.get("unionid")) ? "" : map.get("unionid");

                bindWechatApi(entity);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                // Auth failures are only reported; no server call is made.
                throwable.printStackTrace();
                ToastUtils.showLong(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    private void bindWechatApi(WeixinDataEntity data) {
        // Maps the entity onto the server's field names; real_name is always sent empty.
        Map<String, Object> mapTemp = new HashMap<>();
        mapTemp.put("access_token", data.accesstoken);
        mapTemp.put("gender", data.gender);
        mapTemp.put("icon_url", data.iconurl);
        mapTemp.put("open_id", data.openid);
        mapTemp.put("nickname", data.name);
        mapTemp.put("refresh_token", data.refreshtoken);
        mapTemp.put("union_id", data.unionid);
        mapTemp.put("real_name", "");
        ApiService.getInstance(getApplicationContext()).apiInterface.bindWechat(mapTemp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse kbResponse) {
                        // A null reply is dropped without any feedback.
                        if (kbResponse == null) {
                            return;
                        }

                        // Code 0 re-fetches the profile so refreshData flips the WEIXIN row to
                        // bound. Code 2 opens the dialog only during a tourist login; for other
                        // users it falls to the server message like any other code.
                        if (kbResponse.code == 0) {
                            getUserInfo();
                            ToastUtils.showLong("绑定成功");
                        } else if (kbResponse.code == 2 && BaseApp.getApp().isTouristLogin()) {
                            originalAccountDialog();
                        } else {
                            ToastUtils.showLong(kbResponse.info);
                        }
                    }
                });
    }

    /**
     * The positive button logs out and opens the login screen so the user can sign in to the
     * already registered account; the negative button goes to mobile binding instead.
     */
    private void originalAccountDialog() {
        DialogUtils.getConfirmDialog(this, "使用原账号登录您当前绑定的账号已经注册过，是否使用原账号登录？", "登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goBindMobile();
                    }
                })
                .create()
                .show();
    }

    private void goBindMobile() {
        ClickEventUtil.event("bdjrsjhym");
        startActivityForResult(BindMobileActivity.class, REQUEST_CODE_BIND_MOBILE);
    }

    /**
     * Clears the session in BaseApp before opening LoginActivity; this activity itself is not
     * finished here.
     */
    private void logout() {
        BaseApp.getApp().logOut();
        startActivity(LoginActivity.class);
    }
}
