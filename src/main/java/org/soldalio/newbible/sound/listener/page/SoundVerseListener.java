/*
 * SoundHelper holds at most one listener per id. stop and clear unregister them, but clear keeps
 * the settings example's listener.
 */
package org.soldalio.newbible.sound.listener.page;

/**
 * Registered with SoundHelper under a sound id (a page index, or -14 for the settings example).
 * onPauseSound reports that reading under that id stopped; it may be called off the UI thread.
 */
public interface SoundVerseListener {

    void onPauseSound(int soundId);

    /**
     * Day/night change of the owner's views; nothing by default.
     */
    default void onSettingsChange(boolean day) {
    }
}
