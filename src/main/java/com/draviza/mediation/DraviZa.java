/*
 * Keeps the activity and the app's listener in a lazily built singleton and starts the app JSON
 * task on its own thread. When that task publishes message 2, it asks every adapter for an ad on
 * the main looper. Adapters report back through the on... methods, which pass events to the
 * listener unchanged. They also call changeAdNetworkLoadState, which records the state on the
 * adapter. initialize must run before any callback, since every forwarder dereferences listener.
 */
package com.draviza.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.draviza.mediation.api.MediationManager;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.draviza.mediation.listeners.DraviZaListener;
import com.draviza.mediation.worker.AppJsonTask;
import com.draviza.mediation.worker.UiThreadPublisher;

import java.util.concurrent.FutureTask;

/**
 * Entry point of the mediation. The app calls initialize; the adapters report every ad event here
 * and it is passed on to the app's DraviZaListener.
 */
public class DraviZa implements UiThreadPublisher {

    private static DraviZa instance;
    private Activity activity;
    private DraviZaListener listener;

    public static DraviZa Instance() {
        if (instance == null)
            instance = new DraviZa();
        return instance;
    }

    /**
     * Parses the app JSON on a background thread; once the adapters are built, message 2 brings
     * the ad requests back to the UI thread.
     */
    public void initialize(Activity activity, String appJson, DraviZaListener listener) {
        // Stored before the task starts, because MediationManager.populate reads the activity
        // through getActivity while building adapters.
        this.activity = activity;
        this.listener = listener;
        AppJsonTask appJsonTask = new AppJsonTask(appJson);
        appJsonTask.setPublisher(this);
        // FutureTask only adapts the task for Thread. Its result is never read, so an exception
        // thrown by the task stays inside it.
        new Thread(new FutureTask<Object>(appJsonTask)).start();
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void publishToUiThread(Message message) {
        // A new main-looper Handler for each message, so the task can publish from any thread and
        // requestAds still runs on the UI thread.
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any other what value is dropped.
                if (msg.what == 2)
                    requestAds();
            }
        }.sendMessage(message);
    }

    private void requestAds() {
        for (AdNetworkName adNetworkName : AdNetworkName.values()) {
            AdNetwork adNetwork = MediationManager.Instance().getAdNetwork(adNetworkName);
            // Names absent from the app JSON have no adapter and are skipped.
            if (adNetwork != null)
                adNetwork.requestAd(PlaceholderName.Default);
        }
    }

    /**
     * Only records the state on the adapter, without telling the listener. A name with no adapter
     * is ignored.
     */
    public void changeAdNetworkLoadState(AdNetworkName adNetworkName, RequestState requestState) {
        AdNetwork adNetwork = MediationManager.Instance().getAdNetwork(adNetworkName);
        if (adNetwork != null)
            adNetwork.isAdLoaded = requestState;
    }

    /**
     * This and the forwarders below run on the caller's thread with no switch to the UI thread.
     * Before initialize, listener is null and they throw NullPointerException.
     */
    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdLoadSuccess(adNetworkName, adFormat);
    }

    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdLoadFailed(adNetworkName, adFormat);
    }

    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdShowSuccess(adNetworkName, adFormat);
    }

    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdClosed(adNetworkName, adFormat);
    }

    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat) {
        listener.onAdClick(adNetworkName, adFormat);
    }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName) {
        listener.onRewardedVideoAdCompleted(adNetworkName);
    }

    public void successfulSyncUserResponseToPlatform(String response) {
        listener.successfulSyncUserResponseToPlatform(response);
    }
}
