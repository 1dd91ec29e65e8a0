package com.rallenor.indinfo.base;

import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.s;

import java.util.List;

public class FragmentTabAdapter extends s {
	private List<i> fragments;
	private List<String> titles;

	public FragmentTabAdapter(n fm, List<i> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public i a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}

	@Override
	public CharSequence b(int position) {
		return titles.get(position);
	}
}
