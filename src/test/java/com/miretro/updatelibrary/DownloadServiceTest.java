/*
 * Robolectric tests of DownloadService against the stub server that AppTestCase starts. download
 * builds the service and calls onHandleIntent directly on the test thread, so each download has
 * finished before the assertions run. The success test compares the saved file with
 * stubs/data/update.apk, looks for a progress log line, and checks notification 0 for the success
 * text and an install intent. The failure test checks that no notification is posted and that an
 * error is logged.
 */
package com.miretro.updatelibrary;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.miretro.utilslibrary.FileUtils;
import com.rallenor.indinfo.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadServiceTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager records the posted notifications by id.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void download(String url) {
        Intent intent = new Intent(app, DownloadService.class).putExtra("url", url);
        // create runs onCreate. Calling onHandleIntent directly skips the service's own intent
        // queue.
        Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void downloadsTheFileAndPostsTheInstallNotification() throws Exception {
        download("http://portal.example/app/indinfo.apk");
        // The test expects the file under the URL's last path segment, in the folder FileUtils
        // picks.
        File apk = new File(FileUtils.getDownloadDir(app), "indinfo.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/update.apk")), Files.readAllBytes(apk.toPath()));
        // Progress is logged under the DownloadService tag, and one line with that prefix is
        // enough.
        assertTrue(ShadowLog.getLogsForTag("DownloadService").stream().anyMatch(log -> log.msg.startsWith("下载进度")));
        Notification done = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(UpdateResources.Strings.download_success), done.extras.getCharSequence(Notification.EXTRA_TEXT));
        // The content intent must carry a VIEW of this file with the APK type, which matches what
        // ApkUtils builds.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failingUrlLogsTheErrorAndPostsNoSuccess() {
        download("http://portal.example/missing.apk");
        // Id 0 is where the success notification would go, and null means nothing was posted under
        // it.
        assertNull(shadowOf(notifications).getNotification(0));
        assertTrue(ShadowLog.getLogsForTag("DownloadService").stream().anyMatch(log -> log.type == Log.ERROR));
    }
}
