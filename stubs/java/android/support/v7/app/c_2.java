/*
 * Stand-in for the support library's AppCompatActivity, under the short name its callers use.
 * It hands on to the platform's android.app.Activity.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.n;

public class c_2 extends Activity {

    /** The activity's fragment manager. */
    public n f() {
        return new n(getFragmentManager());
    }
}
