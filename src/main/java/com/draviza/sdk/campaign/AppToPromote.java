/*
 * Holds the promoted app's numeric id and package id, read from one JSON object; other keys are
 * consumed and dropped.
 */
package com.draviza.sdk.campaign;

import android.util.JsonReader;

import java.io.IOException;

public class AppToPromote {

    private String packageId;
    private long appToPromoteId;


    /**
     * Package-private and built while a campaign is parsed; the reader must sit before this
     * object's opening brace.
     */
    AppToPromote(JsonReader reader)throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String keyName = reader.nextName();
            if ("appToPromoteID".equals(keyName)) {
                appToPromoteId = reader.nextLong();
            }
            else if ("marketURL".equals(keyName) || "packageID".equals(keyName)  ) {
                packageId = reader.nextString();
            }
            else if ("usesDefaultFrameImage".equals(keyName)) {
                reader.nextString();
            }
            else if ("usesDefaultCloseImage".equals(keyName)) {
                reader.nextString();
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public long getAppToPromoteId() {
        return appToPromoteId;
    }

    public String getPackageId() {
        return packageId;
    }

    @Override
    public String toString() {
        return "AppToPromote{" +
                "appToPromoteID=" + appToPromoteId +
                ", packageId='" + packageId + '\'' +

                '}';
    }
}
