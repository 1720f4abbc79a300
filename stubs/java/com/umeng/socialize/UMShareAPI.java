// Stand-in for the UMeng share SDK (not served here): WeChat counts as installed and sign-in always succeeds with an identity derived from the device (same on every call on one device).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action reported with a sign-in (the callers do not read it). */
    private static final int ACTION_GET_PROFILE = 0;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Answers onStart, then onComplete with the device's identity, on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = identity(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    /**
     * Keys as the sign-in callers read them: openid, unionid, access_token, refreshToken,
     * screen_name (also name), gender ("0"), iconurl (empty: no picture is served here).
     */
    private static Map<String, String> identity(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(device)) {
            device = Build.FINGERPRINT;
        }
        String openid = "o" + hash("openid:" + device);
        String unionid = "u" + hash("unionid:" + device);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("unionid", unionid);
        data.put("uid", unionid);
        data.put("access_token", "at" + hash("access_token:" + device));
        data.put("refreshToken", "rt" + hash("refresh_token:" + device));
        String name = "微信用户" + openid.substring(openid.length() - 4);
        data.put("screen_name", name);
        data.put("name", name);
        data.put("gender", "0");
        data.put("iconurl", "");
        return data;
    }

    private static String hash(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
