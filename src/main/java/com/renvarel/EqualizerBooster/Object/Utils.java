package com.renvarel.EqualizerBooster.Object;

import android.content.Context;

public class Utils {
    public static void saveToUserDefaults(Context context, String key, String value) {
    }

    public static String getFromUserDefaults(Context context, String key) {
        return "";
    }

    public static void savePosition(Context context, String key, int value) {
    }
}
