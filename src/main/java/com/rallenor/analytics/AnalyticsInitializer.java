/*
 * Sets up the analytics SDK in one static call: it picks the normal scenario type, initializes
 * with the given key, channel, type and push secret, then turns on SDK logging and encryption.
 */
package com.rallenor.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsInitializer {
    public AnalyticsInitializer() {

    }

    public static void init(Context context, String appkey, String channel, int type, String pushSecret) {
        //设置分析
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(context, appkey, channel, type, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
    }
}
