/*
 * Stand-in for the location SDK's location: the city code only.
 */
package com.baidu.location;

public class BDLocation {
    private final String cityCode;

    public BDLocation(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
