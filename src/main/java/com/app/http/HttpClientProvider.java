/*
 * Hands out a fresh OkHttp builder with 15-second connect and read timeouts, so each caller starts
 * from these limits and can add its own settings.
 */
package com.app.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientProvider {

    /** The OkHttp builder that Parse makes its client from. */
    public static OkHttpClient.Builder builder(Context context) {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
    }
}
