/*
 * Process-wide singleton that starts the Chartboost SDK once and owns the single delegate. That
 * delegate turns every interstitial and rewarded-video callback into a DraviZa event. Both
 * adapters call initialize, set their requested flag before caching, and clear it before showing.
 * The delegate drops load callbacks for a format whose flag is false. Consent is read only inside
 * the first initialize, so setUserConsent has an effect only if it is called before that.
 */
package com.draviza.mediation.chartboost;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;

public class CAChartBoostManager {

    /**
     * Returned by CAChartBoost.getSdkVersion.
     */
    public static final String SDK_VERSION = "8.1.0";
    /**
     * Created lazily by Instance on first use.
     */
    private static CAChartBoostManager instance;
    /**
     * Defaults to true, so YES_BEHAVIORAL consent is sent unless setUserConsent(false) runs before
     * the first initialize.
     */
    private boolean userConsent= true;
    private boolean initialized = false;
    /**
     * These two flags gate the load callbacks. Each is set true when its adapter starts a cache
     * request and false when that adapter shows an ad.
     */
    private boolean requestedInterstitial;
    private boolean requestedRewarded;
    private ChartboostDelegate delegate = null;

    /**
     * Only the first call does anything; later calls with other IDs or another showLogs value are
     * ignored. The adapters pass their adUnitID as appSignature.
     */
    public void initialize(Context context, String appId, String appSignature, boolean showLogs)
    {
        if(!initialized)
        {

            if(userConsent)
            {

                // Consent is applied before startWithAppId, so the SDK starts with the chosen
                // setting.
                Chartboost.setPIDataUseConsent(context, Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL);
            }
            else
            {
                Chartboost.setPIDataUseConsent(context, Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
            }

            // The delegate must exist before setDelegate below, or a null delegate would be
            // registered.
            createDelegate();

            Chartboost.startWithAppId(context, appId, appSignature);
            // With auto-caching off, ads load only through the explicit cache calls made in the
            // adapters' requestAd.
            Chartboost.setAutoCacheAds(false);
            Chartboost.setLoggingLevel(CBLogging.Level.NONE);
            Chartboost.setDelegate(delegate);
            // The last setLoggingLevel call decides the level left in effect: full logging only
            // when showLogs is set.
            Chartboost.setLoggingLevel(showLogs ? CBLogging.Level.ALL : CBLogging.Level.NONE);

            // The flag is set only after every setup call has run. A call that throws before this
            // point leaves it false, so the next call retries.
            initialized = true;
        }
    }
    
    public boolean isInitialized() {
        return initialized;
    }
    
    public void setRequestedInterstitial(boolean requestedInterstitial) {
        this.requestedInterstitial = requestedInterstitial;
    }
    public void setRequestedRewarded(boolean requestedRewarded) {
        this.requestedRewarded = requestedRewarded;
    }

    public void setUserConsent(boolean consentInput) {
        this.userConsent = consentInput;
    }

    /**
     * Returns the same instance on every call, so the flags and delegate are shared by both
     * adapters.
     */
    public static CAChartBoostManager Instance() {
        if (instance == null) {
            instance = new CAChartBoostManager();
        }

        return instance;
    }

    /**
     * Each callback forwards to DraviZa under the network name for its format: CHARTBOOST for
     * interstitials and CHARTBOOSTREWARDEDVIDEO for rewarded video.
     */
    private void createDelegate()
    {
        delegate = new ChartboostDelegate() {
            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                // Drops failures that arrive when no rewarded request is outstanding, for example
                // after showAd has cleared the flag.
                if (!requestedRewarded) {
                    return;
                }

                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", "" + error.name());
                // The framework's load state is updated before the failure event, so handlers of
                // onAdLoadFailed already see Failed.
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, RequestState.Failed);
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                // Same gating as the rewarded failure callback, using the interstitial flag.
                if (!requestedInterstitial) {
                    return;
                }

                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", "" + error.name());
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOST, RequestState.Failed);
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public boolean shouldDisplayInterstitial(String location) {
                // Always lets Chartboost display the interstitial, with no framework-side check.
                return true;
            }
            
            @Override
            public void didDisplayInterstitial(String location) {
                // Display, click and close callbacks are not gated by the request flags, so they
                // fire for any shown ad.
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didCacheInterstitial(String location) {
                // Ignores cache results that were not asked for through CAChartBoost.requestAd.
                if (!requestedInterstitial) {
                    return;
                }
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "didCacheInterstitial", "loaded ad for location ", location);
                // Marks the state Completed before announcing success, mirroring the failure path.
                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOST, RequestState.Completed);
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didCacheRewardedVideo(String location) {
                if (!requestedRewarded) {
                    return;
                }

                DraviZa.Instance().changeAdNetworkLoadState(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, RequestState.Completed);
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            // Left empty; the end of an interstitial is reported through didCloseInterstitial
            // instead.
            @Override
            public void didDismissInterstitial(String location) {
            }

            @Override
            public void didCloseInterstitial(String location) {
                DraviZa.Instance().onAdClosed(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            @Override
            public void didClickInterstitial(String location) {
                DraviZa.Instance().onAdClick(AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
            }

            //                    Rewarded Video

            @Override
            public boolean shouldDisplayRewardedVideo(String location) {
                return true;
            }

            @Override
            public void didCloseRewardedVideo(String location) {
                DraviZa.Instance().onAdClosed(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didClickRewardedVideo(String location) {
                DraviZa.Instance().onAdClick(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }

            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                // The reward amount is not passed on; only completion is reported.
                DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.CHARTBOOSTREWARDEDVIDEO);
            }

            @Override
            public void didDismissRewardedVideo(String location) {
            }

            // No framework event is tied to this callback.
            @Override
            public void willDisplayVideo(String location) {
            }

            @Override
            public void didDisplayRewardedVideo(String location) {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);
            }
        };
    }
}
