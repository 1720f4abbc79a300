// Stand-in for the ad aggregator SDK (not served here): events of a reward video request and its showing.
package com.tortelix.jhsdk.interfaces;

public interface AdViewRewardVideoListener {

    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdRewardVideoReward(String key);

    void onAdRewardVideoCached(String key);

    void onAdRewardVideoComplete(String key);
}
