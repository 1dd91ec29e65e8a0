/*
 * Stand-in for the city picker library's City, with the city's area code at the second search
 * service.
 */
package com.zaaach.citypicker.model;

public class City {
    private final String name;
    private final String province;
    private final String code;
    private final String areaCode;

    public City(String name, String province, String code, String areaCode) {
        this.name = name;
        this.province = province;
        this.code = code;
        this.areaCode = areaCode;
    }

    /** Name. */
    public String getName() {
        return name;
    }

    /** Province. */
    public String getProvince() {
        return province;
    }

    /** City code. */
    public String getCode() {
        return code;
    }

    /** Area code at the second search service, or null where it has none. */
    public String getAreaCode() {
        return areaCode;
    }
}
