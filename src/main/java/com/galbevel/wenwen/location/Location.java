/*
 * Holds one picked place as five strings fixed at construction; the getters only read them, and
 * isEmpty decides whether a province was chosen.
 */
package com.galbevel.wenwen.location;

import java.io.Serializable;

/**
 * A picked place: province and city, each with its name and code, and a zone name.
 */
public class Location implements Serializable {
    /**
     * Final fields keep a Location unchanged after construction, and Serializable works because
     * every field is a String.
     */
    private final String provinceCode;
    private final String provinceName;
    private final String cityCode;
    private final String cityName;
    private final String zoneName;

    public Location(String provinceCode, String provinceName, String cityCode, String cityName, String zoneName) {
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.zoneName = zoneName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getZoneName() {
        return zoneName;
    }

    /**
     * True when no province is set.
     */
    public boolean isEmpty() {
        // Null and "" both count as empty, so a location with only a city or a zone set is still
        // empty.
        return provinceName == null || provinceName.isEmpty();
    }
}
