// Stand-in for a Pollfish survey service callback.
package com.pollfish.interfaces;

import com.pollfish.classes.SurveyInfo;

public interface PollfishCompletedSurveyListener {

    void onPollfishSurveyCompleted(SurveyInfo surveyInfo);
}
