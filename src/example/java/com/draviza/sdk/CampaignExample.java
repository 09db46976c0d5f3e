/*
 * Parses a fixed ad session reply with AdSessionResponse and prints what the parse gave: the
 * reply's string form and mode, the class picked for each campaign, and the SdkSettings statics it
 * wrote. It then installs the reply in SdkCore, registers every banner size on the banner
 * campaign, marks one size as shown, and checks that CampaignImage keeps the request it was given.
 * Last, a mode outside Environment is parsed to show the failure message.
 */
package com.draviza.sdk;

import android.util.JsonReader;

import com.draviza.sdk.bannerads.CABannerSize;
import com.draviza.sdk.campaign.AdSessionResponse;
import com.draviza.sdk.campaign.BannerCampaign;
import com.draviza.sdk.campaign.Campaign;
import com.draviza.sdk.campaign.CampaignImage;
import com.draviza.sdk.log.Logger;
import com.guardanis.imageloader.BaseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;

/**
 * The caller's part: parses an ad session reply, prints its campaigns and settings, then the
 * banner campaign's image URL for each size.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignExample {

    /**
     * Four campaigns, one for each campaignAdType value shown. The printed simple class names show
     * which subclass each type maps to.
     */
    private static final String REPLY = "{\"mode\":\"Production\",\"sessionToken\":\"token-42\","
            + "\"cdnPath\":\"https://cdn.example/campaigns/\",\"cache_ttl\":5,\"cache_ttl_banner\":2,"
            + "\"showPreRewardDialog\":1,\"rewardCurrency\":\"coins\",\"rewardValue\":25,\"campaigns\":["
            + "{\"campaignID\":12,\"campaignAdType\":\"Banner\",\"appToPromote\":{\"appToPromoteID\":7,\"packageID\":\"com.example.game\"}},"
            + "{\"campaignID\":13,\"campaignAdType\":\"Native\",\"title\":\"Race now\",\"scenes\":[\"intro\",\"end\"]},"
            + "{\"campaignID\":14,\"campaignAdType\":\"Rewarded Video\"},"
            + "{\"campaignID\":15,\"campaignAdType\":\"Carousel\"}]}";

    @Test
    public void run() throws Exception {
        Logger.getInstance().setEnabled(true);
        AdSessionResponse reply = new AdSessionResponse(new JsonReader(new StringReader(REPLY)));
        print(reply.toString() + " mode " + reply.getEnvironment());
        for (Campaign campaign : reply.getCampaigns())
            print("campaign " + campaign.getCampaignId() + ": " + campaign.getClass().getSimpleName());
        print("cacheTtl " + SdkSettings.cacheTtl + " ms, cacheTtlBanner " + SdkSettings.cacheTtlBanner
                + " ms, showPreRewardDialog " + SdkSettings.showPreRewardDialog + ", reward "
                + SdkSettings.rewardValue + " " + SdkSettings.rewardCurrency);

        // Installed before the banner calls. SdkCore.getCdnPath dereferences this reply and throws
        // NullPointerException while none is set.
        SdkCore.getInstance().setAdSessionResponse(reply);
        // The cast relies on the first campaign (id 12, type Banner) coming back first as a
        // BannerCampaign. Reordering REPLY would throw ClassCastException here.
        BannerCampaign banner = (BannerCampaign) reply.getCampaigns().get(0);
        for (CABannerSize size : CABannerSize.values())
            print(size + ": " + banner.registerBanner(size));
        // Only LARGEBANNER is marked. The next print compares it with BANNER, which is never
        // passed to markAsShown.
        banner.markAsShown(true, banner.getImageUrl(CABannerSize.LARGEBANNER));
        print("shown: LARGEBANNER " + banner.isShown(CABannerSize.LARGEBANNER) + ", BANNER " + banner.isShown(CABannerSize.BANNER));

        BaseRequest request = new BaseRequest();
        // == compares identity, so it prints true only if getImage returns the very BaseRequest
        // object that was passed in.
        print("image holds its request: " + (new CampaignImage(12, request, Campaign.AdType.BANNERAD).getImage() == request));
        // Only IllegalArgumentException is caught. Environment holds just Testing and Production,
        // and any other exception type from this parse would fail the test.
        try {
            new AdSessionResponse(new JsonReader(new StringReader("{\"mode\":\"Staging\"}")));
        } catch (IllegalArgumentException e) {
            print("mode Staging: " + e.getMessage());
        }
    }

    private void print(String line) {
        System.out.println("CampaignExample: " + line);
    }
}
