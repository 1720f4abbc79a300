/*
 * A loading popup with a fixed layout and no data. startAction has nothing to fill, so showing it
 * needs only the context.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;

import com.ly.ygtq.R;

/**
 * 加载弹窗
 * */
public class LoadingWindowHolder extends BaseHolder<Void> {

    public LoadingWindowHolder(Context context) {
        super(context);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_loading;
    }

    @Override
    public void startAction() {

    }

}
