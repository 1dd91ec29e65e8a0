/*
 * Tests UserSession's status checks against the user-info server, both at start from the login
 * cookies and on each refresh. The listener turns each notice into the text "vip expired", and
 * each test waits until that text is set.
 */
package com.rallenor.indinfo;

import android.webkit.CookieManager;

import com.rallenor.indinfo.helper.UserSession;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UserSessionTest extends AppTestCase {
    private final AtomicReference<String> told = new AtomicReference<>();
    private final UserSession.UserStatusListener listener = (vip, expired) -> told.set(vip + " " + expired);
    /**
     * getInstance gives the shared session, so its state is reset before each test.
     */
    private final UserSession session = UserSession.getInstance();

    @Before
    public void listen() {
        session.addListener(listener);
        session.reset();
        // Cleared after the reset, so that a notice from the reset itself is not read as a later
        // answer.
        told.set(null);
    }

    /** Refreshes the status and waits for the listener to be told. */
    private String refresh(String userId, String loginCode) {
        // Cleared first, so the wait below sees this call's notice and not the previous one.
        told.set(null);
        session.refreshStatus(userId, loginCode);
        waitFor(() -> told.get() != null);
        return told.get();
    }

    @Test
    public void statusFromTheLoginCookiesAtStart() {
        CookieManager.getInstance().setCookie("http://portal.example", "userID=1002");
        CookieManager.getInstance().setCookie("http://portal.example", "loginCode=def456");
        openMain();
        waitFor(() -> told.get() != null);
        assertEquals("false true", told.get());
    }

    @Test
    public void cookiesWithAFieldMissingAskNothing() throws Exception {
        CookieManager.getInstance().setCookie("http://portal.example", "userID=1001");
        openMain();
        // The sleep gives any status request time to arrive. With loginCode missing, none is made
        // and nothing is told.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(told.get());
    }

    @Test
    public void eachAnswerOfTheServer() {
        assertEquals("true true", refresh("1001", "abc123"));
        // A wrong code gets the server's logout answer, which is read as neither vip nor expired;
        // the next correct code recovers.
        assertEquals("false false", refresh("1001", "wrong"));
        assertEquals("true true", refresh("1001", "abc123"));
        // user 1003's status is empty: the server's answer has no body
        assertEquals("false false", refresh("1003", "ghi789"));
        assertEquals("false false", refresh("", "abc123"));
    }
}
