package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;

public final class ServerUtilities {
    public static void register(Context context, String name, String email, String regId) {
    }
}
