// Stand-in for a Pollfish survey service callback.
package com.pollfish.interfaces;

public interface PollfishOpenedListener {

    void onPollfishOpened();
}
