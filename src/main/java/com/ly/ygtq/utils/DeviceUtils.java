/*
 * Reads device and app facts from Android system services and build constants. Identifier lookups
 * that can throw or return null are wrapped, so callers always receive a string. getVersionName
 * defers to PackageUtils, and getDiskCacheDir chooses a cache directory.
 */
package com.ly.ygtq.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Device facts for the request headers. Values the system refuses (no permission, no radio)
 * come back as "".
 */
public class DeviceUtils {

    /**
     * 外部存储可用时为外部缓存目录，否则为内部缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        // The external cache directory can be null even when storage is mounted, so the internal
        // cache directory is the fallback in both cases.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    public static String getVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        // The catch turns any exception from the lookup, such as a missing phone-state permission,
        // into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // getString returns null when the setting is absent, so null is mapped to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            // Fetched from the application context, so the Wi-Fi manager does not hold on to an
            // activity context.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getSerialno() {
        // The constant is deprecated, hence the suppression.
        return Build.SERIAL;
    }
}
