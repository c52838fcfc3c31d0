// Stand-in for the Google Mobile Ads SDK's AdSize (the SDK is served by no registry here): only the
// smart banner size the app asks for; it sizes nothing.
package com.google.android.gms.ads;

/**
 * A banner size.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
