/*
 * Stand-in for the MPAndroidChart class of the same name (com.github.PhilJay:MPAndroidChart v3),
 * which no registry serves here. Only the members this app calls are present.
 */
package com.github.mikephil.charting.components;

/**
 * The x axis of a chart. The stand-in chart draws no x axis, so only the enabled flag is kept.
 */
public class XAxis {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
