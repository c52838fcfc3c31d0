// Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is served by no registry here): the
// callbacks the stand-in ad classes call; every one does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * Receives an ad's events; subclasses override the ones they need.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
