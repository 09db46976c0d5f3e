/*
 * Wraps the image loader request for one campaign image; the id and type arguments are not stored.
 */
package com.draviza.sdk.campaign;

import com.guardanis.imageloader.BaseRequest;

public class CampaignImage {


    private BaseRequest image;


    public CampaignImage() {

    }
    public CampaignImage(int campaignId, BaseRequest request, Campaign.AdType type) {
        image = request;
    }


    public BaseRequest getImage() {
        return image;
    }


}
