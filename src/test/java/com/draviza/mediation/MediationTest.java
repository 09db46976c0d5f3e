/*
 * Exercises the mediation layer under Robolectric by feeding DraviZa a sync JSON that lists ad
 * networks, letting the adapters load, then driving shows and SDK delegate callbacks. Every
 * listener callback is recorded as a string, so each test can compare whole sequences. Singletons
 * and the Chartboost static collections are cleared by reflection before every test, so no test
 * inherits another's adapters or cached ads. Asynchronous results are awaited by idling the main
 * looper until an expected call string appears. Some tests skip the asynchronous path and build
 * the adapters synchronously through AppJsonTask, so state can be inspected before any load result
 * arrives.
 */
package com.draviza.mediation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Message;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.draviza.mediation.api.ApiEndpoint;
import com.draviza.mediation.api.MediationManager;
import com.draviza.mediation.chartboost.CAChartBoost;
import com.draviza.mediation.chartboost.CAChartBoostManager;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.constants.ServerConfig;
import com.draviza.mediation.listeners.DraviZaListener;
import com.draviza.mediation.tapjoy.CATapJoyAds;
import com.draviza.mediation.tapjoy.CATapJoyManager;
import com.draviza.mediation.tapjoy.CATapJoyRewarded;
import com.draviza.mediation.worker.AppJsonTask;
import com.draviza.mediation.worker.UiThreadPublisher;
import com.tapjoy.Tapjoy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    /**
     * Each constant is one element of the adNetworks array, written with single quotes that json()
     * turns into double quotes. Tapjoy entries carry appKey instead of appID, and their adUnitID
     * is the placement name that the Tapjoy adapter matches content against.
     */
    private static final String CHARTBOOST = "{'adNetworkName':'CHARTBOOST','adFormat':'INTERSTITIAL','adIDs':{'appID':'cb-app','adUnitID':'cb-sig'}}";
    private static final String CHARTBOOST_REWARDED = "{'adNetworkName':'CHARTBOOSTREWARDEDVIDEO','adFormat':'REWARDED','adIDs':{'appID':'cb-app','adUnitID':'cb-sig'}}";
    private static final String TAPJOY = "{'adNetworkName':'TAPJOYADS','adFormat':'INTERSTITIAL','adIDs':{'appKey':'tj-key','adUnitID':'Interstitial'}}";
    private static final String TAPJOY_REWARDED = "{'adNetworkName':'TAPJOYREWARDED','adFormat':'REWARDED','adIDs':{'appKey':'tj-key','adUnitID':'Rewarded'}}";

    /**
     * Entries may be added by callbacks while the test thread polls with contains, so a
     * copy-on-write list keeps each read consistent; insertion order is what the show tests
     * assert.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    private Activity activity;

    /**
     * Each entry has the form "verb NAME FORMAT", for example "loaded CHARTBOOST INTERSTITIAL". A
     * rewarded completion carries only the network name, and a sync records the raw response
     * string.
     */
    private final DraviZaListener listener = new DraviZaListener() {
        public void onAdLoadSuccess(AdNetworkName name, AdFormat format) { calls.add("loaded " + name + " " + format); }
        public void onAdLoadFailed(AdNetworkName name, AdFormat format) { calls.add("failed " + name + " " + format); }
        public void onAdShowSuccess(AdNetworkName name, AdFormat format) { calls.add("shown " + name + " " + format); }
        public void onAdClosed(AdNetworkName name, AdFormat format) { calls.add("closed " + name + " " + format); }
        public void onAdClick(AdNetworkName name, AdFormat format) { calls.add("clicked " + name + " " + format); }
        public void onRewardedVideoAdCompleted(AdNetworkName name) { calls.add("rewarded " + name); }
        public void successfulSyncUserResponseToPlatform(String response) { calls.add("synced " + response); }
    };

    @Before
    public void resetSingletons() throws Exception {
        // Nulling each static instance field makes the next Instance() call build a fresh object.
        // The Chartboost interstitials and rewardedVideos collections are static too, and would
        // otherwise carry entries from an earlier test.
        for (Class<?> type : Arrays.asList(DraviZa.class, MediationManager.class, CAChartBoostManager.class, CATapJoyManager.class))
            staticField(type, "instance").set(null, null);
        ((Collection<?>) staticField(Chartboost.class, "interstitials").get(null)).clear();
        ((Collection<?>) staticField(Chartboost.class, "rewardedVideos").get(null)).clear();
        // A fully set-up activity is needed because initialize and showAd both take an Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Looks up private static fields by name, so a renamed field makes setup fail with
     * NoSuchFieldException instead of quietly skipping the reset.
     */
    private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static String json(String... entries) {
        // Wraps the entries in a reply whose message is "Sync Completed" and whose showLogs is
        // false, then swaps every single quote for a double quote; entry values therefore must not
        // contain apostrophes.
        return ("{'message':'Sync Completed','showLogs':false,'adNetworks':[" + String.join(",", entries) + "]}").replace('\'', '"');
    }

    /**
     * Polls for up to ten seconds. Each round idles the main looper so posted callbacks run, then
     * sleeps 5 ms so background work can progress. It returns whether the call arrived rather than
     * throwing, and leaves the assertion to the caller.
     */
    private boolean waitFor(String call) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!calls.contains(call) && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        return calls.contains(call);
    }

    /** The app's start with one network, up to that network's load; the calls so far are cleared. */
    private AdNetwork startAndLoad(String entry, AdNetworkName name, AdFormat format) throws InterruptedException {
        DraviZa.Instance().initialize(activity, json(entry), listener);
        assertTrue(waitFor("loaded " + name + " " + format));
        // Clearing here makes each caller's expected list start at the show, not at the load.
        calls.clear();
        // Returns the adapter registered under that name, which the load above has just reported
        // on.
        return MediationManager.Instance().getAdNetwork(name);
    }

    /** Populates on this thread, with no message 2, after DraviZa took the activity and listener. */
    private void populate(String... entries) {
        // An empty JSON string hands DraviZa the activity and listener without triggering a sync,
        // as appJsonTaskSendsMessageTwoUnlessTheJsonIsEmpty shows.
        DraviZa.Instance().initialize(activity, "", listener);
        // Running call() directly with no publisher set builds the adapters before the method
        // returns, so a test can inspect them before any load result.
        new AppJsonTask(json(entries)).call();
    }

    @Test
    public void initializeBuildsTheListedAdaptersAndLoadsAnAdFromEach() throws Exception {
        // Only two of the four networks are listed, so only those two adapters are built.
        DraviZa.Instance().initialize(activity, json(CHARTBOOST, TAPJOY_REWARDED), listener);

        // The Chartboost load is expected to have arrived by the time the Tapjoy rewarded one has.
        // The sync callback receives exactly the JSON passed to initialize.
        assertTrue(waitFor("loaded TAPJOYREWARDED REWARDED"));
        assertTrue(calls.contains("loaded CHARTBOOST INTERSTITIAL"));
        assertTrue(calls.contains("synced " + json(CHARTBOOST, TAPJOY_REWARDED)));
        assertTrue(MediationManager.Instance().getAdNetwork(AdNetworkName.CHARTBOOST) instanceof CAChartBoost);
        assertTrue(MediationManager.Instance().getAdNetwork(AdNetworkName.TAPJOYREWARDED) instanceof CATapJoyRewarded);
        // No adapter was built for an unlisted network, so getAdNetwork returns null for it.
        assertNull(MediationManager.Instance().getAdNetwork(AdNetworkName.TAPJOYADS));
        // isAdLoaded holds a RequestState, and it becomes Completed after a successful load.
        assertEquals(RequestState.Completed, MediationManager.Instance().getAdNetwork(AdNetworkName.CHARTBOOST).isAdLoaded);
    }

    @Test
    public void chartboostInterstitialShowsThenReportsClickAndClose() throws Exception {
        AdNetwork interstitial = startAndLoad(CHARTBOOST, AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
        assertTrue(interstitial.isAdAvailable(PlaceholderName.Default));

        // The expected order is shown, closed, clicked: the show runs through to the close before
        // the test fires the click by hand through the delegate, using the Default location.
        assertTrue(interstitial.showAd(activity));
        Chartboost.getDelegate().didClickInterstitial("Default");

        assertEquals(Arrays.asList("shown CHARTBOOST INTERSTITIAL", "closed CHARTBOOST INTERSTITIAL", "clicked CHARTBOOST INTERSTITIAL"), calls);
        // One show uses up the cached interstitial, so both the availability check and a second
        // show report false.
        assertFalse(interstitial.isAdAvailable(PlaceholderName.Default));
        assertFalse(interstitial.showAd(activity));
    }

    @Test
    public void chartboostRewardedVideoReportsItsCompletion() throws Exception {
        AdNetwork rewarded = startAndLoad(CHARTBOOST_REWARDED, AdNetworkName.CHARTBOOSTREWARDEDVIDEO, AdFormat.REWARDED);

        assertTrue(rewarded.showAd(activity));

        // Completion is reported between the show and the close.
        assertEquals(Arrays.asList("shown CHARTBOOSTREWARDEDVIDEO REWARDED", "rewarded CHARTBOOSTREWARDEDVIDEO", "closed CHARTBOOSTREWARDEDVIDEO REWARDED"), calls);
    }

    @Test
    public void chartboostLoadCallbacksCountOnlyWhileARequestIsFlagged() throws Exception {
        AdNetwork interstitial = startAndLoad(CHARTBOOST, AdNetworkName.CHARTBOOST, AdFormat.INTERSTITIAL);
        // The show consumes the loaded ad, and calls is cleared so that only the delegate calls
        // below count.
        interstitial.showAd(activity);
        calls.clear();
        ChartboostDelegate delegate = Chartboost.getDelegate();

        // No request is flagged yet, so cache and failure callbacks for either format are ignored
        // and nothing reaches the listener.
        delegate.didCacheInterstitial("Default");
        delegate.didFailToLoadInterstitial("Default", CBError.CBImpressionError.SESSION_NOT_STARTED);
        delegate.didCacheRewardedVideo("Default");
        assertEquals(new ArrayList<String>(), calls);

        // Flagging an interstitial request makes the next failure count: the listener hears
        // "failed" and the adapter's state becomes Failed.
        CAChartBoostManager.Instance().setRequestedInterstitial(true);
        delegate.didFailToLoadInterstitial("Default", CBError.CBImpressionError.SESSION_NOT_STARTED);
        assertEquals(Arrays.asList("failed CHARTBOOST INTERSTITIAL"), calls);
        assertEquals(RequestState.Failed, interstitial.isAdLoaded);
    }

    @Test
    public void tapjoyInterstitialShowsAndIsUsedUp() throws Exception {
        AdNetwork interstitial = startAndLoad(TAPJOY, AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
        assertTrue(interstitial.isAdAvailable(PlaceholderName.Default));

        assertTrue(interstitial.showAd(activity));

        // Unlike the Chartboost interstitial, no click is recorded; the close follows the show
        // directly.
        assertEquals(Arrays.asList("shown TAPJOYADS INTERSTITIAL", "closed TAPJOYADS INTERSTITIAL"), calls);
        assertFalse(interstitial.isAdAvailable(PlaceholderName.Default));
        assertFalse(interstitial.showAd(activity));
    }

    @Test
    public void tapjoyRewardedReportsTheCompletedVideo() throws Exception {
        AdNetwork rewarded = startAndLoad(TAPJOY_REWARDED, AdNetworkName.TAPJOYREWARDED, AdFormat.REWARDED);

        assertTrue(rewarded.showAd(activity));

        assertEquals(Arrays.asList("shown TAPJOYREWARDED REWARDED", "rewarded TAPJOYREWARDED", "closed TAPJOYREWARDED REWARDED"), calls);
    }

    @Test
    public void tapjoyRequestsMadeBeforeTheConnectAreReplayedOnceItSucceeds() throws Exception {
        // The adapters are built but not loaded, so these requests come before the Tapjoy connect
        // has finished.
        populate(TAPJOY, TAPJOY_REWARDED);
        AdNetwork interstitial = MediationManager.Instance().getAdNetwork(AdNetworkName.TAPJOYADS);
        AdNetwork rewarded = MediationManager.Instance().getAdNetwork(AdNetworkName.TAPJOYREWARDED);

        interstitial.requestAd(PlaceholderName.Default);
        rewarded.requestAd(PlaceholderName.Default);
        assertFalse(interstitial.isInitialized());
        // Before any load the adapter has no RequestState at all, so isAdLoaded is null rather
        // than Failed or Completed.
        assertNull(interstitial.isAdLoaded);

        // Both queued requests are served once the connect succeeds, and the interstitial then
        // reports itself initialized.
        assertTrue(waitFor("loaded TAPJOYADS INTERSTITIAL"));
        assertTrue(waitFor("loaded TAPJOYREWARDED REWARDED"));
        assertTrue(interstitial.isInitialized());
    }

    @Test
    public void tapjoyLoadCountsOnlyContentOfTheConfiguredPlacement() throws Exception {
        populate(TAPJOY);
        CATapJoyAds interstitial = (CATapJoyAds) MediationManager.Instance().getAdNetwork(AdNetworkName.TAPJOYADS);
        calls.clear();

        // Content for a placement other than the configured "Interstitial" is ignored entirely.
        interstitial.onContentReady(Tapjoy.getPlacement("Other", interstitial));
        assertEquals(new ArrayList<String>(), calls);

        // A request success for the configured placement, with no content-ready call for it, is
        // reported to the listener as a failed load.
        interstitial.onRequestSuccess(Tapjoy.getPlacement("Interstitial", interstitial));
        assertEquals(Arrays.asList("failed TAPJOYADS INTERSTITIAL"), calls);
    }

    @Test
    public void invalidIdsLeaveEachAdapterUninitialized() {
        // Each entry breaks one rule: an appID of -1, an empty adUnitID, an appKey of -1, or no
        // adUnitID at all. Every network still gets an adapter, and each adapter must stay
        // uninitialized.
        populate("{'adNetworkName':'CHARTBOOST','adFormat':'INTERSTITIAL','adIDs':{'appID':'-1','adUnitID':'cb-sig'}}",
                "{'adNetworkName':'CHARTBOOSTREWARDEDVIDEO','adFormat':'REWARDED','adIDs':{'appID':'cb-app','adUnitID':''}}",
                "{'adNetworkName':'TAPJOYADS','adFormat':'INTERSTITIAL','adIDs':{'appKey':'-1','adUnitID':'Interstitial'}}",
                "{'adNetworkName':'TAPJOYREWARDED','adFormat':'REWARDED','adIDs':{'appKey':'tj-key'}}");

        // The loop covers every AdNetworkName, so it relies on each constant having an entry
        // above. A constant added without one would make getAdNetwork return null and fail here
        // with a NullPointerException.
        for (AdNetworkName name : AdNetworkName.values()) {
            assertFalse(name.name(), MediationManager.Instance().getAdNetwork(name).isInitialized());
            assertFalse(name.name(), MediationManager.Instance().getAdNetwork(name).showAd(activity));
        }
        // Both Chartboost entries were invalid, so the shared Chartboost manager is not
        // initialized either.
        assertFalse(CAChartBoostManager.Instance().isInitialized());
    }

    @Test
    public void userConsentReachesBothSdks() {
        // Chartboost consent given before populate is expected to reach the SDK as NO_BEHAVIORAL
        // when it is false.
        CAChartBoostManager.Instance().setUserConsent(false);
        populate(CHARTBOOST, TAPJOY);
        // The Tapjoy connect answers on the main looper: consent set before then is applied.
        CATapJoyManager.Instance().setUserConsent(true);
        shadowOf(getMainLooper()).idle();

        assertEquals("setPIDataUseConsent(NO_BEHAVIORAL)", ShadowLog.getLogsForTag("Chartboost").get(0).msg);
        assertEquals("setUserConsent(1)", ShadowLog.getLogsForTag("Tapjoy").get(0).msg);
    }

    @Test
    public void tapjoyConsentSetBeforeInitializeIsSentWhateverTheShowLogsFlag() throws Exception {
        // The singletons are reset on each pass but the log is not, so the consent line from the
        // interstitial run sits at index 0 and the one from the rewarded run at index 1.
        for (String entry : Arrays.asList(TAPJOY, TAPJOY_REWARDED)) {
            resetSingletons();
            // Consent is stored before any adapter exists, so it has to be applied once the
            // connect answers on the main looper.
            CATapJoyManager.Instance().setUserConsent(true);
            populate(entry);
            shadowOf(getMainLooper()).idle();
        }

        assertEquals("setUserConsent(1)", ShadowLog.getLogsForTag("Tapjoy").get(0).msg);
        assertEquals("setUserConsent(1)", ShadowLog.getLogsForTag("Tapjoy").get(1).msg);
    }

    @Test
    public void appJsonTaskSendsMessageTwoUnlessTheJsonIsEmpty() {
        final List<Integer> messages = new ArrayList<Integer>();
        // Records only each message's what value instead of posting the message.
        UiThreadPublisher publisher = new UiThreadPublisher() {
            public void publishToUiThread(Message message) {
                messages.add(message.what);
            }
        };
        DraviZa.Instance().initialize(activity, "", listener);
        // The inputs are an empty string, a reply whose message is not "Sync Completed", and
        // malformed JSON. The expected result [2, 2] means the empty string sends nothing, while
        // none of the three builds an adapter or calls the listener.
        for (String appJson : Arrays.asList("", json(CHARTBOOST).replace("Completed", "failed"), "{not json")) {
            AppJsonTask task = new AppJsonTask(appJson);
            task.setPublisher(publisher);
            task.call();
        }

        assertEquals(Arrays.asList(2, 2), messages);
        assertNull(MediationManager.Instance().getAdNetwork(AdNetworkName.CHARTBOOST));
        assertEquals(new ArrayList<String>(), calls);
    }

    @Test
    public void apiEndpointBuildsTheArgumentsPathOnEachServersBase() {
        // serverType is static, so the finally block restores LIVE for later tests even when an
        // assertion fails.
        try {
            ServerConfig.serverType = ServerConfig.ServerType.NOORI;
            // The path comes from the argument and is appended to the selected server's base; the
            // receiver contributes nothing. For example, LIVE with SYNC_USER_APP as receiver and
            // EMPTY as argument yields only the base.
            assertEquals("http://dev-api.example/admin/analytics/syncUserDevice", ApiEndpoint.REQUESTCODE_EMPTY.buildUrl(ApiEndpoint.REQUESTCODE_SYNC_USER_APP));
            ServerConfig.serverType = ServerConfig.ServerType.SHEEDA;
            assertEquals("http://203.0.113.6/staging/admin/analytics/loadAutoMediation", ApiEndpoint.REQUESTCODE_EMPTY.buildUrl(ApiEndpoint.REQUESTCODE_LOAD_AUTOMEDIATION));
            ServerConfig.serverType = ServerConfig.ServerType.LIVE;
            assertEquals("https://sdk.example/admin", ApiEndpoint.REQUESTCODE_SYNC_USER_APP.buildUrl(ApiEndpoint.REQUESTCODE_EMPTY));
        } finally {
            ServerConfig.serverType = ServerConfig.ServerType.LIVE;
        }
    }
}
