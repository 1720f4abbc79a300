/*
 * Connects a feed-ads SDK to the adapter framework for native ads. load registers the class under
 * "sogou_native" when the SDK's AdData class can be loaded. The framework then calls initAdapter,
 * which caches the key suffix, context and requested count and initialises the SDK, and then
 * handle, which builds an AdClient and asks for count ads with this adapter as listener.
 * onComplete converts the SDK items into NativeAdModel objects and reports them, and onFail
 * reports failure; each model keeps a reference to the shared adClient.
 */
package com.tortelix.jhsdk.natives;

import android.app.Activity;
import android.content.Context;

import com.sogou.feedads.api.AdClient;
import com.sogou.feedads.api.AdData;
import com.sogou.feedads.api.AdMutiRequestListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdSoGouNativeAdapter extends AdViewAdapter implements AdMutiRequestListener {

    private Context mContext;
    private String key;
    private int count;
    private AdClient adClient;
    /**
     * If the SDK is not on the classpath, ClassNotFoundException is caught and only printed, so
     * the adapter is never registered.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if(Class.forName("com.sogou.feedads.api.AdData") != null) {
                // Registry key is "sogou" + "_native" = "sogou_native".
                registry.registerClass(AdType() + "_native", AdSoGouNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        super.initAdapter(adViewManager, adModel);
        key = adModel.getKeySuffix();
        // handle later casts this context to Activity, so the manager must supply an Activity for
        // this key.
        mContext = adViewManager.getAdRationContext(key);
        count = adModel.getCount();
        // The SDK is initialised here, before handle builds any client.
        AdClient.init(mContext);
    }

    @Override
    public void handle() {
        // The client is built on the application context, while the request is bound to the
        // Activity below; the field is overwritten on every handle call.
        adClient = AdClient.newClient(mContext.getApplicationContext())
                .pid(adModel.getUnion_app_id())
                .mid(adModel.getCurrentKey())
                .addAdTemplate(
                        adModel.getT(),
                        adModel.getW(),
                        adModel.getH()
                )
                .create();

        // count comes from the model, and this adapter receives the multi-request callbacks.
        adClient.with((Activity) mContext).getAd(count, this);
    }

    private static String AdType() {
        return "sogou";
    }

    /**
     * Left empty; results are reported only from onComplete.
     */
    public void onAllSuccess(List<AdData> adDatas) {

    }

    public void onPartSuccess(List<AdData> adDatas) {
    }

    public void onComplete(List<AdData> adDatas) {
        // Received is reported before returned. The list passed on is empty if no item had images,
        // and null if a conversion threw.
        super.onAdRecieved(key, adModel);
        super.onAdReturned(key, adModel, toNativeInfoList(adDatas));
    }

    public void onFail(Exception e) {
        try {
            // Guarded so that an exception from failure reporting does not escape into the SDK
            // callback.
            super.onAdFailed(key, adModel);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Items without images are left out, since reading index 0 would throw; the others are still
     * returned. Returns null if an item fails to convert otherwise.
     */
    private List toNativeInfoList(List<AdData> adDataList){
        List targetList = new ArrayList();
        try {
            for (AdData data : adDataList) {
                if (data.getImglist() == null || data.getImglist().length == 0) continue;
                NativeAdModel model = new NativeAdModel();
                model.setAdModel(adModel);
                model.setOrigin(data);
                // Models reference whichever client the latest handle call created.
                model.setAdClient(adClient);
                model.setTitle(data.getTitle());
                model.setIconUrl(null);
                model.setImageUrl(data.getImglist()[0]);
                model.setDescription(data.getClient());
                model.setMultiPicUrls(Arrays.asList(data.getImglist()));
                // An item with 3 or more images gets type 3; one with 1 or 2 gets type 4.
                if (data.getImglist().length >= 3) {
                    model.setAdType(3);
                } else {
                    model.setAdType(4);
                }
                model.setApp(false);
                targetList.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return targetList;
    }


}
