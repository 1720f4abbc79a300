// Stand-in for the Bytedance AppLog SDK (not served here): init only; reports nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
    }
}
