/*
 * Keeps each place only as a LatLng in the map's marker list, where the AMap sample adds Marker
 * objects, and picks zoom as floor(log2(360/span)) clamped to 3..19 instead of fitting bounds.
 */
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D map samples' PoiOverlay: a marker on the map for each place, and a
 * camera move that shows them all.
 */
public class PoiOverlay {
    private final AMap map;
    private final List<PoiItem> pois;
    private final List<LatLng> markers = new ArrayList<LatLng>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            LatLng marker = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            markers.add(marker);
            map.getMarkers().add(marker);
        }
    }

    public void removeFromMap() {
        map.getMarkers().removeAll(markers);
        markers.clear();
    }

    /** 移到这些地点的中心，缩放到一块 256 像素的图块能容下它们 */
    public void zoomToSpan() {
        if (pois.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (PoiItem poi : pois) {
            south = Math.min(south, poi.getLatLonPoint().getLatitude());
            north = Math.max(north, poi.getLatLonPoint().getLatitude());
            west = Math.min(west, poi.getLatLonPoint().getLongitude());
            east = Math.max(east, poi.getLatLonPoint().getLongitude());
        }
        double span = Math.max(Math.max(north - south, east - west), 1e-5);
        float zoom = (float) Math.max(3, Math.min(19, Math.floor(Math.log(360 / span) / Math.log(2))));
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng((south + north) / 2, (west + east) / 2), zoom, 0, 0)));
    }
}
