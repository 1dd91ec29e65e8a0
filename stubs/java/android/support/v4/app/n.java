/*
 * Stand-in for the support library's FragmentManager, under the short name its callers use.
 * It hands on to the platform's android.app.FragmentManager.
 */
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import java.util.List;

public class n {
    private final FragmentManager manager;

    public n(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public t a() {
        return new t(manager.beginTransaction());
    }

    /** The fragments added to this manager. */
    public List<Fragment> c() {
        return manager.getFragments();
    }

    /** Puts a reference to the fragment in the state. */
    public void a(Bundle state, String key, i fragment) {
        manager.putFragment(state, key, fragment);
    }

    /** Gets the fragment that the state refers to, or null. */
    public i a(Bundle state, String key) {
        return (i) manager.getFragment(state, key);
    }
}
