/*
 * Tests HolderActivity's five tabs: the search form on tab 0 and web pages on tabs 1 to 4, each
 * with its own title, fragment tag, URL and user agent suffix. It also checks that back walks the
 * web history first, then asks the user to press again, then exits. Further tests check that a
 * "Login" broadcast selects the me tab and that the chosen tab survives recreation. Every test
 * starts from openMain, so the update dialog is already closed.
 */
package com.rallenor.indinfo;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HolderActivityTest extends AppTestCase {

    @Before
    public void open() {
        openMain();
    }

    /**
     * Finds the tab's fragment by its tag, asserts that it is added, shown and attached, and
     * returns its root view, which these tabs make a WebView.
     */
    private WebView shownWebView(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(fragment.isAdded() && !fragment.isHidden() && !fragment.isDetached());
        return (WebView) fragment.getView();
    }

    @Test
    public void tabsShowTheirPagesAndTitles() {
        assertEquals(string(R.string.title_search), activity.getTitle());
        assertNotNull(activity.findViewById(R.id.keyword));
        // Pairs of fragment tag and expected URL in tab order 1 to 4. titles uses the same order,
        // so index tab - 1 picks both.
        String[][] pages = {{"code", "http://portal.example/mycode.php"}, {"kefu", "http://portal.example/kefu.php"},
                {"me", "http://portal.example/my.php"}, {"submit", "http://portal.example/submit.php"}};
        int[] titles = {R.string.title_code, R.string.title_kefu, R.string.title_me, R.string.title_submit};
        for (int tab = 1; tab <= 4; tab++) {
            tap(tab);
            assertEquals(string(titles[tab - 1]), activity.getTitle());
            WebView page = shownWebView(pages[tab - 1][0]);
            assertEquals(pages[tab - 1][1], shadowOf(page).getLastLoadedUrl());
            // Every web tab's user agent must end with " InfoClient".
            assertTrue(page.getSettings().getUserAgentString().endsWith(" InfoClient"));
            // The form's keyword field must be gone while a web tab is showing.
            assertNull(activity.findViewById(R.id.keyword));
            // Going back to tab 0 after each web tab checks that the form returns every time.
            tap(0);
            assertEquals(string(R.string.title_search), activity.getTitle());
            assertNotNull(activity.findViewById(R.id.keyword));
        }
    }

    @Test
    public void backGoesThroughWebHistoryThenAsksThenExits() {
        tap(1);
        WebView page = shownWebView("code");
        // Two history entries give the WebView one step to go back.
        shadowOf(page).pushEntryToHistory("http://portal.example/mycode.php");
        shadowOf(page).pushEntryToHistory("http://portal.example/page2.php");
        // The first back goes back in the page's history and shows no toast.
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        // Once the history is used up, back only shows the press-again toast.
        activity.onBackPressed();
        assertEquals(string(R.string.press_back_to_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second back right after the toast finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginBroadcastSelectsMe() {
        // idle delivers the broadcast to the activity's receiver before the title is checked.
        activity.sendBroadcast(new Intent("Login"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.title_me), activity.getTitle());
        assertEquals("http://portal.example/my.php", shadowOf(shownWebView("me")).getLastLoadedUrl());
    }

    @Test
    public void tabSurvivesRecreation() {
        tap(2);
        // recreate runs the save-and-restore cycle and gives a new activity instance, so the field
        // is pointed at it.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shownWebView("kefu"));
        assertEquals(R.id.action_kefu, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
        // Switching away and back checks that both the form and the web tab still work after
        // recreation.
        tap(0);
        assertNotNull(activity.findViewById(R.id.keyword));
        tap(2);
        assertEquals(string(R.string.title_kefu), activity.getTitle());
    }
}
