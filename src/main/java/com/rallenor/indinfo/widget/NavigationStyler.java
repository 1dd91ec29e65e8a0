package com.rallenor.indinfo.widget;

import android.support.design.widget.BottomNavigationView;
import android.widget.LinearLayout;

public class NavigationStyler {

    /** Gives each item of the bar an equal share of its width, so that all five labels show. */
    public static void apply(BottomNavigationView navigation) {
        for (int index = 0; index < navigation.getChildCount(); index++) {
            navigation.getChildAt(index).setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
