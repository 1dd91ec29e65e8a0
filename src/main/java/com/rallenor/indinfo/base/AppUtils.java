/*
 * Small app-wide helpers: one hides the soft keyboard from the view that has focus, the other
 * reads the installed package's versionCode.
 */
package com.rallenor.indinfo.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppUtils {

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The app's versionCode, 0 where the package can't be read. */
    public static int getVersionCode(Context context) {
        try {
            // Looks up the app's own package with no extra flags. The catch returns 0, so callers
            // always get a number.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
