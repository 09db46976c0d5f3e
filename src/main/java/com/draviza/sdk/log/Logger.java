/*
 * Writes tagged messages to Android's Log through one shared instance once it is enabled.
 * logWithScope prints for the LOCAL and ALL scopes. print then picks the Log call by level, and
 * each level method splits long messages into pieces. Output stays off until setEnabled(true) is
 * called.
 */
package com.draviza.sdk.log;

import android.util.Log;

public class Logger {


    private boolean enabled = false;
    private static Logger mInstance = null;

    private Logger() {
        //prevent initialization
    }


    /**
     * Created on the first call; later calls return the same object, so setEnabled affects every
     * caller.
     */
    public static Logger getInstance() {
        if (mInstance == null)
            mInstance = new Logger();
        return mInstance;
    }


    private void print(String tag,String log,LogLevel level) {
        if(this.enabled) {
            switch (level) {

                case DEBUG:
                    logDebug(tag, log);
                    break;

                case ERROR:
                    logError(tag, log);
                    break;

                case WARNING:
                    logWarning(tag, log);
                    break;

                case INFO:
                    logInfo(tag, log);
                    break;
            }
        }
    }

    /**
     * Messages over 4000 characters are sent in pieces by recursing on the rest; e.g. 9000
     * characters log as 4000, 4000 and 1000. The other level methods follow the same pattern.
     */
    private void logDebug(String tag, String log) {
        int maxLogSize = 4000;
        if(log.length() > maxLogSize ) {
            Log.d(tag, log.substring(0, maxLogSize));
            logDebug(tag, log.substring(maxLogSize));
        }
        else {
            Log.d(tag,log);
        }
    }

    private void logError(String tag, String log) {
        int maxLogSize = 4000;
        if(log.length() > maxLogSize ) {
            Log.e(tag, log.substring(0, maxLogSize));
            logError(tag, log.substring(maxLogSize));
        }
        else {
            Log.e(tag,log);
        }
    }

    private void logInfo(String tag, String log) {
        int maxLogSize = 4000;
        if(log.length() > maxLogSize ) {
            Log.i(tag, log.substring(0, maxLogSize));
            logInfo(tag, log.substring(maxLogSize));
        }
        else {
            Log.i(tag,log);
        }
    }

    private void logWarning(String tag, String log) {
        int maxLogSize = 4000;
        if(log.length() > maxLogSize ) {
            Log.w(tag, log.substring(0, maxLogSize));
            logWarning(tag, log.substring(maxLogSize));
        }
        else {
            Log.w(tag,log);
        }
    }

    /**
     * Shorthand for a DEBUG message with LOCAL scope.
     */
    public void log(String tag, String log) {
        logWithScope(tag, log, LogLevel.DEBUG, LogScope.LOCAL);
    }

    public void logWithScope(String tag, String log , LogLevel level, LogScope scope) {
        // SENTRY matches no case, so messages with that scope produce no output here.
        switch (scope) {
            case ALL:
            case LOCAL:
                print(tag, log, level);
                break;
        }

    }



    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public enum LogScope {
        LOCAL,SENTRY,ALL
    }

    public enum LogLevel {
        DEBUG,WARNING,ERROR,INFO;
    }
}
