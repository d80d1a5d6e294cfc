/*
 * Posts a single app notification that opens GuideActivity when tapped. On API 26 and above it
 * registers two channels and posts on the "notice" channel with sound and vibration cleared. Below
 * that it builds through NotificationCompat with all default sound, vibration and lights. Every
 * call uses the same id, so a new notification replaces the previous one rather than adding
 * another.
 */
package com.android.braterix.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.android.braterix.GuideActivity;
import com.android.braterix.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationManagerUtils {
    /**
     * Fixed id shared by all calls; notifying again with this id updates the existing
     * notification.
     */
    private static final int notifyId = 10001;
    public static void send(Context context, String title, String content) {
        NotificationManager nmrNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent delayedIntent = new Intent(context, GuideActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent matching request code 0 and this
        // intent before creating a new one.
        PendingIntent pdiPendingIntent = PendingIntent.getActivity(context, 0,
                delayedIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "notice";
            String channelName = "系统消息";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            // From API 26 the channel, not the notification, controls sound and vibration, so they
            // are cleared here. Once a channel exists, its user-visible behaviour is kept by the
            // system.
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);

            // Registered with low importance alongside the notice channel, but nothing is posted
            // to it here.
            NotificationChannel defaultChannel = new NotificationChannel("default", channelName, NotificationManager.IMPORTANCE_LOW);

            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(defaultChannel);
            channels.add(notificationChannel);
            nmrNotificationManager.createNotificationChannels(channels);

            Notification notification = new Notification.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setContentIntent(pdiPendingIntent)
                    .build();
            nmrNotificationManager.notify(notifyId, notification);
        } else {
            // The one-argument NotificationCompat.Builder takes no channel; it is reached only
            // below API 26, where channels do not exist.
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setContentIntent(pdiPendingIntent)
                    .build();
            nmrNotificationManager.notify(notifyId, notification);
        }
    }
}
