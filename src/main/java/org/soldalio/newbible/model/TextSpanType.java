/*
 * Links each stored span type to a highlight colour where it has one.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.util.ColorUtil;

/**
 * Stored type of a TextSpan: one value per highlight colour, then the other mark kinds.
 */
public enum TextSpanType {
    /**
     * Each COLOR_n maps to the ActionColor constant with the same number.
     */
    COLOR_1(ColorUtil.ActionColor.COLOR_1),
    COLOR_2(ColorUtil.ActionColor.COLOR_2),
    COLOR_3(ColorUtil.ActionColor.COLOR_3),
    COLOR_4(ColorUtil.ActionColor.COLOR_4),
    COLOR_5(ColorUtil.ActionColor.COLOR_5),
    COLOR_6(ColorUtil.ActionColor.COLOR_6),
    COLOR_7(ColorUtil.ActionColor.COLOR_7),
    COLOR_8(ColorUtil.ActionColor.COLOR_8),
    COLOR_9(ColorUtil.ActionColor.COLOR_9),
    COLOR_10(ColorUtil.ActionColor.COLOR_10),
    /**
     * The mark kinds carry no colour, so getActionColor returns null for them and callers must
     * check for that before using the result.
     */
    BOOKMARK(null),
    NOTE(null),
    UNDERLINE(null);

    private final ColorUtil.ActionColor actionColor;

    TextSpanType(ColorUtil.ActionColor actionColor) {
        this.actionColor = actionColor;
    }

    /**
     * The colour of a COLOR_n type, null for the others.
     */
    public ColorUtil.ActionColor getActionColor() {
        return actionColor;
    }
}
