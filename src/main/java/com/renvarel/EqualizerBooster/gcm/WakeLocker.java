package com.renvarel.EqualizerBooster.gcm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock at a time, taken when a server message arrives.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    /** Takes a new wake lock that turns the screen on, releasing any older one first. */
    public static void acquire(Context context) {
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "EqualizerBooster:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
