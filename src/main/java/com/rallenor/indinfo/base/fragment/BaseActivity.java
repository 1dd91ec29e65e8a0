package com.rallenor.indinfo.base.fragment;

import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.t;
import android.support.v7.app.c_2;
import android.view.MenuItem;

import java.util.List;

public abstract class BaseActivity extends c_2{
	public n fragmentManager;

	/**
	 * Called from {@link #onCreate(Bundle)} when a saved state exists.
	 */
	public abstract void onRestoreCustomState(Bundle savedInstanceState);

	/**
	 * Called when {@link android.app.Activity#onSaveInstanceState(Bundle)
	 * Activity.onSaveInstanceState} is invoked.
	 */
	public abstract void onSaveCustomState(Bundle outState);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = this.f();
		if (savedInstanceState != null)
			onRestoreCustomState(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		onSaveCustomState(outState);
	}

	protected void addFragment(List<i> fragments, i fragment) {
		if(null != fragment) {
			if(fragments.contains(fragment))
				fragments.remove(fragment);
			fragments.add(fragment);
		}
	}

	protected void removeFragments(List<i> fragments, t transaction) {
		for(i fragment : fragments) {
			if(null != fragment) {
				transaction.b(fragment);
			}
		}
	}
}
