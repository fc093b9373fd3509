/*
 * Shows a location shared in chat as a marker on an AMap 2D map and offers navigation to it.
 * onCreate binds the layout and forwards lifecycle calls to the MapView. initData obtains the map
 * once, and setUpMap reads the coordinates and address from the launching Intent, adds a marker
 * with a custom info window, and turns on the my-location layer so the map calls activate.
 * onLocationChanged keeps the device's latest address and city-plus-road, which the Baidu popup
 * entry uses as the route origin, while the info window's nav view starts AMap navigation to the
 * marker.
 */
package com.oa8000.chat.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.NaviPara;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.chat.adapter.ChatLocNavListAdapter;
import com.oa8000.chat.model.ChatLocShareModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.popmenu.PopuJar;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 *聊天位置分享描述类
 *
 */
public class ChatLocInfoActivity extends OaBaseActivity implements View.OnClickListener,AMap.InfoWindowAdapter, ChatLocNavListAdapter.NavLoadOnClickInterface, com.amap.api.maps2d.LocationSource, AMapLocationListener{
	//标题栏
	private NavigationDetail navigationDetail;
	//地图
	private MapView mapView;
	/**高德地图**/
	private AMap aMap;
	/**经度、纬度**/
	private double longitude;
	/**
	 * Both come from Intent extras and fall back to fixed coordinates when an extra is absent.
	 */
	private double latitude;
	/**地址字符串**/
	private String locationAddStr;
	/**当前地理位置描述**/
	private String nowLocateAdd;
	/**
	 * nowLocateAdd starts as the shared address and is overwritten by each fix's address.
	 * nowLocateStreet stays null until the first fix.
	 */
	private String nowLocateStreet;
	/**定位**/
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Non-null only between activate and deactivate. onLocationChanged ignores fixes while it is
	 * null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**弹出框布局**/
	private RelativeLayout chatLocLayout;
	/**弹出导航列表**/
	private List<ChatLocShareModel> locNavList;
	private ChatLocNavListAdapter chatLocNavListAdapter;
	/**弹出框遮盖布局**/
	private TextView coverLayout;
	/**气泡**/
	private Marker marker;
	/**地图中心点**/
	private Marker nowLocateMarker;
	
	/**
	 * Left empty because all view setup happens in onCreate through initData.
	 */
	@Override
	protected void initView() {
			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.chat_loc_info_layout);
		mapView = (MapView) findViewById(R.id.bmapView);
		// The MapView must receive onCreate before initData calls getMap on it.
		mapView.onCreate(savedInstanceState);
		
