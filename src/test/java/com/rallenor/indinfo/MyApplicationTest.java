/*
 * Checks the application's start-up work: cookies are accepted, a Parse installation gets an
 * objectId from the server, and the web helper and analytics each log their start.
 */
package com.rallenor.indinfo;

import android.webkit.CookieManager;

import com.parse.ParseInstallation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyApplicationTest extends AppTestCase {

    @Test
    public void startsCookiesParseAndAnalytics() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(CookieManager.getInstance().acceptCookie());
        waitFor(() -> ParseInstallation.getCurrentInstallation().getObjectId() != null);
        assertTrue(ShadowLog.getLogsForTag("WebHelper").size() > 0);
        // Index 1 is used because the init line is the second Analytics log entry; its channel is
        // null.
        assertEquals("init indinfo-local-analytics channel null device type 1",
                ShadowLog.getLogsForTag("Analytics").get(1).msg);
    }
}
