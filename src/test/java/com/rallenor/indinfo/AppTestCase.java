/*
 * Base for the Robolectric tests: it starts the stub server once per test class and offers helpers
 * that drive the app the way a user would. openMain starts HolderActivity and dismisses the update
 * dialog. Tests that use tap, pickRow or search must call openMain first, because those helpers
 * read the activity field it sets. waitFor is the shared way to let background work finish: it
 * keeps idling the main looper until a condition holds.
 */
package com.rallenor.indinfo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.widget.EditText;

import com.miretro.utilslibrary.PermissionUtils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every test runs on the one default Robolectric config, with the replacement server from stubs/ running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Set by openMain and kept so that tests can recreate the activity.
     */
    protected ActivityController<HolderActivity> controller;
    protected HolderActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the class's tests, so the app's requests reach the stub server.
        ReplacementServer.start();
    }

    /** Opens the main screen as the launcher does and closes the dialog that the update check brings up. */
    protected void openMain() {
        controller = Robolectric.buildActivity(HolderActivity.class).setup();
        activity = controller.get();
        // Every start of HolderActivity brings up the update check's dialog. The dialog is awaited
        // and closed so that it does not cover later clicks.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Taps the bottom navigation's tab. */
    protected void tap(int tab) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Clicks the item view found by the menu item's id, so the navigation's own listener runs.
        // idle then runs any fragment transaction it posted.
        navigation.findViewById(navigation.getMenu().getItem(tab).getItemId()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the form's city picker and taps its row. */
    protected void pickRow(int row) {
        activity.findViewById(R.id.city).performClick();
        // The picker must be the latest AlertDialog, and the row index follows its list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
    }

    /** Fills in the search form, picks the city at the row of the picker and taps search. */
    protected void search(String keyword, int cityRow) {
        ((EditText) activity.findViewById(R.id.keyword)).setText(keyword);
        pickRow(cityRow);
        activity.findViewById(R.id.search).performClick();
        // Idles so that the work the search posts runs before the caller makes its assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the permission screen that the app opened last: the user refuses all it asks for. */
    protected static void denyAskedPermissions() {
        // Takes the next started activity, which must be PermissionActivity, or the check fails.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionUtils.PermissionActivity.class.getName(), ask.getComponent().getClassName());
        String[] asked = ask.getStringArrayListExtra("permissions").toArray(new String[0]);
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The system dialog's answer is simulated by calling onRequestPermissionsResult directly
        // with every result set to DENIED, which reaches the parked callback.
        Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, ask).setup().get()
                .onRequestPermissionsResult(1, asked, denied);
    }

    protected static String string(int id, Object... args) {
        // Formats the app string with args, as Context.getString does.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10000 ms from now. Each round idles 20 ms of looper time, checks the
        // condition, then sleeps 20 ms of real time so background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return;
            // The check comes after the condition, so a condition that holds at the deadline still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
