/*
 * Tags a settings section body with one of four types; the type is set once and never changes.
 */
package org.soldalio.newbible.model;

/**
 * The body of one settings section. Its type picks the holder that shows it.
 */
public class SettingsBodyItem {

    public enum Type {
        FONT, COLOR, AUDIO, OTHER
    }

    private Type type;

    public SettingsBodyItem(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
