// Stand-in for the ad aggregator SDK (not served here): the table of adapter classes, filled by the adapters' static load(AdViewAdRegistry).
package com.tortelix.jhsdk;

import android.util.Log;

import com.tortelix.jhsdk.adapters.AdViewAdapter;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * On first use it looks up each known adapter class by name and calls its static
 * load(AdViewAdRegistry), so an adapter that is absent (or whose ad SDK is absent) is simply not
 * registered. Keys are "&lt;platform&gt;_&lt;kind&gt;", e.g. "gdt_spread", "sogou_native".
 */
public class AdViewAdRegistry {

    private static final String TAG = "AdViewAdRegistry";

    /** Known adapters, in the order they are tried. */
    private static final String[] ADAPTERS = {
            "com.tortelix.jhsdk.splash.AdGdtSplashAdapter",
            "com.tortelix.jhsdk.splash.AdSoGouSplashAdapter",
            "com.tortelix.jhsdk.natives.AdSoGouNativeAdapter"
    };

    private static AdViewAdRegistry instance;

    private final Map<String, Class<? extends AdViewAdapter>> classes = new LinkedHashMap<>();

    public static synchronized AdViewAdRegistry getInstance() {
        if (instance == null) {
            instance = new AdViewAdRegistry();
            instance.loadAdapters();
        }
        return instance;
    }

    private void loadAdapters() {
        for (String name : ADAPTERS) {
            try {
                Method load = Class.forName(name).getMethod("load", AdViewAdRegistry.class);
                load.invoke(null, this);
            } catch (Exception e) {
                Log.w(TAG, "adapter not loaded: " + name, e);
            }
        }
    }

    public void registerClass(String key, Class<? extends AdViewAdapter> adapterClass) {
        classes.put(key, adapterClass);
    }

    /** The first registered adapter whose key ends with "_" + kind (e.g. "spread"), or null. */
    public Class<? extends AdViewAdapter> getAdapterClass(String kind) {
        for (Map.Entry<String, Class<? extends AdViewAdapter>> entry : classes.entrySet()) {
            if (entry.getKey().endsWith("_" + kind)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
