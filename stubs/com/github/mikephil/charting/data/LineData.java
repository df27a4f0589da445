/*
 * Stand-in for the MPAndroidChart class of the same name (com.github.PhilJay:MPAndroidChart v3),
 * which no registry serves here. Only the members this app calls are present. The real
 * constructor takes ILineDataSet varargs; this one takes the only implementation used.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sets a LineChart draws.
 */
public class LineData {

    private List<LineDataSet> dataSets;
    private int valueTextColor;
    private float valueTextSize;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    /**
     * Stored only: this stub draws no value labels, while MPAndroidChart draws them unless they
     * are turned off.
     */
    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * The stand-in computes nothing ahead of drawing, so there is nothing to refresh here.
     */
    public void notifyDataChanged() {
    }
}
