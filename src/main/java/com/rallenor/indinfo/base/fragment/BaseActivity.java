/*
 * Base activity that stores the support FragmentManager in a public field from onCreate on and
 * closes the screen when the toolbar home button is pressed. It hands saved-state handling to
 * subclasses: onRestoreCustomState runs in onCreate only when a saved bundle exists, and
 * onSaveCustomState runs after the framework has written its own state. Two helpers manage a
 * fragment list.
 */
package com.rallenor.indinfo.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
	public FragmentManager fragmentManager;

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
		fragmentManager = getSupportFragmentManager();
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

	/**
	 * An existing fragment is moved to the end of the list instead of being added twice; a null
	 * fragment is ignored.
	 */
	protected void addFragment(List<Fragment> fragments, Fragment fragment) {
		if(null != fragment) {
			if(fragments.contains(fragment))
				fragments.remove(fragment);
			fragments.add(fragment);
		}
	}

	/**
	 * Only queues detach calls; the caller must still commit the transaction, and the list itself
	 * is left unchanged.
	 */
	protected void removeFragments(List<Fragment> fragments, FragmentTransaction transaction) {
		for(Fragment fragment : fragments) {
			if(null != fragment) {
				transaction.detach(fragment);
			}
		}
	}
}
