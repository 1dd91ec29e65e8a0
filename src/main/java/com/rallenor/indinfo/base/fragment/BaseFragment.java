package com.rallenor.indinfo.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseFragment extends Fragment {
	public FragmentManager fragmentManager;

	public boolean isLazyLoadEnabled() {
		return false;
	}

	/**
	 * Called from {@link #onSaveInstanceState(Bundle)}.
	 */
	public abstract void initViews(final Bundle savedInstanceState);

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
		initViews(outState);
	}
}
