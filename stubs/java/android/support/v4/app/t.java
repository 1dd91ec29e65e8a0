/*
 * Stand-in for the support library's FragmentTransaction, under the short name its callers use.
 * It hands on to the platform's android.app.FragmentTransaction.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class t {
    private final FragmentTransaction transaction;

    t(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds the fragment to the container. */
    public t a(int containerId, i fragment, String tag) {
        transaction.add(containerId, fragment, tag);
        return this;
    }

    /** Hides the fragment. */
    public t a(i fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** Takes the fragment down, keeping it in the manager (detach). */
    public t b(i fragment) {
        transaction.detach(fragment);
        return this;
    }

    /** Brings back a fragment that {@link #b(i)} took down (attach). */
    public t c(i fragment) {
        transaction.attach(fragment);
        return this;
    }

    /** Commits. */
    public int d() {
        return transaction.commit();
    }
}
