/*
 * Reward video events that AdManager.loadRewardVideoAd forwards to the caller.
 */
package com.ly.ygtq.listener;

public interface RewardVideoListener {

    void onAdRewardVideoReward();//奖励
    void onRewardAdClose();//关闭播放
    void onRewardAdClick();//点击
    void onFailed(String msg);//加载广告失败，可以选择再次请求

}
