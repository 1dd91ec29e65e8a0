/*
 * Inner container of the search tab that swaps between the keyword form and a result list inside
 * R.id.content_search. currentTag records which one is showing; it drives back handling, and
 * saveState and restoreState carry it. The host activity calls showResult after a search and
 * showKeyword from the up button, and the form is shown first on creation.
 */
package com.rallenor.indinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallenor.indinfo.base.fragment.BaseFragment;
import com.rallenor.indinfo.fragment.SearchFormFragment;
import com.rallenor.indinfo.fragment.SearchResultFragment;

public class SearchFragment extends BaseFragment {

    private Fragment keywordFragment;
    private Fragment resultFragment;

    /**
     * Either tag_so (the form) or tag_result (the results), or null before the first show.
     */
    private String currentTag = null;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a new result fragment for every search and replaces the reference to the previous
     * one. The form is detached rather than removed, so showKeyword can attach the same instance
     * again with its input kept.
     */
    public void showResult(String keyword, com.zaaach.citypicker.model.City city) {
        resultFragment = SearchResultFragment.newInstance(keyword, city);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (keywordFragment != null) {
            ft.detach(keywordFragment);
        }
        ft.add(R.id.content_search, resultFragment, getResources().getString(R.string.tag_result));
        ft.commit();
        currentTag = getResources().getString(R.string.tag_result);
    }

    /**
     * Hides the results instead of removing them, so they stay in the fragment manager. The form
     * is created on first use and attached again after that.
     */
    public void showKeyword() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (resultFragment != null) {
            ft.hide(resultFragment);
        }
        if (keywordFragment == null) {
            keywordFragment = SearchFormFragment.newInstance();
            ft.add(R.id.content_search, keywordFragment, getResources().getString(R.string.tag_so));
        } else {
            ft.attach(keywordFragment);
        }
        ft.commit();
        currentTag = getResources().getString(R.string.tag_so);
    }

    /**
     * Consumes back only while results are showing, by returning to the form. On the form it
     * returns false, so the activity falls through to its exit handling.
     */
    @Override
    public boolean onBackPressed() {
        if (currentTag.equals(getResources().getString(R.string.tag_result))) {
            showKeyword();
            return true;
        }
        return false;
    }

    /**
     * Like the activity's save, it stores only fragments the manager still holds, because
     * putFragment rejects any other fragment.
     */
    @Override
    public void saveState(Bundle state) {
        state.putString("currentFragmentName", currentTag);
        if (keywordFragment != null && fragmentManager.getFragments().contains(keywordFragment))
            fragmentManager.putFragment(state, getResources().getString(R.string.tag_so), keywordFragment);
        if (resultFragment != null && fragmentManager.getFragments().contains(resultFragment))
            fragmentManager.putFragment(state, getResources().getString(R.string.tag_result), resultFragment);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the form only when no tag was restored, so a restored result view is not replaced.
        if (currentTag == null)
            showKeyword();
    }

    @Override
    public void restoreState(Bundle state) {
        currentTag = state.getString("currentFragmentName");
        keywordFragment = fragmentManager.getFragment(state, getResources().getString(R.string.tag_so));
        resultFragment = fragmentManager.getFragment(state, getResources().getString(R.string.tag_result));
    }

}
