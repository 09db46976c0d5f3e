// Stand-in for the Tapjoy ad service's connect callback.
package com.tapjoy;

public interface TJConnectListener {

    void onConnectSuccess();

    void onConnectFailure();
}
