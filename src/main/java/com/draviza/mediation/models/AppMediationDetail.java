/*
 * Field names must equal the JSON keys. adIDs keeps each entry's inner object as string pairs, and
 * MediationManager hands that map to the adapter unchanged.
 */
package com.draviza.mediation.models;

import java.util.HashMap;
import java.util.List;

/**
 * Gson model of the app JSON: the sync message, the log switch and the ad networks to mediate.
 */
public class AppMediationDetail {

    public String message;
    public boolean showLogs;
    public List<AdNetworkDetail> adNetworks;

    public static class AdNetworkDetail {
        public String adNetworkName;
        public String adFormat;
        public HashMap<String, String> adIDs;
    }
}
