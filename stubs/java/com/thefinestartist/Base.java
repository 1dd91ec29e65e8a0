/*
 * Stand-in for the web-view helper library's start-up call.
 * The stand-in has nothing to set up: the call is written to the log.
 */
package com.thefinestartist;

import android.content.Context;
import android.util.Log;

public class Base {

    /** Starts the helper with the application's context. */
    public static void initialize(Context context) {
        Log.i("WebHelper", "started with " + context.getClass().getSimpleName());
    }
}
