/*
 * Stand-in for the city picker library's City, with the short member names its callers use,
 * and the city's area code at the second search service.
 */
package com.zaaach.citypicker.b;

public class a_2 {
    private final String name;
    private final String province;
    private final String code;
    private final String areaCode;

    public a_2(String name, String province, String code, String areaCode) {
        this.name = name;
        this.province = province;
        this.code = code;
        this.areaCode = areaCode;
    }

    /** Name. */
    public String b() {
        return name;
    }

    /** Province. */
    public String d() {
        return province;
    }

    /** City code. */
    public String e() {
        return code;
    }

    /** Area code at the second search service, or null where it has none. */
    public String getAreaCode() {
        return areaCode;
    }
}
