package com.renvarel.EqualizerBooster.Object;

public class Song_Detail {
    public String title, artist, composer, album, path;
    public long albumId, duration;
}
