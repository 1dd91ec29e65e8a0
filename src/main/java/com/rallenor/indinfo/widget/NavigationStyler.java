/*
 * Makes a bottom navigation bar label every item rather than only the selected one, which is what
 * the automatic mode does when there are more than three items.
 */
package com.rallenor.indinfo.widget;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class NavigationStyler {

    /** Shows the labels of all five items, not only the selected one's. */
    public static void apply(BottomNavigationView navigation) {
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
