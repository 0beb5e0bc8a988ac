package com.amap.api.services.help;

/**
 * Stand-in for the AMap search SDK's Tip: a suggested place name and its city and district.
 */
public class Tip {
    private final String name;
    private final String district;

    Tip(String name, String district) {
        this.name = name;
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }
}
