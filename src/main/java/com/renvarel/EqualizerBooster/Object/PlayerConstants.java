package com.renvarel.EqualizerBooster.Object;

import java.util.ArrayList;

public class PlayerConstants {
    public static ArrayList<Song_Detail> SONGS_LIST = new ArrayList<Song_Detail>();
    public static int SONG_NUMBER = 0;
    public static boolean SONG_PAUSED = true;
    public static boolean SONG_REPEAT = false;
    public static boolean SHUFFLE = false;
}
