/*
 * Fills a two-button confirmation popup from the params map and reports the user's choice as a
 * Boolean through the holder's listener. startAction reads the content, the optional cancel text,
 * the confirm text and the optional confirm color from getData(), so the four view fields must
 * already be bound before it runs. The cancel button reports false and the confirm button reports
 * true. initView supplies the layout whose views the companion binding class assigns to those
 * fields.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.ygtq.R;
import com.ly.ygtq.listener.MOnClickListener;

import java.util.Map;

/**
 * 默认弹窗
 * <p> 可设置
 * 1、弹窗内容
 * 2、取消
 * 3、确定
 *
 * */
public class DefaultWindowHolder extends BaseHolder<Boolean> {

    public static final String PARAM_CONTENT = "content";
    // 默认没有取消按钮，如需要添加，请添加该字段参数。
    public static final String PARAM_CANCEL_TEXT = "cancel_text";

    public static final String PARAM_CONFIRM_TEXT = "confirm_text";
    public static final String PARAM_CONFIRM_TEXT_COLOR = "confirm_text_color";

    TextView tvContent;
    TextView btnCancel;
    TextView btnConfirm;
    View vLine;

    public DefaultWindowHolder(Context context, Map<String, Object> params, int layoutId) {
        super(context, params, layoutId);
    }

    @Override
    public void startAction() {
        String content = String.valueOf(getData().get(PARAM_CONTENT));
        tvContent.setText(content);

        Object cancelText = getData().get(PARAM_CANCEL_TEXT);
        // Only when the cancel key is present are the button and its divider line made visible and
        // a click listener attached.
        if (cancelText != null) {
            btnCancel.setText(String.valueOf(cancelText));
            btnCancel.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new MOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (getListener()!=null) getListener().onClick(false);
                }
            });
        }

        String confirmText = String.valueOf(getData().get(PARAM_CONFIRM_TEXT));
        btnConfirm.setText(confirmText);
        if (getData().get(PARAM_CONFIRM_TEXT_COLOR) != null) {
            // The color must be stored as an Integer color int. The cast unboxes it and throws
            // ClassCastException for any other type.
            int confirmTextColor = (int) getData().get(PARAM_CONFIRM_TEXT_COLOR);
            btnConfirm.setTextColor(confirmTextColor);
        }
        btnConfirm.setOnClickListener(new MOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (getListener()!=null) getListener().onClick(true);
            }
        });
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_default;
    }

}
