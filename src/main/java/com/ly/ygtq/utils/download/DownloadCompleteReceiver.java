/*
 * Checks the file path carried in the broadcast extra: if the extra is missing or no file is
 * there, a failure toast is shown; otherwise the apk is opened with the package-archive MIME type.
 */
package com.ly.ygtq.utils.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.ly.ygtq.R;

import java.io.File;

/**
 * Installs the apk named by the download-complete broadcast of {@link TasksManager}.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra(TasksManager.EXTRA_PATH);
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            Toast.makeText(context, context.getResources().getString(R.string.app_name) + "更新失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Needed because a receiver's context is not an activity, and starting an activity from
        // such a context requires a new task.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ly.ygtq.fileprovider", file);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
