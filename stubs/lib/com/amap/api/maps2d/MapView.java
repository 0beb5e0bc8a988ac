package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/**
 * Stand-in for the AMap 2D map SDK's MapView: a plain view holding an AMap. A drag moves the
 * camera (Web Mercator, 256 px per tile), a tap is a map click; every touch also goes to the map's
 * touch listener. It draws no tiles, so its lifecycle calls have nothing to do.
 */
public class MapView extends View {
    private final AMap map = new AMap();
    private float downX, downY;
    private LatLng downTarget;
    private boolean dragged;

    /**
     * This class has only the (Context, AttributeSet) constructor, so it can be inflated from a
     * layout but not built in code. The SDK MapView also has MapView(Context).
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // onMapLoaded fires on the first layout that gives the view a size. In the SDK it fires
        // once the map itself has loaded.
        if (oldw == 0 && oldh == 0 && map.loadedListener != null) {
            map.loadedListener.onMapLoaded();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CameraPosition camera = map.camera;
        // 经度每像素的度数；纬度方向再乘 cos(纬度)
        double lngPerPx = 360 / (256 * Math.pow(2, camera.zoom));
        double latPerPx = lngPerPx * Math.cos(Math.toRadians(camera.target.latitude));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTarget = camera.target;
            dragged = false;
        } else if (downTarget != null) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            dragged |= Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dragged) {
                map.camera = new CameraPosition(new LatLng(downTarget.latitude + dy * latPerPx,
                        downTarget.longitude - dx * lngPerPx), camera.zoom, camera.tilt, camera.bearing);
            } else if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
                map.clickListener.onMapClick(new LatLng(
                        camera.target.latitude - (event.getY() - getHeight() / 2f) * latPerPx,
                        camera.target.longitude + (event.getX() - getWidth() / 2f) * lngPerPx));
            }
        }
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        return true;
    }
}
