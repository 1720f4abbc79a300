/*
 * Each status view is built once by buildStatusView, added as a full-size child, and then switched
 * only by visibility. currentStatusView tells which status is shown. contentVisibility is filled
 * only when leaving the content, so moving between statuses keeps the first saved values until
 * showContent restores them and empties the map.
 */
package com.ly.ygtq.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows either its XML children (the content) or one of the loading, error, empty and
 * no-network views, which it builds on first use. The error and no-network views have a retry
 * button that calls the listener set with setOnRetryClickListener. Showing a status hides the
 * content children; showContent gives them back the visibility they had.
 */
public class MultipleStatusView extends FrameLayout {
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View noNetworkView;
    /**
     * Null means the content is showing; showStatus and showContent use this to decide whether to
     * save or restore the content's visibility.
     */
    private View currentStatusView;
    /**
     * Each non-status child mapped to the visibility it had when the first status after the
     * content appeared.
     */
    private final Map<View, Integer> contentVisibility = new HashMap<>();
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = buildStatusView("加载中…", true, false);
        }
        showStatus(loadingView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = buildStatusView("加载失败，请稍后重试", false, true);
        }
        showStatus(errorView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = buildStatusView("暂无数据", false, false);
        }
        showStatus(emptyView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = buildStatusView("网络不可用，请检查网络设置", false, true);
        }
        showStatus(noNetworkView);
    }

    public void showContent() {
        // With no status shown this returns at once, so calling it twice, or before any status,
        // changes nothing.
        if (currentStatusView == null) {
            return;
        }
        currentStatusView.setVisibility(GONE);
        currentStatusView = null;
        for (Map.Entry<View, Integer> entry : contentVisibility.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        // Cleared so the next switch away from the content records fresh values instead of reusing
        // stale views.
        contentVisibility.clear();
    }

    private void showStatus(View statusView) {
        // Content visibility is saved only from the content state; saving again while a status is
        // shown would record GONE, and showContent could then never bring the content back.
        if (currentStatusView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Status views are children too, because buildStatusView adds them, so they are
                // left out of the saved content.
                if (!isStatusView(child)) {
                    contentVisibility.put(child, child.getVisibility());
                    child.setVisibility(GONE);
                }
            }
        } else {
            // Between statuses only the old one is hidden; the content stays hidden and its saved
            // values stay as they were.
            currentStatusView.setVisibility(GONE);
        }
        statusView.setVisibility(VISIBLE);
        currentStatusView = statusView;
    }

    private boolean isStatusView(View view) {
        return view == loadingView || view == errorView || view == emptyView || view == noNetworkView;
    }

    private View buildStatusView(String text, boolean progress, boolean retry) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Swallows touches so the hidden content cannot be reached through it.
        layout.setClickable(true);
        if (progress) {
            layout.addView(new ProgressBar(getContext()));
        }
        TextView tvText = new TextView(getContext());
        tvText.setText(text);
        tvText.setTextColor(Color.parseColor("#666666"));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvText.setGravity(Gravity.CENTER);
        tvText.setPadding(0, dp(12), 0, dp(12));
        layout.addView(tvText);
        if (retry) {
            TextView btnRetry = new TextView(getContext());
            btnRetry.setText("重试");
            btnRetry.setTextColor(Color.WHITE);
            btnRetry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btnRetry.setBackgroundColor(Color.parseColor("#3A8EF6"));
            btnRetry.setPadding(dp(24), dp(8), dp(24), dp(8));
            // The listener is read at click time, so one set after this view was built is still
            // used; with none set, the click does nothing.
            btnRetry.setOnClickListener(v -> {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            });
            layout.addView(btnRetry);
        }
        // Added after the XML children, so it is drawn above them in the FrameLayout and covers
        // the whole view.
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Truncates to whole pixels; for example, 8dp at density 1.33 is 10.64, which gives 10.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
