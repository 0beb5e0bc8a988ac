package com.amap.api.location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient (the device's positioning):
 * startLocation delivers one fix on the main thread, at the position of the system property
 * jsh.location ("lat,lng"; default: 朝阳门外大街, 北京), with the city and address of the nearest
 * place of the search stand-in's data; an empty jsh.location is a device without a position, whose
 * fix fails with an error code.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Each call delivers exactly one fix, built from the jsh.location property, and the device is
     * never read. The SDK client positions the device instead.
     */
    public void startLocation() {
        String setting = System.getProperty("jsh.location", "39.9219,116.4436");
        final AMapLocation fix;
        if (setting.trim().isEmpty()) {
            fix = new AMapLocation(0, 0, "", "", 1, "no position (jsh.location is empty)");
        } else {
            String[] position = setting.split(",");
            double lat = Double.parseDouble(position[0].trim());
            double lng = Double.parseDouble(position[1].trim());
            PoiItem place = Places.nearest(new LatLonPoint(lat, lng), Double.MAX_VALUE);
            fix = new AMapLocation(lat, lng, place.getCityName(), Places.formatAddress(place), 0, "success");
        }
        started = true;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    started = false;
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
