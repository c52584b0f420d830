/*
 * Posts the notification from the constructor alone, with the app name as title and
 * SongsActivity.Song_Name as text, so creating an instance is the whole call.
 */
package com.quavetia.app.keshek.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quavetia.app.keshek.R;
import com.quavetia.app.keshek.activites.SongsActivity;

/**
 * Posts the "now playing" notification, which names the talk in SongsActivity.Song_Name. Each new
 * talk replaces the notification of the one before.
 */
public class MyNotification {

    private static final String CHANNEL_ID = "now_playing";
    private static final int NOTIFICATION_ID = 1;

    public MyNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification needs an existing channel, so the channel is made
        // first; repeating this for the same id doesn't add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Song_Name is read here, once, so it must be set before the constructor runs.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(SongsActivity.Song_Name)
                .build());
    }
}
