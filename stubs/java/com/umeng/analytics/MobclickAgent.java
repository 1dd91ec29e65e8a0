/*
 * Stand-in for the analytics SDK's MobclickAgent.
 * Nothing is sent anywhere: each call is written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum EScenarioType {E_UM_NORMAL}

    /** Sets the scenario. */
    public static void setScenarioType(Context context, EScenarioType scenario) {
        Log.i("Analytics", "scenario " + scenario);
    }

    /** Paused. */
    public static void onPause(Context context) {
        // Only logs in this stub; the SDK records the pause for its session statistics.
        Log.i("Analytics", "pause " + context.getClass().getSimpleName());
    }

    /** Resumed. */
    public static void onResume(Context context) {
        Log.i("Analytics", "resume " + context.getClass().getSimpleName());
    }
}
