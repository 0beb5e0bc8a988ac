package com.amap.api.maps2d;

/**
 * Stand-in for the AMap 2D map SDK's UiSettings: the map's own controls (the stand-in only keeps
 * the setting, as it draws no controls).
 */
public class UiSettings {
    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
