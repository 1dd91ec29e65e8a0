/*
 * Searches two place-lookup sources in parallel for a keyword and streams the entries it finds to
 * a FetchCallback. The constructor builds both URL prefixes from strings returned by native
 * methods plus the query parameters, and each ends in a page-number parameter. startFetch runs one
 * background thread per source, and each thread fetches pages until its parser returns false. The
 * gaode source is skipped when areaCode is "0". Every non-empty page is posted to the main thread
 * through onResultsFetched, and whichever thread finishes last posts onFetchComplete. cancel sets
 * a flag that stops both loops.
 */
package com.rallenor.indinfo.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rallenor.indinfo.data.Doc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FetchHelper{
	private String cityName;
	private String cityCode;
	private String areaCode;
	private String keyword;
	private String baiduUrl;
	private String gaodeUrl;
	/**
	 * Guarded by the FetchHelper lock. Each thread sets its own flag and reads the other's in one
	 * block, so only the thread that finishes second sees both flags set and posts completion.
	 */
	private boolean baiduDone = false, gaodeDone = false;
	private List<Doc> results = Collections.synchronizedList(new ArrayList<Doc>());
	/**
	 * Running sum of the count values reported by baidu pages; it is compared with total to decide
	 * whether another page exists.
	 */
	private int baiduFetchedCount = 0;
	private boolean cancelled = false;
	static {
		// Loads the native library behind stringFromJNI1 and stringFromJNI2 once, when the class
		// is initialised.
		System.loadLibrary("native-lib");
	}
	public FetchHelper(String cityName, String cityCode, String areaCode, String keyword) {
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.areaCode = areaCode;
		this.keyword = keyword;
		// URL prefixes come from the native library
		baiduUrl = stringFromJNI1();
		// The result is prefix + keyword + "&c=" + cityCode + "&pn=", and fetchBaiduPage appends
		// the page number to it on each request.
		baiduUrl += keyword;
		baiduUrl += "&c=";
		baiduUrl += cityCode;
		baiduUrl += "&pn=";
		// The result is prefix + keyword + "&city=" + areaCode + "&pagenum=", with the page number
		// appended in fetchGaodePage.
		gaodeUrl = stringFromJNI2();
		gaodeUrl += keyword;
		gaodeUrl += "&city=";
		gaodeUrl += areaCode;
		gaodeUrl += "&pagenum=";
	}
	public void startFetch(final FetchCallback callback) {
		// An areaCode of "0" means no area query, so gaodeDone is set in advance and the baidu
		// thread alone reports completion.
		if(!areaCode.equals("0")) {
			Thread gaode = new Thread(new Runnable() {
				@Override
				public void run() {
					// Gaode pages start at 1, while baidu pages start at 0.
					int page = 1;
					while(true) {
						synchronized (FetchHelper.this) {
							if(cancelled)
								return;
						}
						if(fetchGaodePage(page, callback)) {
							page += 1;
						} else {
							// A cancelled thread exits without marking itself done, so completion
							// is posted only if cancel arrives after this check.
							synchronized (FetchHelper.this) {
								if(cancelled)
									return;
							}
							boolean done;
							synchronized (FetchHelper.this) {
								gaodeDone = true;
								done = baiduDone;
							}
							if(done && callback != null) {
								// Posted to the main looper so the callback runs on the UI thread.
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										callback.onFetchComplete();
									}
								});
							}
							return;
						}
					}
				}
			});
			gaode.start();
		}
		else
			gaodeDone = true;
		Thread baidu = new Thread(new Runnable() {
			@Override
			public void run() {
				int page = 0;
				while(true) {
					synchronized (FetchHelper.this) {
						if (cancelled)
							return;
					}
					if(fetchBaiduPage(page, callback)) {
						page += 1;
					} else {
						synchronized (FetchHelper.this) {
							if (cancelled)
								return;
						}
						boolean done;
						synchronized (FetchHelper.this) {
							baiduDone = true;
							done = gaodeDone;
						}
						if(done && callback != null) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									callback.onFetchComplete();
								}
							});
						}
						return;
					}
				}
			}
		});
		baidu.start();
	}
	/**
	 * A request already in progress still finishes, but its response is dropped by the cancel
	 * check that follows the request.
	 */
	public void cancel() {
		synchronized (this) {
			cancelled = true;
		}
	}

	/**
	 * Returns true whenever a page parses with a non-zero total, even if every entry on it was
	 * skipped, which tells the caller to request the next page. Returns false if the fetch was
	 * cancelled, the response is empty or unparsable, the data object is missing, the total is
	 * zero, or poi_list is absent.
	 */
	private boolean fetchGaodePage(int page, FetchCallback callback) {
		final List<Doc> docs = new ArrayList<>();
		String url = (gaodeUrl + page);
		Log.i("url", url);
		String result =
				com.miretro.utilslibrary.HttpUtils.SyncRequest.get(url);

		Log.i("response", result + "");
		// Checked after the blocking request so that a cancel issued while waiting discards the
		// response.
		synchronized (this) {
			if (cancelled)
				return false;
		}
		if(result == null || result.trim().length() <= 0) {
			return false;
		}
		JSONObject obj = null;
		try {
			obj = (JSONObject) JSONObject.parseObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		JSONObject info;
		try {
			info = obj.getJSONObject("data");
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		if(info == null || info.getIntValue("total") == 0)
			return false;
		JSONArray array;
		try {
			array = info.getJSONArray("poi_list");
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		if(array == null)
			return false;
		// An entry is kept only with a non-blank name and tel; address and tag are copied only
		// when non-blank and otherwise stay null.
		for (int i = 0; i < array.size(); ++i) {
			JSONObject keyObj = array.getJSONObject(i);
			if(keyObj.getString("name") == null || keyObj.getString("tel") == null
					|| keyObj.getString("name").trim().length() <= 0
					|| keyObj.getString("tel").trim().length() <= 0)
				continue;
			Doc doc = new Doc();
			doc.setName(keyObj.getString("name"));
			doc.setPhone(keyObj.getString("tel"));
			if(keyObj.getString("address") != null && keyObj.getString("address").trim().length() > 0)
				doc.setAddress(keyObj.getString("address"));
			if(keyObj.getString("tag_display_std") != null && keyObj.getString("tag_display_std").trim().length() > 0)
				doc.setTag(keyObj.getString("tag_display_std"));
			doc.setCityName(cityName);
			doc.setCityCode(cityCode);
			doc.setAreaCode(areaCode);
			doc.setSearchKeyWord(keyword);
			doc.setSource(Doc.SOURCE_GAODE);
			docs.add(doc);
		}
		if(docs.size() > 0) {
			if (callback != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.i("onFetch", docs.size() + "");
						callback.onResultsFetched(docs);
					}
				});
			}
			results.addAll(docs);
		}
		return true;
	}

	/**
	 * Parses like fetchGaodePage with this source's field names, but it reads the entry array from
	 * the top-level content field rather than from inside result. Paging stops once the summed
	 * count reaches total.
	 */
	private boolean fetchBaiduPage(int page, FetchCallback callback) {
		final List<Doc> docs = new ArrayList<>();
		String url = (baiduUrl + page);
		Log.i("url", url);
		String result =
				com.miretro.utilslibrary.HttpUtils.SyncRequest.get(url);
		Log.i("response", result + "");
		synchronized (this) {
			if (cancelled)
				return false;
		}
		if(result == null || result.trim().length() <= 0) {
			return false;
		}
		JSONObject obj = null;
		try {
			obj = (JSONObject) JSONObject.parseObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		JSONObject info;
		try {
			 info = obj.getJSONObject("result");
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		if(info == null)
			return false;
		// Example: with total 25 and pages reporting count 10, the sums are 10, 20 and 30. The
		// first two pages return true and the third returns false, so the loop ends after three
		// requests.
		int total = info.getIntValue("total");
		int count = info.getIntValue("count");
		JSONArray array;
		try {
			array = obj.getJSONArray("content");
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		if(array == null)
			return false;
		for (int i = 0; i < array.size(); ++i) {
			JSONObject keyObj = array.getJSONObject(i);
			if(keyObj.getString("name") == null || keyObj.getString("tel") == null
					|| keyObj.getString("name").trim().length() <= 0
					|| keyObj.getString("tel").trim().length() <= 0)
				continue;
			Doc doc = new Doc();
			doc.setName(keyObj.getString("name"));
			doc.setPhone(keyObj.getString("tel"));
			if(keyObj.getString("addr") != null && keyObj.getString("addr").trim().length() > 0)
				doc.setAddress(keyObj.getString("addr"));
			if(keyObj.getString("std_tag") != null && keyObj.getString("std_tag").trim().length() > 0)
				doc.setTag(keyObj.getString("std_tag"));
			doc.setCityName(cityName);
			doc.setCityCode(cityCode);
			// The area code is left null for city-wide searches.
			if(!areaCode.equals("0"))
				doc.setAreaCode(areaCode);
			doc.setSearchKeyWord(keyword);
			doc.setSource(Doc.SOURCE_BAIDU);
			docs.add(doc);
		}
		if(docs.size() > 0) {
			if (callback != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.i("onFetch", docs.size() + "");
						callback.onResultsFetched(docs);
					}
				});
			}
			results.addAll(docs);
		}
		baiduFetchedCount += count;
		if(baiduFetchedCount < total) {
			return true;
		}
		return false;
	}
	public native String stringFromJNI1();
	public native String stringFromJNI2();
}
