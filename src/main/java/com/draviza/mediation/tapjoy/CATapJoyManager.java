/*
 * Holds the one Tapjoy connection shared by the interstitial and rewarded adapters. Every
 * initialize call registers its listener, but only the first starts Tapjoy.connect.
 * onConnectSuccess applies the stored consent, marks the connection ready and notifies each
 * registered listener, so that their queued ad requests are replayed.
 */
package com.draviza.mediation.tapjoy;

import android.app.Activity;

import com.draviza.mediation.listeners.AdNetworkInitializeListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CATapJoyManager implements TJConnectListener {

    public static final String SDK_VERSION = "12.7.1";
    private static CATapJoyManager instance;

    /**
     * Created on the first call and reused afterwards, so all adapters see the same flags and
     * listener list.
     */
    public static CATapJoyManager Instance() {
        if (instance == null)
            instance = new CATapJoyManager();
        return instance;
    }



    private List<AdNetworkInitializeListener> listeners = new ArrayList<>();
    /**
     * Stored only; it reaches Tapjoy as "1" or "0" inside onConnectSuccess.
     */
    boolean userConsent = true;
    private boolean connected = false;
    private boolean initStarted = false;
    public void initialize(Activity activity, String appKey, boolean consent, AdNetworkInitializeListener listener){
        // Every caller is registered as a listener, so each replays its queued request once the
        // connection succeeds. Only the first caller connects.
        if(listeners != null)
            listeners.add(listener);
        if(initStarted)
            return;

        // The first caller's consent value replaces the stored one before connecting.
        userConsent = consent;
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
        Tapjoy.connect(activity.getApplicationContext(), appKey ,connectFlags, this);


        initStarted = true;
    }

    public boolean isInitialized(){
        return connected;
    }

    @Override
    public void onConnectSuccess() {
        Tapjoy.setUserConsent(userConsent ? "1" : "0");
        connected = true;
        for(AdNetworkInitializeListener listener: listeners){
            if(listener != null){
                listener.onAdNetworkInitialized();
            }
        }
    }

    @Override
    public void onConnectFailure() {
        connected = false;
    }

    public void setUserConsent(boolean consent){
        userConsent = consent;
    }
}
