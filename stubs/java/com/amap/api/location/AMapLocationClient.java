// Stand-in for AMap location (not served here): startLocation() delivers the fix read from the system property ygtq.location ("adCode,province,city,district") to the listener on the main thread, then again every 2 s until stopLocation() or onDestroy(), or once with setOnceLocation(true).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String DEFAULT_LOCATION = "110105,北京市,北京市,朝阳区";
    private static final long INTERVAL = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private AMapLocationListener listener;
    private boolean once;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        once = option.onceLocation;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    /**
     * Drops the fixes that have not been delivered yet.
     */
    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    /**
     * Releases the client: no fix is delivered any more.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (listener == null) {
            return;
        }
        if (!once) {
            handler.postDelayed(deliver, INTERVAL);
        }
        String[] parts = System.getProperty("ygtq.location", DEFAULT_LOCATION).split(",", -1);
        listener.onLocationChanged(new AMapLocation(parts[0].trim(), parts[1].trim(), parts[2].trim(), parts[3].trim()));
    }
}
