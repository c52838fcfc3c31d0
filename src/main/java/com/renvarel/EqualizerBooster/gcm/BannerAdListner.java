package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

public class BannerAdListner extends AdListener {
    public BannerAdListner(Context context, Handler handler) {
    }
}
