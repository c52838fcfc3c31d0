/*
 * Shows the loaded, failed-to-load and opened ad events as short toasts, the failure with its
 * error code. Other AdListener callbacks keep their default behaviour, and the tests look for
 * these exact texts, such as "onAdFailedToLoad(1)".
 */
package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that toasts each ad event it gets.
 */
public class ToastAdListener extends AdListener {
    private final Context context;

    public ToastAdListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdLoaded() {
        toast("onAdLoaded()");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        toast("onAdFailedToLoad(" + errorCode + ")");
    }

    @Override
    public void onAdOpened() {
        toast("onAdOpened()");
    }

    private void toast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
