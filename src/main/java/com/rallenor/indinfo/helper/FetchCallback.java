/*
 * Receives each page of found Docs, then one signal when fetching ends.
 */
package com.rallenor.indinfo.helper;

import com.rallenor.indinfo.data.Doc;

import java.util.List;

public interface FetchCallback {
	void onResultsFetched(List<Doc> result);
	void onFetchComplete();
}
