/*
 * Turns one JSON campaign object into a Campaign subclass chosen by its campaignAdType value.
 * parse reads the keys into instance fields, then passes them to the constructor of VideoCampaign,
 * RewardedVideoCampaign, NativeCampaign, IconCampaign, BannerCampaign or InterstitialCampaign,
 * logging at INFO which one it built. Fields start with defaults and are never reset between
 * calls, so a factory should parse a single object; a second call would inherit any value the new
 * object omits.
 */
package com.draviza.sdk.campaign;

import android.util.JsonReader;

import com.draviza.sdk.campaign.Campaign.AdType;
import com.draviza.sdk.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CampaignFactory {

    private long campaignId;

    // for Native
    private String title = "Mechanic deals!";
    /**
     * These defaults, with title above, reach a NativeCampaign only when its JSON lacks the
     * matching keys.
     */
    private String subTitle = "road.builder.mechanic.garages!";
    private String description = "com.example.road.builder.mechanic.garage";
    private String clickThroughText = "Install Now !";
    private String adChoicesLink = "https://www.google.com";
    private AppToPromote appToPromote;
    /**
     * Passed on as a raw int; BannerCampaign, for one, maps it through
     * AttributionName.fromInteger.
     */
    private int attribution = 0;

    private String attributionLink = "";


    private long activeCreativeId;
    private int priority;
    private int showTemplate = 2;
    private List<String> scenes = null;
    private HashMap<String, Campaign.Scene> sceneMap;
    /**
     * Not assigned anywhere in this class, so each campaign is built with null extras.
     */
    private HashMap<String, Object> extras;
    private String s2sTrackingUrl;
    /**
     * Stays null when campaignAdType is absent, which sends parse to the interstitial branch.
     */
    private AdType adType;
    private String adTypeName = "";


    private String logTag = "info_CampaignFactory";




    /**
     * Creative id 1 is used when the object has no activeCreativeID.
     */
    public CampaignFactory() {
        activeCreativeId = 1;
    }

    /**
     * Expects the reader before the campaign object's opening brace and leaves it just past the
     * closing one; keys not handled below are skipped.
     */
    public Campaign parse(JsonReader reader)throws IOException {

        reader.beginObject();
        while (reader.hasNext()) {
            String keyName = reader.nextName();
            if ("activeCreativeID".equals(keyName)) {
                activeCreativeId = reader.nextLong();
            }
            else if ("priority".equals(keyName)) {
                priority = reader.nextInt();
            }
            else if ("campaignID".equals(keyName)) {
                campaignId = reader.nextLong();
            }
            else if ("appToPromote".equals(keyName)) {
                // Parses the nested object in place, consuming it from the same reader.
                appToPromote = new AppToPromote(reader);
            }
            else if ("attribution".equals(keyName)) {
                attribution = reader.nextInt();
            }
            else if ("attribution_link".equals(keyName)) {
                attributionLink = reader.nextString();
            }

            else if ("scenes".equals(keyName)) {
                // Both collections are made only when the key exists and stay null otherwise. A
                // repeated scene name appears twice in the list but once in the map, where the
                // later Scene replaces the earlier.
                scenes = new ArrayList<String>();
                sceneMap = new HashMap<String, Campaign.Scene>();

                reader.beginArray();
                while (reader.hasNext()) {
                    String scene = reader.nextString();
                    scenes.add(scene);
                    sceneMap.put(scene, new Campaign.Scene(scene));
                }
                reader.endArray();
            }

            else if ("showTemplate".equals(keyName)) {
                showTemplate = reader.nextInt();
            }
            else if ("s2s_tracking_url".equals(keyName)) {
                s2sTrackingUrl = reader.nextString();
            }
            else if ("title".equals(keyName)) {
                title = reader.nextString();
            }

            else if ("subTitle".equals(keyName)) {
                subTitle = reader.nextString();
            }

            else if ("description".equals(keyName)) {
                description = reader.nextString();
            }

            else if ("adClickThroughText".equals(keyName)) {
                clickThroughText = reader.nextString();
            }

            else if ("adChoicesLink".equals(keyName)) {
                adChoicesLink = reader.nextString();
            }
            else if ("campaignAdType".equals(keyName)) {
                adTypeName = reader.nextString();
                // Matching ignores case, so "banner" and "rewarded video" also match. Any
                // unmatched name maps to INTERSTITIALAD.
                if (adTypeName.equalsIgnoreCase("Video"))
                    adType = AdType.VIDEOAD;
                else if (adTypeName.equalsIgnoreCase("Rewarded Video"))
                    adType = AdType.REWARDEDAD;
                else if (adTypeName.equalsIgnoreCase("Native"))
                    adType = AdType.NATIVEAD;
                else if (adTypeName.equalsIgnoreCase("BANNER"))
                    adType = AdType.BANNERAD;
                else if (adTypeName.equalsIgnoreCase("Icon") )
                    adType = AdType.ICONAD;
                else
                    adType = AdType.INTERSTITIALAD;
            }

            else {
                reader.skipValue();
            }
        }
        reader.endObject();

        Campaign campaign = null;
        if (adType == AdType.VIDEOAD) {
            // Logger prints only after it has been enabled, so these messages are silent by
            // default.
            Logger.getInstance().logWithScope(logTag, "Created video Campaign", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
            campaign = new VideoCampaign(campaignId, appToPromote, activeCreativeId, priority, showTemplate, scenes, sceneMap, extras, s2sTrackingUrl,adType,attribution,attributionLink);
        }

        else if (adType == AdType.REWARDEDAD) {
            Logger.getInstance().logWithScope(logTag, "Created RewardedVideo Campaign", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
             campaign = new RewardedVideoCampaign(campaignId, appToPromote, activeCreativeId, priority, showTemplate, scenes, sceneMap, extras, s2sTrackingUrl,adType,attribution,attributionLink);
        }else if (adType == AdType.NATIVEAD) {
            Logger.getInstance().logWithScope(logTag, "Created NATIVEAD Campaign", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
             // Only this subtype receives the title, subtitle, description, click-through text and
             // ad-choices link.
             campaign = new NativeCampaign(campaignId, appToPromote, activeCreativeId, priority, showTemplate, scenes, sceneMap,
                    extras,s2sTrackingUrl,adType, title, subTitle, description, clickThroughText, adChoicesLink,attribution,attributionLink);
        }

        else  if (adType == AdType.ICONAD){
            Logger.getInstance().logWithScope(logTag, "Created ICONAD Campaign", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
             campaign = new IconCampaign(campaignId, appToPromote, activeCreativeId, priority, showTemplate, scenes, sceneMap,
                    extras,s2sTrackingUrl, adType,attribution,attributionLink);
        }

        else  if (adType == AdType.BANNERAD){
            Logger.getInstance().logWithScope(logTag, "Created BANNER Campaign", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
             campaign = new BannerCampaign(campaignId, appToPromote, activeCreativeId, priority, showTemplate, scenes, sceneMap,
                    extras,s2sTrackingUrl,adType,attribution,attributionLink);
        }
        else {
            // Reached for INTERSTITIALAD and for a null adType.
            Logger.getInstance().logWithScope(logTag, "Created Interstitial Campaign", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
            campaign = new InterstitialCampaign(campaignId, appToPromote, activeCreativeId, priority, showTemplate, scenes, sceneMap,
                    extras,s2sTrackingUrl,adType,attribution,attributionLink);
        }
        return campaign;
    }
}
