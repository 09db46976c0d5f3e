/*
 * Contract every ad network adapter implements: initialize, isAdAvailable, requestAd and showAd,
 * each reading its IDs from adIDs. isInitialized starts false, and only subclasses can raise it.
 * isAdLoaded starts null and is written from outside the class by DraviZa, which shares this
 * package.
 */
package com.draviza.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;

/**
 * Base of every ad network adapter. MediationManager fills adIDs ("appID", "adUnitID", "appKey")
 * before calling initialize; DraviZa keeps isAdLoaded in step with the load callbacks.
 */
public abstract class AdNetwork {

    public HashMap<String, String> adIDs = new HashMap<String, String>();
    protected boolean isInitialized = false;
    /**
     * Null until the first load state is recorded for this adapter.
     */
    protected RequestState isAdLoaded;

    public abstract boolean initialize(String adNetworkName, String adFormat, boolean shouldShowLogs, Activity activity);

    public abstract boolean isAdAvailable(PlaceholderName placeholderName);

    public abstract void requestAd(PlaceholderName placeholderName);

    public abstract boolean showAd(Activity activity);

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Empty unless a subclass overrides it to report its SDK version.
     */
    public String getSdkVersion() {
        return "";
    }

    /**
     * A null, empty or "-1" ID marks the network as switched off.
     */
    protected boolean isValidId(String id) {
        // For example, "cb-app-1" passes, while null, "" and "-1" do not.
        return !TextUtils.isEmpty(id) && !id.equals("-1");
    }
}
