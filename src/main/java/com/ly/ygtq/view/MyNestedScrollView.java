/*
 * Reports when the vertical scroll offset reaches the top, or brings the first child's bottom into
 * view, to a listener set through the setter. The check runs after the base class has handled each
 * scroll change, and it fires again on every changed offset while the view stays at an edge.
 */
package com.ly.ygtq.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * NestedScrollView that reports reaching its top and its bottom.
 */
public class MyNestedScrollView extends NestedScrollView {

    /**
     * Null until set; while it is null no edge is reported.
     */
    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSmartScrollChangedListener(ISmartScrollChangedListener listener) {
        mSmartScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Calls where only the horizontal offset changed (t equals oldt) stop here, so a callback
        // needs the vertical offset to have moved.
        if (mSmartScrollChangedListener == null || t == oldt) {
            return;
        }
        if (t <= 0) {
            mSmartScrollChangedListener.onScrolledToTop();
        } else if (getChildCount() > 0) {
            View child = getChildAt(0);
            // The visible bottom edge t + height is compared with the child's height plus vertical
            // padding. For example, with a 2000 px child, no padding and an 800 px view, the
            // callback fires once t is 1200 or more.
            if (t + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom()) {
                mSmartScrollChangedListener.onScrolledToBottom();
            }
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
