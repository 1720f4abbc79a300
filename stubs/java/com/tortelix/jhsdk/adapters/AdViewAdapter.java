// Stand-in for the ad aggregator SDK (not served here): base of the platform adapters; passes their reports to the manager that started them.
package com.tortelix.jhsdk.adapters;

import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AdViewAdapter {

    protected AdModel adModel;
    protected WeakReference<AdViewManager> adViewManagerReference;

    public void initAdapter(AdViewManager adViewManager, AdModel adModel) {
        this.adViewManagerReference = new WeakReference<>(adViewManager);
        this.adModel = adModel;
    }

    public abstract void handle();

    private AdViewManager manager() {
        return adViewManagerReference == null ? null : adViewManagerReference.get();
    }

    protected void onAdRecieved(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) {
            manager.onAdapterRecieved(key);
        }
    }

    protected void onAdReturned(String key, AdModel adModel, List list) {
        AdViewManager manager = manager();
        if (manager != null) {
            manager.onAdapterReturned(key, list);
        }
    }

    protected void onAdFailed(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) {
            manager.onAdapterFailed(key);
        }
    }

    protected void onAdClick(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) {
            manager.onAdapterClick(key);
        }
    }

    protected void onAdClosed(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) {
            manager.onAdapterClosed(key);
        }
    }

    protected void onAdDisplyed(String key, AdModel adModel) {
        AdViewManager manager = manager();
        if (manager != null) {
            manager.onAdapterDisplyed(key);
        }
    }
}
