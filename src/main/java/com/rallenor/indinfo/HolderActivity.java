/*
 * Hosts five tabs driven by the bottom navigation bar: a native search tab and four WebFragment
 * pages. Each show* method builds one transaction that hides the other tabs, shows or adds its own
 * fragment, and records the tab in currentTag. currentTag is the shared state that navigation,
 * back handling, the up button and saved state all compare against. On creation the activity reads
 * the site's login cookies into UserSession and checks for an update on a worker thread. It also
 * listens for a "Login" broadcast that switches to the me tab.
 */
package com.rallenor.indinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.miretro.updatelibrary.UpdateDialog;
import com.miretro.utilslibrary.HttpUtils;
import com.miretro.utilslibrary.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.rallenor.indinfo.base.AppUtils;
import com.rallenor.indinfo.base.fragment.BaseActivity;
import com.rallenor.indinfo.fragment.SearchFormFragment;
import com.rallenor.indinfo.fragment.SearchResultFragment;
import com.rallenor.indinfo.helper.LocationHelper;
import com.rallenor.indinfo.helper.UserSession;
import com.rallenor.indinfo.widget.NavigationStyler;

import java.util.ArrayList;
import java.util.List;

public class HolderActivity extends BaseActivity
        implements SearchResultFragment.ResultFragmentListener, SearchFormFragment.SearchFragmentListener {

    private BottomNavigationView bottomNav;

    private UserSession session;


    /**
     * Tag of the visible tab, taken from the R.string.tag_* values. It is null until a tab is
     * first shown or state is restored, and onCreate uses that null to open the search tab.
     */
    private String currentTag = null;

    /**
     * The four web tabs get a new instance every time they are selected, so these hold only the
     * latest one. searchFragment is created once and reused.
     */
    private Fragment codeFragment;
    private Fragment kefuFragment;
    private Fragment searchFragment;
    private Fragment meFragment;
    private Fragment submitFragment;

    /**
     * Bookkeeping list for the base class helpers addFragment and removeFragments. The search
     * fragment goes in when it is shown, every restored tab goes in on restore, and each web-tab
     * switch passes the list to removeFragments.
     */
    private List<Fragment> fragments = new ArrayList();

    /**
     * Static, so it outlives the activity instance. It is set when the update check finds a newer
     * version, and it is saved and restored with the activity state.
     */
    public static String updateUrl;

    /**
     * Time in milliseconds of the last back press that only showed the exit toast. backInterval is
     * the window in which a second press exits.
     */
    private long lastBackTime = 0;
    private final int backInterval = 2000;

    /**
     * Only logs status changes. It is registered in onCreate and removed in onDestroy.
     */
    private UserSession.UserStatusListener loginListener = new UserSession.UserStatusListener() {
        @Override
        public void onStatusChanged(boolean isVip, boolean isLogin) {
            Log.i("-----isVip", String.valueOf(isVip));
            Log.i("-----isLogin", String.valueOf(isLogin));
        }
    };

    /**
     * On a "Login" broadcast it selects the me item. That runs the navigation listener, so showMe
     * is called unless the me tab is already current.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            bottomNav.setSelectedItemId(R.id.action_me);
        }
    };

    public HolderActivity() {
    }

    /**
     * Hides only the web tabs. The search fragment is left out here and is instead handled through
     * removeFragments when a web tab opens.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (codeFragment != null)
            ft.hide(codeFragment);
        if (kefuFragment != null)
            ft.hide(kefuFragment);
        if (meFragment != null)
            ft.hide(meFragment);
        if (submitFragment != null)
            ft.hide(submitFragment);
    }

    /**
     * Reuses the existing search fragment by attaching it, or creates it under tag_search on first
     * use. currentTag and the title are set only after the commit is queued.
     */
    private void showSearch() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        if (searchFragment != null) {
            ft.attach(searchFragment);
        } else {
            searchFragment = SearchFragment.newInstance();
            ft.add(R.id.content, searchFragment, getResources().getString(R.string.tag_search));
        }
        addFragment(fragments, searchFragment);
        ft.commit();
        currentTag = getResources().getString(R.string.tag_search);
        setTitle(R.string.title_search);
    }

    /**
     * hideFragments runs before codeFragment is reassigned, so the old instance gets hidden in the
     * same transaction. The new instance then loads its start page from scratch, with "InfoClient"
     * appended to the user agent.
     */
    private void showCode() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeFragments(fragments, ft);
        hideFragments(ft);
        codeFragment =
                WebFragment.newInstance(getResources().getString(R.string.title_code), "http://portal.example/mycode.php", "InfoClient");
        ft.add(R.id.content, codeFragment, getResources().getString(R.string.tag_code));
        ft.commit();
        currentTag = getResources().getString(R.string.tag_code);
        setTitle(R.string.title_code);
    }

    /**
     * Same flow as showCode, for the kefu page.
     */
    private void showKefu() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeFragments(fragments, ft);
        hideFragments(ft);
        kefuFragment =
                WebFragment.newInstance(getResources().getString(R.string.title_kefu), "http://portal.example/kefu.php", "InfoClient");
        ft.add(R.id.content, kefuFragment, getResources().getString(R.string.tag_kefu));
        ft.commit();
        currentTag = getResources().getString(R.string.tag_kefu);
        setTitle(R.string.title_kefu);
    }

    /**
     * Same flow as showCode, for the me page.
     */
    private void showMe() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeFragments(fragments, ft);
        hideFragments(ft);
        meFragment =
                WebFragment.newInstance(getResources().getString(R.string.title_me), "http://portal.example/my.php", "InfoClient");
        ft.add(R.id.content, meFragment, getResources().getString(R.string.tag_me));
        ft.commit();
        currentTag = getResources().getString(R.string.tag_me);
        setTitle(R.string.title_me);
    }

    /**
     * Same flow as showCode, for the submit page.
     */
    private void showSubmit() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        removeFragments(fragments, ft);
        hideFragments(ft);
        submitFragment =
                WebFragment.newInstance(getResources().getString(R.string.title_submit), "http://portal.example/submit.php", "InfoClient");
        ft.add(R.id.content, submitFragment, getResources().getString(R.string.tag_submit));
        ft.commit();
        currentTag = getResources().getString(R.string.tag_submit);
        setTitle(R.string.title_submit);
    }

    /**
     * Filled by loadCookieLogin from the site's cookies.
     */
    private String userId;
    private String loginCode;

    /**
     * Flushes the cookie store, then splits the site's cookie header on "; " and takes the userID=
     * and loginCode= values. For example, "userID=42; loginCode=ab" gives "42" and "ab". Both
     * fields are reset to null first, so values from an earlier call never survive. The session is
     * refreshed only when both values are found, and if a name repeats, the last value wins.
     */
    private void loadCookieLogin() {
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        String cookie = CookieManager.getInstance().getCookie("http://portal.example");
        Log.i("-----cookie", (cookie == null) ? "null" : "present");
        userId = null;
        loginCode = null;
        if (cookie != null) {
            String l[] = cookie.split("; ");
            for (String tmpCookie : l) {
                if (tmpCookie.startsWith("userID=")) {
                    userId = tmpCookie.substring("userID=".length());
                    Log.i("userId", userId);
                }
                if (tmpCookie.startsWith("loginCode=")) {
                    loginCode = tmpCookie.substring("loginCode=".length());
                }
            }
            if (userId != null && loginCode != null)
                session.refreshStatus(userId, loginCode);
        }
    }

    /**
     * Does a blocking GET on a new thread and parses the body as an integer version. If it is
     * higher than the installed version code, for example 12 against 11, the update dialog is
     * built and then shown through runOnUiThread. A non-numeric body throws NumberFormatException,
     * which is caught and printed, so no dialog appears.
     */
    private void checkUpdate() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String s = HttpUtils.SyncRequest.get("http://portal.example/app/version.php");
                try {
                    if (Integer.parseInt(s) > AppUtils.getVersionCode(getApplicationContext())) {
                        LogUtils.log("发现新版本", s);

                        updateUrl = "http://portal.example/app";

                        UpdateDialog updateDialog = new UpdateDialog(HolderActivity.this, null, updateUrl);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateDialog.show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Each fragment is saved under its tag, but only if the fragment manager still holds it,
     * because putFragment throws for a fragment that is not in the manager.
     */
    @Override
    public void onSaveCustomState(Bundle state) {
        state.putString("currentFragmentName", currentTag);
        if (searchFragment != null && fragmentManager.getFragments().contains(searchFragment))
            fragmentManager.putFragment(state, getResources().getString(R.string.tag_search), searchFragment);
        if (codeFragment != null && fragmentManager.getFragments().contains(codeFragment))
            fragmentManager.putFragment(state, getResources().getString(R.string.tag_code), codeFragment);
        if (kefuFragment != null && fragmentManager.getFragments().contains(kefuFragment))
            fragmentManager.putFragment(state, getResources().getString(R.string.tag_kefu), kefuFragment);
        if (meFragment != null && fragmentManager.getFragments().contains(meFragment))
            fragmentManager.putFragment(state, getResources().getString(R.string.tag_me), meFragment);
        if (submitFragment != null && fragmentManager.getFragments().contains(submitFragment))
            fragmentManager.putFragment(state, getResources().getString(R.string.tag_submit), submitFragment);
        state.putString("updateUrl", updateUrl);
    }

    /**
     * Called by the search form. It hides the keyboard and hands the query to the nested
     * SearchFragment, which swaps in the result list.
     */
    @Override
    public void onSearch(String keyword, com.zaaach.citypicker.model.City city) {
        AppUtils.hideKeyboard(this);
        ((SearchFragment) searchFragment).showResult(keyword, city);
    }

    /**
     * Reads back the same keys that onSaveCustomState wrote. A tab that was never saved comes back
     * as null from getFragment.
     */
    @Override
    public void onRestoreCustomState(Bundle state) {
        currentTag = state.getString("currentFragmentName");
        searchFragment = fragmentManager.getFragment(state, getResources().getString(R.string.tag_search));
        codeFragment = fragmentManager.getFragment(state, getResources().getString(R.string.tag_code));
        kefuFragment = fragmentManager.getFragment(state, getResources().getString(R.string.tag_kefu));
        meFragment = fragmentManager.getFragment(state, getResources().getString(R.string.tag_me));
        submitFragment = fragmentManager.getFragment(state, getResources().getString(R.string.tag_submit));
        addFragment(fragments, searchFragment);
        addFragment(fragments, codeFragment);
        addFragment(fragments, kefuFragment);
        addFragment(fragments, meFragment);
        addFragment(fragments, submitFragment);
        updateUrl = state.getString("updateUrl");
    }

    /**
     * The current tab gets the first chance to consume the press, for example for web history or
     * to go from results back to the form. If none consumes it, exiting needs two presses within
     * backInterval. A press at 0 ms only shows the toast, a press at 1500 ms exits, and a press at
     * 2500 ms shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (currentTag.equals(getResources().getString(R.string.tag_search)) && searchFragment != null && ((SearchFragment) searchFragment).onBackPressed()) {
            return;
        }
        if (currentTag.equals(getResources().getString(R.string.tag_code)) && codeFragment != null && ((WebFragment) codeFragment).onBackPressed()) {
            return;
        }
        if (currentTag.equals(getResources().getString(R.string.tag_kefu)) && kefuFragment != null && ((WebFragment) kefuFragment).onBackPressed()) {
            return;
        }
        if (currentTag.equals(getResources().getString(R.string.tag_me)) && meFragment != null && ((WebFragment) meFragment).onBackPressed()) {
            return;
        }
        if (currentTag.equals(getResources().getString(R.string.tag_submit)) && submitFragment != null && ((WebFragment) submitFragment).onBackPressed()) {
            return;
        }
        if (System.currentTimeMillis() - lastBackTime > backInterval) {
            lastBackTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.press_back_to_finish, Toast.LENGTH_SHORT).show();
        } else {
            // The cached city is cleared only on a real exit, after the base back handling.
            super.onBackPressed();
            LocationHelper.clearCachedCity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holder);

        bottomNav = findViewById(R.id.navigation);
        NavigationStyler.apply(bottomNav);
        // Reselecting the current tab does nothing but still returns true, so the item stays
        // highlighted. Unknown items return false.
        bottomNav.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        if (item.getItemId() == R.id.action_search) {
                            if (!currentTag.equals(getResources().getString(R.string.tag_search)))
                                showSearch();
                            return true;
                        } else if (item.getItemId() == R.id.action_code) {
                            if (!currentTag.equals(getResources().getString(R.string.tag_code)))
                                showCode();
                            return true;
                        } else if (item.getItemId() == R.id.action_kefu) {
                            if (!currentTag.equals(getResources().getString(R.string.tag_kefu)))
                                showKefu();
                            return true;
                        } else if (item.getItemId() == R.id.action_me) {
                            if (!currentTag.equals(getResources().getString(R.string.tag_me)))
                                showMe();
                            return true;
                        } else if (item.getItemId() == R.id.action_submit) {
                            if (!currentTag.equals(getResources().getString(R.string.tag_submit)))
                                showSubmit();
                            return true;
                        }
                        return false;
                    }
                });
        // The search tab opens only while currentTag is still null. A tag set before this point
        // keeps the earlier tab.
        if (currentTag == null)
            showSearch();
        // Listener registration pairs with removeListener in onDestroy, and registerReceiver pairs
        // with unregisterReceiver there.
        session = UserSession.getInstance();
        session.addListener(loginListener);
        loadCookieLogin();
        checkUpdate();
        registerReceiver(loginReceiver, new IntentFilter("Login"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
        session.removeListener(loginListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // On the search tab, the up button returns to the keyword form. On every other tab the
        // event goes to super.
        if (id == android.R.id.home) {
            if (currentTag.equals(getResources().getString(R.string.tag_search)) && searchFragment != null) {
                ((SearchFragment) searchFragment).showKeyword();
            } else {
                return super.onOptionsItemSelected(item);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics onPause and onResume are paired so the SDK can track time in this activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
