/*
 * Drives a two-stage new-user reward popup. startAction writes the coin entry into a string
 * resource. Tapping the before panel hides it, shows the after panel, relabels and tags the
 * button, starts a looping pulse on the button and the frame animation in ivAnim, and logs two
 * click events. Tapping the button then stops both animations, forwards its id to the listener and
 * logs two more events. The Activity is kept for showing a highlight guide over a given view.
 */
package com.ly.ygtq.window.holder;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.ly.ygtq.R;
import com.ly.ygtq.utils.ClickEventUtil;

import java.util.Map;

public class NewUserRedWindowHolder extends BaseHolder<Integer> {

    TextView tvNewuserRedCoin;
    TextView btnPopupwindowNewuser;
    LinearLayout llPopupwindowNewuserRedBefore;
    View llPopupwindowNewuserRedAfter;
    /**
     * Holds the pulse animator so that a later call can cancel it.
     */
    ObjectAnimator viewAnimator;
    ImageView ivAnim;


    private Activity activity;

    public NewUserRedWindowHolder(Activity activity, Map<String, Object> params) {
        super(activity, params);
        this.activity = activity;
    }


    @Override
    public void startAction() {
        // A missing coin entry throws NullPointerException on unboxing, and a non-Integer value
        // throws ClassCastException.
        int coin = (int) getData().get("coin");
        String text = String.format(getContext().getResources().getString(R.string.newuser_red_coin), String.valueOf(coin));
        tvNewuserRedCoin.setText(text);

    }

    @Override
    public int initView() {
        return R.layout.popupwindow_newuser_red;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.ll_popupwindow_newuser_red_before:
                llPopupwindowNewuserRedBefore.setVisibility(View.GONE);
                llPopupwindowNewuserRedAfter.setVisibility(View.VISIBLE);
                btnPopupwindowNewuser.setText("去提现");
                btnPopupwindowNewuser.setTag("qutixian");
                // setBtnAnim cancels any running pulse first, so repeated taps do not stack
                // animators.
                setBtnAnim(btnPopupwindowNewuser);
                startImgAnim();
                ClickEventUtil.event("xinshouhongbaolingqu");
                ClickEventUtil.event("tixianyindaochufa");
                break;
            case R.id.btn_popupwindow_newuser:
                closeBtnAnim(btnPopupwindowNewuser);
                cancelImgAnim();
                if (getListener() != null) getListener().onClick(R.id.btn_popupwindow_newuser);
                ClickEventUtil.event("xinshouhongbaoclickkq");
                ClickEventUtil.event("tixianyindaoqutixian");

                break;
        }
    }

    //关闭按钮动画
    private void closeBtnAnim(View view) {
        if (view == null) {
            return;
        }
        if (viewAnimator != null) {
            // Only a running animator is cancelled and cleared. One that has already ended stays
            // in the field.
            if (viewAnimator.isRunning()) {
                viewAnimator.cancel();
                viewAnimator = null;
            }
        }
    }

    //设置按钮动画
    private void setBtnAnim(View view) {
        if (view == null) {
            return;
        }
        closeBtnAnim(view);
        // Each 1500 ms cycle scales the view from full size to 90% and back. It restarts forever
        // until cancelled, with the accelerate interpolator applied over the whole cycle.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
        viewAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        viewAnimator.setDuration(1500);
        viewAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        viewAnimator.setRepeatMode(ObjectAnimator.RESTART);
        viewAnimator.setInterpolator(new AccelerateInterpolator());
        viewAnimator.start();
    }

    /**
     * 播放微笑的动画
     */
    private AnimationDrawable anim;

    public void startImgAnim() {
        // The drawable is read again on each call and must be an AnimationDrawable, or the cast
        // throws.
        anim = (AnimationDrawable) ivAnim.getDrawable();

        // Starting is skipped while the frames already run, and the image becomes visible only
        // when they start.
        if (ivAnim != null && anim != null && !anim.isRunning()) {
            ivAnim.setVisibility(View.VISIBLE);
            anim.start();// 开启微笑帧动画
        }
    }

    public void cancelImgAnim() {
        // anim is set only by startImgAnim, so before that call this does nothing.
        if (ivAnim != null && anim != null && anim.isRunning()) {
            anim.stop();// 关闭微笑的帧动画
            ivAnim.setVisibility(View.GONE);
        }

    }

    /**
     * 显示第一页引导
     */
    private void showGuidePage1(View view) {
        RelativeGuide guide = new RelativeGuide(R.layout.layout_guide_1, Gravity.BOTTOM, 0);
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(guide)
                .setOnClickListener(v -> {

                }).build();

        // Highlights the view as a rounded rectangle with radius 80 and no padding, with the guide
        // layout placed below it.
        GuidePage page = GuidePage.newInstance().addHighLightWithOptions(view, HighLight.Shape.ROUND_RECTANGLE, 80, 0, options);
        // alwaysShow(true) shows the guide on every call, not only the first time for the guide1
        // label.
        NewbieGuide.with(activity)
                .setLabel("guide1")
                .alwaysShow(true)
                .addGuidePage(page)
                .show();
    }

}
