/*
 * Posts message notifications through one shared path: both public methods call post with a
 * channel name, an importance and the defaults flags. On Android O and later, the channel is
 * created before each post. A tap on any notification opens MainActivity. The caller's id becomes
 * the notification id, so a repeated id replaces the earlier notification.
 */
package com.telmenia.marathistatus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a pushed message as a notification that opens the start screen. notify rings with the
 * default sound; notifySilently is silent.
 */
public class NewMessageNotification {
    static final String CHANNEL = "messages";
    static final String SILENT_CHANNEL = "silent_messages";

    public void notify(Context context, String text, int number, int id) {
        post(context, text, number, id, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT,
                Notification.DEFAULT_SOUND);
    }

    public void notifySilently(Context context, String text, int number, int id) {
        post(context, text, number, id, SILENT_CHANNEL, NotificationManager.IMPORTANCE_LOW, 0);
    }

    private void post(Context context, String text, int number, int id, String channel,
                      int importance, int defaults) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on older versions the sound comes from setDefaults
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(channel, channel, importance);
            // A defaults value of 0 marks the silent path. From Android O the channel, not
            // setDefaults, decides sound and vibration, so both are switched off on the channel
            // itself.
            if (defaults == 0) {
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
            }
            manager.createNotificationChannel(notificationChannel);
        }
        // FLAG_IMMUTABLE exists from Android M, so it is added only there. FLAG_UPDATE_CURRENT
        // matters because every notification uses request code 0 and so shares one PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), flags);
        Notification notification = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setNumber(number)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(open)
                .build();
        // Posting again with the same id replaces the shown notification instead of adding a new
        // one.
        manager.notify(id, notification);
    }
}
