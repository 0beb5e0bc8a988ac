package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AMap servers' place data (no SDK class): the place list places.txt beside this
 * class, read as a classpath resource, and what the search, geocoding and location stand-ins work
 * out from it. Their answers reach the caller on the main thread, as the servers' do.
 */
public class Places {
    /** 所有地点，按文件顺序 */
    public static final List<PoiItem> ALL = new ArrayList<PoiItem>();
    /** 城市名 → 城市（区号、城市编码） */
    public static final Map<String, SuggestionCity> CITIES = new LinkedHashMap<String, SuggestionCity>();

    static {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.txt"), "UTF-8"));
            SuggestionCity city = null;
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\\|");
                if (line.startsWith("@")) {
                    city = new SuggestionCity(f[0].substring(1), f[1], f[2]);
                    CITIES.put(city.getCityName(), city);
                } else if (f.length == 5) {
                    ALL.add(new PoiItem(f[0], f[1], f[2], city.getCityName(), new LatLonPoint(
                            Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
                }
            }
            reader.close();
        } catch (Exception e) {
            throw new IllegalStateException("places.txt", e);
        }
    }

    /** 城市为空表示全国；"北京" 与 "北京市" 都算北京市 */
    public static boolean inCity(PoiItem item, String city) {
        return city == null || city.isEmpty() || item.getCityName().startsWith(city);
    }

    /** 两点间的球面距离，米 */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** radius 米以内最近的地点，没有则为 null */
    public static PoiItem nearest(LatLonPoint point, double radius) {
        PoiItem best = null;
        for (PoiItem item : ALL) {
            double d = distance(point, item.getLatLonPoint());
            if (d <= radius && (best == null || d < distance(point, best.getLatLonPoint()))) {
                best = item;
            }
        }
        return best;
    }

    /** 完整地址：城市 + 区 + 地址 */
    public static String formatAddress(PoiItem item) {
        return item.getCityName() + item.getAdName() + item.getSnippet();
    }

    /** 在主线程上稍后送出结果 */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
