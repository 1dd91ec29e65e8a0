/*
 * Stand-in for the web-view helper library's start-up call, under the short name its callers use.
 * The stand-in has nothing to set up: the call is written to the log.
 */
package com.thefinestartist;

import android.content.Context;
import android.util.Log;

public class a_2 {

    /** Starts the helper with the application's context. */
    public static void a(Context context) {
        Log.i("WebHelper", "started with " + context.getClass().getSimpleName());
    }
}
