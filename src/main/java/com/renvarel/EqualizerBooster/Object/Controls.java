package com.renvarel.EqualizerBooster.Object;

import android.content.Context;

import com.renvarel.EqualizerBooster.ServiceBroadcast.SongService;

/**
 * Next and previous for the player panel. Each moves PlayerConstants.SONG_NUMBER one step,
 * wrapping at the ends, and has SongService's player hold and play that song on return. With an
 * empty library the lookup throws IndexOutOfBoundsException, which MainActivity catches.
 */
public class Controls {
    public static void nextControl(Context context) {
        int last = PlayerConstants.SONGS_LIST.size() - 1;
        PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER < last ? PlayerConstants.SONG_NUMBER + 1 : 0;
        SongService.playSong(context);
    }

    public static void previousControl(Context context) {
        int last = PlayerConstants.SONGS_LIST.size() - 1;
        PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER > 0 ? PlayerConstants.SONG_NUMBER - 1 : last;
        SongService.playSong(context);
    }
}
