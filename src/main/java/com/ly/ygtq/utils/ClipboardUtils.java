/*
 * Copies plain text, labelled "text", to the system clipboard through the application context;
 * nothing happens when the clipboard service is unavailable.
 */
package com.ly.ygtq.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ly.ygtq.BaseApp;

public class ClipboardUtils {

    /**
     * 复制文本到系统剪贴板
     */
    public static void copyText(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) BaseApp.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
