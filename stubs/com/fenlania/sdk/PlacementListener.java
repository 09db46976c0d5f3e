// Stand-in for the survey SDK's placement callback.
package com.fenlania.sdk;

public interface PlacementListener {

    void onPlacementReady(TRPlacement placement);
}
