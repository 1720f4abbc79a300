/*
 * Installs a process-wide uncaught exception handler. On a crash it stores a form-encoded report
 * in SharedPreferences, then hands the exception to the handler that was in place before. A report
 * stored during one run is sent on the next call to init: checkCrashLog clears it and posts it on
 * a new thread to the URL from the ygtq.crash.url system property, or to a built-in fallback. init
 * is the only way to create an instance.
 */
package com.ly.ygtq.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    private static final String CRASH_LOG_CONTENT = "CRASH_LOG_CONTENT";private static final String APP_ENCODE = "UTF-8";
    private String appName;
    private Application app;
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    private String channel;
    private static ScheduledThreadPoolExecutor pool;
    private static String requestContent = null;
    private static SimpleDateFormat format = null;

    private CrashHandler(Application app, String appName, String channel) {
        this.app = app;
        this.appName = appName;
        // A null or empty channel is reported as "default".
        this.channel = TextUtils.isEmpty(channel) ? "default" : channel;
    }

    /**
     * Lazily creates one shared single-thread scheduled executor on the first call.
     */
    public static ScheduledThreadPoolExecutor getPool() {
        if (pool == null) {
            pool = new ScheduledThreadPoolExecutor(1);
        }
        return pool;
    }

    public static void init(Application app, String appName, String channel) {
        CrashHandler handler = new CrashHandler(app, appName, channel);
        // The previous default handler is captured before this one replaces it, so
        // uncaughtException can delegate to it.
        handler.defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        handler.checkCrashLog();
    }

    public static void putLog(Context context, String tag, String log, String method) {
    }

    private void checkCrashLog() {
        SharedPreferences sp = app.getSharedPreferences("CRASH_INFO", Context.MODE_PRIVATE);
        String crashContent = sp.getString(CRASH_LOG_CONTENT, "");
        if (!TextUtils.isEmpty(crashContent)) {
            // The stored report is cleared before posting, so it is sent at most once even if the
            // post fails.
            sp.edit().putString(CRASH_LOG_CONTENT, "").apply();
            postCrashInfo(System.getProperty("ygtq.crash.url", "http://api.crashlog.example:8080/myservice/log/err"), crashContent);
        }
    }

    private void postCrashInfo(String url, String content) {
        new Thread(new Post(url, content)).start();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The report is saved first because the delegated handler normally ends the process.
        saveCrashContent(e);
        defaultUncaughtExceptionHandler.uncaughtException(t, e);
    }

    private void saveCrashContent(Throwable e) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]", Locale.getDefault());
                // Fields are joined as key=value pairs separated by &, so the string can be posted
                // as a form body. Free-text fields are URL-encoded in UTF-8, and a null message or
                // version name appears as the text null.
                String result = "devices=" + Build.MODEL +
                        "&log=" + URLEncoder.encode(e.getMessage() + "\r\n" + Log.getStackTraceString(e), APP_ENCODE) +
                        "&time=" + format.format(new Date()) +
                        "&appid=" + app.getPackageName() +
                        "&appname=" + URLEncoder.encode(appName, APP_ENCODE) +
                        "&version=" + getVersionName(app) +
                        "&channel=" + URLEncoder.encode(channel, APP_ENCODE);
                // commit writes synchronously, so the report is on disk before the process is
                // killed, whereas an apply could still be pending.
                app.getSharedPreferences("CRASH_INFO", Context.MODE_PRIVATE).edit().putString(CRASH_LOG_CONTENT, result).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends content as the request body; enabling output makes HttpURLConnection use POST. The
     * response body is read and logged, and every error is only printed.
     */
    private static class Post implements Runnable {
        String url;
        String content;

        Post(String url, String content) {
            this.url = url;
            this.content = content;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(content.getBytes(APP_ENCODE));
                out.flush();
                InputStream in = conn.getInputStream();
                StringBuilder sb = new StringBuilder();
                byte[] b = new byte[1024];
                int r;
                while ((r = in.read(b)) != -1) {
                    sb.append(new String(b, 0, r, APP_ENCODE));
                }
                Log.i("crash_result", sb.toString());
                conn.connect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the connection and its streams whether or not the post went through.
                if (conn != null) conn.disconnect();
            }
        }
    }
}
