/*
 * Stand-in for the city picker library's picker, under the short name its callers use.
 * A dialog that lists the cities of CityHelper's list under a row that locates; the located city,
 * when it comes in, is handed to the listener as the pick.
 */
package com.zaaach.citypicker;

import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;

import com.zaaach.citypicker.b.c_2;
import com.zaaach.citypicker.db.CityHelper;

import java.util.List;

public class a_2 {
    public static final int LOCATE_SUCCESS = 132;
    public static final int LOCATE_FAILED = 321;
    private static final a_2 picker = new a_2();
    private OnPickListener listener;
    private int locateState;

    public interface OnPickListener {
        void onPick(com.zaaach.citypicker.b.a_2 city);

        void onLocate();
    }

    /** The picker. */
    public static a_2 a() {
        return picker;
    }

    public void show(FragmentActivity activity, OnPickListener listener) {
        this.listener = listener;
        List<com.zaaach.citypicker.b.a_2> cities = CityHelper.cities();
        String[] rows = new String[cities.size() + 1];
        rows[0] = locateState == LOCATE_FAILED ? "定位失败，点击重试" : "定位当前城市";
        for (int index = 0; index < cities.size(); index++)
            rows[index + 1] = cities.get(index).b();
        new AlertDialog.Builder(activity).setTitle("选择城市").setItems(rows, (dialog, which) -> {
            if (which == 0)
                listener.onLocate();
            else
                listener.onPick(cities.get(which - 1));
        }).show();
    }

    /** The locating ended: {@link #LOCATE_SUCCESS} with the located city, or {@link #LOCATE_FAILED}. */
    public void a(c_2 located, int state) {
        locateState = state;
        if (state == LOCATE_SUCCESS && listener != null)
            listener.onPick(CityHelper.b(located.e()));
    }
}
