/*
 * Native campaign that adds five display strings to the common campaign state. The constructor
 * takes them between adType and attribution. All five are Strings, so a swapped order still
 * compiles and silently stores texts in the wrong fields.
 */
package com.draviza.sdk.campaign;

import java.util.HashMap;
import java.util.List;

/**
 * The only campaign that keeps the texts of the reply: title, sub-title, description,
 * click-through text and ad-choices link.
 */
public class NativeCampaign extends Campaign {

    protected String title;
    protected String subTitle;
    protected String description;
    protected String clickThroughText;
    protected String adChoicesLink;

    /**
     * The texts are stored as given, and null values are kept.
     */
    public NativeCampaign(long id, AppToPromote appToPromote, long activeCreativeId, int priority, int showTemplate, List<String> scenes, HashMap<String, Scene> sceneMap, HashMap<String, Object> extras, String s2sTrackingUrl, AdType adType, String title, String subTitle, String description, String clickThroughText, String adChoicesLink, int attribution, String attributionLink) {
        super(id, appToPromote, activeCreativeId, priority, showTemplate, scenes, sceneMap, extras, s2sTrackingUrl, adType, attribution, attributionLink);
        this.title = title;
        this.subTitle = subTitle;
        this.description = description;
        this.clickThroughText = clickThroughText;
        this.adChoicesLink = adChoicesLink;
    }
}
