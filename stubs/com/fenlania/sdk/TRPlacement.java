// Stand-in for a placement of the survey SDK. Showing its survey wall opens it and, with no person
// at the screen, dismisses it at once.
package com.fenlania.sdk;

public class TRPlacement {

    private final String placementIdentifier;

    TRPlacement(String placementIdentifier) {
        this.placementIdentifier = placementIdentifier;
    }

    public String getPlacementIdentifier() {
        return placementIdentifier;
    }

    public void showSurveyWall(SurveyListener surveyListener) {
        surveyListener.onSurveyWallOpened();
        surveyListener.onSurveyWallDismissed();
    }
}
