/*
 * Common state of every campaign: ids, the promoted app, priority, template, scenes, extras,
 * tracking link, ad type and attribution. The full constructor sets all of these once, and getters
 * read them. In this class only active has a setter. Subclasses differ in which constructor they
 * call, and the native one adds display texts.
 */
package com.draviza.sdk.campaign;

import com.draviza.sdk.helper.AttributionName;

import java.util.HashMap;
import java.util.List;

/**
 * One campaign of the ad session reply; CampaignFactory builds the subclass its campaignAdType
 * names.
 */
public abstract class Campaign {

    protected long campaignId;
    protected AppToPromote appToPromote;
    protected long activeCreativeId;
    protected int priority;
    protected int showTemplate;
    protected List<String> scenes;
    protected HashMap<String, Scene> sceneMap;
    protected HashMap<String, Object> extras;
    protected String s2sTrackingUrl;
    protected AdType adType;
    protected AttributionName attribution;
    protected String attributionLink;
    protected boolean active;

    /**
     * Leaves every field at its default, with active false and attribution null.
     */
    protected Campaign() {
    }

    /**
     * Stores every argument as given, as BannerCampaign's constructor does.
     */
    protected Campaign(long id, AppToPromote appToPromote, long activeCreativeId, int priority, int showTemplate, List<String> scenes, HashMap<String, Scene> sceneMap, HashMap<String, Object> extras, String s2sTrackingUrl, AdType adType, int attribution, String attributionLink) {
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
        // Only attribution is converted, from its integer through AttributionName.fromInteger.
        this.attribution = AttributionName.fromInteger(attribution);
        this.attributionLink = attributionLink;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public AppToPromote getAppToPromote() {
        return appToPromote;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public enum AdType {
        INTERSTITIALAD, VIDEOAD, REWARDEDAD, NATIVEAD, BANNERAD, ICONAD
    }

    /**
     * A named scene as held in sceneMap; the name cannot change after construction.
     */
    public static class Scene {
        protected final String name;

        public Scene(String name) {
            this.name = name;
        }
    }
}
