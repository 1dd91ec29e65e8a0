/*
 * Search form screen. The user types a keyword and picks a city from the CityPicker dialog, and
 * the search button hands both to the host activity. The picked city is kept in a field, so a view
 * that is rebuilt shows it again, and locating is handed to LocationHelper. The host must
 * implement SearchFragmentListener and be an AppCompatActivity with a support action bar, because
 * onCreateView casts to both.
 */
package com.rallenor.indinfo.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallenor.indinfo.R;
import com.rallenor.indinfo.base.fragment.BaseFragment;
import com.rallenor.indinfo.helper.LocationHelper;

public class SearchFormFragment extends BaseFragment {

    /**
     * Null until a city is picked, and search is refused while it is null. It belongs to the
     * fragment instance, so it outlives the views.
     */
    private com.zaaach.citypicker.model.City city;
    private TextView cityView;

    public interface SearchFragmentListener {
        void onSearch(String keyword, com.zaaach.citypicker.model.City city);
    }

    public static SearchFormFragment newInstance() {
        return new SearchFormFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_form, container, false);
        EditText keywordView = view.findViewById(R.id.keyword);
        cityView = view.findViewById(R.id.city);
        // Puts the label back when the view is rebuilt while this fragment instance still holds a
        // city.
        if (city != null)
            cityView.setText(city.getName());
        // The picker's listener updates both the field and its label. onLocate passes the activity
        // to LocationHelper for locating.
        cityView.setOnClickListener(v -> com.zaaach.citypicker.CityPicker.getInstance().show(getActivity(), new com.zaaach.citypicker.CityPicker.OnPickListener() {
            @Override
            public void onPick(com.zaaach.citypicker.model.City picked) {
                city = picked;
                cityView.setText(picked.getName());
            }

            @Override
            public void onLocate() {
                LocationHelper.locateAndPickCity(getActivity());
            }
        }));
        view.findViewById(R.id.search).setOnClickListener(v -> {
            // The checks run in order: a blank or whitespace-only keyword is reported before a
            // missing city, so each tap shows at most one toast.
            String keyword = keywordView.getText().toString().trim();
            if (keyword.isEmpty())
                Toast.makeText(getActivity(), R.string.empty_keyword, Toast.LENGTH_SHORT).show();
            else if (city == null)
                Toast.makeText(getActivity(), R.string.no_city, Toast.LENGTH_SHORT).show();
            else
                ((SearchFragmentListener) getActivity()).onSearch(keyword, city);
        });
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        return view;
    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }
}
