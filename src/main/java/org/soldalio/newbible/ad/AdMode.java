/*
 * Maps the stored numbers 1 to 3 to ad modes and falls back to MODE1 for any other number.
 */
package org.soldalio.newbible.ad;

/**
 * How ads are offered. MODE1: ads and the "no ads" menu item. MODE2: no ads. MODE3: ads without
 * the "no ads" menu item.
 */
public enum AdMode {
    MODE1(1),
    MODE2(2),
    MODE3(3);

    private final int mode;

    AdMode(int mode) {
        this.mode = mode;
    }

    /**
     * Unknown numbers give MODE1.
     */
    public static AdMode getMode(int mode) {
        // A linear search over the three constants: 2 gives MODE2, while 0 or 4 give MODE1.
        for (AdMode adMode : values()) {
            if (adMode.mode == mode) {
                return adMode;
            }
        }
        return MODE1;
    }
}
