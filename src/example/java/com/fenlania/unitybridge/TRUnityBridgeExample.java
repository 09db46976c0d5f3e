/*
 * Calls TRUnityBridge's static methods in the order a Unity game would. The main looper is idled
 * after configure and after initPlacement, so anything queued there runs before the next step. The
 * navigation bar setters run before configure and setDebugMode runs after it, covering settings
 * given on either side of it. The reward is then delivered through the listener TapResearch holds.
 */
package com.fenlania.unitybridge;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fenlania.sdk.TRReward;
import com.fenlania.sdk.TapResearch;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unity's part: a setter before configure, then configure, a placement and its survey wall. The
 * service's part, a reward, is played through the listener the bridge handed the SDK. Every Unity
 * message shows as an "I/Unity" line, every SDK setting as an "I/TapResearch" line.
 */
@RunWith(RobolectricTestRunner.class)
public class TRUnityBridgeExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // Called while configure has not yet run.
        TRUnityBridge.setNavigationBarText("Surveys");
        TRUnityBridge.setNavigationBarColor("#204080");
        TRUnityBridge.configure("secret-key-1", activity, "player-7");
        shadowOf(getMainLooper()).idle();
        TRUnityBridge.setDebugMode(true);

        TRUnityBridge.initPlacement("placement-a");
        shadowOf(getMainLooper()).idle();
        TRUnityBridge.showSurveyWall("placement-a");
        TapResearch.getInstance().getRewardListener().onDidReceiveReward(new TRReward("placement-a", "gems", 30));
    }
}
