/*
 * Reads the caller's method name from a fresh stack trace, one frame above its own.
 */
package com.draviza.mediation.helper;

public class DeviceUtils {

    /**
     * The name of the method that called this one.
     */
    public static String getMethodName() {
        return new Throwable().getStackTrace()[1].getMethodName();
    }
}
