/*
 * Callbacks from the settings rows to the screen that holds them, set on each row through
 * setSettingsHolderListener.
 */
package org.soldalio.newbible.adapter.holder;

/**
 * What the settings rows report to the settings screen.
 */
public interface SettingsHolderListener {

    /**
     * A colour of the given mode changed, or the colour tab switched to that mode.
     */
    void onSettingsChange(boolean dayMode);

    /**
     * A font, audio or other setting changed.
     */
    void onSettingsChange();

    /**
     * A row asked to open the device's text-to-speech settings.
     */
    void onTtsDeviceSettingsViewClick();
}
