/*
 * initData builds the invite picture from the stored invite address and the current user; without
 * either, invitePic stays null. Sharing then only shows a toast, otherwise it sends the bitmap to
 * WeChat and saves the flag.
 */
package com.ly.ygtq.activity.task;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.utils.InviteShareUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.utils.WeiXinShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 邀请好友：显示邀请图（下载地址 INVITE_URL + 用户），分享到微信后记下 SP_IS_SHAR=1（分享任务可领取）。
 */
public class InviteFriendsActivity extends BaseActivity {

    /**
     * Null until initData succeeds; share() checks it.
     */
    private Bitmap invitePic;

    @Override
    protected int bindLayout() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public String setTitle() {
        return getString(R.string.tasks_invite_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_invite_share).setOnClickListener(v -> share());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserEntity user = BaseApp.getApp().getCurrentUser();
        String inviteUrl = (String) SharedPreferencesUtil.getData(getApplicationContext(), "INVITE_URL", "");
        // With no user or no stored address nothing is drawn and invitePic stays null.
        if (user == null || TextUtils.isEmpty(inviteUrl)) {
            return;
        }
        // Whole days since create_time (in seconds) plus one, so the sign-up day counts as day 1:
        // an account created 90,000 s ago gives 90000 / 86400 + 1 = 2.
        int joinDays = ((int) (System.currentTimeMillis() / 1000) - user.getCreate_time()) / 86400 + 1;
        invitePic = InviteShareUtil.getInvitePic(getApplicationContext(), inviteUrl,
                user.getId().intValue(), 0, joinDays);
        ((ImageView) findViewById(R.id.iv_invite_pic)).setImageBitmap(invitePic);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
    }

    private void share() {
        if (invitePic == null) {
            ToastUtils.showLong(getString(R.string.tasks_invite_none));
            return;
        }
        WeiXinShareUtil.shareWeixin(this, SHARE_MEDIA.WEIXIN, "YOUR_WEIXIN_APP_ID", "", "", "", invitePic);
        // The flag is saved right after the share call starts, without waiting for any share
        // result.
        SharedPreferencesUtil.saveData(this, "SP_IS_SHAR", 1);
    }
}
