/*
 * Groups one city's name with its districts. There is no setter for the list: it starts empty and
 * is filled in place through the live list that getDistricts returns.
 */
package com.tallara.jsh.data.region;

import java.util.ArrayList;
import java.util.List;

/**
 * province_data.xml 中的城市，包含其下的区县
 */
public class City {
    private String name;
    private List<District> districts = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<District> getDistricts() {
        return districts;
    }
}
