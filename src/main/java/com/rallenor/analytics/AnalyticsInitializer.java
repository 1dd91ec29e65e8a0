package com.rallenor.analytics;

import android.content.Context;

import com.umeng.a.c_2;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsInitializer {
    public AnalyticsInitializer() {

    }

    public static void init(Context context, String appkey, String channel, int type, String pushSecret) {
        //设置分析
        c_2.a(context, c_2.a_2.E_UM_NORMAL);
        UMConfigure.init(context, appkey, channel, type, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
    }
}
