/*
 * Test-run entry point that starts the app the way the home screen would and prints its first
 * screen. It resolves the launcher activity from the package's launch intent, so it follows the
 * manifest instead of naming an activity. It waits until the search form exists, then prints the
 * title, each bottom tab with the selected one marked, and the form's three fields.
 */
package com.rallenor.indinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: MyApplication has started; this opens the launcher activity as the
 * launcher does and prints what the first screen shows. Run with -Dtest=Launcher.
 */
public class Launcher extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads the class named in the launch intent and checks that it is an Activity before
        // Robolectric builds it.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The keyword field marks the first screen as ready; waitFor fails if it has not appeared
        // within ten seconds.
        waitFor(() -> activity.findViewById(R.id.keyword) != null);
        System.out.println("Screen: " + activity.getTitle());
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        for (int index = 0; index < tabs.size(); index++) {
            MenuItem tab = tabs.getItem(index);
            System.out.println("Tab: " + tab.getTitle() + (tab.isChecked() ? " (selected)" : ""));
        }
        for (int id : new int[]{R.id.keyword, R.id.city, R.id.search}) {
            TextView field = activity.findViewById(id);
            // A field with no text prints its hint instead, so the empty keyword box shows what it
            // asks for.
            System.out.println("Form: " + (field.getText().length() > 0 ? field.getText() : field.getHint()));
        }
    }
}
