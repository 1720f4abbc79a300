/*
 * Loads an interstitial ad through AdManager by chance, using a percentage read from preferences.
 */
package com.ly.ygtq.utils;

import android.app.Activity;

import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.manager.AdManager;

import java.util.Random;

/**
 * 插屏广告：弹窗关闭后按 inter_ad_window_pro（百分比）的概率加载
 */
public class InterAdUtils {

    private static final String WINDOW_INTER_AD_ID = "UU6N0G";
    private static final Random random = new Random();

    public static void showWindowInterAd(Activity activity) {
        int probability = (int) SharedPreferencesUtil.getData(activity, "inter_ad_window_pro", 0);
        // A roll of 0-99 is compared with the stored value. For example, 30 loads on rolls 0-29; 0
        // or less never loads, and 100 or more always does.
        if (activity instanceof BaseActivity && random.nextInt(100) < probability) {
            AdManager.getInstance().loadInterAd(WINDOW_INTER_AD_ID, (BaseActivity) activity);
        }
    }
}
