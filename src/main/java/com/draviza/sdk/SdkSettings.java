/*
 * Plain public statics with no synchronization, read and written from anywhere. Booleans start
 * false, numbers 0 and strings null until a reply's values are written.
 */
package com.draviza.sdk;

/**
 * Settings from the last ad session reply; AdSessionResponse writes them as it parses.
 */
public class SdkSettings {

    public static boolean showPreRewardDialog = false;
    public static boolean showPostRewardDialog = false;
    public static boolean skippable = false;
    public static String postRewardedMessage;
    public static String preRewardedMessage;
    public static String rewardCurrency;
    public static String privacyPolicyUrl;
    public static String aspectRatioVideo;
    public static int rewardValue;
    public static long cacheTtl;
    public static long cacheTtlRewarded;
    public static long cacheTtlBanner;
    public static long cacheTtlNative;
    public static long cacheTtlIcon;
}
