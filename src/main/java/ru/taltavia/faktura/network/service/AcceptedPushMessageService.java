/*
 * Keeps a RequestService running as a foreground service for its lifetime. On API 26 and above,
 * onCreate builds a silent notification channel and an ongoing minimum-priority notification, then
 * promotes the service to the foreground. onDestroy takes it out of the foreground and removes
 * that notification.
 */
package ru.taltavia.faktura.network.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.utils.FakturaLog;

public class AcceptedPushMessageService extends RequestService {
    /**
     * Notification id passed to startForeground; it must be nonzero for the call to be accepted.
     */
    public static final int FOREGROUND_ID = 33;

    @Override
    public void onCreate() {
        super.onCreate();
        FakturaLog.d("AcceptedPushMessageService", "onCreate");
        // Notification channels only exist from API 26, so older devices skip the foreground
        // notification entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the ongoing notification posted in startMyOwnForeground.
        stopForeground(true);
        FakturaLog.d("AcceptedPushMessageService", "onDestroy");
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void startMyOwnForeground(){
        // The builder below must reuse this same id so the notification lands in this channel.
        String NOTIFICATION_CHANNEL_ID = getApplication().getPackageName();
        String channelName = getString(R.string.foreground_notification_channel_name);
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                NotificationManager.IMPORTANCE_NONE);
        Context context = getBaseContext();
        chan.enableLights(true);
        chan.setLightColor(context.getColor(android.R.color.holo_blue_dark));
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // If no manager is returned, neither the channel nor the foreground promotion happens.
        if (manager != null) {
            manager.createNotificationChannel(chan);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(android.R.drawable.ic_dialog_alert)
                    .setContentTitle(getString(R.string.foreground_notification_text))
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE).build();
            startForeground(FOREGROUND_ID, notification);
        }
    }
}
