// Stand-in for the Tapjoy ad service. No network: connect answers on the main looper, with success
// for a non-empty SDK key, and placements are served by TJPlacement.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {

    private static final String TAG = "Tapjoy";
    private static boolean connected = false;

    /**
     * The context and connectFlags are ignored here; Tapjoy applies the flags to its session.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> connectFlags, final TJConnectListener listener) {
        final boolean success = !TextUtils.isEmpty(sdkKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = success;
                if (success)
                    listener.onConnectSuccess();
                else
                    listener.onConnectFailure();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    // Content is shown without a screen, so the activity is not needed.
    public static void setActivity(Activity currentActivity) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static void setUserConsent(String consent) {
        Log.i(TAG, "setUserConsent(" + consent + ")");
    }
}
