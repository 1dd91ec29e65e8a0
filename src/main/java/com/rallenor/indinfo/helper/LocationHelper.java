package com.rallenor.indinfo.helper;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaaach.citypicker.db.CityHelper;

import java.util.List;

public class LocationHelper {
	private static com.zaaach.citypicker.b.a_2 cachedCity;

	public static void clearCachedCity() {
		cachedCity = null;
	}

	public static void locateAndPickCity(Context context) {
		if (cachedCity != null) {
			com.zaaach.citypicker.a_2.a().a(new com.zaaach.citypicker.b.c_2(
					cachedCity.b(), cachedCity.d(), cachedCity.e()), 132);
			return;
		}
		com.miretro.utilslibrary.PermissionUtils.requestPermissions(context.getApplicationContext(), new com.miretro.utilslibrary.PermissionUtils.PermissionCallback() {
					@Override
					public void onGranted(boolean granted) {
						LocationClient locationClient = new LocationClient(context.getApplicationContext());
						locationClient.registerLocationListener(new BDAbstractLocationListener() {
							@Override
							public void onReceiveLocation(BDLocation bdLocation) {
								com.zaaach.citypicker.b.a_2 location =
										CityHelper.b(
												bdLocation.getCityCode());
								if (null != location) {
									com.zaaach.citypicker.a_2.a().a(new com.zaaach.citypicker.b.c_2(
											location.b(), location.d(), location.e()), 132);
									cachedCity = location;
								}
							}
						});
						LocationClientOption option = new LocationClientOption();
						option.setIsNeedAddress(true);
						locationClient.setLocOption(option);
						locationClient.start();
					}

					@Override
					public void onDenied(List<String> deniedPermissions, boolean isNeverAskAgain) {
						com.zaaach.citypicker.a_2.a().a(null, 321);
					}
				}, null,
				new String[]{"android.permission.ACCESS_COARSE_LOCATION",
						"android.permission.ACCESS_FINE_LOCATION"});
	}
}
