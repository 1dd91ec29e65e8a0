/*
 * Tests the web client of the code tab: which links it hands to other apps and how, which it lets
 * the page load, and how the my-code and logout pages drive UserSession. The client is called
 * directly, and each started intent is read back from the application's shadow.
 */
package com.rallenor.indinfo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallenor.indinfo.helper.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebFragmentTest extends AppTestCase {
    private final AtomicReference<String> told = new AtomicReference<>();
    private final UserSession.UserStatusListener listener = (vip, expired) -> told.set(vip + " " + expired);
    private WebView page;
    private WebViewClient client;

    @Before
    public void openCodeTab() {
        openMain();
        tap(1);
        // The fragment tagged code has a WebView as its view. Its client comes from the shadow, so
        // shouldOverrideUrlLoading can be called without loading pages.
        page = (WebView) activity.getSupportFragmentManager().findFragmentByTag("code").getView();
        client = shadowOf(page).getWebViewClient();
        UserSession.getInstance().addListener(listener);
    }

    private Intent started() {
        // Takes and removes the next started intent, giving null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linksGoToTheirViewers() {
        assertTrue(client.shouldOverrideUrlLoading(page, "http://portal.example/intro.mp4"));
        Intent video = started();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());

        assertTrue(client.shouldOverrideUrlLoading(page, "smsto:10086"));
        assertEquals(Uri.parse("smsto:10086"), started().getData());

        // The mailto query is split into the subject, cc and body extras of a send intent, and the
        // address goes to EXTRA_EMAIL.
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:kefu@portal.example?subject=Hi&cc=boss@portal.example&body=Hello"));
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"kefu@portal.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"boss@portal.example"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(client.shouldOverrideUrlLoading(page, "weixin://dl/chat"));
        assertEquals(Uri.parse("weixin://dl/chat"), started().getData());

        // An ordinary page returns false so the WebView loads it, and no intent starts.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://portal.example/news.php"));
        assertNull(started());
    }

    @Test
    public void linksWithNoAppToOpenThemAreDropped() {
        // With activity checking on, Robolectric throws when no activity matches an intent. The
        // client still claims the links, and nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "http://portal.example/intro.mp4"));
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:10086"));
        assertNull(started());
    }

    @Test
    public void myCodePageRefreshesTheStatusAndLogoutResetsIt() {
        CookieManager.getInstance().setCookie("http://portal.example", "userID=1001");
        CookieManager.getInstance().setCookie("http://portal.example", "loginCode=abc123");
        // Loading the my-code page returns false and refreshes the status from the login cookies.
        // The answer is told asynchronously, hence the wait.
        assertFalse(client.shouldOverrideUrlLoading(page, "http://portal.example/mycode.php"));
        waitFor(() -> "true true".equals(told.get()));
        assertFalse(client.shouldOverrideUrlLoading(page, "http://portal.example/logout.php"));
        // Logout resets the session at once, so false false is read with no wait.
        assertEquals("false false", told.get());
    }
}
