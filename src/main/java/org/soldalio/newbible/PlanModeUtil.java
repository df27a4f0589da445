/*
 * Builds a read-only map from plan mode id to PlanMode once, when the class loads. It covers ids 1
 * to 6, and every caller gets that same map.
 */
package org.soldalio.newbible;

import good.news.bible.offline.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.PlanModeColor;

/**
 * All plan modes, keyed by id. A plan lists the ids of its modes in Plan.mode_ids, and the shipped
 * schedule has the days of each (plan, mode). Id 0 is not a mode: it marks a plan not started.
 */
public class PlanModeUtil {

    /**
     * The LinkedHashMap keeps insertion order, so iteration gives ids 1 to 6 in the order they are
     * added. Wrapping it unmodifiable stops callers from adding or removing modes.
     */
    private static final Map<Integer, PlanMode> PLANS_MODE;

    static {
        Map<Integer, PlanMode> modes = new LinkedHashMap<>();
        addMode(modes, new PlanMode(1, 12, R.string.plan_mode_12_days, PlanModeColor.COLOR_1));
        addMode(modes, new PlanMode(2, 6, R.string.plan_mode_6_days, PlanModeColor.COLOR_2));
        addMode(modes, new PlanMode(3, 4, R.string.plan_mode_4_days, PlanModeColor.COLOR_3));
        // Modes 1, 4 and 5 all use COLOR_1, so a colour alone does not tell modes apart.
        addMode(modes, new PlanMode(4, 3, R.string.plan_mode_3_days, PlanModeColor.COLOR_1));
        addMode(modes, new PlanMode(5, 8, R.string.plan_mode_8_days, PlanModeColor.COLOR_1));
        addMode(modes, new PlanMode(6, 2, R.string.plan_mode_2_days, PlanModeColor.COLOR_2));
        PLANS_MODE = Collections.unmodifiableMap(modes);
    }

    private PlanModeUtil() {
    }

    private static void addMode(Map<Integer, PlanMode> modes, PlanMode mode) {
        // Keyed by the mode's own id, so a later mode with the same id would replace the earlier
        // one.
        modes.put(mode.getId(), mode);
    }

    public static Map<Integer, PlanMode> getPlansMode() {
        // Looking up 0 or any id outside 1 to 6 gives null.
        return PLANS_MODE;
    }
}
