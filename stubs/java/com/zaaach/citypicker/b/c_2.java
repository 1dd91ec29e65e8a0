/*
 * Stand-in for the city picker library's LocatedCity, under the short name its callers use.
 */
package com.zaaach.citypicker.b;

public class c_2 extends a_2 {

    public c_2(String name, String province, String code) {
        super(name, province, code, null);
    }
}
