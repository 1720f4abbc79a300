/*
 * Decides whether the given activity should open WelcomeActivity as a hot-start splash, marked by
 * the HOT_START extra. Opening needs the switch on, no recorded screen-off and a 30% random draw;
 * afterwards the switch stays off until canShowSplashAd(true) is called. All state is static, so
 * every caller shares it.
 */
package com.ly.ygtq.manager;

import android.app.Activity;
import android.content.Intent;

import com.ly.ygtq.activity.WelcomeActivity;
import com.ly.ygtq.utils.LogUtil;

import java.lang.ref.WeakReference;

public class HotSplashManager {
    public final static String HOT_START = "HOT_START";
    private static HotSplashManager instance;
    private static boolean canShowSplashAd = true;
    private static boolean isScreenOff;

    public static HotSplashManager getInstance() {
        if (instance == null) {
            instance = new HotSplashManager();
        }
        return instance;
    }

    //开关：是否可以显示开屏
    public void canShowSplashAd(boolean canShowSplashAd) {
        HotSplashManager.canShowSplashAd = canShowSplashAd;
    }

    //记录手机是否锁屏
    public void setIsScreenOff(boolean isScreenOff) {
        HotSplashManager.isScreenOff = isScreenOff;
    }

    //开关控制，按概率（30%）跳转到开屏页
    public void showSplashAd(Activity activity) {
        if(activity==null){
            return;
        }
        WeakReference<Activity> mActivity = new WeakReference<>(activity);
        if (canShowSplashAd && !isScreenOff) {
            if (getSplashShowProbability(mActivity.get())) {
                Intent intent = new Intent(mActivity.get(), WelcomeActivity.class);
                intent.putExtra(HOT_START, true);
                mActivity.get().startActivity(intent);
                mActivity.get().overridePendingTransition(0, 0);
                // Turning the switch off keeps later calls from opening a second splash.
                canShowSplashAd = false;
            }
        }
        // Cleared on every call, so a recorded screen-off blocks only the next showSplashAd call.
        if (isScreenOff) {
            isScreenOff = false;
        }
    }

    private boolean getSplashShowProbability(Activity activity) {
        // Values 0 to 99; percent < 30 holds for 30 of 100 values, a 30% chance.
        int percent = (int) (Math.random() * 100);
        LogUtil.i(HotSplashManager.class.getName(), "-=================p===" + percent);
        return percent < 30;
    }

}
