package com.renvarel.EqualizerBooster.Object;

/**
 * One song of the device's music library, as read from the media store by
 * UtilFunctions.getAllSong. Duration is in milliseconds.
 */
public class Song_Detail {
    public String title, artist, composer, album, path;
    public long albumId, duration;
}
