/*
 * Checks that an enabled Logger splits a long message into pieces of at most 4000 characters, each
 * printed as a separate line at the requested level, and that disabling the logger or using the
 * SENTRY scope keeps messages off logcat.
 */
package com.draviza.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private static String repeat(char c, int count) {
        // A fresh char array is all NUL characters, so replacing them yields count copies of c.
        return new String(new char[count]).replace('\0', c);
    }

    @Test
    public void enabledLoggerPrintsLongMessagesInChunksOf4000() {
        Logger.getInstance().setEnabled(true);
        // 9000 characters split into pieces of 4000, 4000 and 1000, which gives three log lines.
        Logger.getInstance().logWithScope("tag", repeat('a', 4000) + repeat('b', 4000) + repeat('c', 1000), Logger.LogLevel.ERROR, Logger.LogScope.ALL);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tag");
        assertEquals(3, logs.size());
        assertEquals(Arrays.asList(repeat('a', 4000), repeat('b', 4000), repeat('c', 1000)),
                Arrays.asList(logs.get(0).msg, logs.get(1).msg, logs.get(2).msg));
        assertEquals(Log.ERROR, logs.get(2).type);
    }

    @Test
    public void disabledLoggerAndSentryScopePrintNothing() {
        Logger.getInstance().setEnabled(false);
        Logger.getInstance().log("tag", "hidden");
        Logger.getInstance().setEnabled(true);
        Logger.getInstance().logWithScope("tag", "sentry only", Logger.LogLevel.INFO, Logger.LogScope.SENTRY);

        assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
    }
}
