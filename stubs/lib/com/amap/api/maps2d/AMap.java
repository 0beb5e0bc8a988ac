package com.amap.api.maps2d;

import android.view.MotionEvent;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 2D map SDK's AMap (the map renderer's controller): keeps the camera,
 * the markers (as points) and the listeners; MapView feeds it touches. Nothing is drawn.
 */
public class AMap implements LocationSource.OnLocationChangedListener {
    /** 初始相机：北京，缩放级别 10 */
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private final List<LatLng> markers = new ArrayList<LatLng>();
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    OnMapLoadedListener loadedListener;
    OnMapClickListener clickListener;
    OnMapTouchListener touchListener;

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** 打开定位图层时向定位源要位置，关闭时让它停下 */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(this);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    /** 替身不画动画：相机立即到位，然后回调 */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** 地图上的标记点 */
    public List<LatLng> getMarkers() {
        return markers;
    }

    /**
     * Here this removes only the marker points. The SDK's clear removes every overlay: markers,
     * circles, polylines and the rest.
     */
    public void clear() {
        markers.clear();
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface CancelableCallback {
        void onFinish();
    }
}
