/*
 * Shows the permission-request popup: startAction passes an event key to ClickEventUtil.event and
 * makes the confirm button report true to the listener. This class has no path that reports false,
 * and with no listener a tap does nothing.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.ygtq.R;
import com.ly.ygtq.listener.MOnClickListener;
import com.ly.ygtq.utils.ClickEventUtil;

public class RequestPermissionsHolder extends BaseHolder<Boolean> {
    TextView btnConfirm;

    public RequestPermissionsHolder(Context context) {
        super(context);
    }

    @Override
    public void startAction() {
        ClickEventUtil.event("chufaquanxiantishitanchuang");
        btnConfirm.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getListener() != null) {
                    getListener().onClick(true);
                }
            }
        });
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_request_permissions;
    }
}
