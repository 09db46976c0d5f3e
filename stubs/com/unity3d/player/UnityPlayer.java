// Stand-in for the Unity host's player: the activity Unity runs in, and its message channel to game
// objects, written here as one "Unity" log line per message.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /**
     * Null until a caller sets it; Unity's player sets it itself.
     */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
