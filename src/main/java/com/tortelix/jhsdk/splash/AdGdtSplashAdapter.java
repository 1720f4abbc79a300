/*
 * Shows splash ads from the SplashAD SDK inside the adapter framework under the key "gdt_spread".
 * initAdapter caches the key suffix and the Activity. handle fails at once when no Activity is
 * available; otherwise it fetches and shows the ad in the splash manager's container. The SDK
 * callbacks are mapped to framework events: present to received, exposure to displayed, click,
 * dismiss to closed, and no ad to failed. Each callback catches and prints exceptions so that none
 * propagates back into the SDK.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;

public class AdGdtSplashAdapter extends AdViewAdapter implements SplashADListener {

    private String key;
    private Activity activity;
    private SplashAD splashAD;




    public static void load(AdViewAdRegistry registry) {
        try {
            if(Class.forName("com.qq.e.ads.splash.SplashAD") != null) {
                registry.registerClass(AdType() + "_spread", AdGdtSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        // The cast requires an Activity; a null context is turned into a failure in handle.
        activity = (Activity) adViewManager.getAdRationContext(key);

    }

    @Override
    public void handle() {
        if(activity == null) {
            super.onAdFailed(key, adModel);
        } else {
            // Passing this as the listener is what routes the SDK callbacks below to the
            // framework.
            splashAD = new SplashAD(activity, adModel.getUnion_app_id(), adModel.getCurrentKey(), this, 0);
            // The manager reference must hold an AdViewSplashManager, or this cast throws.
            splashAD.fetchAndShowIn(((AdViewSplashManager) adViewManagerReference.get()).viewGroup);
        }
    }

    private static String AdType() {
        return "gdt";
    }


    @Override
    public void onADClicked() {
        try {
            super.onAdClick(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADDismissed() {
        try {
            super.onAdClosed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            super.onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADPresent() {
        try {
            // Presentation counts as received; displayed is reported separately from onADExposure.
            super.onAdRecieved(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Countdown ticks are ignored.
     */
    @Override
    public void onADTick(long l) {
    }

    @Override
    public void onADExposure() {
        try {
            super.onAdDisplyed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
