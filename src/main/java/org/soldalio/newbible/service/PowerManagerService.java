/*
 * Keeps the screen on while reading. It uses one screen-dim wake lock, created lazily and not
 * reference counted, and acquires it with a timeout each time. start checks the stored setting
 * before acquiring. updateState follows a value passed in directly. Because each acquire replaces
 * the previous timeout, calling start on every page turn pushes the moment the screen may turn off
 * ten minutes into the future.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.os.PowerManager;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.util.Settings;

/**
 * The "keep the screen on" reading setting: each start keeps the screen on for STAY_TIME ms more,
 * after which the lock runs out by itself, so an idle device still goes dark.
 */
public class PowerManagerService {

    /**
     * 10 * 60 * 1000 = 600000 ms, that is ten minutes.
     */
    private static final long STAY_TIME = 10 * 60 * 1000L;

    private PowerManager.WakeLock wakeLock;

    private static class SingletonHelper {
        private static final PowerManagerService INSTANCE = new PowerManagerService();
    }

    private PowerManagerService() {
    }

    public static PowerManagerService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Re-arms the timeout when the setting is on; called on resume and on each page turn.
     */
    public void start() {
        // The setting is read on every call, so turning it off takes effect at the next start
        // without needing a release.
        if (Settings.getInstance().isSettingsScreenStay()) {
            acquire();
        }
    }

    /**
     * Follows the settings checkbox at once, before the setting itself is stored.
     */
    public void updateState(boolean screenStay) {
        if (screenStay) {
            acquire();
        } else {
            release();
        }
    }

    private synchronized void acquire() {
        getWakeLock().acquire(STAY_TIME);
    }

    /**
     * Synchronized with acquire so the held check and the release cannot interleave with a new
     * acquire. Releasing only a lock that is held also makes a call before any acquire do nothing.
     */
    private synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Not reference counted, so a new acquire replaces the running timeout.
     */
    @SuppressWarnings("deprecation")
    private PowerManager.WakeLock getWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK is deprecated, which is why the suppression is there. It keeps
            // the screen on, possibly dimmed, and the CPU running.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "newbible:screen_stay");
            wakeLock.setReferenceCounted(false);
        }
        return wakeLock;
    }
}
