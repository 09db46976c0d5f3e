// Stand-in for the Chartboost ad service. No network: once started with an app ID and signature,
// caching a location makes it available at once, and showing it plays the display, the reward
// (rewarded videos) and the close through the delegate, then uses the location up. A click is a
// person's act: callers play it through getDelegate().
package com.chartboost.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final String TAG = "Chartboost";
    private static boolean started = false;
    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> rewardedVideos = new HashSet<String>();

    public enum CBPIDataUseConsent {
        YES_BEHAVIORAL,
        NO_BEHAVIORAL
    }

    /**
     * Consent is only logged here and changes nothing; Chartboost keeps it and applies it to its
     * later ad requests.
     */
    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        Log.i(TAG, "setPIDataUseConsent(" + consent + ")");
    }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        started = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSignature);
        Log.i(TAG, "startWithAppId(" + appId + ") started: " + started);
    }

    // Nothing caches by itself and the stand-in logs at one level: both settings have no effect.
    public static void setAutoCacheAds(boolean autoCache) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static void cacheInterstitial(String location) {
        if (!started) {
            if (delegate != null)
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            return;
        }
        interstitials.add(location);
        if (delegate != null)
            delegate.didCacheInterstitial(location);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!interstitials.contains(location) || delegate == null || !delegate.shouldDisplayInterstitial(location))
            return;
        delegate.didDisplayInterstitial(location);
        delegate.didCloseInterstitial(location);
        interstitials.remove(location);
    }

    public static void cacheRewardedVideo(String location) {
        if (!started) {
            if (delegate != null)
                delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
            return;
        }
        rewardedVideos.add(location);
        if (delegate != null)
            delegate.didCacheRewardedVideo(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.contains(location) || delegate == null || !delegate.shouldDisplayRewardedVideo(location))
            return;
        delegate.didDisplayRewardedVideo(location);
        // The reward is always 1 here; in Chartboost it is the amount set for the location on the
        // service's side.
        delegate.didCompleteRewardedVideo(location, 1);
        delegate.didCloseRewardedVideo(location);
        rewardedVideos.remove(location);
    }
}
