/*
 * Thin wrappers over android.util.Log under the caller's tag: info messages, and error messages
 * with the throwable's stack trace.
 */
package com.miretro.utilslibrary;

import android.util.Log;

public class LogUtils {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
