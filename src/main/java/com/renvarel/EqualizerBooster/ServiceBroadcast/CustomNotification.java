/*
 * Builds and posts the player's single notification from the static player state, reading
 * SONGS_LIST at SONG_NUMBER and SONG_PAUSED at each call. Posting and cancelling share one id, so
 * a new post updates the shown notification and removeNotification takes it away.
 */
package com.renvarel.EqualizerBooster.ServiceBroadcast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renvarel.EqualizerBooster.Object.PlayerConstants;
import com.renvarel.EqualizerBooster.Object.Song_Detail;
import com.renvarel.EqualizerBooster.R;

/**
 * The player's notification: the current song's title and artist, and whether it plays or is
 * paused. Each call replaces the previous one.
 */
public class CustomNotification {
    private static final String CHANNEL_ID = "player";
    /**
     * notify and cancel both use this id; if the two ever differ, the posted notification can no
     * longer be removed.
     */
    private static final int NOTIFICATION_ID = 1;
    Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    public void GenerateCustomNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating an existing channel again changes nothing,
        // so repeating it on every post does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // SONG_NUMBER must index into SONGS_LIST; with an empty list or an out-of-range number
        // this line throws.
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(song.title)
                .setContentText(song.artist)
                .setSubText(PlayerConstants.SONG_PAUSED ? "Paused" : "Playing")
                .setOngoing(!PlayerConstants.SONG_PAUSED);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public void removeNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
