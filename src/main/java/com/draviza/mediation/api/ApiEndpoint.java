/*
 * Turns each endpoint constant into a full request URL. The base address comes from the static
 * ServerConfig.serverType, which is read on every call, and a path fixed per endpoint is appended
 * to it. If serverType matches none of the three checked types, the base stays empty and only the
 * path is returned.
 */
package com.draviza.mediation.api;

import com.draviza.mediation.constants.ServerConfig;

public enum ApiEndpoint {
    REQUESTCODE_CONFIG_USER_APP,
    REQUESTCODE_SYNC_USER_APP,
    REQUESTCODE_SEND_STATS_ONPAUSE,
    REQUESTCODE_PLUGIN_PATCH,
    REQUESTCODE_LOAD_AUTOMEDIATION,
    REQUESTCODE_EMPTY;

    /**
     * Works on its argument rather than on the constant it is called on. For example, LIVE plus
     * REQUESTCODE_SYNC_USER_APP gives the live base followed by "/analytics/syncUserDevice".
     */
    public String buildUrl(ApiEndpoint apiEndpoint) {
        String baseUrl = "";

        if(ServerConfig.serverType == ServerConfig.ServerType.LIVE){
            baseUrl = "https://sdk.example/admin";
        }
        else if(ServerConfig.serverType == ServerConfig.ServerType.NOORI){
            baseUrl = "http://dev-api.example/admin";
        }
        else if(ServerConfig.serverType == ServerConfig.ServerType.SHEEDA){
            baseUrl = "http://203.0.113.6/staging/admin";
        }

        switch (apiEndpoint) {
            case REQUESTCODE_CONFIG_USER_APP:
                return baseUrl + "/json/syncApp";
            case REQUESTCODE_SYNC_USER_APP:
                return baseUrl + "/analytics/syncUserDevice";
            case REQUESTCODE_SEND_STATS_ONPAUSE:
                return baseUrl + "/analytics/saveNetworkStats";
            case REQUESTCODE_PLUGIN_PATCH:
                return baseUrl + "/analytics/getPluginPatch";
            case REQUESTCODE_LOAD_AUTOMEDIATION:
                return baseUrl + "/analytics/loadAutoMediation";
        }
        // REQUESTCODE_EMPTY has no case, so it ends up here and gets the bare base address.
        return baseUrl;
    }
}
