/*
 * Stand-in for the MPAndroidChart class of the same name (com.github.PhilJay:MPAndroidChart v3),
 * which no registry serves here. Only the members this app calls are present.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a data set.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
