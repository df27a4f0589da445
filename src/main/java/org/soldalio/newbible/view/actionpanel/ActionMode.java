/*
 * Names the four layouts the verse action panel switches between.
 */
package org.soldalio.newbible.view.actionpanel;

/**
 * Layout of the verse action panel: FULL shows the whole panel, MINI and HIDE only the action
 * button, REMOVE only the remove-span button.
 */
public enum ActionMode {
    FULL,
    MINI,
    HIDE,
    REMOVE
}
