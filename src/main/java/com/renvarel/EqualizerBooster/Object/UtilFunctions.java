package com.renvarel.EqualizerBooster.Object;

import android.content.Context;
import android.graphics.Bitmap;

public class UtilFunctions {
    public static void getAllSong(Context context) {
    }

    public static boolean isServiceRunning(String className, Context context) {
        return false;
    }

    public static String getDuration(long milliseconds) {
        return "";
    }

    public static Bitmap getAlbumart(Context context, long albumId) {
        return null;
    }
}
