/*
 * Base fragment that stores its child FragmentManager once the activity is created and calls
 * restoreState there when a saved bundle exists. saveState runs after the framework saves its own
 * state. onBackPressed returns false by default, so the back key is not consumed.
 */
package com.rallenor.indinfo.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseFragment extends Fragment {
	public FragmentManager fragmentManager;

	/** Handles the back key: true when the fragment used it (to go back within itself). */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Saves state into the bundle; called from {@link #onSaveInstanceState(Bundle)}.
	 */
	public abstract void saveState(final Bundle outState);

	/**
	 * Restores state from the saved bundle.
	 */
	public abstract void restoreState(final Bundle savedInstanceState);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fragmentManager = getChildFragmentManager();
		if (savedInstanceState != null)
			restoreState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState(outState);
	}
}
