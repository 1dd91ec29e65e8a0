/*
 * Runs once per process before any activity. It turns on cookie acceptance so the login cookies
 * set in WebViews can later be read by HolderActivity and WebFragment. It then initializes the
 * base library, the Parse client and the analytics SDK. Parse gets its keys from KeyHelper and its
 * HTTP client from HttpClientProvider.
 */
package com.rallenor.indinfo;

import android.app.Application;
import android.webkit.CookieManager;

import com.app.http.HttpClientProvider;
import com.miretro.keylibrary.KeyHelper;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.rallenor.analytics.AnalyticsInitializer;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CookieManager.getInstance().setAcceptCookie(true);
        com.thefinestartist.Base.initialize(this);

        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(KeyHelper.getParseApplicationId())
                .server(KeyHelper.getParseServerUrl())
                .clientKey(KeyHelper.getParseClientKey())
                .clientBuilder(HttpClientProvider.builder(getApplicationContext()))
                .build()
        );
        // Registers this installation with the Parse server asynchronously, so startup does not
        // wait for the network.
        ParseInstallation.getCurrentInstallation().saveInBackground();

        //初始化友盟
        AnalyticsInitializer.init(this, KeyHelper.getUmengAppKey(), null, 1, "");
    }
}
