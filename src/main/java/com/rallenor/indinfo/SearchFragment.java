package com.rallenor.indinfo;

import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.t;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallenor.indinfo.base.fragment.BaseFragment;
import com.rallenor.indinfo.fragment.SearchFormFragment;
import com.rallenor.indinfo.fragment.SearchResultFragment;

public class SearchFragment extends BaseFragment {

    private i keywordFragment;
    private i resultFragment;

    private String currentTag = null;

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);

        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    public void showResult(String keyword, com.zaaach.citypicker.b.a_2 picker) {
        resultFragment = SearchResultFragment.newInstance(keyword, picker);
        t ft = fragmentManager.a();
        if (keywordFragment != null) {
            ft.b(keywordFragment);
        }
        ft.a(R.id.content_search, resultFragment, o().getString(R.string.tag_result));
        ft.d();
        currentTag = o().getString(R.string.tag_result);
    }

    public void showKeyword() {
        t ft = fragmentManager.a();
        if (resultFragment != null) {
            ft.a(resultFragment);
        }
        if (keywordFragment == null) {
            keywordFragment = SearchFormFragment.newInstance();
            ft.a(R.id.content_search, keywordFragment, o().getString(R.string.tag_so));
        } else {
            ft.c(keywordFragment);
        }
        ft.d();
        currentTag = o().getString(R.string.tag_so);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        if (currentTag.equals(o().getString(R.string.tag_result))) {
            showKeyword();
            return true;
        }
        return false;
    }

    @Override
    public void initViews(Bundle state) {
        state.putString("currentFragmentName", currentTag);
        if (keywordFragment != null && fragmentManager.c().contains(keywordFragment))
            fragmentManager.a(state, o().getString(R.string.tag_so), keywordFragment);
        if (resultFragment != null && fragmentManager.c().contains(resultFragment))
            fragmentManager.a(state, o().getString(R.string.tag_result), resultFragment);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        if (currentTag == null)
            showKeyword();
    }

    @Override
    public void restoreState(Bundle state) {
        currentTag = state.getString("currentFragmentName");
        keywordFragment = fragmentManager.a(state, o().getString(R.string.tag_so));
        resultFragment = fragmentManager.a(state, o().getString(R.string.tag_result));
    }

}
