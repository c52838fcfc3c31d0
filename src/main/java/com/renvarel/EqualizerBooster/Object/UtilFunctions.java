package com.renvarel.EqualizerBooster.Object;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

/**
 * Helpers for the music library, the running service check and the time labels.
 */
public class UtilFunctions {
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * Refills PlayerConstants.SONGS_LIST with the music of the external media store, unsorted.
     * Runs off the main thread in Song_Data.
     */
    public static void getAllSong(Context context) {
        PlayerConstants.SONGS_LIST.clear();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
        if (cursor == null) {
            return;
        }
        try {
            int title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int artist = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int composer = cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER);
            int album = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int albumId = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            int path = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int duration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            while (cursor.moveToNext()) {
                Song_Detail song = new Song_Detail();
                song.title = cursor.getString(title);
                song.artist = cursor.getString(artist);
                // updateUI logs the composer, and Log rejects a null message.
                String songComposer = cursor.getString(composer);
                song.composer = songComposer == null ? "" : songComposer;
                song.album = cursor.getString(album);
                song.albumId = cursor.getLong(albumId);
                song.path = cursor.getString(path);
                song.duration = cursor.getLong(duration);
                PlayerConstants.SONGS_LIST.add(song);
            }
        } finally {
            cursor.close();
        }
    }

    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same "mm : ss " form as MainActivity's elapsed-time label; hours are dropped.
     */
    public static String getDuration(long milliseconds) {
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / 60000) % 60;
        return String.format("%02d : %02d ", minutes, seconds);
    }

    /**
     * The album's art from the media store, or null when it has none or it cannot be read.
     */
    public static Bitmap getAlbumart(Context context, long albumId) {
        try {
            Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            } finally {
                pfd.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
