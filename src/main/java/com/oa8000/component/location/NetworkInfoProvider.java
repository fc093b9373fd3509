/*
 * Registers a network-provider location listener once and keeps the latest fix as a text string in
 * the "config" shared preferences, which getLocation reads back. getInstance creates the static
 * instance on its first call. It then checks that the network provider is on and that a location
 * permission is granted, and only after both checks passes requests updates and opens the
 * preferences that the listener writes to. The LocationManager, the preferences and the instance
 * are all static, so every caller shares them. Two static helpers open the system Wi-Fi settings
 * screen and the location settings screen.
 */
package com.oa8000.component.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class NetworkInfoProvider {
	private static final String tag = "GPSInfoProvider";
	/**
	 * Created on the first getInstance call and never replaced, so later calls return it without
	 * checking the provider or the permission again.
	 */
	private static NetworkInfoProvider mGPSInfoProvider;

	private static LocationManager locationManager; // 声明LocationManager对象
	private static SharedPreferences sp;

	public NetworkInfoProvider getInstance(Context context) {
		if (mGPSInfoProvider == null) {
			mGPSInfoProvider = new NetworkInfoProvider();
			// Taken from whichever context makes the first call and kept for the life of the
			// process.
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// 判断网络定位是否可用
			boolean networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (networkEnabled) {
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				String provider = LocationManager.NETWORK_PROVIDER;
				Log.i(tag, provider);
				// The listener writes through the static sp field, so it uses the same preferences
				// as getLocation no matter which outer instance created it.
				LocationListener locationListener = new NetworkInfoProvider().new MyListener();
				// 定位权限检测
				if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
						!=PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
						!=PackageManager.PERMISSION_GRANTED){
					// With neither fine nor coarse permission granted, this returns before any
					// listener is registered and before sp is set, so getLocation keeps returning
					// "".
					return this;
				}
				//绑定监听器
				locationManager.requestLocationUpdates(provider, 1000, 10,
						locationListener);

				// sp is only assigned on this path, after the permission check has passed.
				sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);

			} else {
				if (!networkEnabled) {
					// Only shown on the first call, because the instance is already stored and
					// later calls skip this whole block.
					Toast.makeText(context, "网络链接异常，无法定位",
							Toast.LENGTH_LONG).show();
				}
			}
		}
		return mGPSInfoProvider;
	}

	class MyListener implements LocationListener {
		/**
		 * 当位置发生变化时调用
		 */
		public void onLocationChanged(Location location) {
			// The stored value takes the form "latitude31.2-longitude121.5-accuracy20.0", with
			// each label joined directly to its number.
			String latitude = "latitude" + location.getLatitude();// 纬度
			String longitude = "longitude" + location.getLongitude();// 经度
			String accuracy = "accuracy" + location.getAccuracy();// 位置精度
			SharedPreferences.Editor editor = sp.edit();// 获取Editor
			editor.putString("last_location", latitude + "-" + longitude + "-" + accuracy);
			// commit writes to disk synchronously before it returns, so a later getLocation sees
			// the new value.
			editor.commit();// 提交修改
		}

		/**
		 * provider失效时调用
		 */
		public void onProviderDisabled(String provider) {

		}

		/**
		 * provider被enable时调用
		 */
		public void onProviderEnabled(String provider) {

		}

		/**
		 * provider的在不同状态下可用、不可用和暂时不可用三种
		 */
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

	public static void gotoWifiServiceSettings(Context context) {
		Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		// NEW_TASK lets a non-Activity context, such as the application context, start the
		// settings screen.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	public static void gotoLocServiceSettings(Context context) {
		Intent mIntent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);

	}

	public static final int DO_3G = 0;
	public static final int DO_WIFI = 1;
	public static final int NO_CONNECTION = 2;
	private static int postType = -1;

	public String getLocation(PositionChangeListener positionChangeListener) {
		// Returns "" when no fix has been stored yet or when sp was never opened.
		String location = "";
		if (sp != null) {
			location = sp.getString("last_location", "");
		}
		return location;
	}
}
