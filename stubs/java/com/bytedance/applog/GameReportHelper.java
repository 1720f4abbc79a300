// Stand-in for the Bytedance AppLog SDK (not served here): conversion events are only logged.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.d("GameReportHelper", "register(" + method + ", " + success + ")");
    }
}
