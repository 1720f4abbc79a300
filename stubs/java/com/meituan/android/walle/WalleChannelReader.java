// Stand-in for the Walle channel reader (not served here): no channel is written into this apk, so there is never one to read.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
