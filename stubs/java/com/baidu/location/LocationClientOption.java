/*
 * Stand-in for the location SDK's options; the stand-in client always gives the city code.
 */
package com.baidu.location;

public class LocationClientOption {
    public void setIsNeedAddress(boolean needAddress) {
    }
}
