/*
 * The four sizes a BannerCampaign registers and gives image URLs for.
 */
package com.draviza.sdk.bannerads;

public enum CABannerSize {
    BANNER,
    LARGEBANNER,
    FULLBANNER,
    LEADERBOARDBANNER
}
