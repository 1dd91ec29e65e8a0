/*
 * Stand-in for the support library's FragmentPagerAdapter, under the short name its callers use.
 */
package android.support.v4.app;

public abstract class s {

    public s(n fragmentManager) {
    }

    /** The fragment at the position. */
    public abstract i a(int position);

    /** The number of pages. */
    public abstract int b();

    /** The page's title. */
    public CharSequence b(int position) {
        return null;
    }
}
