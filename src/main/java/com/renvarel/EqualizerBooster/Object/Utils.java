package com.renvarel.EqualizerBooster.Object;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value settings of the app, kept in one SharedPreferences file.
 */
public class Utils {
    private static final String PREFS_NAME = "EqualizerBooster";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key was never saved.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void savePosition(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
