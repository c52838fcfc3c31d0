package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener: once the banner has loaded it sends message 121 to the given handler, on which
 * MainActivity shows its ad bar.
 */
public class BannerAdListner extends AdListener {
    private final Handler handler;

    public BannerAdListner(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        handler.sendEmptyMessage(121);
    }
}
