/*
 * Asks for runtime permissions and reports the outcome through a callback. requestPermissions
 * finds the missing permissions and answers at once if there are none. Otherwise it parks the
 * callback and the rationale in static fields and starts PermissionActivity with the missing list.
 * That activity asks the system, collects the refused permissions, hands them to the parked
 * callback and finishes. Only one request can be pending at a time, because a second call
 * overwrites the static fields.
 */
package com.miretro.utilslibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Set by requestPermissions and read once by the activity's result handler, which clears it.
     * It is static because the callback object cannot travel in the intent.
     */
    private static PermissionCallback pendingCallback;
    /**
     * String resource id of the toast shown when the user refuses; null shows no toast.
     */
    private static Integer pendingRationale;

    /**
     * Both paths shown here pass true to onGranted. onDenied receives the refused permissions and
     * whether every one of them gets no rationale from the system.
     */
    public interface PermissionCallback {
        void onGranted(boolean suc);

        void onDenied(List<String> failedPermissions, boolean isForever);
    }

    /**
     * Tells the callback at once when all the permissions are held; else asks the user for the
     * missing ones from a PermissionActivity, which tells the callback what the user answered.
     * @param rationale the string shown when the user refuses, or null
     */
    public static void requestPermissions(Context context, PermissionCallback callback, Integer rationale, String[] permissions) {
        // Context.checkSelfPermission needs API 23. An empty permissions array leaves nothing
        // missing, so the callback is granted at once.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted(true);
            return;
        }
        pendingCallback = callback;
        pendingRationale = rationale;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putStringArrayListExtra("permissions", missing);
        // NEW_TASK lets callers pass an application context, as the result fragment does.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only on first creation, so an activity that is recreated does not send the system
            // request a second time.
            if (savedInstanceState == null)
                requestPermissions(getIntent().getStringArrayListExtra("permissions").toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> failed = new ArrayList<>();
            // Starts true and is ANDed for each refused permission, so it stays true only if the
            // system would show a rationale for none of them. Two refusals where one still gets a
            // rationale give false.
            boolean isForever = true;
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    failed.add(permissions[index]);
                    isForever &= !shouldShowRequestPermissionRationale(permissions[index]);
                }
            }
            // The callback is taken and cleared before it is called, so the next request starts
            // with an empty slot.
            PermissionCallback callback = pendingCallback;
            pendingCallback = null;
            if (failed.isEmpty()) {
                callback.onGranted(true);
            } else {
                if (pendingRationale != null)
                    Toast.makeText(getApplicationContext(), pendingRationale, Toast.LENGTH_LONG).show();
                callback.onDenied(failed, isForever);
            }
            // The activity finishes in both branches, after the callback has run.
            finish();
        }
    }
}
