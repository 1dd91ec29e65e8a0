/*
 * Tests the update check that HolderActivity runs when it starts, against the version the stub
 * server reports. With the package's test versionCode a newer version is found: the test checks
 * the dialog's title and negative button text, and tapping the positive button must open the
 * update page with a VIEW intent. With versionCode raised to the server's 2, no dialog may appear.
 */
package com.miretro.updatelibrary;

import android.Manifest;
import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.rallenor.indinfo.AppTestCase;
import com.rallenor.indinfo.HolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newerVersionShowsTheDialogAndDownloadOpensTheUpdateUrl() {
        // Granted before the activity starts, so checkSelfPermission reports the permission as
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(HolderActivity.class).setup();
        // waitFor idles the main looper until the dialog exists and fails after ten seconds.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(UpdateResources.Strings.newUpdateAvailable),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals(app.getString(UpdateResources.Strings.dialogNegativeButton),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A single waitFor round idles the looper, so the work posted by the click runs before the
        // next intent is read.
        waitFor(() -> true);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://portal.example/app"), browser.getData());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // stubs/data/version.txt holds 2
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        // The versionCode now equals the server's, and it is set before the activity starts its
        // check.
        Robolectric.buildActivity(HolderActivity.class).setup();
        // There is no dialog to wait for, so a fixed sleep gives the check time to answer, and
        // waitFor then runs whatever it posted.
        Thread.sleep(1000);
        waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
