/*
 * Builds the province, city and district tree as a SAX parser walks the file. It keeps the latest
 * province and city so that each child element attaches to the most recent parent seen. It relies
 * on document order: a city before any province, or a district before any city, finds a null
 * parent and throws. End tags and text are ignored.
 */
package com.tallara.jsh.data.region;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml：province > city > district，每级带 name 和 code 属性
 */
public class ProvinceXmlHandler extends DefaultHandler {

    private List<Province> provinces = new ArrayList<>();
    private Province province;
    private City city;

    public List<Province> getProvinces() {
        return provinces;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("province".equals(qName)) {
            province = new Province();
            province.setName(attributes.getValue("name"));
            provinces.add(province);
        } else if ("city".equals(qName)) {
            city = new City();
            city.setName(attributes.getValue("name"));
            province.getCities().add(city);
        } else if ("district".equals(qName)) {
            District district = new District();
            district.setName(attributes.getValue("name"));
            // Only districts keep a code; provinces and cities are stored by name alone.
            district.setCode(attributes.getValue("code"));
            city.getDistricts().add(district);
        }
    }
}
