// Stand-in for the ad aggregator SDK (not served here): events of a splash ad request.
package com.tortelix.jhsdk.interfaces;

import android.view.ViewGroup;

public interface AdViewSplashListener {

    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdFailed(String key);

    void onAdRecieved(String key);

    void onAdSplashNotifyCallback(String key, ViewGroup viewGroup, int i, int i1);
}
