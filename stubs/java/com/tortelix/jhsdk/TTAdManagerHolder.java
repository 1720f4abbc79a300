// Stand-in for the ad aggregator SDK (not served here): hands out the Bytedance ad manager stand-in.
package com.tortelix.jhsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

public class TTAdManagerHolder {

    private static TTAdManager manager;

    public static synchronized TTAdManager getInstance(Context context, String appId, String appName) {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}
