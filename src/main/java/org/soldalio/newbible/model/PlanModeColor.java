/*
 * Enum of the three button background colours a PlanMode can use.
 */
package org.soldalio.newbible.model;

/**
 * Background colour of a plan mode's button.
 */
public enum PlanModeColor {
    COLOR_1,
    COLOR_2,
    COLOR_3
}
