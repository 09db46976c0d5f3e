/*
 * Lazily created singleton that keeps the last reply given to setAdSessionResponse. getCdnPath
 * throws NullPointerException until a reply is set.
 */
package com.draviza.sdk;

import com.draviza.sdk.campaign.AdSessionResponse;

/**
 * Holds the parsed ad session reply that the campaigns work from.
 */
public class SdkCore {

    private static SdkCore mInstance = null;
    private AdSessionResponse adSessionResponse;

    /**
     * Private, so getInstance is the only way to obtain it.
     */
    private SdkCore() {
    }

    public static SdkCore getInstance() {
        if (mInstance == null)
            mInstance = new SdkCore();
        return mInstance;
    }

    public void setAdSessionResponse(AdSessionResponse adSessionResponse) {
        this.adSessionResponse = adSessionResponse;
    }

    public String getCdnPath() {
        return adSessionResponse.getCdnPath();
    }
}
