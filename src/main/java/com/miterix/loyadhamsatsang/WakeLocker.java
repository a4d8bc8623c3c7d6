/*
 * Keeps at most one static wake lock: acquire first releases any lock still held, then takes a new
 * full wake lock that also turns the screen on, and release drops it and clears the field.
 */
package com.miterix.loyadhamsatsang;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock, so that a push message can wake the screen.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "loyadhamsatsang:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
