package org.soldalio.newbible.event;

/**
 * Posted when reading settings (colours, fonts) have changed, so open screens repaint.
 */
public class SettingsChangeEvent {
}
