package com.ly.ygtq.utils.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the enabled providers chosen in the settings. Each location received is passed to
 * onLocationFound; onTimeout runs once when no location came within the settings' timeout.
 * Updates are delivered on the main thread.
 */
public abstract class LocationTracker {
    private static final long MIN_TIME = 5 * 60 * 1000;
    private static final float MIN_DISTANCE = 100;

    private final LocationManager locationManager;
    private final TrackerSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isLocationFound;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            isLocationFound = true;
            onLocationFound(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeoutTask = () -> {
        if (!isLocationFound) {
            onTimeout();
        }
    };

    public LocationTracker(Context context, TrackerSettings settings) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    /**
     * Requests updates from each chosen provider that is enabled (a provider the app lacks the
     * permission for is skipped) and starts the timeout.
     */
    @SuppressLint("MissingPermission")
    public void startListening() {
        if (locationManager == null) {
            return;
        }
        for (String provider : getProviders()) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, listener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider, or the device has no such provider
            }
        }
        handler.postDelayed(timeoutTask, settings.getTimeout());
    }

    /**
     * Passes the newest last-known location of the chosen providers to onLocationFound, if any.
     */
    @SuppressLint("MissingPermission")
    public void quickFix() {
        if (locationManager == null) {
            return;
        }
        Location best = null;
        for (String provider : getProviders()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider, or the device has no such provider
            }
        }
        if (best != null) {
            onLocationFound(best);
        }
    }

    private List<String> getProviders() {
        List<String> providers = new ArrayList<>();
        if (settings.isUseGPS()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (settings.isUseNetwork()) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (settings.isUsePassive()) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        return providers;
    }
}
