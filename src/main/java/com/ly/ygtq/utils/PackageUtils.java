/*
 * Reads this app's version name and code from the package manager. Both go through getPackageInfo,
 * which returns null if the package is not found, and the callers turn null into "" or 0.
 */
package com.ly.ygtq.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version code as a string (request header value).
     */
    public static String getVersionCode(Context context) {
        // A missing package info gives 0 here, so the string is "0".
        return String.valueOf(getVersionCodeInt(context));
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCodeInt(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The int versionCode field is deprecated, hence the suppression.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
