// Stand-in for the ad aggregator SDK (not served here): the interstitial ad manager; only initialised by the app.
package com.tortelix.jhsdk.manager;

import android.content.Context;

public class AdViewInterManager extends AdViewManager {

    private static AdViewInterManager instance;

    private AdViewInterManager(Context context) {
        super(context);
    }

    public static synchronized AdViewInterManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewInterManager(context);
        }
        return instance;
    }
}
