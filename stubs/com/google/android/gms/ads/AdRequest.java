// Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is served by no registry here): an
// empty request, the emulator's test device id and the error code the stand-in ads report.
package com.google.android.gms.ads;

/**
 * A request for an ad; carries nothing in this stand-in.
 */
public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    /** Reported when the ad unit id is missing. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
