/*
 * Runs the whole mediation under Robolectric. It builds an activity, starts DraviZa with a
 * four-network app JSON, waits for the sync and then for the last load callback, asks each adapter
 * to show, and prints the endpoint URL for every server type. Every listener call is appended to a
 * shared list, and waitFor polls that list. Lines reach the list both from the sync path and from
 * main-looper tasks. Chartboost consent is set before initialize. Tapjoy consent is set after the
 * sync and before the main looper is first idled.
 */
package com.draviza.mediation;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.draviza.mediation.api.ApiEndpoint;
import com.draviza.mediation.api.MediationManager;
import com.draviza.mediation.chartboost.CAChartBoostManager;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.ServerConfig;
import com.draviza.mediation.listeners.DraviZaListener;
import com.draviza.mediation.tapjoy.CATapJoyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's part: starts the mediation with an app JSON of four networks, waits for the loads,
 * shows each ad, and prints every call that reaches its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    /**
     * Each adNetworkName must equal an AdNetworkName constant exactly, because
     * MediationManager.populate resolves it with valueOf. The Chartboost entries carry appID and
     * adUnitID; the Tapjoy entries carry appKey and adUnitID.
     */
    private static final String APP_JSON = "{\"message\":\"Sync completed\",\"showLogs\":false,\"adNetworks\":["
            + "{\"adNetworkName\":\"CHARTBOOST\",\"adFormat\":\"INTERSTITIAL\",\"adIDs\":{\"appID\":\"cb-app-1\",\"adUnitID\":\"cb-sig-1\"}},"
            + "{\"adNetworkName\":\"CHARTBOOSTREWARDEDVIDEO\",\"adFormat\":\"REWARDED\",\"adIDs\":{\"appID\":\"cb-app-1\",\"adUnitID\":\"cb-sig-1\"}},"
            + "{\"adNetworkName\":\"TAPJOYADS\",\"adFormat\":\"INTERSTITIAL\",\"adIDs\":{\"appKey\":\"tj-key-1\",\"adUnitID\":\"Interstitial\"}},"
            + "{\"adNetworkName\":\"TAPJOYREWARDED\",\"adFormat\":\"REWARDED\",\"adIDs\":{\"appKey\":\"tj-key-1\",\"adUnitID\":\"Rewarded\"}}]}";

    /**
     * Copy-on-write, so the for-each in waitFor never throws ConcurrentModificationException while
     * a callback on another thread appends a line.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before initialize starts the thread that builds the adapters, so no Chartboost
        // adapter exists ahead of it.
        CAChartBoostManager.Instance().setUserConsent(false);
        DraviZa.Instance().initialize(activity, APP_JSON, new DraviZaListener() {
            public void onAdLoadSuccess(AdNetworkName name, AdFormat format) { print("onAdLoadSuccess " + name + " " + format); }
            public void onAdLoadFailed(AdNetworkName name, AdFormat format) { print("onAdLoadFailed " + name + " " + format); }
            public void onAdShowSuccess(AdNetworkName name, AdFormat format) { print("onAdShowSuccess " + name + " " + format); }
            public void onAdClosed(AdNetworkName name, AdFormat format) { print("onAdClosed " + name + " " + format); }
            public void onAdClick(AdNetworkName name, AdFormat format) { print("onAdClick " + name + " " + format); }
            public void onRewardedVideoAdCompleted(AdNetworkName name) { print("onRewardedVideoAdCompleted " + name); }
            public void successfulSyncUserResponseToPlatform(String response) { print("successfulSyncUserResponseToPlatform " + response.length() + " chars"); }
        });
        // The looper is not idled here, so this callback must arrive without any main-looper task
        // running. The queued ad requests stay held back until after the Tapjoy consent below.
        waitFor("successfulSyncUserResponseToPlatform", false);
        // The Tapjoy connect answers on the main looper, not yet idled: consent set now reaches it.
        CATapJoyManager.Instance().setUserConsent(true);
        // Idling on each poll lets message 2 and the SDK replies queued on the main looper run.
        // TAPJOYREWARDED is the last entry of APP_JSON and is taken as the sign that the loads
        // have reported. On timeout the run still goes on.
        waitFor("onAdLoadSuccess TAPJOYREWARDED", true);

        // Walks every AdNetworkName constant. getAdNetwork returns null for a name APP_JSON leaves
        // out, so dropping an entry there makes the call on adNetwork below throw.
        for (AdNetworkName name : AdNetworkName.values()) {
            AdNetwork adNetwork = MediationManager.Instance().getAdNetwork(name);
            // isAdLoaded is read straight from the field, since this class shares AdNetwork's
            // package. It stays null until DraviZa.changeAdNetworkLoadState writes it.
            print(name + ": initialized " + adNetwork.isInitialized() + ", load state " + adNetwork.isAdLoaded
                    + ", showAd " + adNetwork.showAd(activity));
        }
        // A click is the user's part, played through the delegate the Chartboost SDK was handed.
        Chartboost.getDelegate().didClickInterstitial("Default");

        for (ServerConfig.ServerType serverType : ServerConfig.ServerType.values()) {
            // serverType is a global static, so each pass changes the URL every later caller
            // builds. The loop leaves it at the last constant, SHEEDA.
            ServerConfig.serverType = serverType;
            print(serverType + ": " + ApiEndpoint.REQUESTCODE_EMPTY.buildUrl(ApiEndpoint.REQUESTCODE_CONFIG_USER_APP));
        }
    }

    /**
     * Feeds waitFor and echoes the line to standard output.
     */
    private void print(String line) {
        calls.add(line);
        System.out.println("MediationExample: " + line);
    }

    /**
     * Checks calls every 10 ms, for up to 10 s, for a line that starts with prefix. With
     * idleMainLooper it first runs every due main-looper task. On timeout it only prints a note
     * and returns normally, so the test keeps going rather than failing.
     */
    private void waitFor(String prefix, boolean idleMainLooper) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            if (idleMainLooper)
                shadowOf(getMainLooper()).idle();
            // A prefix match, so "onAdLoadSuccess TAPJOYREWARDED" also matches the full line with
            // its format appended.
            for (String call : calls)
                if (call.startsWith(prefix))
                    return;
            Thread.sleep(10);
        }
        print("no " + prefix + " within 10 s");
    }
}
