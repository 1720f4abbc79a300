// Stand-in for the click statistics SDK (not served here): events are only logged.
package com.ly.statistics;

import android.content.Context;
import android.util.Log;

public class LYClickManager {

    private static final String TAG = "LYClickManager";

    public static void init(Context context, String packageName, String channel) {
        Log.d(TAG, "init(" + packageName + ", " + channel + ")");
    }

    public static void onEvent(String eventName) {
        Log.d(TAG, "onEvent(" + eventName + ")");
    }
}
