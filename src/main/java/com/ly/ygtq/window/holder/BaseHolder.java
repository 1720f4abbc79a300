/*
 * Holds a popup's context, data map and click listener, and inflates its content view on the first
 * getView call. Inflation binds ButterKnife fields before startAction runs, so startAction can use
 * the bound views and the protected view field. The layout is the id given to the constructor when
 * it is non-zero, and initView's result otherwise.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ly.ygtq.window.PopUpWindowUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 弹窗内容
 * <p> 布局：构造时传入的布局id（不为0时），否则为initView()返回的布局。
 * 视图在第一次getView()时创建，绑定后调用startAction()。
 */
public abstract class BaseHolder<T> {

    private Context context;
    private Map<String, Object> data;
    private int layoutId;
    private PopUpWindowUtil.OnWindowClickListener<T> listener;
    protected View view;

    public BaseHolder(Context context) {
        this(context, null, 0);
    }

    public BaseHolder(Context context, Map<String, Object> data) {
        this(context, data, 0);
    }

    public BaseHolder(Context context, Map<String, Object> data, int layoutId) {
        this.context = context;
        // A null map becomes an empty HashMap, so getData never returns null.
        this.data = data == null ? new HashMap<>() : data;
        this.layoutId = layoutId;
    }

    public abstract int initView();

    public abstract void startAction();

    public View getView() {
        if (view == null) {
            // Inflating against a throwaway FrameLayout without attaching gives the root layout
            // params. PopUpWindow passes these to setContentView.
            view = LayoutInflater.from(context).inflate(layoutId != 0 ? layoutId : initView(), new FrameLayout(context), false);
            ButterKnife.bind(this, view);
            // Runs only once per holder, because later calls return the cached view.
            startAction();
        }
        return view;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public PopUpWindowUtil.OnWindowClickListener<T> getListener() {
        return listener;
    }

    public void setListener(PopUpWindowUtil.OnWindowClickListener<T> listener) {
        this.listener = listener;
    }
}
