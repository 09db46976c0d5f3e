/*
 * Global server choice, LIVE until some code reassigns the static field.
 */
package com.draviza.mediation.constants;

public class ServerConfig {

    public static ServerType serverType = ServerType.LIVE;

    public enum ServerType {
        LIVE,
        NOORI,
        SHEEDA
    }
}
