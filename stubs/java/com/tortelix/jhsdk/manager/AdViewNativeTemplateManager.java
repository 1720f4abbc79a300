// Stand-in for the ad aggregator SDK (not served here): answers each native template request with the asked number of placeholder GDT express views.
package com.tortelix.jhsdk.manager;

import android.content.Context;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.tortelix.jhsdk.interfaces.AdViewNativeTempListener;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;

public class AdViewNativeTemplateManager extends AdViewManager {

    private static AdViewNativeTemplateManager instance;

    private AdViewNativeTemplateManager(Context context) {
        super(context);
    }

    public static synchronized AdViewNativeTemplateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewNativeTemplateManager(context);
        }
        return instance;
    }

    public void requestAd(Context context, String adId, int count, AdViewNativeTempListener listener) {
        setAdRationContext(adId, context);
        post(() -> {
            AdModel adModel = new AdModel(adId, count);
            ArrayList<NativeAdModel> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                NativeAdModel model = new NativeAdModel();
                model.setAdModel(adModel);
                model.setOrigin(new NativeExpressADView(context));
                list.add(model);
            }
            listener.onNativeTempList(adId, list);
        });
    }
}
