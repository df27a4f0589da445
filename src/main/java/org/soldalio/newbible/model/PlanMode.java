/*
 * Immutable description of one plan mode: id, day count, name resource and button colour, all set
 * in the constructor.
 */
package org.soldalio.newbible.model;

import androidx.annotation.StringRes;

/**
 * A way to read a plan: its length in days, its name and its button colour. The id is what
 * Plan.mode_ids and Plan.mode_id store.
 */
public class PlanMode {

    private int id;
    /**
     * Length of the plan in days when it is read in this mode.
     */
    private int dayCount;
    @StringRes
    private int nameString;
    /**
     * Chooses this mode's button background from the three PlanModeColor values.
     */
    private PlanModeColor planModeColor;

    public PlanMode(int id, int dayCount, @StringRes int nameString, PlanModeColor planModeColor) {
        this.id = id;
        this.dayCount = dayCount;
        this.nameString = nameString;
        this.planModeColor = planModeColor;
    }

    public int getId() {
        return id;
    }

    public int getDayCount() {
        return dayCount;
    }

    /**
     * The string resource of the name.
     */
    @StringRes
    public int getNameString() {
        return nameString;
    }

    public PlanModeColor getPlanModeColor() {
        return planModeColor;
    }
}
