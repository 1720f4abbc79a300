/*
 * Shows an update popup built from the text, version and url entries. On click it installs or
 * downloads the package at that url, then reports true to the listener. downLoad maps the url to a
 * file in the disk cache directory through getPathExists and getAppName. An existing file is
 * handed to the package installer; otherwise a download task to that path is started. startAction
 * must run before onViewClicked, because it stores url.
 */
package com.ly.ygtq.window.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.ygtq.R;
import com.ly.ygtq.utils.DeviceUtils;
import com.ly.ygtq.utils.download.TasksManager;

import java.io.File;
import java.util.Map;

public class NewVersionWindowHolder extends BaseHolder<Boolean> {

    TextView tvPopupwindowNewversionText;
    TextView tvPopupwindowNewversionVersion;

    private String url;

    public NewVersionWindowHolder(Context context, Map<String, Object> params) {
        super(context, params);
    }

    @Override
    public void startAction() {
        // Missing entries become null, but a non-String value throws ClassCastException.
        String text = (String) getData().get("text");
        String version = (String) getData().get("version");
        url = (String) getData().get("url");
        tvPopupwindowNewversionText.setText(text);
        tvPopupwindowNewversionVersion.setText(version);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_newversion;
    }

    public void onViewClicked() {
        downLoad(url);
        if (getListener()!=null) getListener().onClick(true);
    }

    /**
     * 传入apk下载的url地址，文件已存在则直接安装，否则开始下载
     */

    public void downLoad(String url) {
        File file = getPathExists(url);
        // Null means external storage is not mounted, and a toast has already been shown.
        if (file == null) return;
        if (file.exists()) {
            installApk(file.getAbsolutePath());
        } else {
            Toast.makeText(getContext(), "正在下载", Toast.LENGTH_SHORT).show();
            TasksManager.getImpl().createTask(url, getPathExists(url).getPath()).start();
        }
    }



    /**
     * 判断sd卡是否存在，如果存在则返回当前下载文件的路径
     */
    public File getPathExists(String url) {
        File file = null;
        if (isSDCard()) {
            // The file name comes only from the url, so a given url always maps to the same cached
            // file.
            file = new File(DeviceUtils.getDiskCacheDir(getContext()) + File.separator + getAppName(url));
        } else {
            Toast.makeText(getContext(), "请先安装sd存储卡", Toast.LENGTH_SHORT).show();
        }
        return file;
    }


    /**
     * 判断是否具有sd卡
     */
    public boolean isSDCard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取apk名字
     */
    public String getAppName(String url) {
        // lastIndexOf returns -1 when there is no slash, so the whole url becomes the name.
        String name = url.substring(url.lastIndexOf("/") + 1);
        // The last extension is replaced by .apk: files/app.v2.bin gives app.v2.apk, and
        // files/update gives update.apk.
        return (name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name) + ".apk";
    }


    //安装apk
    private void installApk(String path) {

        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.app_name) + "更新失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri =null;
        // From Android 7.0 a file URI cannot be passed to another app. So the file goes through
        // the FileProvider authority with read permission granted, and older versions use a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), "com.ly.ygtq.fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        // This MIME type makes the system package installer handle the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        getContext().startActivity(intent);
    }
}
