/*
 * Tests the static Unity bridge for the survey SDK, using UnityPlayer.currentActivity and the
 * Unity and TapResearch log tags. Setup resets the bridge's static fields by reflection: its
 * initialized flag and the values it holds for setters called before configure. configure finishes
 * on the main looper, so tests idle it before expecting calls or placement events. Events reach
 * Unity as method calls whose argument is a JSON object describing the placement or reward.
 */
package com.fenlania.unitybridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fenlania.sdk.TRReward;
import com.fenlania.sdk.TapResearch;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TRUnityBridgeTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Boolean fields are set to false and the rest to null, so each test starts unconfigured
        // with nothing pending.
        for (String name : Arrays.asList("initialized", "pendingDebugMode", "pendingUniqueUserIdentifier",
                "pendingNavigationBarText", "pendingNavigationBarColor", "pendingNavigationBarTextColor")) {
            Field field = TRUnityBridge.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void placementSurveyWallAndRewardReachUnity() {
        TRUnityBridge.configure("secret", activity, "user-1");
        // The configure work is posted to the main looper and only runs once it is idled.
        shadowOf(getMainLooper()).idle();
        // A placement that was never reported ready shows nothing.
        TRUnityBridge.showSurveyWall("p-0");
        TRUnityBridge.initPlacement("p-1");
        shadowOf(getMainLooper()).idle();
        TRUnityBridge.showSurveyWall("p-1");
        // The reward arrives through the listener that the SDK holds, and it reaches Unity with
        // the placement, the currency name and the amount.
        TapResearch.getInstance().getRewardListener().onDidReceiveReward(new TRReward("p-1", "gems", 30));

        String placement = "{\"placementIdentifier\":\"p-1\"}";
        // Placement p-0 sends no Unity message; p-1 reports ready, opened, dismissed and then the
        // reward, in that order.
        assertEquals(Arrays.asList("TapResearch.OnTapResearchPlacementReady(" + placement + ")",
                "TapResearch.TapResearchOnSurveyWallOpened(" + placement + ")",
                "TapResearch.TapResearchOnSurveyWallDismissed(" + placement + ")",
                "TapResearch.OnTapResearchDidReceiveReward({\"placementIdentifier\":\"p-1\",\"currencyName\":\"gems\",\"rewardAmount\":30})"),
                messages("Unity"));
    }

    @Test
    public void settersBeforeConfigureAreReplayedAfterItButFalseDebugModeIsNot() {
        TRUnityBridge.setNavigationBarText("Surveys");
        TRUnityBridge.setNavigationBarColor("#ff0000");
        TRUnityBridge.setNavigationBarTextColor("#00ff00");
        TRUnityBridge.setUniqueUserIdentifier("user-2");
        TRUnityBridge.setDebugMode(false);
        TRUnityBridge.configure("secret", activity, null);
        // Immediately after configure nothing has reached the SDK yet.
        assertTrue(messages("TapResearch").isEmpty());

        shadowOf(getMainLooper()).idle();
        List<String> calls = messages("TapResearch");
        // The setters are replayed after configure in a fixed order. The colors arrive as ARGB hex
        // with alpha ff, for example "#ff0000" becomes ffff0000.
        assertEquals(Arrays.asList("configure(unity, null)", "setUniqueUserIdentifier(user-2)", "setActionBarText(Surveys)",
                "setActionBarColor(ffff0000)", "setActionBarTextColor(ff00ff00)"), calls);
        assertFalse(calls.contains("setDebugMode(false)"));

        TRUnityBridge.setDebugMode(true);
        // Once configured, the debug-mode call reaches the SDK straight away, with no looper idle
        // needed.
        assertTrue(messages("TapResearch").contains("setDebugMode(true)"));
    }
}
