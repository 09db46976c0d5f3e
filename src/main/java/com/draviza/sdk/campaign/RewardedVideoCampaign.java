/*
 * Rewarded video campaign with no fields of its own. Every argument, adType included, passes to
 * Campaign unchanged, so the caller decides the stored type.
 */
package com.draviza.sdk.campaign;

import java.util.HashMap;
import java.util.List;

public class RewardedVideoCampaign extends Campaign {

    public RewardedVideoCampaign(long id, AppToPromote appToPromote, long activeCreativeId, int priority, int showTemplate, List<String> scenes, HashMap<String, Scene> sceneMap, HashMap<String, Object> extras, String s2sTrackingUrl, AdType adType, int attribution, String attributionLink) {
        super(id, appToPromote, activeCreativeId, priority, showTemplate, scenes, sceneMap, extras, s2sTrackingUrl, adType, attribution, attributionLink);
    }
}
