/*
 * Stand-in for the MPAndroidChart class of the same name (com.github.PhilJay:MPAndroidChart v3),
 * which no registry serves here. Only the members this app calls are present.
 */
package com.github.mikephil.charting.components;

/**
 * The description label of a chart. The stand-in chart never draws one.
 */
public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
