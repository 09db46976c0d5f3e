/*
 * The single placement DraviZa passes to every requestAd call.
 */
package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default
}
