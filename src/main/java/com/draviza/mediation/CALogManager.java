/*
 * Writes the mediation's messages to the platform log under one tag: info lines through a lazily
 * created instance, warnings through a static method.
 */
package com.draviza.mediation;

import android.util.Log;

public class CALogManager {

    private static final String TAG = "DraviZa";
    private static CALogManager instance;

    public enum LogType {
        INFO
    }

    public static CALogManager Instance() {
        if (instance == null)
            instance = new CALogManager();
        return instance;
    }

    /**
     * message and value are joined with no separator, so a value needs its own leading space.
     */
    public void Log(LogType logType, String className, String methodName, String message, String value) {
        Log.i(TAG, className + "." + methodName + ": " + message + value);
    }

    public static void printWarningMessage(String message) {
        Log.w(TAG, message);
    }
}
