/*
 * Stand-in for the city picker library's picker.
 * A dialog that lists the cities of CityHelper's list under a row that locates; the located city,
 * when it comes in, is handed to the listener as the pick.
 */
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;
import com.zaaach.citypicker.db.CityHelper;

import java.util.List;

public class CityPicker {
    private static final CityPicker picker = new CityPicker();
    private OnPickListener listener;
    private int locateState;

    public interface OnPickListener {
        void onPick(City city);

        void onLocate();
    }

    /** The picker. */
    public static CityPicker getInstance() {
        return picker;
    }

    public void show(FragmentActivity activity, OnPickListener listener) {
        this.listener = listener;
        List<City> cities = CityHelper.cities();
        String[] rows = new String[cities.size() + 1];
        rows[0] = locateState == LocateState.FAILURE ? "定位失败，点击重试" : "定位当前城市";
        for (int index = 0; index < cities.size(); index++)
            rows[index + 1] = cities.get(index).getName();
        new AlertDialog.Builder(activity).setTitle("选择城市").setItems(rows, (dialog, which) -> {
            if (which == 0)
                listener.onLocate();
            else
                listener.onPick(cities.get(which - 1));
        }).show();
    }

    /** The locating ended: {@link LocateState#SUCCESS} with the located city, or {@link LocateState#FAILURE}. */
    public void locateComplete(LocatedCity located, int state) {
        locateState = state;
        // The stub hands the located city to onPick at once, or null when its code is not in the
        // list. The library instead shows it in the located row for the user to tap.
        if (state == LocateState.SUCCESS && listener != null)
            listener.onPick(CityHelper.getCity(located.getCode()));
    }
}
