/*
 * Drops clicks within 1000 ms of this listener's last accepted click; accepted clicks reach
 * onViewClick and restart the window.
 */
package com.ly.ygtq.listener;

import android.view.View;

public abstract class MOnClickListener implements View.OnClickListener {

    private long clickTime;

    public abstract void onViewClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - clickTime >= 1000) {
            onViewClick(v);
            clickTime = currentTime;
        }
    }
}