		initData();
	}

	private void initData() {
        // The null check keeps the map from being configured twice, which would add a second
        // marker.
        if (aMap == null) {
        	aMap = mapView.getMap();
            setUpMap();
        }
		
		this.navigationDetail = (NavigationDetail) findViewById(R.id.navigation_detail_topPart);
		this.navigationDetail.setNavigationTitle(getResources().getString(R.string.chatLocInfo));
		
		this.chatLocLayout = (RelativeLayout) findViewById(R.id.chat_loc_info_layout);
		this.coverLayout = (TextView) findViewById(R.id.chat_loc_cover);
	}
	
	private void setUpMap() {
		longitude = this.getIntent().getDoubleExtra("sendLongitude", 116.407525);
		latitude = this.getIntent().getDoubleExtra("sendLatitude", 39.904030);
		locationAddStr = this.getIntent().getStringExtra("sendAdd");
		nowLocateAdd = locationAddStr;
		// Centres on the shared point at zoom 17, animated over 1000 ms with no callback.
		CameraPosition cp = new CameraPosition.Builder().target(
                new LatLng(latitude, longitude)).zoom(17).build();
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 1000, null);
		aMap.setInfoWindowAdapter(this);
		// The title holds the shared address, which getInfoWindow reads back to fill the bubble.
		marker = aMap.addMarker(new MarkerOptions()
		.title(locationAddStr)
		.icon(BitmapDescriptorFactory
				.defaultMarker(210.0F)));
		// showInfoWindow makes the map call getInfoWindow right away, so the bubble is visible
		// without a tap.
		marker.setPosition(new LatLng(latitude, longitude));  
		marker.showInfoWindow();

		aMap.setLocationSource(this);//设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
		// Enabling the layer makes the map call activate, which starts the location client.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}
	
	private void chooseOpenMethod() {
		// The list is rebuilt on each call. The AMap entry is always flagged true, while the Baidu
		// entry is flagged false when Baidu Map is installed and true otherwise.
		locNavList = new ArrayList<ChatLocShareModel>();
		locNavList.clear();
		
		ChatLocShareModel chatLocShareModel = new ChatLocShareModel();
		chatLocShareModel.setCheckFlg(true);
		chatLocShareModel.setAddString(getResources().getString(R.string.chatGaoDeMap));
		locNavList.add(chatLocShareModel);
		
		chatLocShareModel = new ChatLocShareModel();
		chatLocShareModel.setAddString(getResources().getString(R.string.chatBaiDuMap));
		if(checkPackageMethod()) {
			chatLocShareModel.setCheckFlg(false);
		} else {
			chatLocShareModel.setCheckFlg(true);
		}
		locNavList.add(chatLocShareModel);
		
		chatLocNavListAdapter = new ChatLocNavListAdapter(locNavList, this);
		chatLocNavListAdapter.setNavLoadOnClickInterface(this);
		chatLocNavListAdapter.notifyDataSetChanged();
		
		PopuJar popuJar = new PopuJar(this, this.getWindow(),chatLocNavListAdapter, true,getResources().getString(R.string.chatChooseNav));
		popuJar.setIsTransparent(coverLayout);
		// Item clicks and dismissal get separate listener instances that share the same list.
		popuJar.setOnPopuItemClickListener(new ChatLocNavOnClickListener(locNavList));
		popuJar.setOnDismissListener(new ChatLocNavOnClickListener(locNavList));
		popuJar.show(chatLocLayout);
	}
	
	private void chooseGaoDeMap() {
		NaviPara naviPara = new NaviPara();
		// Navigates to the marker's position, which is the shared coordinates. If AMap navigation
		// fails, the exception is only printed and the screen stays as it is.
		naviPara.setTargetPoint(marker.getPosition());
		naviPara.setNaviStyle(4);
		try {
			AMapUtils.openAMapNavi(naviPara, getApplicationContext());
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断百度地图是否安装
	 */
	private boolean checkPackageMethod() {
		PackageManager packageManager = getPackageManager();
		boolean checkFlg = false;
		// Returns true only for the package com.baidu.BaiduMap with a non-null versionName.
		// Otherwise the whole list is scanned and false is returned.
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for(int i = 0; i < packages.size(); i += 1) {
			PackageInfo packageInfo = packages.get(i);
			if(packageInfo.versionName != null && "com.baidu.BaiduMap".equals(packageInfo.packageName)) {
				checkFlg = true;
				break;
			}
		}
		return checkFlg;
	}
	
	/**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    
    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped through deactivate() before the map is destroyed.
        deactivate();
        mapView.onDestroy();
    }

	/** 
	 *导航监听
	 */
	@Override
	public void onClick(View v) {
		// Only the nav view inside the info window registers this listener, so other views never
		// reach here.
		if(v.getId() == R.id.chat_nav_img) {
			
			chooseGaoDeMap();
		}
		
	}

	@Override
	public View getInfoWindow(Marker clickedMarker) {
		View infoWindow = null;
		// A new view is inflated on every call, and the address comes from the marker field's
		// title rather than from clickedMarker.
		infoWindow = getLayoutInflater().inflate(
                R.layout.chat_custom_info_window , null);
		String address = marker.getTitle();
		TextView addView = (TextView) infoWindow.findViewById(R.id.chat_loc_add);
		TextView navImg = (TextView) infoWindow.findViewById(R.id.chat_nav_img);
		navImg.setOnClickListener(this);
		addView.setText(address);
		return infoWindow;
	}

	@Override
	public View getInfoContents(Marker clickedMarker) {
		// getInfoWindow already returns a complete view, so no separate contents view is supplied.
		return null;
	}
	
	/**************** 百度地图 导航 弹出框点击监听类              		******************/
	  
	private class ChatLocNavOnClickListener implements PopuJar.OnPopuItemClickListener, PopuJar.PopuJarOnDismissListener {
		private List<ChatLocShareModel> locNavList;
		
		public ChatLocNavOnClickListener(List<ChatLocShareModel> locNavList) {
			this.locNavList = locNavList;
		}
		/** 导航点击监听 */
		@Override
		public void onItemClick(PopuJar popuJar, int position, int actionId) {
			// Position 0 (AMap) has no action here. Position 1 launches Baidu Map only when
			// checkPackageMethod finds it installed.
			switch(position) {
				case 0:
					
					break;
				case 1:
					if(checkPackageMethod()) {
						// If no fix has supplied an address yet, origin and destination would be
						// the same name. When a street is known, it becomes the origin instead,
						// e.g. city "A" and road "B" give the origin "AB".
						if(nowLocateAdd.equals(locationAddStr) && nowLocateStreet != null) {
							nowLocateAdd = nowLocateStreet;
						}
						try {
							// Builds a Baidu Map driving-direction intent that names the origin
							// and destination. A URI parse failure is only printed.
							Intent intent = Intent.getIntent("intent://map/direction?" +
										"origin=name:"+nowLocateAdd+"&destination=name:"+locationAddStr+"&mode=driving&" +
										"src=com.oa8000.androidphone_8#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
							startActivity(intent); //启动调用
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
					break;
			}
		}
			
		@Override
		public void popuJarOnDismiss() {
				
		}
	}


	@Override
	public void navLoadOnClick(String navName) {
		// Matches the tapped entry's label against the two resource strings. The AMap label
		// triggers getLatestAMapApp, and the Baidu label opens a web page through ACTION_VIEW.
		if(navName.equals(getResources().getString(R.string.chatGaoDeMap))) {
			AMapUtils.getLatestAMapApp(getApplicationContext());
		} else if(navName.equals(getResources().getString(R.string.chatBaiDuMap))) {
			Uri uriParse = Uri.parse("http://map.baidu.com/zt/client/index/?fr=fengchao&qd=1012337b");
			Intent intent = new Intent(Intent.ACTION_VIEW,uriParse);
			startActivity(intent);
		}
	}


	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The client is created once per activation. deactivate nulls it, so a later activate
		// builds a new one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}


	@Override
	public void deactivate() {
		// A repeated call finds mlocationClient already null and only clears the listener.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Null fixes and fixes arriving after deactivate are dropped.
		if (mListener != null && amapLocation != null) {
			if(amapLocation.getAddress() != null) {
				
				nowLocateAdd = amapLocation.getAddress();//获取地址描述数据
			}
			// City and road are concatenated on every fix, even when getAddress returned null.
			nowLocateStreet = amapLocation.getCity() + amapLocation.getRoad();
		} 
	}
}
