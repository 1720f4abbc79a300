// Stand-in for the ad aggregator SDK (not served here): every reward video loads, and showing it counts as watched to the end (display, complete, reward, close).
package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class AdViewRewardVideoManager extends AdViewManager {

    private static AdViewRewardVideoManager instance;

    private final Map<String, AdViewRewardVideoListener> listeners = new HashMap<>();

    private AdViewRewardVideoManager(Context context) {
        super(context);
    }

    public static synchronized AdViewRewardVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewRewardVideoManager(context);
        }
        return instance;
    }

    public void requestAd(Activity activity, String key, AdViewRewardVideoListener listener) {
        setAdRationContext(key, activity);
        listeners.put(key, listener);
        post(() -> listener.onAdRecieved(key));
    }

    /** Plays the video loaded under key (none loaded: nothing happens). */
    public void showRewardVideo(Activity activity, String key) {
        AdViewRewardVideoListener listener = listeners.get(key);
        if (listener == null) {
            return;
        }
        post(() -> {
            listener.onAdDisplay(key);
            listener.onAdRewardVideoComplete(key);
            listener.onAdRewardVideoReward(key);
            listener.onAdClose(key);
        });
    }
}
