package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
    public ToastAdListener(Context context) {
    }
}
