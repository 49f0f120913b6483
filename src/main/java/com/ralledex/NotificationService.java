/*
 * Turns an alarm broadcast into a notification that shows the note's text under the app's name and
 * that is dismissed when tapped. On API 26 and later the channel is registered first, because a
 * builder tied to a channel id can post only once that channel exists. Registering an id that
 * already exists does not create a second channel.
 */
package com.ralledex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the alarms that CaldroidRepeat sets and shows the note's text ("texto").
 */
public class NotificationService extends BroadcastReceiver {
    private static final String CHANNEL = "catatan";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Catatan",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        String texto = intent.getStringExtra("texto");
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(
                        com.rhappsody.indonesiakalender2014.R.string.app_name))
                .setContentText(texto)
                .setAutoCancel(true);
        // The id is the current time in milliseconds cut to an int, so each alarm posts its own
        // notification instead of replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
