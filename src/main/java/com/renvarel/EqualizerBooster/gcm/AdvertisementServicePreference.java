package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept for the ads service: whether its database has been filled from the server, and
 * whether its repeating alarm has been set.
 */
public class AdvertisementServicePreference {
    private static final String DATABASE = "database_filled";
    private static final String ALARM = "alarm_running";

    private final SharedPreferences preferences;

    public AdvertisementServicePreference(Context context) {
        preferences = context.getSharedPreferences("ads_service", Context.MODE_PRIVATE);
    }

    public boolean GetDatabse() {
        return preferences.getBoolean(DATABASE, false);
    }

    public void SetDatabse(boolean filled) {
        preferences.edit().putBoolean(DATABASE, filled).apply();
    }

    public boolean IsAlaramRunning() {
        return preferences.getBoolean(ALARM, false);
    }

    public void StratAlaram(boolean running) {
        preferences.edit().putBoolean(ALARM, running).apply();
    }
}
