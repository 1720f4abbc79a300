/*
 * Rolls random numbers against stored splash settings to pick one of three outcomes. First a
 * probability is drawn between min and max. A roll against it decides whether any ad shows, and a
 * weighted roll then chooses between the normal splash and the full-screen video. For the video,
 * showFullSplash fires first, and fullSplashClose fires when AdManager reports an error or a
 * close.
 */
package com.ly.ygtq.utils;

import android.app.Activity;
import android.content.Intent;

import com.ly.ygtq.activity.WelcomeActivity;
import com.ly.ygtq.listener.FullScreenVideoListener;
import com.ly.ygtq.manager.AdManager;

import java.util.Random;

/**
 * 开屏广告：按启动接口下发的配置决定不显示、显示普通开屏或全屏视频。
 * <p> SP_AD_STATUS 为"1"时广告开启；splash_ad_pro_min ~ SPLASH_AD_PRO_MAX 为显示开屏的概率范围（百分比）；
 * videoWeight、fullVideoWeight 为普通开屏与全屏视频的权重。
 * <p> listener 为 null 时为热启动：普通开屏打开 WelcomeActivity（isShowSplashAd=1）。
 */
public class SplashUtil {

    private static final String FULL_SCREEN_VIDEO_ID = "U64H0A";
    private static final Random random = new Random();

    public interface SplashAdListener {
        void showNormalSplash();

        void noSplash();

        void showFullSplash();

        void fullSplashClose();
    }

    public static void showSplash(Activity activity, SplashAdListener listener) {
        String adStatus = (String) SharedPreferencesUtil.getData(activity, "SP_AD_STATUS", "");
        int min = (int) SharedPreferencesUtil.getData(activity, "splash_ad_pro_min", 0);
        int max = (int) SharedPreferencesUtil.getData(activity, "SPLASH_AD_PRO_MAX", 0);
        int normalWeight = (int) SharedPreferencesUtil.getData(activity, "videoWeight", 0);
        int fullWeight = (int) SharedPreferencesUtil.getData(activity, "fullVideoWeight", 0);
        // The range is inclusive: min 20 and max 40 give one of the 21 values 20..40. When max is
        // not above min, min is used alone.
        int probability = max > min ? min + random.nextInt(max - min + 1) : min;
        // For example, probability 30 shows an ad only on rolls 0-29. The weight check also keeps
        // nextInt below from receiving 0.
        if (!"1".equals(adStatus) || normalWeight + fullWeight <= 0 || random.nextInt(100) >= probability) {
            if (listener != null) listener.noSplash();
            return;
        }
        // Weights 3 and 1 draw 0..3; 0-2 pick the normal splash and 3 picks the video, which is
        // 75% against 25%.
        if (random.nextInt(normalWeight + fullWeight) < normalWeight) {
            if (listener != null) {
                listener.showNormalSplash();
            } else {
                Intent intent = new Intent(activity, WelcomeActivity.class);
                intent.putExtra("isShowSplashAd", 1);
                activity.startActivity(intent);
            }
            return;
        }
        // The listener learns of the choice before the video is requested, even if loading then
        // fails at once.
        if (listener != null) listener.showFullSplash();
        AdManager.loadFullScreenVideo(activity, FULL_SCREEN_VIDEO_ID, new FullScreenVideoListener() {
            @Override
            public void onError(int code, String message, String codeId) {
                // A failed load ends the splash the same way a closed ad does.
                if (listener != null) listener.fullSplashClose();
            }

            @Override
            public void onFullScreenVideoAdLoad(String codeId) {
            }

            @Override
            public void onFullScreenVideoCached(String codeId) {
            }

            @Override
            public void onAdShow(String codeId) {
            }

            @Override
            public void onAdVideoBarClick(String codeId) {
            }

            @Override
            public void onAdClose(String codeId) {
                if (listener != null) listener.fullSplashClose();
            }

            @Override
            public void onVideoComplete(String codeId) {
            }

            @Override
            public void onSkippedVideo(String codeId) {
            }
        });
    }
}
