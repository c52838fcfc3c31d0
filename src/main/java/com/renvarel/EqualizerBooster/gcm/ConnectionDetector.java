package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;

public class ConnectionDetector {
    public ConnectionDetector(Context context) {
    }

    public boolean isConnectingToInternet() {
        return false;
    }
}
