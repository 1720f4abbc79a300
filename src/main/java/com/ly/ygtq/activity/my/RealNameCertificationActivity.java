/*
 * Collects a user's real name and ID card number, ties the account to WeChat, and saves both to
 * the server. On first open an agreement popup has to be accepted, and the choice is stored in
 * shared preferences; declining closes the screen. initData prefills the form from the app's
 * current user, and refreshBindInfo shows either the bind prompt or the bound WeChat profile,
 * depending on whether that user has an open_id. Binding goes through bindWechat, the SDK
 * callback, bindWechatApi and updateBindWxInfo, which sets open_id and so unlocks save. save runs
 * verify, posts the form and, on success, updates the cached and stored user before closing.
 */
package com.ly.ygtq.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.WeixinDataEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.RealnameAgreementWindowHolder;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameCertificationActivity extends BaseActivity {

    private static final String TAG = RealNameCertificationActivity.class.getSimpleName();

    ImageView ivIcon;
    EditText etName;
    LinearLayout llUnbind;
    LinearLayout llBind;
    ImageView ivWxHead;
    TextView tvWxNikename;
    EditText etIdCard;


    /**
     * Values loaded from the current user. save and updateRealNameInfo read the edit texts
     * instead, so these only record what was prefilled.
     */
    private String mRealName;
    private String mIdCard;

    /**
     * Share SDK entry point. bindWechat and onActivityResult use it without a null check, so it
     * has to be set in initView before either can run.
     */
    UMShareAPI mShareAPI;

    @Override
    protected int bindLayout() {
        return R.layout.activity_real_name_certification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The flag reads as 0 when it was never saved, so the popup appears on each visit until
        // the user confirms once. Confirming stores 1.
        int isAgree = (int) SharedPreferencesUtil.getData(getApplicationContext(), "IS_AGREE_REALNAME", 0);
        if (isAgree == 0) {
            // 实名认证协议
            PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder(this)
                    .setCancelable(false)
                    .create(new RealnameAgreementWindowHolder(getApplicationContext()), new PopUpWindowUtil.OnWindowClickListener<Integer>() {
                        @Override
                        public boolean onClick(Integer data) {
                            if (data != null) {
                                switch (data) {
                                    // 取消
                                    case R.id.btn_wondow_realname_agreement_cancel:
                                        // Declining closes the screen without storing the flag, so
                                        // the popup comes back on the next visit.
                                        ClickEventUtil.event("txtstcbty");
                                        finish();
                                        break;
                                    // 确定
                                    case R.id.btn_wondow_realname_agreement_confirm:
                                        SharedPreferencesUtil.saveData(getApplicationContext(), "IS_AGREE_REALNAME", 1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            return true;
                        }
                    });
            PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
        }
        ClickEventUtil.event("txjrsm");

        mShareAPI = UMShareAPI.get(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no current user nothing is prefilled, and both bind rows keep the visibility set in
        // the layout.
        UserEntity userEntity = BaseApp.getApp().getCurrentUser();
        if (userEntity != null) {
            mRealName = userEntity.getReal_name();
            mIdCard = userEntity.getId_card();

            etName.setText(mRealName);
            etIdCard.setText(mIdCard);

            // 解绑和绑定切换
            refreshBindInfo(userEntity);
        }
    }

    /**
     * 刷新绑定的信息
     *
     * @param userEntity
     */
    private void refreshBindInfo(UserEntity userEntity) {
        // An empty or null open_id means the account is not bound. The bind prompt shows, and
        // verify will refuse to save. Otherwise the bound row shows the nickname and the avatar,
        // cropped to a circle, with a default image if loading fails.
        if (StringUtils.isEmpty(userEntity.getOpen_id())) {
            llUnbind.setVisibility(View.VISIBLE);
            llBind.setVisibility(View.GONE);
        } else {
            llUnbind.setVisibility(View.GONE);
            llBind.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(userEntity.getIcon())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_take_cash_head))
                    .into(ivWxHead);
            tvWxNikename.setText(userEntity.getNick_name());
        }
    }


    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    @Override
    public String setTitle() {
        return getString(R.string.real_name_certification);
    }


    /**
     * Receives clicks forwarded by the binding class; ids without a case are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_unbind:
                // 绑定微信
                bindWechat();
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        if (!verify()) {
            return;
        }

        // The raw text of the edit fields is sent, not mRealName or mIdCard, so edits made after
        // the prefill are what reach the server.
        Map<String, Object> params = new HashMap<>();
        params.put("IdCard", etIdCard.getText().toString());
        params.put("RealName", etName.getText().toString());

        ApiService.getInstance(this)
                .apiInterface
                .realAuth(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KbResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures leave the screen open with the form still filled in.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onNext(KbResponse kbResponse) {
                        // Only code 0 counts as success. The cached user is updated before
                        // finish() so later screens see the new name and ID.
                        if (kbResponse != null && kbResponse.code == 0) {
                            // 更新提交的信息到用户
                            updateRealNameInfo();
                            ToastUtils.showLong("实名认证成功");
                            finish();
                        } else if (kbResponse != null) {
                            ToastUtils.showLong(kbResponse.info);
                        }
                    }
                });
    }

    /**
     * Copies the submitted text into the in-memory current user, redraws the bind rows from that
     * same object and saves it through DBService. It runs before finish so later screens read the
     * new name and ID.
     */
    private void updateRealNameInfo() {
        UserEntity userEntity = BaseApp.getApp().getCurrentUser();
        if (userEntity != null) {
            userEntity.setId_card(etIdCard.getText().toString());
            userEntity.setReal_name(etName.getText().toString());

            refreshBindInfo(userEntity);
            DBService.getInstance(this).saveUser(userEntity);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and, for the two text
     * fields, focuses that field. The name must be non-empty and pass RegexUtils.isZh, the ID must
     * match the 18- or 15-character format, and last the account must be bound. Example: name "张三"
     * with a valid 18-character ID but no open_id passes the first four checks and fails on the
     * binding check.
     */
    private boolean verify() {

        String realName = etName.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showLong("请输入真实姓名");
            etName.requestFocus();
            return false;
        }
        if (!RegexUtils.isZh(realName)) {
            ToastUtils.showLong("您输入的真实姓名格式有误");
            etName.requestFocus();
            return false;
        }

        String idCard = etIdCard.getText().toString();
        if (StringUtils.isEmpty(idCard)) {
            ToastUtils.showLong("请输入身份证号");
            etIdCard.requestFocus();
            return false;
        }
        if (!RegexUtils.isIDCard18(idCard) && !RegexUtils.isIDCard15(idCard)) {
            ToastUtils.showLong("您输入的身份证号格式有误");
            etIdCard.requestFocus();
            return false;
        }

        // The bind prompt is visible only when the current user has no open_id, so its visibility
        // serves as the bound-state test.
        if (llUnbind.getVisibility() == View.VISIBLE) {
            ToastUtils.showLong("请绑定微信账号");
            return false;
        }

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK finish the WeChat authorization and call the
        // listener set up in bindWechat.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 绑定微信
     */
    private void bindWechat() {
        // If the WeChat client is not installed, nothing is attempted and only a short toast is
        // shown.
        boolean install = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        // 请先安装微信客户端
        if (!install) {
            Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");//微信
        UMShareConfig config = new UMShareConfig();
        // Asks for authorization on every user-info request instead of reusing an earlier grant.
        config.isNeedAuthOnGetUserInfo(true);//设置进入页面刷新授权
        mShareAPI.setShareConfig(config);


        //<editor-fold desc="微信 ">
        mShareAPI.getPlatformInfo(RealNameCertificationActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                LogUtil.i(TAG, "========map==" + data.keySet());
                /*
                 *获取到返回结果之后，解析并拼装数据再次请求接口
                 */
                WeixinDataEntity weixinDataEntity = new WeixinDataEntity();
                // A missing or empty value becomes "", so these fields of the request are never
                // null.
                weixinDataEntity.openid = TextUtils.isEmpty(data.get("openid")) ? "" : data.get("openid");
                weixinDataEntity.accesstoken = TextUtils.isEmpty(data.get("access_token")) ? "" : data.get("access_token");
                weixinDataEntity.refreshtoken = TextUtils.isEmpty(data.get("refreshToken")) ? "" : data.get("refreshToken");
                // A missing or non-numeric gender makes parseInt throw NumberFormatException. It
                // is caught, so gender keeps whatever value it already had and binding still goes
                // ahead.
                try {
                    weixinDataEntity.gender = Integer.parseInt(data.get("gender"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                weixinDataEntity.name = TextUtils.isEmpty(data.get("screen_name")) ? "" : data.get("screen_name");
                weixinDataEntity.iconurl = TextUtils.isEmpty(data.get("iconurl")) ? "" : data.get("iconurl");
                weixinDataEntity.unionid = TextUtils.isEmpty(data.get("unionid")) ? "" : data.get("unionid");

                //调用绑定微信账号接口
                bindWechatApi(weixinDataEntity);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Authorization errors are only logged and shown, and cancelling does nothing, so
                // the bind prompt stays visible in both cases.
                t.printStackTrace();
                ToastUtils.showLong(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
        //</editor-fold>
    }

    /**
     * 绑定微信账号接口
     *
     * @param wxEntity
     */
    private void bindWechatApi(WeixinDataEntity wxEntity) {
        // Sends the WeChat profile and tokens to the server with real_name empty.
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", wxEntity.accesstoken);
        params.put("gender", wxEntity.gender);
        params.put("icon_url", wxEntity.iconurl);
        params.put("open_id", wxEntity.openid);
        params.put("nickname", wxEntity.name);
        params.put("refresh_token", wxEntity.refreshtoken);
        params.put("union_id", wxEntity.unionid);
        params.put("real_name", "");

        ApiService.getInstance(getApplicationContext())
                .apiInterface
                .bindWechat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        if (kbResponse != null) {
                            // Only code 0 counts as success here, as for the real-name request.
                            // A null response shows nothing.
                            if (kbResponse.code == 0) {
                                // open_id is stored locally only after the server accepts, which
                                // hides the bind prompt and lets verify pass.
                                updateBindWxInfo(wxEntity);
                                ToastUtils.showLong("绑定成功");
                            } else {
                                ToastUtils.showLong(kbResponse.info);
                            }
                        }
                    }
                });
    }

    /**
     * Writes the WeChat id, nickname and icon into the in-memory current user, redraws the bind
     * rows from it and saves it through DBService. With no current user nothing changes, even
     * though the server call succeeded.
     */
    private void updateBindWxInfo(WeixinDataEntity wxEntity) {
        UserEntity userEntity = BaseApp.getApp().getCurrentUser();
        if (userEntity != null) {
            userEntity.setOpen_id(wxEntity.openid);
            userEntity.setNick_name(wxEntity.name);
            userEntity.setIcon(wxEntity.iconurl);

            refreshBindInfo(userEntity);
            DBService.getInstance(this).saveUser(userEntity);
        }
    }
}
