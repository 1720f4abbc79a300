/*
 * Shows the sign-in reminder popup: startAction renders the title from an HTML string resource,
 * then makes the sign-in button report true and the close image report false to the listener. Both
 * listeners are set again on every startAction, replacing earlier ones, and with no listener a tap
 * does nothing.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.ygtq.R;
import com.ly.ygtq.listener.MOnClickListener;

public class SigninRemindWindowHolder extends BaseHolder<Boolean> {
    TextView tvPupupwindowSigninTitle;
    TextView btnPopupwindowSignin;
    ImageView btnPopupwindowSigninClose;

    public SigninRemindWindowHolder(Context context) {
        super(context);
    }

    @Override
    public void startAction() {
        // Parsing the resource as HTML shows any markup in it as styling rather than as literal
        // tags.
        tvPupupwindowSigninTitle.setText(Html.fromHtml(getContext().getResources().getString(R.string.pupupwindow_signin_title)));
        btnPopupwindowSignin.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(true);
                }
            }
        });
        btnPopupwindowSigninClose.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(false);
                }
            }
        });
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_signin;
    }
}
