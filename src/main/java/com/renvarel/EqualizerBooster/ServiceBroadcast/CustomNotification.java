package com.renvarel.EqualizerBooster.ServiceBroadcast;

import android.content.Context;

public class CustomNotification {
    Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    public void GenerateCustomNotification() {
    }

    public void removeNotification() {
    }
}
