/*
 * Bridges calls from Unity into the TapResearch SDK and reports SDK events back to the Unity
 * object "TapResearch" as JSON strings via UnitySendMessage. configure and initPlacement each post
 * a task to the main looper. Setters called before the configure task has run only store their
 * values in the pending fields, and that task replays them once the SDK is configured. The looper
 * runs posted tasks in order, so an initPlacement call made after configure runs after the SDK is
 * set up. Placements that become ready are cached by identifier so that showSurveyWall can open
 * them later.
 */
package com.fenlania.unitybridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenlania.helpers.JsonHelper;
import com.fenlania.sdk.PlacementListener;
import com.fenlania.sdk.RewardListener;
import com.fenlania.sdk.SurveyListener;
import com.fenlania.sdk.TRPlacement;
import com.fenlania.sdk.TRReward;
import com.fenlania.sdk.TapResearch;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TRUnityBridge {
    private static final String TAG = TRUnityBridge.class.getName();
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    /**
     * Set to true only inside ConfigureTask.run. Until then, each setter stores its value in a
     * pending field instead of calling TapResearch.getInstance().
     */
    private static boolean initialized;
    private static RewardListener rewardListener;
    /**
     * The pending fields are read once, in ConfigureTask.run, after the SDK has been configured.
     */
    private static String pendingUniqueUserIdentifier;
    private static boolean pendingDebugMode;
    private static String pendingNavigationBarText;
    private static String pendingNavigationBarColor;
    private static String pendingNavigationBarTextColor;

    // Written on the main thread, read on Unity's.
    private static Map<String, TRPlacement> placements = Collections.synchronizedMap(new HashMap<String, TRPlacement>());

    private TRUnityBridge() {
    }

    public static void configure(String secretKey, Activity activity, String customUserIdentifier) {
        // Returns early only after the posted task has run. A repeat call made before that point
        // passes this check.
        if (initialized) return;

        TRUnityBridge.activity = activity;
        // The ConfigureTask constructor posts the task to the main looper itself, so no reference
        // to it needs to be kept.
        new ConfigureTask(secretKey, customUserIdentifier);
    }

    public static void initPlacement(String placementIdentifier) {
        new PlacementInitTask(placementIdentifier).postToMainThread();
    }

    public static void setDebugMode(boolean debugMode) {
        Log.i(TAG, "Setting debug mode " + debugMode);
        // Stored even when already initialized, though only the replay in ConfigureTask.run ever
        // reads it.
        pendingDebugMode = debugMode;

        if (initialized)
            TapResearch.getInstance().setDebugMode(debugMode);
    }

    public static void setNavigationBarColor(String navigationColor) {
        pendingNavigationBarColor = navigationColor;

        if (initialized) {
            // Color.parseColor throws IllegalArgumentException on an unrecognised string. Before
            // initialization the string is only stored, so it is first parsed at replay, where an
            // unparseable one is dropped.
            int parsedColor = Color.parseColor(navigationColor);
            TapResearch.getInstance().setActionBarColor(parsedColor);
        }
    }

    public static void setNavigationBarText(String navigationText) {
        pendingNavigationBarText = navigationText;

        if (initialized)
            TapResearch.getInstance().setActionBarText(navigationText);
    }

    public static void setNavigationBarTextColor(String navigationTextColor) {
        pendingNavigationBarTextColor = navigationTextColor;

        if (initialized) {
            int parsedColor = Color.parseColor(navigationTextColor);
            TapResearch.getInstance().setActionBarTextColor(parsedColor);
        }
    }

    public static void setUniqueUserIdentifier(String customUserIdentifier) {
        // Unlike the other setters, this one stores the value only while not initialized.
        if (initialized)
            TapResearch.getInstance().setUniqueUserIdentifier(customUserIdentifier);
        else
            pendingUniqueUserIdentifier = customUserIdentifier;
    }

    public static void showSurveyWall(String placementIdentifier) {
        // Only placements already reported through onPlacementReady are found here; for any other
        // identifier nothing is shown.
        final TRPlacement placement = placements.get(placementIdentifier);
        if (placement == null)
            return;
        // Both callbacks capture the same placement, so the opened and dismissed messages carry
        // identical JSON.
        placement.showSurveyWall(new SurveyListener() {
            @Override
            public void onSurveyWallOpened() {
                UnityPlayer.UnitySendMessage("TapResearch", "TapResearchOnSurveyWallOpened", new JsonHelper().toJson(placement).toString());
            }

            @Override
            public void onSurveyWallDismissed() {
                UnityPlayer.UnitySendMessage("TapResearch", "TapResearchOnSurveyWallDismissed", new JsonHelper().toJson(placement).toString());
            }
        });
    }

    /**
     * Registered as the SDK's reward listener; it sends each reward to Unity as JSON.
     */
    private static class RewardForwarder implements RewardListener {
        @Override
        public void onDidReceiveReward(TRReward reward) {
            UnityPlayer.UnitySendMessage("TapResearch", "OnTapResearchDidReceiveReward", new JsonHelper().toJson(reward).toString());
        }
    }

    static class ConfigureTask implements Runnable {
        private final String secretKey;
        private final String customUserIdentifier;

        /**
         * Building the task also schedules it, so run happens later on the main thread, not on the
         * caller's thread.
         */
        ConfigureTask(String secretKey, String customUserIdentifier) {
            this.secretKey = secretKey;
            this.customUserIdentifier = customUserIdentifier;

            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(this);
        }

        public void run() {
            if (activity.getApplication() == null)
                Log.d(TAG, "appliction is null");
            TapResearch.configure(secretKey, activity, "unity", customUserIdentifier);

            rewardListener = new RewardForwarder();
            TapResearch.getInstance().setRewardListener(rewardListener);
            // Must come before the replay below; with initialized still false, each setter would
            // only store its value again and never reach the SDK.
            initialized = true;

            // A null or empty pending identifier is skipped. The customUserIdentifier passed to
            // configure is the one given to the SDK.
            if (pendingUniqueUserIdentifier != null && pendingUniqueUserIdentifier.length() > 0)
                setUniqueUserIdentifier(pendingUniqueUserIdentifier);

            // Replayed only when true, so setDebugMode(false) made before initialization is never
            // passed to the SDK.
            if (pendingDebugMode)
                setDebugMode(pendingDebugMode);

            if (pendingNavigationBarText != null)
                setNavigationBarText(pendingNavigationBarText);

            // An unparseable colour is dropped, so it neither crashes this main-looper task nor
            // stops the replay.
            try {
                if (pendingNavigationBarColor != null)
                    setNavigationBarColor(pendingNavigationBarColor);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Invalid navigation bar color " + pendingNavigationBarColor);
            }

            try {
                if (pendingNavigationBarTextColor != null)
                    setNavigationBarTextColor(pendingNavigationBarTextColor);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Invalid navigation bar text color " + pendingNavigationBarTextColor);
            }
        }
    }

    private static class PlacementInitTask implements Runnable {
        private String placementIdentifier;

        public PlacementInitTask(String placementIdentifier) {
            this.placementIdentifier = placementIdentifier;
        }

        public void postToMainThread() {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(this);
        }

        @Override
        public void run() {
            // Needs TapResearch to be configured. Posting to the main looper after configure keeps
            // this call behind ConfigureTask.
            TapResearch.getInstance().initPlacement(placementIdentifier, new PlacementListener() {
                @Override
                public void onPlacementReady(final TRPlacement placement) {
                    // Keyed by the placement's own identifier. A later ready placement with the
                    // same identifier replaces the earlier entry.
                    placements.put(placement.getPlacementIdentifier(), placement);
                    String json = new JsonHelper().toJson(placement).toString();
                    Log.i(TAG, json);
                    UnityPlayer.UnitySendMessage("TapResearch", "OnTapResearchPlacementReady", json);
                }
            });
        }
    }
}
