/*
 * Chartboost interstitial adapter for the mediation framework. initialize checks both IDs and
 * hands SDK startup to the shared CAChartBoostManager singleton. requestAd either reports an
 * interstitial that is already cached, or arms the manager's request flag and asks Chartboost to
 * cache one; that manager's delegate then reports the outcome to DraviZa. showAd clears the flag
 * and shows the ad on the UI thread.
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

public class CAChartBoost extends AdNetwork {


    /**
     * Chartboost location name passed to every has, cache and show call in this adapter.
     */
    String location = "Default";
    @Override
    public boolean initialize(String adNetworkName, String adFormat, boolean shouldShowLogs, Activity activity) {

        // Both branches return true, so only isInitialized tells a caller whether the SDK setup
        // was attempted.
        if(!isValidId(adIDs.get("appID")) || !isValidId(adIDs.get("adUnitID")))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CAChartBoost.class.getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appID"));
            isInitialized = false;
            return true;
        }

        CALogManager.Instance().Log(CALogManager.LogType.INFO, CAChartBoost.class.getSimpleName(), "initialize",  "called ","");
        // Uses DraviZa's activity instead of the activity parameter, and passes adUnitID as the
        // app signature. The manager starts Chartboost only once, so the IDs from the first
        // adapter to get here are the ones in effect.
        CAChartBoostManager.Instance().initialize( DraviZa.Instance().getActivity(),adIDs.get("appID"), adIDs.get("adUnitID"), shouldShowLogs);

        isInitialized = true;
        return true;

    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        if(Chartboost.hasInterstitial(location))
            return true;
        else
            return false;

    }
    @Override
    public void requestAd(PlaceholderName placeholderName) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, CAChartBoost.class.getSimpleName(), "requestAd", "called ","");
        // In the cache branch the field stays Requested here; the later result reaches DraviZa
        // through the manager's delegate rather than through this field.
        this.isAdLoaded = RequestState.Requested;
        try
        {
            if(Chartboost.hasInterstitial(location))
            {
                this.isAdLoaded = RequestState.Completed;
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOST,AdFormat.INTERSTITIAL);
            }
            else
            {
                // The flag must be set before cacheInterstitial, because the delegate's
                // interstitial cache and load-failure callbacks return early while it is false.
                CAChartBoostManager.Instance().setRequestedInterstitial(true);
                Chartboost.cacheInterstitial(location);
            }

        }
        catch(Exception ex)
        {
            this.isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOST,AdFormat.INTERSTITIAL);
        }



    }

    @Override
    public boolean showAd(Activity activity) {
        if(Chartboost.hasInterstitial(location))
        {
            Chartboost.setAutoCacheAds(false);
            // Clearing the flag means cache callbacks that arrive after this point are ignored
            // until the next requestAd.
            CAChartBoostManager.Instance().setRequestedInterstitial(false);
            // Returns true as soon as the show is posted to the UI thread. Display, click and
            // close then arrive through the manager's delegate.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Chartboost.showInterstitial(location);

                }
            });
            return true;
        }
        else
        {
            return false;
        }


    }

    @Override
    public String getSdkVersion() {
        return CAChartBoostManager.SDK_VERSION;
    }
}
