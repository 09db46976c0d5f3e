/*
 * Names DraviZa iterates; app JSON names must match one exactly for valueOf.
 */
package com.draviza.mediation.constants;

public enum AdNetworkName {
    CHARTBOOST,
    CHARTBOOSTREWARDEDVIDEO,
    TAPJOYADS,
    TAPJOYREWARDED
}
