/*
 * Leaf of the region tree: a district's name and code as read from XML attributes, either of which
 * is null when the attribute is missing.
 */
package com.tallara.jsh.data.region;

/**
 * province_data.xml 中的区县，名称和区划编码
 */
public class District {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
