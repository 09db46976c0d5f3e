/*
 * Turns the parsed app JSON into live adapters. For each listed network it picks the adapter class
 * by name, gives the adapter that entry's IDs, initializes it with the global log switch and
 * DraviZa's activity, and files it under its name. DraviZa and the app later look adapters up by
 * name, and a name absent from the JSON yields null.
 */
package com.draviza.mediation.api;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.chartboost.CAChartBoost;
import com.draviza.mediation.chartboost.CAChartBoostRewardedVideo;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.models.AppMediationDetail;
import com.draviza.mediation.tapjoy.CATapJoyAds;
import com.draviza.mediation.tapjoy.CATapJoyRewarded;

import java.util.HashMap;

/**
 * Builds the adapters the app JSON lists and keeps one per AdNetworkName.
 */
public class MediationManager {

    private static MediationManager instance;
    private HashMap<AdNetworkName, AdNetwork> adNetworks = new HashMap<AdNetworkName, AdNetwork>();

    public static MediationManager Instance() {
        if (instance == null)
            instance = new MediationManager();
        return instance;
    }

    public void populate(AppMediationDetail appMediationDetail, DraviZa draviZa) {
        for (AppMediationDetail.AdNetworkDetail detail : appMediationDetail.adNetworks) {
            // valueOf throws IllegalArgumentException for a name outside AdNetworkName. That ends
            // populate part way, with the earlier adapters already stored.
            AdNetworkName adNetworkName = AdNetworkName.valueOf(detail.adNetworkName);
            AdNetwork adNetwork;
            switch (adNetworkName) {
                case CHARTBOOST:
                    adNetwork = new CAChartBoost();
                    break;
                case CHARTBOOSTREWARDEDVIDEO:
                    adNetwork = new CAChartBoostRewardedVideo();
                    break;
                case TAPJOYADS:
                    adNetwork = new CATapJoyAds();
                    break;
                // Reached only by TAPJOYREWARDED, the one constant not matched above.
                default:
                    adNetwork = new CATapJoyRewarded();
                    break;
            }
            // Set before initialize, because the adapter reads its IDs from adIDs.
            adNetwork.adIDs = detail.adIDs;
            adNetwork.initialize(detail.adNetworkName, detail.adFormat, appMediationDetail.showLogs, draviZa.getActivity());
            // A name listed twice replaces the earlier adapter; both have already been
            // initialized.
            adNetworks.put(adNetworkName, adNetwork);
        }
    }

    public AdNetwork getAdNetwork(AdNetworkName adNetworkName) {
        return adNetworks.get(adNetworkName);
    }
}
