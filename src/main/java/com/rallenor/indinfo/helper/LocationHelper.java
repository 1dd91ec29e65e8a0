/*
 * Supplies the current city to the CityPicker library's locate step. A city found once is kept in
 * a static cache and reported again at once. Otherwise the helper requests location permissions,
 * starts a location client and maps the reported city code to a City through CityHelper. It
 * reports SUCCESS and caches the city, or reports FAILURE when permission is denied.
 * clearCachedCity makes the next call locate again.
 */
package com.rallenor.indinfo.helper;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.db.CityHelper;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

public class LocationHelper {
	private static City cachedCity;

	public static void clearCachedCity() {
		cachedCity = null;
	}

	public static void locateAndPickCity(Context context) {
		if (cachedCity != null) {
			CityPicker.getInstance().locateComplete(new LocatedCity(
					cachedCity.getName(), cachedCity.getProvince(), cachedCity.getCode()), LocateState.SUCCESS);
			return;
		}
		com.miretro.utilslibrary.PermissionUtils.requestPermissions(context.getApplicationContext(), new com.miretro.utilslibrary.PermissionUtils.PermissionCallback() {
					@Override
					public void onGranted(boolean granted) {
						LocationClient locationClient = new LocationClient(context.getApplicationContext());
						locationClient.registerLocationListener(new BDAbstractLocationListener() {
							@Override
							public void onReceiveLocation(BDLocation bdLocation) {
								City location =
										CityHelper.getCity(
												bdLocation.getCityCode());
								// Every update whose city code CityHelper knows reports SUCCESS
								// again and replaces the cache; an unknown code reports nothing.
								if (null != location) {
									CityPicker.getInstance().locateComplete(new LocatedCity(
											location.getName(), location.getProvince(), location.getCode()), LocateState.SUCCESS);
									cachedCity = location;
								}
							}
						});
						LocationClientOption option = new LocationClientOption();
						// Address details are requested so that the reported location carries a
						// city code.
						option.setIsNeedAddress(true);
						locationClient.setLocOption(option);
						locationClient.start();
					}

					@Override
					public void onDenied(List<String> deniedPermissions, boolean isNeverAskAgain) {
						CityPicker.getInstance().locateComplete(null, LocateState.FAILURE);
					}
				}, null,
				new String[]{"android.permission.ACCESS_COARSE_LOCATION",
						"android.permission.ACCESS_FINE_LOCATION"});
	}
}
