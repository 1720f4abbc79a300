package com.ly.ygtq.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The XXTEA key for the request headers. It is a setting of the app: the manifest's
 * application meta-data SECRET_KEY. Returns null when the meta-data is missing.
 */
public class SecretKey {
    private static final String META_SECRET_KEY = "SECRET_KEY";
    private static String sKey;

    public static String getSecretKey(Context context) {
        if (sKey == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                Object value = metaData == null ? null : metaData.get(META_SECRET_KEY);
                sKey = value == null ? null : value.toString();
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return sKey;
    }
}
