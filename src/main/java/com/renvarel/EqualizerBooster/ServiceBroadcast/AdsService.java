package com.renvarel.EqualizerBooster.ServiceBroadcast;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdsService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
