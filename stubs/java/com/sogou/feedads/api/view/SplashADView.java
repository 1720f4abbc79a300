// Stand-in for the Sogou feed ad SDK (not served here): an empty splash view; getAd() answers onFailed (no ad) on the main thread.
package com.sogou.feedads.api.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sogou.feedads.api.AdViewListener;

public class SplashADView extends FrameLayout {

    private AdViewListener adViewListener;

    public SplashADView(Context context) {
        super(context);
    }

    public SplashADView cancelable(boolean cancelable) {
        return this;
    }

    public SplashADView finishIfFailed(boolean finishIfFailed) {
        return this;
    }

    public SplashADView setTargetActivity(Class targetActivity) {
        return this;
    }

    public SplashADView setAdViewListener(AdViewListener listener) {
        this.adViewListener = listener;
        return this;
    }

    public void getAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adViewListener != null) {
                adViewListener.onFailed(new Exception("no ad"));
            }
        });
    }
}
