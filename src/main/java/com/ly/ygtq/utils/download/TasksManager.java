package com.ly.ygtq.utils.download;

import android.content.Intent;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.utils.LogUtil;

/**
 * Creates FileDownloader tasks for new-version apks. A finished download is announced by the
 * broadcast {@link #ACTION_DOWNLOAD_COMPLETE} with the file path in {@link #EXTRA_PATH};
 * {@link DownloadCompleteReceiver} (registered by BaseApp) installs it.
 */
public class TasksManager {
    private static final String TAG = "TasksManager";
    public static final String ACTION_DOWNLOAD_COMPLETE = "com.ly.ygtq.NEWVERSION_DOWNLOAD_COMPLATE";
    public static final String EXTRA_PATH = "path";

    private static final TasksManager INSTANCE = new TasksManager();

    private final FileDownloadSampleListener listener = new FileDownloadSampleListener() {
        @Override
        protected void completed(BaseDownloadTask task) {
            BaseApp app = BaseApp.getApp();
            Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
            intent.setPackage(app.getPackageName());
            intent.putExtra(EXTRA_PATH, task.getTargetFilePath());
            app.sendBroadcast(intent);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogUtil.e(TAG, "download failed: " + task.getUrl(), e);
        }
    };

    public static TasksManager getImpl() {
        return INSTANCE;
    }

    /**
     * A task that downloads url to the file path; call start() on it.
     */
    public BaseDownloadTask createTask(String url, String path) {
        return FileDownloader.getImpl().create(url).setPath(path).setListener(listener);
    }
}
