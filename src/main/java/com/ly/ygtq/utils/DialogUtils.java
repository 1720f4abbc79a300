/*
 * Builds yes/no confirmation dialogs. The two shorter overloads fill in the default OK label and a
 * null cancel listener, then delegate to the full one. The full overload returns an unshown
 * builder with the message, the OK button and a fixed 取消 button.
 */
package com.ly.ygtq.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialogs; callers call create().show() on the returned builder.
 */
public class DialogUtils {

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, message, "确定", onOkClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String okText,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return getConfirmDialog(context, message, okText, onOkClickListener, null);
    }

    /**
     * The cancel button runs onCancelClickListener (may be null) and closes the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String okText,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        // Returning the builder lets a caller add a title or other settings before
        // create().show(). A null OK listener still dismisses the dialog.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, onOkClickListener)
                .setNegativeButton("取消", onCancelClickListener);
    }
}
