package com.renvarel.EqualizerBooster.ServiceBroadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.renvarel.EqualizerBooster.Activity.MainActivity;
import com.renvarel.EqualizerBooster.Object.PlayerConstants;

import java.io.IOException;
import java.util.Random;

/**
 * Plays the library. The player is static so the screen, Controls and the equalizer reach it;
 * each start plays PlayerConstants.SONGS_LIST[SONG_NUMBER] from its beginning, and a finished song
 * is followed by the same one (repeat), a random other one (shuffle) or the next one.
 */
public class SongService extends Service {
    public static MediaPlayer mp;
    public static boolean shuffle = false;
    public static Random rand = new Random();

    public static void setShuffle() {
        shuffle = !shuffle;
        PlayerConstants.SHUFFLE = shuffle;
    }

    public static void setRepeat() {
        PlayerConstants.SONG_REPEAT = !PlayerConstants.SONG_REPEAT;
    }

    /**
     * Plays the current song from its beginning, creating the player on first use. Returns once
     * the player holds and plays that song.
     */
    public static void playSong(Context context) {
        final Context appContext = context.getApplicationContext();
        if (mp == null) {
            mp = new MediaPlayer();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playNextAfterEnd(appContext);
                }
            });
        }
        try {
            mp.reset();
            mp.setDataSource(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).path);
            mp.prepare();
            mp.start();
            PlayerConstants.SONG_PAUSED = false;
        } catch (IOException e) {
            Log.e("SongService", "cannot play: " + e);
        }
    }

    private static void playNextAfterEnd(Context context) {
        int size = PlayerConstants.SONGS_LIST.size();
        if (!PlayerConstants.SONG_REPEAT) {
            if (shuffle && size > 1) {
                int number;
                do {
                    number = rand.nextInt(size);
                } while (number == PlayerConstants.SONG_NUMBER);
                PlayerConstants.SONG_NUMBER = number;
            } else {
                PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + 1) % size;
            }
        }
        playSong(context);
        MainActivity.updateUI();
        MainActivity.changeButton();
        new CustomNotification(context).GenerateCustomNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playSong(this);
        // The screen asked for the start before the service ran, so its buttons follow now.
        MainActivity.changeButton();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
