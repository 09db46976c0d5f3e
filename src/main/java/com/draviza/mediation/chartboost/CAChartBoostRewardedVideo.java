/*
 * Chartboost rewarded-video adapter that mirrors CAChartBoost but uses the rewarded calls and the
 * rewarded request flag. It shares the CAChartBoostManager singleton, so whichever adapter
 * initializes first decides the IDs and log level for both. requestAd reports a cached video at
 * once, or arms the rewarded flag and starts caching; the manager's delegate then reports the
 * result under CHARTBOOSTREWARDEDVIDEO.
 */
package com.draviza.mediation.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

public class CAChartBoostRewardedVideo extends AdNetwork {

    /**
     * Location name used for every rewarded has, cache and show call here.
     */
    String location = "Default";
    @Override
    public boolean initialize(String adNetworkName, String adFormat, boolean shouldShowLogs, Activity activity) {

        // Returns true even when an ID is invalid; the failure is recorded only in isInitialized.
        if(!isValidId(adIDs.get("appID")) || !isValidId(adIDs.get("adUnitID")))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAChartBoostRewardedVideo.class.getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appID"));
            isInitialized = false;
            return true;
        }

        CALogManager.Instance().Log(CALogManager.LogType.INFO, CAChartBoostRewardedVideo.class.getSimpleName(), "initialize",  "called ","");
        // Uses DraviZa's activity and passes adUnitID as the app signature. Nothing happens if the
        // other adapter already started the manager.
        CAChartBoostManager.Instance().initialize( DraviZa.Instance().getActivity(),adIDs.get("appID"), adIDs.get("adUnitID"), shouldShowLogs);

        isInitialized = true;
        return true;

    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        if(Chartboost.hasRewardedVideo(location))
            return true;
        else
            return false;

    }

    /**
     * Reports ready only when this adapter passed its ID check and the shared manager has finished
     * starting Chartboost.
     */
    @Override
    public boolean isInitialized() {
        return isInitialized && CAChartBoostManager.Instance().isInitialized();
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, CAChartBoostRewardedVideo.class.getSimpleName(), "requestAd", "called ","");
        // The field stays Requested in the cache branch; the delegate reports the later result to
        // DraviZa.
        this.isAdLoaded = RequestState.Requested;
        try
        {
            if(Chartboost.hasRewardedVideo(location))
            {
                this.isAdLoaded = RequestState.Completed;
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO,AdFormat.REWARDED);
            }
            else
            {
                // The flag must be set before cacheRewardedVideo, or the delegate would discard
                // the cache or failure callback.
                CAChartBoostManager.Instance().setRequestedRewarded(true);
                Chartboost.cacheRewardedVideo(location);
            }

        }
        catch(Exception ex)
        {
            this.isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO,AdFormat.REWARDED);
        }



    }

    @Override
    public boolean showAd(Activity activity) {
        if(Chartboost.hasRewardedVideo(location))
        {
            Chartboost.setAutoCacheAds(false);
            // Clearing the flag stops late cache callbacks from being reported as fresh loads.
            CAChartBoostManager.Instance().setRequestedRewarded(false);
            // Returns true once the show is posted to the UI thread; actual display is reported by
            // didDisplayRewardedVideo.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Chartboost.showRewardedVideo(location);

                }
            });
            return true;
        }
        else
        {
            return false;
        }


    }
}
