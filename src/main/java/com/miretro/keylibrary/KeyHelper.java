/*
 * Loads native library key on class initialization; the four static native methods return strings
 * produced entirely inside that library.
 */
package com.miretro.keylibrary;

public class KeyHelper {
    static {
        System.loadLibrary("key");
    }

    public native static String getParseApplicationId();

    public native static String getParseClientKey();

    public native static String getParseServerUrl();

    public native static String getUmengAppKey();
}
