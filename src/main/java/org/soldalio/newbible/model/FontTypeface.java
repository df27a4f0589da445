/*
 * Enum of the selectable reading typefaces, each holding a string resource for its title.
 */
package org.soldalio.newbible.model;

import good.news.bible.offline.R;

/**
 * The reading typefaces the user can choose. The order is the order of the font spinner rows, and
 * the stored value is the constant's name.
 */
public enum FontTypeface {
    SANS(R.string.settings_font_sans),
    SERIF(R.string.settings_font_serif),
    MONOSPACE(R.string.settings_font_monospace);

    /**
     * String resource id of the title shown in the font spinner row.
     */
    private final int titleResId;

    FontTypeface(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    /**
     * An empty or unknown name gives SANS, so a first start or an old value still has a font.
     */
    public static FontTypeface parseValue(String value) {
        // The match is exact and case-sensitive, so renaming a constant makes old stored values
        // fall back to SANS.
        for (FontTypeface fontTypeface : values()) {
            if (fontTypeface.name().equals(value)) {
                return fontTypeface;
            }
        }
        return SANS;
    }
}
