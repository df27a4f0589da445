/*
 * Gives an expandable settings list a parent row with a title resource and exactly one body child.
 */
package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * The title row of one settings section. Its only child is the section body.
 */
public class SettingsTitleItem implements Parent<SettingsBodyItem> {

    private int titleResId;
    /**
     * Sized for one entry; the constructor adds the body, so this list always holds one element.
     */
    private List<SettingsBodyItem> childList = new ArrayList<>(1);

    public SettingsTitleItem(int titleResId, SettingsBodyItem body) {
        this.titleResId = titleResId;
        childList.add(body);
    }

    public int getTitleResId() {
        return titleResId;
    }

    @Override
    public List<SettingsBodyItem> getChildList() {
        return childList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every section starts collapsed, unlike DailyPlanMonth, which expands the current month.
        return false;
    }
}
