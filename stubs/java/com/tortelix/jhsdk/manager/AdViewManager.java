// Stand-in for the ad aggregator SDK (not served here): base of the ad managers; keeps the context of each request and takes the adapters' reports.
package com.tortelix.jhsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tortelix.jhsdk.SDKConfiguration;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdViewManager {

    protected final Context context;
    protected SDKConfiguration configuration;
    private final Map<String, WeakReference<Context>> rationContexts = new HashMap<>();

    protected AdViewManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Records the configuration; a key need not be initialised to be requested. */
    public void init(SDKConfiguration configuration, String key) {
        this.configuration = configuration;
    }

    /** The context the last request under this key was made with (null before any request). */
    public Context getAdRationContext(String key) {
        WeakReference<Context> ref = rationContexts.get(key);
        return ref == null ? null : ref.get();
    }

    protected void setAdRationContext(String key, Context context) {
        rationContexts.put(key, new WeakReference<>(context));
    }

    /** Runs on the main thread, later, as the SDK's own callbacks do. */
    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // Reports from adapters (see AdViewAdapter); a manager overrides those it passes on.

    public void onAdapterRecieved(String key) {
    }

    public void onAdapterReturned(String key, List list) {
    }

    public void onAdapterFailed(String key) {
    }

    public void onAdapterClick(String key) {
    }

    public void onAdapterClosed(String key) {
    }

    public void onAdapterDisplyed(String key) {
    }
}
