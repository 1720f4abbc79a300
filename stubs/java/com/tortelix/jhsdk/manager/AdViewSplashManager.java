// Stand-in for the ad aggregator SDK (not served here): hands a splash request to the first registered splash adapter ("*_spread") and passes its reports to the app's listener.
package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.interfaces.AdViewSplashListener;
import com.tortelix.jhsdk.model.AdModel;

import java.util.HashMap;
import java.util.Map;

public class AdViewSplashManager extends AdViewManager {

    private static final String TAG = "AdViewSplashManager";
    private static AdViewSplashManager instance;

    /** Container and target activity of the current request, read by the splash adapters. */
    public ViewGroup viewGroup;
    public Class targetActivity;

    private final Map<String, AdViewSplashListener> listeners = new HashMap<>();

    private AdViewSplashManager(Context context) {
        super(context);
    }

    public static synchronized AdViewSplashManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewSplashManager(context);
        }
        return instance;
    }

    public void requestAd(Activity activity, String key, Class<?> targetActivity, ViewGroup container,
                          AdViewSplashListener listener) {
        this.viewGroup = container;
        this.targetActivity = targetActivity;
        setAdRationContext(key, activity);
        listeners.put(key, listener);

        Class<? extends AdViewAdapter> adapterClass = AdViewAdRegistry.getInstance().getAdapterClass("spread");
        if (adapterClass == null) {
            post(() -> onAdapterFailed(key));
            return;
        }
        try {
            AdViewAdapter adapter = adapterClass.newInstance();
            adapter.initAdapter(this, new AdModel(key, 1));
            adapter.handle();
        } catch (Exception e) {
            Log.w(TAG, "splash adapter failed: " + adapterClass.getName(), e);
            post(() -> onAdapterFailed(key));
        }
    }

    @Override
    public void onAdapterRecieved(String key) {
        AdViewSplashListener listener = listeners.get(key);
        if (listener != null) {
            listener.onAdRecieved(key);
        }
    }

    @Override
    public void onAdapterFailed(String key) {
        AdViewSplashListener listener = listeners.get(key);
        if (listener != null) {
            listener.onAdFailed(key);
        }
    }

    @Override
    public void onAdapterClick(String key) {
        AdViewSplashListener listener = listeners.get(key);
        if (listener != null) {
            listener.onAdClick(key);
        }
    }

    @Override
    public void onAdapterClosed(String key) {
        AdViewSplashListener listener = listeners.get(key);
        if (listener != null) {
            listener.onAdClose(key);
        }
    }

    @Override
    public void onAdapterDisplyed(String key) {
        AdViewSplashListener listener = listeners.get(key);
        if (listener != null) {
            listener.onAdDisplay(key);
        }
    }
}
