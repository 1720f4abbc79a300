/*
 * Lets a signed-in user confirm account cancellation. initData draws the current user's avatar
 * into ivWxHead, which the view binding fills. The bound continue button calls
 * confirmCancelWindow, and confirming that dialog sends cancelAccount on an IO thread, with the
 * reply handled on the main thread. A reply with code 0 opens cancelSuccWindow, and confirming
 * that dialog runs logout, which clears the app session through BaseApp and opens LoginActivity.
 * Other codes and request errors only show a toast, and the user stays on this screen.
 */
package com.ly.ygtq.activity.cancelAccount;

import android.os.Bundle;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.LoginActivity;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.DefaultWindowHolder;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelAccountWxVerifyActivity extends BaseActivity {

    /**
     * Filled by CancelAccountWxVerifyActivity_ViewBinding, and must be bound before initData loads
     * the avatar into it.
     */
    ImageView ivWxHead;

    @Override
    public String setTitle() {
        return getResources().getString(R.string.cancel_account);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserEntity user = BaseApp.getApp().getCurrentUser();
        // With no current user, Glide is not called and the view keeps the layout's image. A
        // failed icon load falls back to default_head.
        if (user != null) {
            Glide.with(this)
                    .load(user.getIcon())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.mipmap.default_head))
                    .into(ivWxHead);
        }
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    public void confirmCancelWindow() {
        // No dialog is built once the activity is finishing.
        if (!isFinishing()) {
            PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
            Map<String, Object> data = new HashMap<>();
            data.put("content", "是否注销");
            data.put("cancel_text", "否");
            data.put("confirm_text", "是");
            data.put("confirm_text_color", getResources().getColor(R.color._2D2C2C));
            PopUpWindowUtil.PopUpWindow pop = builder.setCancelable(false).setCover(false).create(new DefaultWindowHolder(this, data, R.layout.popupwindow_default_icon), consume -> {
                // The cancellation request is sent only when the callback receives true.
                if (consume) {
                    cancelAccount();
                }
                return true;
            });
            PopUpWindowUtil.getInstance().insertPop(pop, false);
        }
    }

    private void cancelSuccWindow() {
        // The success dialog has no cancel text, so leaving this screen goes only through its
        // confirm path.
        if (!isFinishing()) {
            PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
            Map<String, Object> data = new HashMap<>();
            data.put("content", "注销完成 即将跳转到登陆页");
            data.put("confirm_text", "确定");
            data.put("confirm_text_color", getResources().getColor(R.color._2D2C2C));
            PopUpWindowUtil.PopUpWindow pop = builder.setCancelable(false).setCover(false).create(new DefaultWindowHolder(this, data, R.layout.popupwindow_default), consume -> {
                if (consume) {
                    ClickEventUtil.event("zxcgqd");
                    logout();
                }
                return true;
            });
            PopUpWindowUtil.getInstance().insertPop(pop, false);
        }
    }

    private void logout() {
        // Clears the session through BaseApp before opening the login screen.
        BaseApp.getApp().logOut();
        startActivity(LoginActivity.class);
    }

    private void cancelAccount() {
        Subscriber<KbResponse> subscriber = new Subscriber<KbResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing failures end here and only show the exception message; no
                // dialog opens.
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onNext(KbResponse response) {
                // A null response is ignored. Code 0 is the only success value, and any other code
                // shows the server's info text.
                if (response != null) {
                    if (response.code == 0) {
                        cancelSuccWindow();
                    } else {
                        ToastUtils.showLong(response.info);
                    }
                }
            }
        };
        // Work runs on the IO scheduler and callbacks on the main thread, so the subscriber can
        // open dialogs and toasts directly.
        ApiService.getInstance(getApplicationContext()).apiInterface.cancelAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_cancel_account_wx_verify;
    }
}
