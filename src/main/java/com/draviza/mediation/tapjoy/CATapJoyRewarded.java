/*
 * Runs one Tapjoy placement as a rewarded-video source, reporting to DraviZa as TAPJOYREWARDED
 * with the REWARDED format. initialize registers with the shared CATapJoyManager. requestAd queues
 * until the connection is up, or else requests a fresh TJPlacement. The placement callbacks update
 * the inherited isAdLoaded and forward load, show, click and close events. showAd also attaches
 * this object as the video listener, so onVideoComplete can report a finished video to DraviZa.
 */
package com.draviza.mediation.tapjoy;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.listeners.AdNetworkInitializeListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class CATapJoyRewarded extends AdNetwork implements TJPlacementListener, TJPlacementVideoListener, AdNetworkInitializeListener {
    private TJPlacement tapjoyPlacement;
    private Activity activity;
    /**
     * Set from adUnitID on the first successful initialize; used both to fetch the placement and
     * to match callbacks by name.
     */
    String placementName = "";
    /**
     * Raised when requestAd arrives before the shared connection; onAdNetworkInitialized lowers it
     * and replays the request once.
     */
    private boolean requestPending = false;
    /**
     * Overwritten by each queued call, so only the last placeholder survives until the replay.
     */
    private PlaceholderName pendingPlaceholder = PlaceholderName.Default;
    public boolean initialize(String adNetworkName, String adFormat, boolean shouldShowLogs, Activity activity) {

        // This guard checks the placement id, treating empty or a trimmed -1 as missing; the
        // appKey passed to the manager below is not checked in this class.
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CATapJoyRewarded.class.getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));

            isInitialized = false;
            // Returns true even though setup was skipped; isInitialized() then stays false, so
            // requestAd can only queue.
            return true;
        }

        this.activity = activity;
        CALogManager.Instance().Log(CALogManager.LogType.INFO, CATapJoyRewarded.class.getSimpleName(), "initialize", "", "");
        if (!isInitialized) {
            placementName = adIDs.get("adUnitID");
            // The consent argument is read back from the manager, so its currently stored value is
            // passed on unchanged.
            CATapJoyManager.Instance().initialize(activity, adIDs.get("appKey"), CATapJoyManager.Instance().userConsent, this);

            isInitialized = true;


        }
        return true;
    }

    public boolean isAdAvailable(PlaceholderName place) {
        return tapjoyPlacement != null && tapjoyPlacement.isContentAvailable() && tapjoyPlacement.isContentReady();
    }

    @Override
    public boolean isInitialized() {
        // Requires both this adapter's setup and the manager's connection; until both hold,
        // requests are queued rather than sent.
        return isInitialized && CATapJoyManager.Instance().isInitialized();
    }

    @Override
    public void onAdNetworkInitialized() {
        // Cleared before calling requestAd so that a replay which still cannot proceed can queue
        // itself again.
        if(requestPending){
            requestPending = false;
            requestAd(pendingPlaceholder);
            pendingPlaceholder = PlaceholderName.Default;
        }
    }

    //region Listeners
    @Override
    public void onRequestSuccess(TJPlacement placement) {
        // Readiness is reported through onContentReady; only an empty result fails the load here.
        if (placement.isContentAvailable()) {

        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CATapJoyRewarded.class.getSimpleName(), "", "", "No content available for placement " + placement.getName());
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYREWARDED,AdFormat.REWARDED);
        }
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, CATapJoyRewarded.class.getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", error.message);
        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYREWARDED,AdFormat.REWARDED);
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        // Ignores ready callbacks whose placement name differs from the one this adapter
        // requested.
        if (placement.getName().equals(placementName)) {

            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.TAPJOYREWARDED,AdFormat.REWARDED);
        }
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.TAPJOYREWARDED,AdFormat.REWARDED);
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        DraviZa.Instance().onAdClosed(AdNetworkName.TAPJOYREWARDED,AdFormat.REWARDED);

    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {

    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {

    }

    @Override
    public void onClick(TJPlacement placement) {
        DraviZa.Instance().onAdClick(AdNetworkName.TAPJOYREWARDED,AdFormat.REWARDED);

    }


    @Override
    public void onVideoStart(TJPlacement placement) {

    }

    @Override
    public void onVideoError(TJPlacement placement, String errorMessage) {

    }

    @Override
    public void onVideoComplete(TJPlacement placement) {
        // Completion is forwarded only for the placement this adapter requested, matched by name.
        if (placement.getName().equals(placementName)) {

            DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.TAPJOYREWARDED);
        }
    }

    //endregion
    public void requestAd(PlaceholderName place) {

        if (!isInitialized()) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CATapJoyRewarded.class.getSimpleName(), "requestAd", "adding in pending ", "");
            pendingPlaceholder = place;
            requestPending = true;
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, CATapJoyRewarded.class.getSimpleName(), "requestAd", "called ", "");
            // The SDK's own connection state is checked as well; if it reports disconnected, the
            // load fails immediately and nothing is queued.
            if (Tapjoy.isConnected()) {
                Tapjoy.setActivity(activity);
                // A new placement replaces any earlier one on each request, so availability checks
                // and showAd refer to the most recent request.
                tapjoyPlacement = Tapjoy.getPlacement(placementName, this);
                tapjoyPlacement.requestContent();
                // The content callbacks later change this to Completed or Failed.
                isAdLoaded = RequestState.Requested;
            } else {
                CALogManager.Instance().Log(CALogManager.LogType.INFO, CATapJoyRewarded.class.getSimpleName(), "", "", "Tapjoy SDK must be connected before you can request content.");
                isAdLoaded = RequestState.Failed;
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYREWARDED,AdFormat.REWARDED);
            }
        }
    }


    @Override
    public boolean showAd(Activity activity) {

        // Content is shown only when it has been requested and is both available and ready.
        // Otherwise false is returned.
        if (tapjoyPlacement != null && tapjoyPlacement.isContentAvailable() && tapjoyPlacement.isContentReady()) {
            // The video listener is attached just before showing, so the video callbacks,
            // including onVideoComplete, reach this object.
            tapjoyPlacement.setVideoListener(this);
            tapjoyPlacement.showContent();
            return true;
        }


        return false;
    }
}
