/*
 * Parses ad-session replies and campaign objects from JSON through android.util.JsonReader, with
 * literals written in single quotes and converted before reading. Parsing a reply fills its own
 * getters and also writes the static SdkSettings fields, so each test observes values a reply has
 * just written. CampaignFactory chooses a Campaign subclass from campaignAdType. Banner image URLs
 * are built from the cdnPath of the reply held by SdkCore, so that reply must be set before the
 * URLs are requested.
 */
package com.draviza.sdk.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.JsonReader;

import com.draviza.sdk.SdkCore;
import com.draviza.sdk.SdkSettings;
import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.helper.AttributionName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CampaignTest {

    private static JsonReader reader(String json) {
        // Single quotes become double quotes, so test literals must not contain apostrophes.
        return new JsonReader(new StringReader(json.replace('\'', '"')));
    }

    private static AdSessionResponse reply(String json) throws IOException {
        return new AdSessionResponse(reader(json));
    }

    private static Campaign campaign(String json) throws IOException {
        return new CampaignFactory().parse(reader(json));
    }

    @Test
    public void replyFillsItsFieldsAndTheSdkSettings() throws IOException {
        // The unknown key holds a nested object and array, which the parser has to skip whole for
        // the later keys to be read.
        AdSessionResponse reply = reply("{'mode':'Production','sessionToken':'tok','cdnPath':'https://cdn/','app_id':'app-9',"
                + "'refreshAdRate':'45','unknown':{'a':[1,2]},'cache_ttl':5,'cache_ttl_icon':40000,'showPostRewardDialog':1,"
                + "'rewardCurrency':'coins','rewardValue':25,'privacyPolicyURL':'https://p/','isSkipable':1,"
                + "'campaigns':[{'campaignID':3},{'campaignID':4,'campaignAdType':'Banner'}]}");

        assertEquals(Environment.Production, reply.getEnvironment());
        assertEquals("tok", reply.getSessionToken());
        assertEquals("https://cdn/", reply.getCdnPath());
        assertEquals("app-9", reply.getAppId());
        assertEquals("45", reply.getRefreshAdRate());
        // No icon rate was sent, so this value is the default.
        assertEquals("30", reply.getRefreshIconAdRate());
        assertEquals(2, reply.getCampaigns().size());
        assertEquals(4, reply.getCampaigns().get(1).getCampaignId());
        // cache_ttl is multiplied by 60000: 5 gives 300000. For cache_ttl_icon, 40000 gives
        // 2400000000, which is above the int maximum of 2147483647, so the product must be
        // computed as a long.
        assertEquals(300000L, SdkSettings.cacheTtl);
        assertEquals(2400000000L, SdkSettings.cacheTtlIcon);
        assertTrue(SdkSettings.showPostRewardDialog);
        assertTrue(SdkSettings.skippable);
        assertEquals("coins", SdkSettings.rewardCurrency);
        assertEquals(25, SdkSettings.rewardValue);
        assertEquals("https://p/", SdkSettings.privacyPolicyUrl);
    }

    @Test
    public void replyFlagsTakeOnlyTheirOnValueAndTheLastSentryKeyDecides() throws IOException {
        // Only 1 turns the flag on; 2 turns it off again, so each reply overwrites the value the
        // previous one left.
        reply("{'showPreRewardDialog':1}");
        assertTrue(SdkSettings.showPreRewardDialog);
        reply("{'showPreRewardDialog':2}");
        assertFalse(SdkSettings.showPreRewardDialog);

        // Both keys write the same sentryLog value, so the key read last decides: '0' last gives
        // false, '1' last gives true.
        assertTrue(reply("{'sentry_initialization':'1','sentry_log':'0'}").toString().contains("sentryLog='false'"));
        assertTrue(reply("{'sentry_log':'0','sentry_initialization':'1'}").toString().contains("sentryLog='true'"));
        // The string 'true' does not count as the on value.
        assertFalse(reply("{'sentry_debugging':'true'}").isSentryDebugging());
    }

    @Test
    public void replyWithAModeNoEnvironmentNamesIsRejected() throws IOException {
        // Mode names must match an Environment constant exactly, so a lowercase "production" is
        // rejected just as an unknown "Staging" is.
        for (String mode : Arrays.asList("Staging", "production")) {
            try {
                reply("{'mode':'" + mode + "'}");
                fail(mode);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void sessionTokenOnlyReplyLeavesTheSettingsAlone() throws IOException {
        SdkSettings.rewardValue = 7;
        // With the extra true argument only the session token is taken: rewardValue keeps the 7
        // set beforehand, and the campaigns list stays empty.
        AdSessionResponse reply = new AdSessionResponse(reader("{'rewardValue':99,'sessionToken':'tok','campaigns':[{'campaignID':1}]}"), true);

        assertEquals("tok", reply.getSessionToken());
        assertEquals(7, SdkSettings.rewardValue);
        assertTrue(reply.getCampaigns().isEmpty());
    }

    @Test
    public void factoryBuildsTheCampaignThatItsAdTypeNames() throws IOException {
        Campaign video = campaign("{'campaignID':5,'priority':2,'attribution':2,'attribution_link':'https://l/','campaignAdType':'VIDEO',"
                + "'appToPromote':{'appToPromoteID':77,'packageID':'com.example.app','usesDefaultFrameImage':'1'},'scenes':['intro','end','intro']}");
        assertTrue(video instanceof VideoCampaign);
        assertEquals(Campaign.AdType.VIDEOAD, video.adType);
        assertEquals(77, video.getAppToPromote().getAppToPromoteId());
        assertEquals("com.example.app", video.getAppToPromote().getPackageId());
        assertEquals(Arrays.asList("intro", "end", "intro"), video.scenes);
        // The scenes list keeps its duplicate entry, while sceneMap holds the two distinct names.
        assertEquals(2, video.sceneMap.size());
        // An attribution of 2 selects LINK through AttributionName.fromInteger.
        assertEquals(AttributionName.LINK, video.attribution);
        assertEquals(1, video.activeCreativeId);
        assertEquals(2, video.showTemplate);

        // The ad type is matched without regard to case, as 'banner', 'Banner' and 'VIDEO' show.
        assertTrue(campaign("{'campaignAdType':'rewarded video'}") instanceof RewardedVideoCampaign);
        assertTrue(campaign("{'campaignAdType':'Icon'}") instanceof IconCampaign);
        assertTrue(campaign("{'campaignAdType':'banner'}") instanceof BannerCampaign);
        // An unrecognised type such as Carousel still yields INTERSTITIALAD.
        assertEquals(Campaign.AdType.INTERSTITIALAD, campaign("{'campaignAdType':'Carousel'}").adType);
        Campaign missing = campaign("{'campaignID':6,'attribution':9}");
        assertTrue(missing instanceof InterstitialCampaign);
        // With no campaignAdType the factory still builds an InterstitialCampaign, but adType
        // stays null. The attribution of 9 has no constant, so it falls back to NONE.
        assertNull(missing.adType);
        assertEquals(AttributionName.NONE, missing.attribution);
        assertNull(missing.scenes);
    }

    @Test
    public void onlyTheNativeCampaignGetsTheTexts() throws IOException {
        NativeCampaign nativeCampaign = (NativeCampaign) campaign("{'campaignAdType':'native','title':'Race','adClickThroughText':'Play'}");

        assertEquals("Race", nativeCampaign.title);
        assertEquals("Play", nativeCampaign.clickThroughText);
        // subTitle was not in the JSON, so this is the value the class supplies by default.
        assertEquals("road.builder.mechanic.garages!", nativeCampaign.subTitle);
        assertFalse(campaign("{'campaignAdType':'Video','title':'Race'}") instanceof NativeCampaign);
    }

    @Test
    public void bannerImageUrlsComeFromTheCdnPathAndShownStateIsKeptPerUrl() throws IOException {
        // The space in the cdnPath disappears from the built URLs, turning "ad s/" into "ads/".
        SdkCore.getInstance().setAdSessionResponse(reply("{'cdnPath':'https://cdn.example/ad s/'}"));
        BannerCampaign banner = (BannerCampaign) campaign("{'campaignID':12,'campaignAdType':'Banner','appToPromote':{'appToPromoteID':7}}");

        // The layout is cdnPath, then appToPromoteID, then campaignID, then
        // width_height_banner.png; for example, 7, 12 and a 320 by 50 size give
        // 7/12/320_50_banner.png.
        assertEquals("https://cdn.example/ads/7/12/320_50_banner.png", banner.getImageUrl(CABannerSize.BANNER));
        assertEquals("https://cdn.example/ads/7/12/320_100_banner.png", banner.getImageUrl(CABannerSize.LARGEBANNER));
        assertEquals("https://cdn.example/ads/7/12/468_60_banner.png", banner.getImageUrl(CABannerSize.FULLBANNER));
        assertEquals("https://cdn.example/ads/7/12/728_90_banner.png", banner.getImageUrl(CABannerSize.LEADERBOARDBANNER));

        // Shown state is tied to the URL that registerBanner returns. Marking that URL shown makes
        // the large size report shown after it is registered again, while the standard size, whose
        // URL differs, stays unshown.
        String url = banner.registerBanner(CABannerSize.LARGEBANNER);
        assertFalse(banner.isShown(CABannerSize.LARGEBANNER));
        banner.markAsShown(true, url);
        banner.registerBanner(CABannerSize.LARGEBANNER);
        assertTrue(banner.isShown(CABannerSize.LARGEBANNER));
        assertFalse(banner.isShown(CABannerSize.BANNER));
    }
}
