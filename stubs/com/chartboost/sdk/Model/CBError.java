// Stand-in for the Chartboost ad service's load errors.
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
        SESSION_NOT_STARTED
    }
}
