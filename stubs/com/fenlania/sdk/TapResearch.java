// Stand-in for the survey SDK under the Unity bridge. No network: configure makes the instance,
// each setting is written as one "TapResearch" log line, and a placement is ready as soon as it is
// asked for. A reward is the service's side: callers play it through getRewardListener().
package com.fenlania.sdk;

import android.app.Activity;
import android.util.Log;

public class TapResearch {

    private static final String TAG = "TapResearch";
    private static TapResearch instance;
    private RewardListener rewardListener;

    private TapResearch() {
    }

    /**
     * The API token and activity are ignored here, so any token gives an instance; the real SDK
     * uses the token to reach its service.
     */
    public static void configure(String apiToken, Activity activity, String platform, String customUserIdentifier) {
        instance = new TapResearch();
        Log.i(TAG, "configure(" + platform + ", " + customUserIdentifier + ")");
    }

    public static TapResearch getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        Log.i(TAG, "setDebugMode(" + debugMode + ")");
    }

    public void setActionBarColor(int color) {
        Log.i(TAG, "setActionBarColor(" + Integer.toHexString(color) + ")");
    }

    public void setActionBarText(String text) {
        Log.i(TAG, "setActionBarText(" + text + ")");
    }

    public void setActionBarTextColor(int color) {
        Log.i(TAG, "setActionBarTextColor(" + Integer.toHexString(color) + ")");
    }

    public void setUniqueUserIdentifier(String userIdentifier) {
        Log.i(TAG, "setUniqueUserIdentifier(" + userIdentifier + ")");
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public RewardListener getRewardListener() {
        return rewardListener;
    }

    public void initPlacement(String placementIdentifier, PlacementListener placementListener) {
        placementListener.onPlacementReady(new TRPlacement(placementIdentifier));
    }
}
