package com.elravio.main;

import android.app.Activity;
import android.util.Log;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.main.PollFish;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * PollfishPlugin is the plugin class for Unity.
 * Exposes the static methods of com.pollfish.main.PollFish of the Pollfish Android SDK in order to be called
 * from Unity.
 *
 */
public class PollfishPlugin {

    protected static String TAG = "PollfishPlugin";
    /**
     * Every callback reads this field when it fires, not when init() runs. Setting the name after
     * init still redirects later messages. Until it is set, messages go to an empty game object
     * name.
     */
    private static String eventObjectName = "";

    /**
     * Hides the Pollfish survey panel/invitation.
     */
    public static void hide() {
        Log.d(TAG, "Manually called hide()");
        // The SDK call is posted to the UI thread, so hide() returns before the panel is actually
        // hidden.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollFish.hide();
            }
        });
    }

    /**
     * Initialize the Pollfish survey panel/invitation.
     *
     * @param apiKey The api key for Pollfish.
     * @param position The index of the survey invitation position in {@link Position#values()}.
     * @param indicatorPadding Indicator padding.
     * @param requestUuid The String uuid of the user.
     * @param releaseMode Determine whether the app is in release mode or not.
     * @param rewardMode Determine whether the reward mode is enabled or not.
     * @param userProperties User specified properties as key-value pairs.
     * @param offerwallMode Flag to notify SDK that it will start in offerwall mode.
     */
    public static void init(String apiKey, int position, int indicatorPadding, String requestUuid, boolean releaseMode, boolean rewardMode, HashMap<String, String> userProperties, boolean offerwallMode) {
        // All setup work, including listener creation, is delegated so this public entry point
        // stays a thin wrapper callable from Unity.
        initializeSurvey(apiKey, position, indicatorPadding, requestUuid, releaseMode, rewardMode, userProperties, offerwallMode);
    }

    /**
     * Checks if the Pollfish survey panel/invitation is present.
     *
     * @return True if the Pollfish survey panel/invitation is present, false otherwise.
     */
    public static boolean isPollfishPresent() {
        return PollFish.isPollfishPresent();
    }

    /**
     * Set the event object for Pollfish callbacks
     *
     * @param name The name of the gameobject that will receive the messages.
     */
    public static void setEventObjectPollfish(String name) {
        // A null name is ignored and the previous target is kept.
        if (name != null) {
            eventObjectName = name;
        }
    }

    /**
     * Checks whether the app may quit, i.e. the Pollfish panel is not currently open.
     */
    public static boolean shouldQuit() {
        Log.d(TAG, "ShouldQuit()");
        // The app may quit only when the panel is not open, so this is the inverse of
        // isPollfishPanelOpen().
        return !PollFish.isPollfishPanelOpen();
    }

    /**
     * Shows the Pollfish survey panel/invitation.
     */
    public static void show() {
        Log.d(TAG, "Manually called show()");
        // As with hide(), this only posts the request and returns before the panel is shown.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollFish.show();
            }
        });
    }

    /**
     * Sends a message to the given game object.
     *
     * @param go The name of the game object that receives the message.
     * @param methodName The name of the method to be invoked.
     * @param message The message to be sent as parameter.
     */
    private static void sendUnityMessage(String go, String methodName, String message) {
        // Exceptions are caught and logged so a failed send to Unity never escapes into the SDK
        // callback that triggered it.
        try {
            Log.d(TAG, "UnitySendMessage(" + go + "," + methodName + "," + message + ")");

            UnityPlayer.UnitySendMessage(go, methodName, message);
        } catch (Exception ex) {
            Log.e(TAG, "UnitySendMessage error: " + ex.getMessage());
        }
    }

    /**
     * Initialization for Pollfish Android SDK.
     *
     * @param apiKey The api key for Pollfish.
     * @param position The index of the survey invitation position in {@link Position#values()}.
     * @param indicatorPadding Indicator padding.
     * @param requestUuid The String uuid of the user.
     * @param releaseMode Determine whether the app is in release mode or not.
     * @param rewardMode Determine whether the reward mode is enabled or not.
     * @param userProperties User specified properties as key-value pairs.
     * @param offerwallMode Flag to notify SDK that it will start in offerwall mode.
     */
    private static void initializeSurvey(final String apiKey,
                                         final int position,
                                         final int indicatorPadding,
                                         String requestUuid,
                                         final boolean releaseMode,
                                         final boolean rewardMode,
                                         HashMap<String, String> userProperties,
                                         final boolean offerwallMode) {

        // if user uuid is specified, then set this to the survey
        final String requestUuidValue = requestUuid != null && requestUuid.trim().length() > 0 ? requestUuid : null;

        // this listener is called when a survey is received
        PollfishReceivedSurveyListener receivedListener = new PollfishReceivedSurveyListener() {
            @Override
            public void onPollfishSurveyReceived(SurveyInfo sInfo) {
                if (sInfo != null) {
                    Log.d(TAG, "onPollfishSurveyReceived (CPA: "
                            + sInfo.getSurveyCPA() + ", IR: "
                            + sInfo.getSurveyIR() + ", LOI: "
                            + sInfo.getSurveyLOI() + ", SurveyClass: "
                            + sInfo.getSurveyClass() + ", RewardName: "
                            + sInfo.getRewardName()+", RewardValue: "
                            + sInfo.getRewardValue() +")");

                    // The Unity receiver relies on this field order: CPA, IR, LOI, SurveyClass,
                    // RewardName, RewardValue, joined by commas. Reordering or adding fields
                    // changes how it splits the message. A null field becomes the text "null"
                    // through string concatenation.
                    sendUnityMessage(eventObjectName, "surveyReceived", sInfo.getSurveyCPA() + "," + sInfo.getSurveyIR() + "," + sInfo.getSurveyLOI() + "," + sInfo.getSurveyClass() + "," + sInfo.getRewardName() + "," + sInfo.getRewardValue());
                } else {
                    Log.d(TAG, "onPollfishSurveyReceived ()");

                    // A null SurveyInfo still raises surveyReceived, but with an empty message, so
                    // the receiver must accept an empty string.
                    sendUnityMessage(eventObjectName, "surveyReceived", "");
                }
            }
        };

        // this listener is called when a survey is completed
        PollfishCompletedSurveyListener completedListener = new PollfishCompletedSurveyListener() {
            @Override
            public void onPollfishSurveyCompleted(SurveyInfo sInfo) {
                Log.d(TAG, "onPollfishSurveyCompleted (CPA: "
                        + sInfo.getSurveyCPA() + ", IR: "
                        + sInfo.getSurveyIR() + ", LOI: "
                        + sInfo.getSurveyLOI() + ", SurveyClass: "
                        + sInfo.getSurveyClass() + ", RewardName: "
                        + sInfo.getRewardName() + ", RewardValue: "
                        + sInfo.getRewardValue() + ")");

                sendUnityMessage(eventObjectName, "surveyCompleted", sInfo.getSurveyCPA() + "," + sInfo.getSurveyIR() + "," + sInfo.getSurveyLOI() + "," + sInfo.getSurveyClass() + "," + sInfo.getRewardName() + "," + sInfo.getRewardValue());
            }
        };

        // this listener is called when a pollfish is opened
        PollfishOpenedListener openedListener = new PollfishOpenedListener() {
            @Override
            public void onPollfishOpened() {
                Log.d(TAG, "onPollfishOpened");

                sendUnityMessage(eventObjectName, "surveyOpened", "");
            }
        };

        // this listener is called when a pollfish is closed
        PollfishClosedListener closedListener = new PollfishClosedListener() {
            @Override
            public void onPollfishClosed() {
                Log.d(TAG, "onPollfishClosed");

                sendUnityMessage(eventObjectName, "surveyClosed", "");
            }
        };

        PollfishSurveyNotAvailableListener surveyNotAvailableListener = new PollfishSurveyNotAvailableListener() {
            @Override
            public void onPollfishSurveyNotAvailable() {
                Log.d(TAG, "onPollfishSurveyNotAvailable");

                sendUnityMessage(eventObjectName, "surveyNotAvailable", "");
            }
        };

        PollfishUserNotEligibleListener userNotEligibleListener = new PollfishUserNotEligibleListener() {
            @Override
            public void onUserNotEligible() {
                Log.d(TAG, "onUserNotEligible");

                sendUnityMessage(eventObjectName, "userNotEligible", "");
            }
        };

        PollfishUserRejectedSurveyListener userRejectedSurveyListener = new PollfishUserRejectedSurveyListener() {
            @Override
            public void onUserRejectedSurvey() {
                Log.d(TAG, "onUserRejectedSurvey");

                sendUnityMessage(eventObjectName, "userRejectedSurvey", "");
            }
        };

        // set the user properties if any
        UserProperties receivedUserProperties = null;
        // If copying fails partway, the error is only logged. Initialization still goes ahead with
        // whatever entries were copied, or with no properties at all.
        try {
            if (userProperties != null) {
                if (userProperties.size() > 0) {
                    receivedUserProperties = new UserProperties();
                    for (Map.Entry<String, String> entry : userProperties.entrySet()) {
                        // Entries with a null key are skipped, while null values are passed
                        // through. An input map holding only null keys therefore yields an empty
                        // UserProperties.
                        if (entry.getKey() == null) {
                            continue;
                        }
                        receivedUserProperties.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "userProperties error: " + ex);
        }

        // This is a final copy, so the UI-thread Runnable below can capture it.
        final UserProperties userPropertiesReceived = receivedUserProperties;

        // Position.values() is indexed by the caller's int, so the Unity side must send the index
        // in enum declaration order. An index below zero or at least values().length throws here,
        // on the calling thread, before anything is posted to the UI thread.
        final Position positionReceived = Position.values()[position];

        // Initialization runs on the activity's UI thread, so init() returns before the SDK has
        // been initialized.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is read when the Runnable runs, which may differ from the activity
                // that was current when it was posted.
                Activity currentActivity = UnityPlayer.currentActivity;
                PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(apiKey)
                        .indicatorPosition(positionReceived)
                        .indicatorPadding(indicatorPadding)
                        .pollfishReceivedSurveyListener(receivedListener)
                        .pollfishCompletedSurveyListener(completedListener)
                        .pollfishSurveyNotAvailableListener(surveyNotAvailableListener)
                        .pollfishUserRejectedSurveyListener(userRejectedSurveyListener)
                        .pollfishUserNotEligibleListener(userNotEligibleListener)
                        .pollfishOpenedListener(openedListener)
                        .pollfishClosedListener(closedListener)
                        .requestUUID(requestUuidValue)
                        .releaseMode(releaseMode)
                        .rewardMode(rewardMode)
                        .userProperties(userPropertiesReceived != null && userPropertiesReceived.size() > 0 ? userPropertiesReceived : null);

                PollFish.initWith(currentActivity, paramsBuilder.offerWallMode(offerwallMode).build());
            }
        });

    }
}
