/*
 * SettingsSoundButtonHolder and ForegroundUtil use only PLAY_ACTION and PAUSE_ACTION. Renaming
 * PAUSE_ACTION changes the intent action that SoundService compares by name.
 */
package org.soldalio.newbible.sound.util;

/**
 * State of a sound button, which DrawableUtil maps to its icon: PLAY_* is shown while stopped and
 * PAUSE_* while reading. PAUSE_ACTION's name is also the intent action of the notification's pause
 * button.
 */
public enum SoundAction {
    PLAY_ACTION,
    PAUSE_ACTION,
    PLAY_REPEAT_ACTION,
    PAUSE_REPEAT_ACTION
}
