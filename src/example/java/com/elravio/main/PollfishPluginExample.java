/*
 * Takes the Pollfish Unity plugin through one survey's life under Robolectric. It sets Unity's
 * current activity and event object, initializes with user properties, then drives the listeners
 * stored in PollFish.getParams as if the service had answered. shouldQuit is printed while the
 * survey is open and again after hide. A null survey and a not-available call end the run.
 */
package com.elravio.main;

import android.app.Activity;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.main.PollFish;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Unity's part: calls the plugin's static methods as a game does. The survey service's part (a
 * survey received, then completed) is played through the listeners the plugin handed the SDK.
 * Every Unity message shows as an "I/Unity" line.
 */
@RunWith(RobolectricTestRunner.class)
public class PollfishPluginExample {

    @Test
    public void run() {
        // No plugin method here takes an activity, so one is supplied through
        // UnityPlayer.currentActivity before the first call.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        PollfishPlugin.setEventObjectPollfish("PollfishEvents");
        HashMap<String, String> userProperties = new HashMap<String, String>();
        userProperties.put("gender", "female");
        // A null key, so the printed user properties show whether init keeps or drops it.
        userProperties.put(null, "dropped");
        // The params printed next show which of these arguments became the indicator position,
        // padding and request UUID.
        PollfishPlugin.init("api-key-1", 3, 8, " ", false, true, userProperties, false);
        PollFish.Params params = PollFish.getParams();
        print("init: position " + params.indicatorPosition + ", padding " + params.indicatorPadding
                + ", uuid " + params.requestUUID + ", user properties " + params.userProperties);
        print("isPollfishPresent " + PollfishPlugin.isPollfishPresent());

        params.receivedSurveyListener.onPollfishSurveyReceived(new SurveyInfo(120, 40, 6, "Basic", "coins", 50));
        PollfishPlugin.show();
        print("shouldQuit while open " + PollfishPlugin.shouldQuit());
        params.completedSurveyListener.onPollfishSurveyCompleted(new SurveyInfo(120, 40, 6, "Basic", "coins", 50));
        PollfishPlugin.hide();
        print("shouldQuit after hide " + PollfishPlugin.shouldQuit());
        // A null SurveyInfo checks that the received-survey listener copes with a missing survey.
        params.receivedSurveyListener.onPollfishSurveyReceived(null);
        params.surveyNotAvailableListener.onPollfishSurveyNotAvailable();
    }

    private void print(String line) {
        System.out.println("PollfishPluginExample: " + line);
    }
}
