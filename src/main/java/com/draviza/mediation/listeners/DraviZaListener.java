/*
 * The app-side contract DraviZa forwards to, one method per event. Each method is called on
 * whatever thread invoked DraviZa's matching method, and the sync method receives the response
 * string.
 */
package com.draviza.mediation.listeners;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

/**
 * Implemented by the app to hear about every ad event of the mediation.
 */
public interface DraviZaListener {

    void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat);

    void onRewardedVideoAdCompleted(AdNetworkName adNetworkName);

    void successfulSyncUserResponseToPlatform(String response);
}
