package com.renvarel.EqualizerBooster.Object;

import android.content.Context;

public class Controls {
    public static void nextControl(Context context) {
    }

    public static void previousControl(Context context) {
    }
}
