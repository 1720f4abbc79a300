/*
 * Full-screen video ad events forwarded by AdManager.loadFullScreenVideo, each carrying the ad
 * position id so one listener can serve several positions.
 */
package com.ly.ygtq.listener;

public interface FullScreenVideoListener {

    void onError(int code, String message, String codeId);

    void onFullScreenVideoAdLoad(String codeId);

    void onFullScreenVideoCached(String codeId);

    void onAdShow(String codeId);

    void onAdVideoBarClick(String codeId);

    void onAdClose(String codeId);

    void onVideoComplete(String codeId);

    void onSkippedVideo(String codeId);

}
