// Stand-in for the GDT ad SDK (not served here): a splash ad that never has an ad to show; fetchAndShowIn answers onNoAD on the main thread when the fetch time (fetchDelay, 0 = the default 3 s) is up.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private static final int DEFAULT_FETCH_DELAY = 3000;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        this.fetchDelay = fetchDelay > 0 ? fetchDelay : DEFAULT_FETCH_DELAY;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onNoAD(new AdError(-1, "no ad")), fetchDelay);
    }
}
