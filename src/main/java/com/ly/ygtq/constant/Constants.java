/*
 * Holds two groups of runtime permission names as String arrays, a startup set and a calendar set,
 * each ready to pass as one batch to a permission request.
 */
package com.ly.ygtq.constant;

import android.Manifest;

public class Constants {

    /**
     * 启动时申请的权限：定位、设备信息、存储（下载新版本）
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 签到提醒所需的日历权限
     */
    public static final String[] PERMISSIONS_CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
}
