package com.rallenor.indinfo.fragment;

import android.os.Bundle;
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

    private com.zaaach.citypicker.b.a_2 city;
    private TextView cityView;

    public interface SearchFragmentListener {
        void onSearch(String keyword, com.zaaach.citypicker.b.a_2 city);
    }

    public static SearchFormFragment newInstance() {
        return new SearchFormFragment();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_form, container, false);
        EditText keywordView = (EditText) view.findViewById(R.id.keyword);
        cityView = (TextView) view.findViewById(R.id.city);
        if (city != null)
            cityView.setText(city.b());
        cityView.setOnClickListener(v -> com.zaaach.citypicker.a_2.a().show(n(), new com.zaaach.citypicker.a_2.OnPickListener() {
            @Override
            public void onPick(com.zaaach.citypicker.b.a_2 picked) {
                city = picked;
                cityView.setText(picked.b());
            }

            @Override
            public void onLocate() {
                LocationHelper.locateAndPickCity(n());
            }
        }));
        view.findViewById(R.id.search).setOnClickListener(v -> {
            String keyword = keywordView.getText().toString().trim();
            if (keyword.isEmpty())
                Toast.makeText(n(), R.string.empty_keyword, Toast.LENGTH_SHORT).show();
            else if (city == null)
                Toast.makeText(n(), R.string.no_city, Toast.LENGTH_SHORT).show();
            else
                ((SearchFragmentListener) n()).onSearch(keyword, city);
        });
        n().getActionBar().setDisplayHomeAsUpEnabled(false);
        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }
}
