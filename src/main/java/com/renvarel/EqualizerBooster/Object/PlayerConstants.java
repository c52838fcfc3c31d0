package com.renvarel.EqualizerBooster.Object;

import java.util.ArrayList;

/**
 * Player state shared by the screen, the service and the notification: the library, the index
 * of the current song in it, and the pause, repeat and shuffle flags.
 */
public class PlayerConstants {
    public static ArrayList<Song_Detail> SONGS_LIST = new ArrayList<Song_Detail>();
    public static int SONG_NUMBER = 0;
    public static boolean SONG_PAUSED = true;
    public static boolean SONG_REPEAT = false;
    public static boolean SHUFFLE = false;
}
