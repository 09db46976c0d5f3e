/*
 * The two formats sent to DraviZaListener with each ad event.
 */
package com.draviza.mediation.constants;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
