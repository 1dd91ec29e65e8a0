/*
 * Mutable int counter; increment returns the same instance so calls can be chained.
 */
package com.rallenor.indinfo.data;

public class Counter {
	private int count = 0;
	public Counter increment() {
		++count;
		return this;
	}
	public int getCount() {
		return count;
	}
	public void reset() {
		count = 0;
	}
}
