/*
 * A campaign whose banner images are addressed by size. Each banner size maps to a size key, and
 * the key is built into a CDN image URL. That URL is the key of a map that records whether the
 * banner was shown: registerBanner adds an entry as not shown, markAsShown sets it, and isShown
 * reads it.
 */
package com.draviza.sdk.campaign;

import com.draviza.sdk.SdkCore;
import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.helper.AttributionName;

import java.util.HashMap;
import java.util.List;

public class BannerCampaign extends Campaign {


    public BannerCampaign(long id, AppToPromote appToPromote, long activeCreativeId, int priority, int showTemplate, List<String> scenes, HashMap<String, Scene> sceneMap,HashMap<String, Object> extras,String s2sTrackingUrl, AdType adType,int attribution, String attributionLink) {
        this.campaignId = id;
        this.appToPromote = appToPromote;
        this.activeCreativeId = activeCreativeId;
        this.priority = priority;
        this.showTemplate = showTemplate;
        this.scenes = scenes;
        this.sceneMap = sceneMap;
        this.extras = extras;
        this.s2sTrackingUrl = s2sTrackingUrl;
        this.adType = adType;
        this.attribution = AttributionName.fromInteger(attribution);
        this.attributionLink = attributionLink;
    }

    @Override
    public  void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns a new empty map on each call, so the extras given to the constructor are not reached
     * through this method and changes to the result are lost.
     */
    @Override
    public HashMap<String, Object> getExtras() {
        return new HashMap<String, Object>();
    }

    // image url -> whether the banner has been shown
    HashMap<String, Boolean> bannerShown = new HashMap<>();

    /**
     * Sizes not listed below fall back to "320_50"; e.g. FULLBANNER gives "468_60".
     */
    public static String bannerSizeKey(CABannerSize size)
    {
        String key = "320_50"; // default
        switch (size)
        {
            case LARGEBANNER:
                key = "320_100";
                break;

            case FULLBANNER:
                key = "468_60";
                break;

            case LEADERBOARDBANNER:
                key = "728_90";
                break;
        }
        return key;
    }

    /**
     * No separator is added after the CDN path, so that path must end with one. E.g. app id 7,
     * campaign 42 and key "728_90" give <cdnPath>7/42/728_90_banner.png, then every space is
     * removed.
     */
    public String buildImageUrl(String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(SdkCore.getInstance().getCdnPath()).append(this.getAppToPromote().getAppToPromoteId()).append("/").
                append(getCampaignId()).append("/").append(key).append("_banner.png");

        return sb.toString().replace(" ", "");
    }



    /**
     * The key must be the full URL from getImageUrl or registerBanner, not a size key, or isShown
     * will not find the entry.
     */
    public void markAsShown(boolean activate,String key) {
        bannerShown.put(key, true);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public boolean isShown(CABannerSize size) {

        String key = getImageUrl(size);

        if(bannerShown.containsKey(key)) {
            return bannerShown.get(key);
        }
        return false;
    }

    public String getImageUrl(CABannerSize size) {
        String key = bannerSizeKey(size);
        return buildImageUrl(key);
    }


    public String registerBanner(CABannerSize size) {
        String key = getImageUrl(size);

        // Only adds a missing entry, so a banner already marked shown is not reset to false.
        if(!bannerShown.containsKey(key)) {
            bannerShown.put(key,false);
        }
        return key;
    }



}
