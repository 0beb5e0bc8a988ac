package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

/**
 * Stand-in for the AMap search SDK's GeocodeSearch (the geocoding server): reverse geocoding to
 * the address of the nearest place of the stand-in's data within the query's radius, answered on
 * the main thread with code 1000.
 */
public class GeocodeSearch {
    /** 高德坐标系 */
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The answer comes from the local place list, always with code 1000, even when no place lies
     * within the radius. The SDK asks AMap's server.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiItem item = Places.nearest(query.point, query.radius);
        final RegeocodeResult result = new RegeocodeResult(query, item == null ? null : Places.formatAddress(item));
        final OnGeocodeSearchListener l = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                l.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
