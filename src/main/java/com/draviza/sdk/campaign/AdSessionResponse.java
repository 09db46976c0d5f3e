/*
 * Parses the JSON object of an ad-session reply from a JsonReader into per-session values and a
 * list of campaigns. The main constructor walks the object key by key. Some keys fill instance
 * fields read through the getters. Others write straight into static SdkSettings fields. Each
 * element of campaigns becomes a Campaign through CampaignFactory, unknown keys are skipped, and
 * any value the JSON lacks keeps the default set on its field.
 */
package com.draviza.sdk.campaign;

import android.util.JsonReader;
import android.util.Log;

import com.draviza.sdk.SdkSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdSessionResponse {

    /**
     * Stays Testing when the object has no mode key.
     */
    private Environment environment = Environment.Testing;
    private String sessionToken = null;
    private String cdnPath = null;
    private List<Campaign> campaigns = new ArrayList<Campaign>();
    private String appId = null;
    /**
     * Two keys set this: sentry_log can turn it on or off, and sentry_initialization can only turn
     * it on. The result therefore depends on their order, e.g. sentry_initialization "1" followed
     * by sentry_log "0" ends false.
     */
    private Boolean sentryLogEnabled = false;
    private boolean sentryDebugging = false;

    /**
     * Kept as the raw JSON string, "30" when the key is absent.
     */
    private String refreshAdRate="30";
    private String refreshIconAdRate="30";

    /**
     * Cache lifetimes in milliseconds, converted from the minutes in the JSON and also copied into
     * SdkSettings; they have no getters here.
     */
    private long cacheTtl;
    private long cacheTtlRewarded;
    private long cacheTtlBanner;
    private long cacheTtlNative;
    private long cacheTtlIcon;



    private String aspectRatio;

    public String getRefreshAdRate() {
        return refreshAdRate;

    }
    public String getRefreshIconAdRate() {
        return refreshIconAdRate;

    }
    public boolean isSentryDebugging() {
        return sentryDebugging;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getAspectRatio() { return aspectRatio; }

    public String getCdnPath() {
        return cdnPath;
    }


    public String getAppId() {
        return appId;
    }

    /**
     * Expects the reader before the object's opening brace and consumes the whole object. A value
     * of the wrong token type for its read call, e.g. an object under app_id, makes nextString
     * throw out of the constructor, except for the keys wrapped in try blocks.
     */
    public AdSessionResponse(JsonReader reader) throws IOException {

        reader.beginObject();
        while (reader.hasNext()) {
            String keyname = reader.nextName();
            if ("mode".equals(keyname)) {
                environment = Environment.valueOf(reader.nextString());
            } else if ("sentry_log".equals(keyname)) {
                String value = reader.nextString();
                // Only the exact string "1" enables logging; any other string, "true" included,
                // disables it.
                if (value.equals("1")) {
                    sentryLogEnabled = true;
                } else {
                    sentryLogEnabled = false;
                }
                Log.d("sentry_log", "" + sentryLogEnabled);
            } else if ("app_id".equals(keyname)) {
                appId = reader.nextString();
            }

            else if ("sessionToken".equals(keyname)) {
                sessionToken = reader.nextString();
            }


            else if ("cdnPath".equals(keyname)) {
                cdnPath = reader.nextString();
            }
            else if ("refreshAdRate".equals(keyname)) {
                refreshAdRate = reader.nextString();
            }
            else if ("refreshIconAdRate".equals(keyname)) {
                refreshIconAdRate = reader.nextString();
            }
            else if ("aspectRatio".equals(keyname)) {
                aspectRatio = reader.nextString();
            }

            else if ("campaigns".equals(keyname)) {
                // A new factory is made for each element because a factory keeps the values it
                // parsed, so reusing one would carry fields such as adType into a later campaign
                // that omits them.
                CampaignFactory factory = null;
                reader.beginArray();
                while (reader.hasNext()) {
                    factory = new CampaignFactory();
                    Campaign campaign = factory.parse(reader);
                    this.campaigns.add(campaign);
                }
                reader.endArray();

            } else if ("sentry_dsn".equals(keyname)) {
                // Read and discarded so the reader moves to the next key.
                reader.nextString();
            } else if ("showPreRewardDialog".equals(keyname)) {
                // The value stays 0 (dialog off) when the token is of a kind nextInt rejects, and
                // that token is skipped; only 1 turns the dialog on.
                int value = 0;
                try {
                    value = reader.nextInt();
                } catch (IllegalStateException e) {
                    reader.skipValue();
                }
                if (value == 1) {
                    SdkSettings.showPreRewardDialog = true;
                } else {
                    SdkSettings.showPreRewardDialog = false;
                }
            } else if ("showPostRewardDialog".equals(keyname)) {
                // Same fallback as the pre-reward flag: a token nextInt rejects is skipped and the
                // flag ends false.
                int value = 0;
                try {
                    value = reader.nextInt();
                } catch (IllegalStateException e) {
                    reader.skipValue();
                }

                if (value == 1) {
                    SdkSettings.showPostRewardDialog = true;
                } else {
                    SdkSettings.showPostRewardDialog = false;
                }
            } else if ("postRewardedMessage".equals(keyname)) {
                SdkSettings.postRewardedMessage = reader.nextString();
            } else if ("preRewardedMessage".equals(keyname)) {
                SdkSettings.preRewardedMessage = reader.nextString();
            } else if ("rewardCurrency".equals(keyname)) {

                // A token nextString rejects, such as JSON null, is skipped, and the earlier
                // currency stays in SdkSettings.
                try {
                    SdkSettings.rewardCurrency = reader.nextString();
                } catch (IllegalStateException e) {
                    reader.skipValue();
                }

            } else if ("privacyPolicyURL".equals(keyname)) {
                String url = reader.nextString();
                SdkSettings.privacyPolicyUrl = url;
                Log.d("urlPrivacyPolicy", url);
            } else if ("rewardValue".equals(keyname)) {
                SdkSettings.rewardValue = reader.nextInt();

            } else if ("aspectRatioVideo".equals(keyname)) {
                SdkSettings.aspectRatioVideo = reader.nextString();

            } else if ("cache_ttl".equals(keyname)) {
                cacheTtl = reader.nextInt();
                // Minutes to milliseconds, computed in long arithmetic because the field is a
                // long: 5 becomes 5 * 60 * 1000 = 300000. The same conversion applies to the other
                // cache keys below.
                cacheTtl = cacheTtl*60*1000;
                SdkSettings.cacheTtl=cacheTtl;

            }
            else if ("cache_ttl_rewarded".equals(keyname)) {
                cacheTtlRewarded = reader.nextInt();
                cacheTtlRewarded = cacheTtlRewarded*60*1000;
                SdkSettings.cacheTtlRewarded=cacheTtlRewarded;

            }
            else if ("cache_ttl_banner".equals(keyname)) {
                cacheTtlBanner = reader.nextInt();
                cacheTtlBanner = cacheTtlBanner*60*1000;
                SdkSettings.cacheTtlBanner=cacheTtlBanner;
            }
            else if ("cache_ttl_native".equals(keyname)) {
                cacheTtlNative = reader.nextInt();
                cacheTtlNative = cacheTtlNative*60*1000;
                SdkSettings.cacheTtlNative=cacheTtlNative;

            }
            else if ("cache_ttl_icon".equals(keyname)) {
                cacheTtlIcon = reader.nextInt();
                cacheTtlIcon = cacheTtlIcon*60*1000;
                SdkSettings.cacheTtlIcon=cacheTtlIcon;
            }

            else if ("local_logging".equals(keyname)) {
                reader.nextString();


            } else if ("sentry_initialization".equals(keyname)) {
                // Unlike sentry_log, this key never clears the flag; any value other than "1"
                // leaves it as it was.
                String value = reader.nextString();
                if (value.equals("1")) {
                    sentryLogEnabled = true;
                }



            } else if ("sentry_debugging".equals(keyname)) {
                // Only "1" sets debugging; this flag starts false and nothing here clears it.
                String value = reader.nextString();
                if (value.equals("1")) {
                    sentryDebugging = true;
                }
            } else if ("isSkipable".equals(keyname)) {
                // Must be a number or a numeric string; only 1 makes ads skippable and every other
                // number turns skipping off.
                int value = reader.nextInt();
                if (value == 1) {
                    SdkSettings.skippable = true;
                } else {
                    SdkSettings.skippable = false;
                }
            } else {
                // skipValue consumes the whole value, nested arrays and objects included, so the
                // next nextName lands on the following key.
                reader.skipValue();
            }

        }
        reader.endObject();
    }

    /**
     * Reads only sessionToken and skips every other key, so campaigns stays empty, the other
     * fields keep their defaults and no SdkSettings value changes.
     */
    public AdSessionResponse(JsonReader reader,boolean sessionTokenOnly) throws IOException {

        reader.beginObject();

        while (reader.hasNext()) {
            String keyname = reader.nextName();
            if ("sessionToken".equals(keyname)) {
                sessionToken = reader.nextString();
            }
            else {
                reader.skipValue();
            }

        }
        reader.endObject();
    }



    @Override
    public String toString() {
        return "NewAdSessionResponseData{" +
                ", sessionToken='" + sessionToken + '\'' +
                ", cdnPath='" + cdnPath + '\'' +
                ", aspectRatio='" + aspectRatio + '\'' +
                ", appID='" + appId + '\'' +
                ", sentryLog='" + sentryLogEnabled + '\'' +
                '}';
    }
}
