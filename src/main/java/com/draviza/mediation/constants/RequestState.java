/*
 * Load states DraviZa stores in each adapter's isAdLoaded field.
 */
package com.draviza.mediation.constants;

public enum RequestState {
    Requested,
    Completed,
    Failed
}
