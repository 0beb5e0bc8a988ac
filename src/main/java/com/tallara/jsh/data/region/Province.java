/*
 * Top of the region tree: a province name and its cities, with the list created empty and filled
 * in place through the live list getCities returns.
 */
package com.tallara.jsh.data.region;

import java.util.ArrayList;
import java.util.List;

/**
 * province_data.xml 中的省份，包含其下的城市
 */
public class Province {
    private String name;
    private List<City> cities = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCities() {
        return cities;
    }
}
