/*
 * Shows a received location on the map. It reads coordinates, name and street from the intent
 * extras, places a marker there and zooms to it. Tapping the location button creates one location
 * client and then reuses it. Each tap asks for a single fix, and each fix adds a marker at the
 * user's position and moves the camera there.
 */
package com.velvaza.ezchat.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 查看位置消息：在地图上标出位置，可定位到自己的位置
 * <p>extra：latitude、longitude、locationName、locationStreet</p>
 */
public class ShowLocActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Zoom used both for the shared point and for the user's own position.
     */
    private static final float ZOOM_LEVEL = 16;

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    private AMap mAMap;
    private AMapLocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_chat_show_location);
        ButterKnife.bind(this);
        setTitleBar("位置", true, false);
        // The map view needs the create call and saved state forwarded before getMap() is used.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        // A missing extra defaults to 0, which would put the marker at latitude 0, longitude 0.
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        tvTip.setText(getIntent().getStringExtra("locationName"));
        mTvAddress.setText(getIntent().getStringExtra("locationStreet"));

        LatLng point = new LatLng(latitude, longitude);
        mAMap.addMarker(new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.chat_map_center)));
        // moveCamera jumps without animation, so the map opens already centred on the shared
        // point.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, ZOOM_LEVEL));
    }

    /**
     * 定位到自己的位置
     */
    @OnClick(R.id.iv_my_location)
    public void location() {
        // The client is built only on the first tap and kept for later taps; if construction
        // throws, it stays null and the next tap tries again.
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                Toast.makeText(this, "定位服务不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix per startLocation(), so every tap gives exactly one onLocationChanged.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
        }
        // Runs on every tap, including the first, after the client has been set up.
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            Toast.makeText(this, "定位失败，请检查定位权限", Toast.LENGTH_SHORT).show();
            return;
        }
        LatLng myPoint = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // Each successful fix adds a new marker, so repeated taps leave one marker per fix.
        mAMap.addMarker(new MarkerOptions()
                .position(myPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.chat_my_location)));
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myPoint, ZOOM_LEVEL));
    }

    @OnClick(R.id.iv_back_btn)
    public void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded; pause, save and destroy below do the same.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Null when the location button was never tapped or the client could not be built.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
