/*
 * Tests the Unity bridge for Pollfish, using UnityPlayer.currentActivity and a game object name
 * set before each test. init passes its arguments to PollFish as a Params object, and each
 * listener stored there is expected to send the game object a message. Those messages are read
 * back from the Unity log tag as "Object.method(args)" strings and compared as one ordered list.
 */
package com.elravio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PollfishPluginTest {

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each Unity message is addressed to this object name; the second test shows that a later
        // null leaves it unchanged.
        PollfishPlugin.setEventObjectPollfish("Game");
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    @Test
    public void unityCallsReachTheSdkAndEveryCallbackReachesTheGameObject() {
        HashMap<String, String> userProperties = new HashMap<String, String>();
        userProperties.put("age", "30");
        // Position index 1 is expected to resolve to BOTTOM_LEFT.
        PollfishPlugin.init("key", 1, 5, "user-1", true, false, userProperties, true);
        PollFish.Params params = PollFish.getParams();
        assertEquals(Position.BOTTOM_LEFT, params.indicatorPosition);
        assertEquals("user-1", params.requestUUID);
        assertEquals("30", params.userProperties.get("age"));
        assertTrue(params.offerWallMode);
        assertTrue(PollfishPlugin.isPollfishPresent());

        params.receivedSurveyListener.onPollfishSurveyReceived(new SurveyInfo(1, 2, 3, "Basic", "coins", 4));
        // Show and hide are expected to produce surveyOpened and surveyClosed at their places in
        // the sequence; shouldQuit turns true only after the hide.
        PollfishPlugin.show();
        assertFalse(PollfishPlugin.shouldQuit());
        params.completedSurveyListener.onPollfishSurveyCompleted(new SurveyInfo(5, 6, 7, "Premium", "gems", 8));
        PollfishPlugin.hide();
        assertTrue(PollfishPlugin.shouldQuit());
        params.surveyNotAvailableListener.onPollfishSurveyNotAvailable();
        params.userNotEligibleListener.onUserNotEligible();
        params.userRejectedSurveyListener.onUserRejectedSurvey();

        // A SurveyInfo becomes its six fields joined by commas inside the parentheses.
        assertEquals(Arrays.asList("Game.surveyReceived(1,2,3,Basic,coins,4)", "Game.surveyOpened()",
                "Game.surveyCompleted(5,6,7,Premium,gems,8)", "Game.surveyClosed()", "Game.surveyNotAvailable()",
                "Game.userNotEligible()", "Game.userRejectedSurvey()"), unityMessages());
    }

    @Test
    public void initDropsABlankUuidAndNullKeysAndANullSurveySendsAnEmptyMessage() {
        HashMap<String, String> userProperties = new HashMap<String, String>();
        userProperties.put(null, "dropped");
        // A whitespace-only UUID is dropped to null, and a map whose only key is null yields no
        // user properties at all.
        PollfishPlugin.init("key", 0, 0, "  ", false, false, userProperties, false);
        PollfishPlugin.setEventObjectPollfish(null);

        assertNull(PollFish.getParams().requestUUID);
        assertNull(PollFish.getParams().userProperties);
        // A null survey still sends surveyReceived, but with empty parentheses.
        PollFish.getParams().receivedSurveyListener.onPollfishSurveyReceived(null);
        assertEquals(Arrays.asList("Game.surveyReceived()"), unityMessages());
    }

    @Test
    public void aPositionIndexOutOfRangeThrowsBeforeAnythingIsPosted() {
        PollfishPlugin.init("key", 0, 0, null, false, false, null, false);
        PollFish.Params params = PollFish.getParams();
        try {
            // An index equal to the number of positions is out of range, and the
            // ArrayIndexOutOfBoundsException is raised before new params reach PollFish, so the
            // object from the previous init is still the current one.
            PollfishPlugin.init("other", Position.values().length, 0, null, false, false, null, false);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
        assertSame(params, PollFish.getParams());
    }
}
