/*
 * Stand-in for the analytics SDK's configuration. Nothing is sent anywhere: each call is written
 * to the log.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // Only logs and ignores pushSecret; the SDK starts collecting data under this key.
        Log.i("Analytics", "init " + appKey + " channel " + channel + " device type " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i("Analytics", "log " + enabled);
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.i("Analytics", "encrypt " + enabled);
    }
}
