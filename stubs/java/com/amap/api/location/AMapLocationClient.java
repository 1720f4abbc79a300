// Stand-in for AMap location (not served here): startLocation() delivers one fix, read from the system property ygtq.location ("adCode,province,city,district"), to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String DEFAULT_LOCATION = "110105,北京市,北京市,朝阳区";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    /**
     * Drops a fix that has not been delivered yet.
     */
    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    private void deliver() {
        if (listener == null) {
            return;
        }
        String[] parts = System.getProperty("ygtq.location", DEFAULT_LOCATION).split(",", -1);
        listener.onLocationChanged(new AMapLocation(parts[0].trim(), parts[1].trim(), parts[2].trim(), parts[3].trim()));
    }
}
