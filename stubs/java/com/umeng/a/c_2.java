/*
 * Stand-in for the analytics SDK's MobclickAgent, under the short name its callers use.
 * Nothing is sent anywhere: each call is written to the log.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class c_2 {
    public enum a_2 {E_UM_NORMAL}

    /** Sets the scenario. */
    public static void a(Context context, a_2 scenario) {
        Log.i("Analytics", "scenario " + scenario);
    }

    /** Paused. */
    public static void a(Context context) {
        Log.i("Analytics", "pause " + context.getClass().getSimpleName());
    }

    /** Resumed. */
    public static void b(Context context) {
        Log.i("Analytics", "resume " + context.getClass().getSimpleName());
    }
}
