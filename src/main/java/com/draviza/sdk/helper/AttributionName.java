/*
 * Turns a campaign's numeric attribution field into a constant by position (0 NONE, 1 S2S, 2
 * LINK), so the order of the constants is part of the format.
 */
package com.draviza.sdk.helper;

/**
 * How an install is attributed: not at all, through the campaign's s2s_tracking_url, or through
 * its attribution_link.
 */
public enum AttributionName {
    NONE,
    S2S,
    LINK;

    /**
     * The constant at that index; NONE for an index no constant has.
     */
    public static AttributionName fromInteger(int value) {
        if (value < 0 || value >= values().length)
            return NONE;
        return values()[value];
    }
}
