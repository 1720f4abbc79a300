/*
 * Runtime permission helpers. checkAndRequestMorePermissions either calls back at once or asks the
 * system for only the missing permissions. The activity then passes its result to
 * onRequestMorePermissionsResult, which checks the current state again instead of reading the
 * grant results, and picks one of three callbacks. toAppSetting opens the system page where the
 * user can grant permissions that were refused permanently.
 */
package com.ly.ygtq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 返回尚未授予的权限
     */
    public static List<String> checkMorePermissions(Context context, String[] permissions) {
        // Keeps the order of the input array; an empty array gives an empty list.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 权限都已授予时直接回调，否则申请缺少的权限，结果在 Activity 的 onRequestPermissionsResult 中
     */
    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode,
                                                      PermissionRequestSuccessCallBack callBack) {
        List<String> denied = checkMorePermissions(activity, permissions);
        // With nothing missing, the callback runs at once and no request is made.
        if (denied.size() == 0) {
            callBack.onHasPermission();
        } else {
            // requestCode is handed back to onRequestPermissionsResult, so the activity can tell
            // requests apart.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 处理申请结果：全部授予、被拒绝、被拒绝且不再询问
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions,
                                                      PermissionCheckCallBack callBack) {
        // The array passed here decides what is checked, whether or not it matches the one that
        // was requested.
        List<String> denied = checkMorePermissions(activity, permissions);
        if (denied.size() == 0) {
            callBack.onHasPermission();
            return;
        }
        String[] deniedArray = denied.toArray(new String[0]);
        for (String permission : deniedArray) {
            // After a refusal, shouldShowRequestPermissionRationale is false once the user chose
            // not to be asked again, so a single such permission reports the don't-ask case with
            // the whole denied list.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callBack.onUserHasAlreadyTurnedDownAndDontAsk(deniedArray);
                return;
            }
        }
        callBack.onUserHasAlreadyTurnedDown(deniedArray);
    }

    /**
     * 跳转到应用的设置界面
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    /**
     * Exactly one of these methods runs per onRequestMorePermissionsResult call.
     */
    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }
}
