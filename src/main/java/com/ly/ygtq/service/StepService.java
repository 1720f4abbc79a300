/*
 * Keeps one ongoing notification showing a district's current weather. A client binds, gets the
 * service instance through StepBinder.getService and calls updateNotification whenever it has new
 * data. Each call posts under NOTIFICATION_ID, so it replaces the previous notification instead of
 * adding another. onStartCommand only returns START_NOT_STICKY, and onDestroy cancels the
 * notification.
 */
package com.ly.ygtq.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ly.ygtq.R;
import com.ly.ygtq.entity.weather.NowEntity;

/**
 * 天气通知：城市页绑定并启动本服务，把当前城市的实时天气显示在通知栏。
 */
public class StepService extends Service {

    /**
     * Shared by updateNotification and onDestroy so that posting and cancelling refer to the same
     * notification.
     */
    public static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "weather";

    private final StepBinder mBinder = new StepBinder();

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not recreated to redeliver the start.
        return START_NOT_STICKY;
    }

    /**
     * Shows the district's current weather. Before the first load now is null, and the
     * notification says the weather is on its way.
     */
    public void updateNotification(NowEntity now, String district) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist from Android O; creating one with an id that already exists does not add
        // a second, so repeating the call on every update keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.weather_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        String text;
        if (now == null) {
            text = "正在获取天气…";
        } else {
            // For example, weather 晴 and temperature 25 give "晴 25℃", and a quality of 良 then
            // makes "晴 25℃ 空气良".
            text = now.getWeather() + " " + now.getTemperature() + "℃";
            if (now.getAqiDetail() != null && now.getAqiDetail().getQuality() != null) {
                text += " 空气" + now.getAqiDetail().getQuality();
            }
        }
        // A tap brings the app's task to the front, or starts the app when it is not running.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Ongoing keeps it from being swiped away, and setOnlyAlertOnce stops each later update
        // under the same id from sounding again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(district)
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (intent != null) {
            // Newer Android versions require a mutability flag; FLAG_IMMUTABLE only exists from M,
            // so older versions pass 0.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, flags));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
