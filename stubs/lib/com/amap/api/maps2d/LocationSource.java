package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map SDK's LocationSource: what the map asks for positions when its
 * my-location layer is switched on (AMap.setMyLocationEnabled).
 */
public interface LocationSource {
    /**
     * The listener handed over here has no onLocationChanged, unlike the SDK's, so a source cannot
     * send positions back to the map.
     */
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * The map's my-location layer, handed to activate (the app only keeps it).
     */
    interface OnLocationChangedListener {
    }
}
