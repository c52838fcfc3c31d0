package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;

public class AdvertisementServicePreference {
    public AdvertisementServicePreference(Context context) {
    }

    public boolean GetDatabse() {
        return false;
    }

    public void SetDatabse(boolean filled) {
    }

    public boolean IsAlaramRunning() {
        return false;
    }

    public void StratAlaram(boolean running) {
    }
}
