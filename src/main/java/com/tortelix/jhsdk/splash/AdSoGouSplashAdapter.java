/*
 * Shows splash ads from a feed-ads SDK, registered under "sogou_spread". initAdapter caches the
 * key suffix, the Activity and the splash manager's target activity class, and initialises the
 * SDK. handle creates a SplashADView carrying a class-wide id and adds it full size to the
 * manager's container. It then builds a client with four ad templates, gets the splash view by
 * that id, and attaches a listener that forwards SDK events to the framework before requesting the
 * ad. A success is reported as both received and displayed.
 */
package com.tortelix.jhsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sogou.feedads.api.AdClient;
import com.sogou.feedads.api.AdViewListener;
import com.sogou.feedads.api.view.SplashADView;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.ViewUtils;

public class AdSoGouSplashAdapter extends AdViewAdapter {

    private String key;
    // splash 视图使用的 id
    private static int splashViewId = ViewUtils.getViewId();

    private Activity mContext;
    private Class targetActivityClass;

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.sogou.feedads.api.view.SplashADView") != null) {
                registry.registerClass(AdType() + "_spread", AdSoGouSplashAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        mContext = (Activity) adViewManager.getAdRationContext(key);
        // Both this line and handle require the manager to be an AdViewSplashManager; the class
        // read here is handed to the SDK view through setTargetActivity.
        targetActivityClass = ((AdViewSplashManager) adViewManagerReference.get()).targetActivity;
        // The SDK is initialised before handle creates its client.
        AdClient.init(mContext);

    }

    @Override
    public void handle() {
        final SplashADView splashADView = new SplashADView(mContext);
        // The lookup through getSplashADView uses this id, so the id must be set and the view
        // attached before that call.
        splashADView.setId(splashViewId);
        final ViewGroup viewGroup = ((AdViewSplashManager) adViewManagerReference.get()).viewGroup;
        // 如果已经在其他容器中, 先将其取下来
        if(splashADView.getParent() != null) {
            viewGroup.removeAllViews();
        }
        // 添加视图
        viewGroup.addView(splashADView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Requests a redraw of the container after the view is added.
        viewGroup.invalidate();


        // Unlike the native adapter, this client is built on the Activity itself.
        AdClient adClient = AdClient.newClient(mContext)
                .pid(adModel.getUnion_app_id())
                .mid(adModel.getCurrentKey())
                .addAdTemplate(103)
                .addAdTemplate(203)
                .addAdTemplate(106)
                .addAdTemplate(206)
                .debug(true)
                .create();

        SplashADView sogouSplashView = adClient
                .with(mContext)
                .getSplashADView(splashADView.getId());

        // The listener is attached before getAd starts the request, so no callback is missed.
        sogouSplashView.cancelable(true)
                .finishIfFailed(false)
                .setTargetActivity(targetActivityClass)
                .setAdViewListener(new AdViewListener() {
                    @Override
                    public void onSuccess() {
                        // AdSoGouSplashAdapter.super reaches the base-class reporting methods from
                        // inside the anonymous listener; received is reported before displayed.
                        AdSoGouSplashAdapter.super.onAdRecieved(key,adModel);
                        AdSoGouSplashAdapter.super.onAdDisplyed(key,adModel);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // A failure is reported only to the framework, since finishIfFailed is set
                        // to false above.
                        AdSoGouSplashAdapter.super.onAdFailed(key,adModel);
                    }

                    @Override
                    public void onAdClick() {
                        AdSoGouSplashAdapter.super.onAdClick(key,adModel);
                    }

                    @Override
                    public void onClose() {
                        AdSoGouSplashAdapter.super.onAdClosed(key,adModel);
                    }
                })
                .getAd();
    }

    private static String AdType() {
        return "sogou";
    }


}
