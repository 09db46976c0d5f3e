// Stand-in for the Pollfish survey service. No network: initWith keeps the params and makes the
// indicator present; show opens the panel, hide closes it, each through the listener handed in.
// Whether a survey is offered or completed is the service's side: callers play it through the
// listeners of getParams().
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

public class PollFish {

    private static Params params;
    private static boolean present = false;
    private static boolean panelOpen = false;

    public static void initWith(Activity activity, Params initParams) {
        params = initParams;
        // Present at once, with no survey; in Pollfish the indicator only shows once a survey has
        // been received, and isPollfishPresent stays false until then.
        present = true;
        panelOpen = false;
    }

    public static Params getParams() {
        return params;
    }

    public static void show() {
        if (!present)
            return;
        panelOpen = true;
        if (params.openedListener != null)
            params.openedListener.onPollfishOpened();
    }

    public static void hide() {
        if (!present)
            return;
        panelOpen = false;
        if (params.closedListener != null)
            params.closedListener.onPollfishClosed();
    }

    public static boolean isPollfishPresent() {
        return present;
    }

    public static boolean isPollfishPanelOpen() {
        return panelOpen;
    }

    public static class Params {
        public String apiKey;
        public Position indicatorPosition;
        public int indicatorPadding;
        public String requestUUID;
        public boolean releaseMode;
        public boolean rewardMode;
        public boolean offerWallMode;
        public UserProperties userProperties;
        public PollfishReceivedSurveyListener receivedSurveyListener;
        public PollfishCompletedSurveyListener completedSurveyListener;
        public PollfishSurveyNotAvailableListener surveyNotAvailableListener;
        public PollfishUserRejectedSurveyListener userRejectedSurveyListener;
        public PollfishUserNotEligibleListener userNotEligibleListener;
        public PollfishOpenedListener openedListener;
        public PollfishClosedListener closedListener;
    }

    public static class ParamsBuilder {
        private final Params params = new Params();

        public ParamsBuilder(String apiKey) {
            params.apiKey = apiKey;
        }

        public ParamsBuilder indicatorPosition(Position position) {
            params.indicatorPosition = position;
            return this;
        }

        public ParamsBuilder indicatorPadding(int padding) {
            params.indicatorPadding = padding;
            return this;
        }

        public ParamsBuilder requestUUID(String requestUUID) {
            params.requestUUID = requestUUID;
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            params.releaseMode = releaseMode;
            return this;
        }

        public ParamsBuilder rewardMode(boolean rewardMode) {
            params.rewardMode = rewardMode;
            return this;
        }

        public ParamsBuilder offerWallMode(boolean offerWallMode) {
            params.offerWallMode = offerWallMode;
            return this;
        }

        public ParamsBuilder userProperties(UserProperties userProperties) {
            params.userProperties = userProperties;
            return this;
        }

        public ParamsBuilder pollfishReceivedSurveyListener(PollfishReceivedSurveyListener listener) {
            params.receivedSurveyListener = listener;
            return this;
        }

        public ParamsBuilder pollfishCompletedSurveyListener(PollfishCompletedSurveyListener listener) {
            params.completedSurveyListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            params.surveyNotAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener listener) {
            params.userRejectedSurveyListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            params.userNotEligibleListener = listener;
            return this;
        }

        public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener) {
            params.openedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
            params.closedListener = listener;
            return this;
        }

        public Params build() {
            return params;
        }
    }
}
