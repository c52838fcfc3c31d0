package com.renvarel.EqualizerBooster.Object;

import android.content.Context;

public class Functions {
    public static void SetAsRingtone(Context context, Song_Detail song) {
    }

    public static void share(Context context, String path) {
    }

    public static void showDialogOptions(Context context, Song_Detail song) {
    }
}
