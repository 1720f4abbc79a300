// Stand-in for the ishumei anti-fraud SDK (not served here): no device check; the device id is derived from the device's ANDROID_ID (same on every call on one device).
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SmAntiFraud {

    private static String deviceId;

    public static class SmOption {

        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setAinfoKey(String ainfoKey) {
        }
    }

    public static void create(Context context, SmOption option) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = idOf(TextUtils.isEmpty(device) ? Build.FINGERPRINT : device);
    }

    /** The id made by create(), or one from the build's fingerprint when create() has not run. */
    public static String getDeviceId() {
        if (deviceId == null) {
            return idOf(Build.FINGERPRINT);
        }
        return deviceId;
    }

    private static String idOf(String device) {
        return "SM" + UUID.nameUUIDFromBytes(("shumei:" + device).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }
}
