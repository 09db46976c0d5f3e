// Stand-in for the survey SDK's survey wall callbacks.
package com.fenlania.sdk;

public interface SurveyListener {

    void onSurveyWallOpened();

    void onSurveyWallDismissed();
}
