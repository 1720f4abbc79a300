/*
 * Fetches a network-based location and stores it as "longitude,latitude" under the "LOCATION"
 * preference key, clearing that key first so a reader never sees an old fix while a new one is
 * pending. The first call that has a location permission builds one static tracker and starts it.
 * Later calls reuse it through quickFix. A timeout clears the key again.
 */
package com.ly.ygtq.utils.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.ly.ygtq.utils.SharedPreferencesUtil;

public class GpsUtil {

    /**
     * Created once and shared by all calls; its callbacks save through the context passed to the
     * first call that created it.
     */
    public static LocationTracker locationTracker;

    public static void getLocation(final Context context) {

        // Cleared before the permission check, so a call without permission leaves the key empty
        // rather than keeping a previous fix.
        SharedPreferencesUtil.saveData(context, "LOCATION", "");

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //建立配置监听
        TrackerSettings settings =
                new TrackerSettings().setUseGPS(false).setUseNetwork(true).setUsePassive(false).setTimeout(10 * 1000);

        //传入以上配置
        if (locationTracker == null) {
            locationTracker = new LocationTracker(context, settings) {
                @Override
                public void onLocationFound(Location location) {
                    //处理 Location
                    if (location != null) {
                        Log.i(GpsUtil.class.getName(), "====================location==success===lon=" + location.getLongitude() + "===lat==" + location.getLatitude());

                        // Longitude comes first, then latitude, joined by a comma, e.g.
                        // "116.4,39.9".
                        SharedPreferencesUtil.saveData(context, "LOCATION", location.getLongitude() + "," + location.getLatitude());
                    }
                }

                @Override
                public void onTimeout() {
                    Log.i(GpsUtil.class.getName(), "====================location==timeout");
                    SharedPreferencesUtil.saveData(context, "LOCATION", "");
                }
            };
            locationTracker.startListening();
        } else {
            // An already running tracker is asked for a fresh fix instead of being rebuilt, so the
            // settings above only apply on the first creation.
            locationTracker.quickFix();
        }
    }
}
