/*
 * Builds four labelled lines, longitude, latitude, city and address, from the fix; location must
 * not be null.
 */
package com.tallara.jsh.util;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果工具类
 */
public class LocationUtils {

    /**
     * 把定位结果转成一段可读的文字，用于日志
     */
    public static String toText(AMapLocation location) {
        return "经度: " + location.getLongitude() + "\n纬度: " + location.getLatitude()
                + "\n城市: " + location.getCity() + "\n地址: " + location.getAddress();
    }
}
