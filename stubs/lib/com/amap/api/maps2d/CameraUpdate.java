package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

/**
 * Stand-in for the AMap 2D map SDK's CameraUpdate: a change of the camera, made by
 * CameraUpdateFactory and applied by AMap.
 */
public class CameraUpdate {
    /** 新的相机位置；为 null 时只改缩放级别 */
    final CameraPosition position;
    final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return position != null ? position
                : new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
    }
}
