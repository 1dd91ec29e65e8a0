package com.rallenor.indinfo.base.fragment;

import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.n;

public abstract class BaseFragment extends i {
	public n fragmentManager;

	public boolean isLazyLoadEnabled() {
		return false;
	}

	/**
	 * Called from {@link #e(Bundle)}.
	 */
	public abstract void initViews(final Bundle savedInstanceState);

	/**
	 * Restores state from the saved bundle.
	 */
	public abstract void restoreState(final Bundle savedInstanceState);

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		fragmentManager = q();
		if (savedInstanceState != null)
			restoreState(savedInstanceState);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		initViews(savedInstanceState);
	}
}
