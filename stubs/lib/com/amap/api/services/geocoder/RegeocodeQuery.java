package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for the AMap search SDK's RegeocodeQuery: a point, a radius in metres and the
 * coordinate type (the stand-in's data is in AMap coordinates).
 */
public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    /**
     * latLonType is dropped here; the SDK query keeps it for getLatLonType.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
