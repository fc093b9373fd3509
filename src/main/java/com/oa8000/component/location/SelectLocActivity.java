/*
 * Lets the user pick a location on a 2D map and returns it to the calling screen. onCreate reads
 * the incoming WebviewDataModel, whose JSON data carries fieldRank, byHandFlag and an optional
 * previous value. It then sets up the navigation bar, marks the previous point and starts a
 * one-shot location request. A location fix, or a camera move of at least 10 m, starts a nearby
 * POI search whose results replace the list and select the first entry. A place picked on the
 * search screen is first reverse-geocoded to get its city code, and the search then runs around
 * that place. The confirm button writes the selected POI back as JSON, and mSearchSeq makes sure
 * only the newest search result reaches the list.
 */
package com.oa8000.component.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.widget.OnItemClickListener;
import com.oa8000.base.widget.RViewHolder;
import com.oa8000.base.widget.RecycleViewAdapter;
import com.oa8000.component.navigation.NavigationDetail;

import java.util.ArrayList;
import java.util.List;

import com.velvaza.ezchat.activity.InputTipsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectLocActivity extends OaBaseActivity
        implements PoiSearch.OnPoiSearchListener, AMapLocationListener, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, NavigationDetail.OnRightPartClickInterface {
    private static final String TAG = SelectLocActivity.class.getSimpleName();

    protected NavigationDetail navigation;

    // Parameters
    private WebviewDataModel webviewDataModel = new WebviewDataModel();
    private MapView mMapView;
    private AMap mAMap;
    /**
     * Only set from the previous value in initMap, and only used there to draw its marker.
     */
    private double latitude;
    private double longitude;
    private GeocodeSearch geocoderSearch;
    /**
     * The place picked on the search screen, kept so that onRegeocodeSearched can search around it
     * once the city code is known.
     */
    private LatLonPoint searchlatLonPoint;
    private AMapLocationClient mLocationClient;
    /**
     * The last successful fix, or an empty AMapLocation used only to carry a city code.
     * searchRoundPoi reads the city code from it, and camera moves do nothing while it is null.
     */
    private AMapLocation mLocation;
    private MarkerOptions mLocationMarker;
    /**
     * The last target passed to setMapCenter. The 10 m threshold is measured from this point, and
     * the my-location marker is drawn at it.
     */
    private LatLng mCenterPoint;

    // 定位图标
    private ImageView mIvCenter;
    // POI搜索相关
    private List<LocationPoint> mPointList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private RecycleViewAdapter<LocationPoint> mAdapter;
    private LinearLayoutManager mLayoutManager;
    // 当前选中条目
    private int mCurrentSelect = -1;
    /**
     * Increased on every POI search; each callback compares this with the value it captured so
     * that stale results are dropped.
     */
    private int mSearchSeq = 0;
    private ProgressBar mProgressBar;
    private Gson gson = new Gson();

    /**
     * Updated after every finished camera move, so that setMapCenter keeps the zoom the user chose
     * instead of resetting to 16.
     */
    private float mZoomLevel = 16;//地图视角大小
    /**
     * Only 1 shows the confirm button, so with any other value the screen can view a location but
     * cannot send one back.
     */
    private int fieldRank = 0;//权限

    /**
     * "0" hides the center marker and the list and turns off camera-move searches; the JSON value
     * read in onCreate overrides this default.
     */
    private String byHandFlag = "1";//显示列表标识

    private RelativeLayout mapViewLayout;

    private RelativeLayout location_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        mMapView = (MapView) findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMap is used in initMap.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        Bundle bundle = getIntent().getExtras();
        if (bundle.getParcelable("webviewDataModel") != null) {
            webviewDataModel = (WebviewDataModel) bundle.getParcelable("webviewDataModel");
        }
        SendLocationModel oldModel = new SendLocationModel();
        try {
            //获取回退值
            JSONObject selectData = new JSONObject(webviewDataModel.getData());
            fieldRank = OaBaseTools.getJasonIntValue(selectData, "fieldRank");
            byHandFlag = OaBaseTools.getJasonValue(selectData, "byHandFlag");
            // Runs only after fieldRank and byHandFlag are read, because initView branches on
            // both.
            initView();
            String value = OaBaseTools.getJasonValue(selectData, "value");
            // An empty or missing value means there is no earlier choice, so initMap draws no
            // previous marker.
            if (!("".equals(value) || value == null)) {
                // value holds the JSON that sendResult produced on an earlier visit, with lat, lng
                // and address fields.
                oldModel = gson.fromJson(value,
                        new TypeToken<SendLocationModel>() {
                        }.getType());
                initMap(oldModel);
            } else {
                initMap(null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter created here is the one searchRoundPoi and onPoiSearched notify.
        initPoiList();
    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.meeting_navigation);
        navigation.setNavigationTitle("定位信息");
        if(fieldRank == 1){
            navigation.showNavigationRightPart();
            navigation.setNavigationRrghtPartTitle("定位");
            navigation.setOnRightClickInterface(this);
            // The search button only appears when manual selection is allowed.
            if(!"0".equals(byHandFlag)){
                navigation.showNavigationRightSecondPart();
                navigation.setRightSecondButtonImgResource(com.velvaza.ezchat.R.drawable.search);
                navigation.setOnRightSecondClickInterface(new NavigationDetail.OnRightSecondPartClickInterface() {
                    @Override
                    public void onRightSecondClick() {
                        // 启动搜索界面
                        Intent intent = new Intent(SelectLocActivity.this, InputTipsActivity.class);
                        // The picked tip comes back in onActivityResult, matched by this same
                        // request code.
                        startActivityForResult(intent, 10119);
                    }
                });
            }
        }

        mIvCenter = (ImageView) findViewById(R.id.iv_selected_point);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv_poi_list);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mapViewLayout = (RelativeLayout) findViewById(R.id.mapViewLayout);
        location_list = (RelativeLayout) findViewById(R.id.location_list);
        if("0".equals(byHandFlag)){
            mIvCenter.setVisibility(View.GONE);
            location_list.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化附近地点列表
     */
    private void initPoiList() {
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps this exact list instance, so later code clears it and adds to it
        // rather than assigning a new list.
        mPointList = new ArrayList<>();
        mAdapter = new RecycleViewAdapter<LocationPoint>(this, mPointList) {
            @Override
            public void bindView(RViewHolder holder, int position) {
                LocationPoint singlePoint = mPointList.get(position);
                holder.setText(R.id.tv_poi_name, singlePoint.getName());
                holder.setText(R.id.tv_poi_address, singlePoint.getAddress());
                if (singlePoint.isSelected()) {
                    holder.getImageView(R.id.iv_selected).setVisibility(View.VISIBLE);

                } else {
                    // INVISIBLE rather than GONE keeps the row width the same whether or not it is
                    // checked.
                    holder.getImageView(R.id.iv_selected).setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public int setItemLayoutId(int viewType) {
                return R.layout.item_round_poi;
            }
        };
        mAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, final int position) {
                // A row can only be tapped after onPoiSearched has filled the list and set
                // mCurrentSelect to 0, so the old index is always valid here.
                mPointList.get(mCurrentSelect).setSelected(false);
                mAdapter.notifyItemChanged(mCurrentSelect);
                mCurrentSelect = position;
                mPointList.get(mCurrentSelect).setSelected(true);
                mAdapter.notifyItemChanged(position);

                // 移动地图镜头
                LatLonPoint point = mPointList.get(position).getPoint();
                // setMapCenter sets mCenterPoint to this point first, so when the animation
                // finishes the distance is about 0, below 10 m, and the list is not searched
                // again.
                setMapCenter(point.getLatitude(), point.getLongitude());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initMap(SendLocationModel oldModel) {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        mAMap = mMapView.getMap();

        if (oldModel != null) {
            latitude = oldModel.lat;
            longitude = oldModel.lng;
            // Marks the earlier choice without moving the camera; only the location fix recenters
            // the map.
            drawLocationPointLast(latitude, longitude);
        }
        // 设置 Amap 的视角变化监听事件
        if (!"0".equals(byHandFlag)) {
            mAMap.setOnCameraChangeListener(this);
        }
        // 显示放大缩小按钮等控件
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);    // 手势是否打开
        uiSettings.setMyLocationButtonEnabled(false);   // 定位按钮是否可见
        uiSettings.setZoomControlsEnabled(false);       // 放大缩小按钮是否可见

        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Asks for one high-accuracy fix without preferring GPS, and with the address included so
        // the fix carries the city code the POI query needs.
        option.setGpsFirst(false);
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        // The result arrives in onLocationChanged.
        mLocationClient.startLocation();

    }

    /**
     * 地图视角变换完毕执行
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Saved before the distance check so that even small moves keep the new zoom.
        mZoomLevel = cameraPosition.zoom;

        // No search can run before a fix or a reverse-geocode result exists, because
        // searchRoundPoi reads the city code from mLocation.
        if (mLocation != null) {

            // 计算移动的距离是否达到刷新周边信息的阈值
            float distance = AMapUtils.calculateLineDistance(
                    mCenterPoint, cameraPosition.target);
            // For example, a 25 m drag passes the threshold, recenters and searches again, while a
            // 5 m drag leaves the list unchanged.
            if (distance >= 10) {
                // Recentering updates mCenterPoint, so the next drag is measured from this new
                // target.
                setMapCenter(cameraPosition.target.latitude, cameraPosition.target.longitude);
                searchRoundPoi(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));
            }
        }
    }

    /**
     * 获取到定位信息后执行
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success; a failed fix is ignored, the list stays empty, and
        // sendResult then shows the failure message.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // 定位成功回调信息，设置相关消息
            mLocation = aMapLocation;
            setMapCenter(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Must run after setMapCenter, because the marker is placed at the mCenterPoint that
            // call sets.
            drawLocationPoint();
            // 获取周边poi信息
            searchRoundPoi(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
    }

    /**
     * 移动地图镜头至某一点
     */
    private void setMapCenter(double lat, double lon) {
        // Assigned before the animation starts, so onCameraChangeFinish compares against the new
        // target.
        mCenterPoint = new LatLng(lat, lon);
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(mCenterPoint, mZoomLevel);
        mAMap.animateCamera(cu);
    }


    /**
     * 绘制上次选定的位置
     */
    private void drawLocationPointLast(double latitude, double longitude) {
        LatLng centerPoint = new LatLng(latitude, longitude);
        mLocationMarker = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_center);
        mLocationMarker.icon(bitmapDescriptor);
        mLocationMarker.position(centerPoint);
        // Each call adds another marker, and earlier markers remain on the map.
        mAMap.addMarker(mLocationMarker);
    }

    /**
     * 绘制当前定位蓝点位置
     */
    private void drawLocationPoint() {
        mLocationMarker = new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_my_loc);
        mLocationMarker.icon(bitmapDescriptor);
        mLocationMarker.position(mCenterPoint);
        mAMap.addMarker(mLocationMarker);
    }

    /**
     * 搜索当前位置周围地点
     */
    private void searchRoundPoi(LatLonPoint point) {
        mProgressBar.setVisibility(View.VISIBLE);
        // Clears the old rows straight away so stale places are not shown while the new search
        // runs.
        mPointList.clear();
        mAdapter.notifyDataSetChanged();
        // Uses an empty keyword and type limited to the current city, then takes the first page of
        // up to 50 places within a 1000 m radius of the point.
        PoiSearch.Query query = new PoiSearch.Query("", "", mLocation.getCityCode());//keyWord表示搜索字符串，
        query.setPageNum(1);
        query.setPageSize(50);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
        // For example, two quick drags start searches 1 and 2; if result 1 arrives late, 1 is not
        // 2 and it is dropped.
        final int seq = ++mSearchSeq;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (seq == mSearchSeq) {
                    SelectLocActivity.this.onPoiSearched(result, rCode);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 地理编码查詢
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        gson.toJson(latLonPoint);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP);
        // The answer arrives in onRegeocodeSearched.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                if (mLocation == null) {
                    // When there is no fix yet, an empty location object is created only to carry
                    // the city code that searchRoundPoi reads.
                    mLocation = new AMapLocation("");
                }
                mLocation.setCityCode(result.getRegeocodeAddress().getCityCode());

                // Searches around the point picked on the search screen, now that its city code is
                // set.
                searchRoundPoi(searchlatLonPoint);

            } else {
                Toast.makeText(getApplicationContext(), "无结果", Toast.LENGTH_LONG).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
        } else if (rCode == 32) {
            Toast.makeText(getApplicationContext(), "key错误", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), "其他错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * 根据中心点周围搜索poi列表回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Rows change only for a successful, non-empty result; otherwise the list stays as
        // searchRoundPoi cleared it.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPois() != null
                && !result.getPois().isEmpty()) {
            List<LocationPoint> points = new ArrayList<>(result.getPois().size());
            for (PoiItem poi : result.getPois()) {
                LocationPoint point = new LocationPoint();
                point.setId(poi.getPoiId());
                point.setName(poi.getTitle());
                point.setPoint(poi.getLatLonPoint());
                point.setSelected(false);
                // The parts are joined with no separators: province, city, district and then the
                // snippet.
                point.setAddress(poi.getProvinceName() + poi.getCityName() + poi.getAdName()
                        + poi.getSnippet());
                points.add(point);
            }
            // 自动选择第一项
            mCurrentSelect = 0;
            points.get(0).setSelected(true);
            // Adds to the same list instance the adapter holds, so notifyDataSetChanged shows the
            // new rows.
            mPointList.addAll(points);
            mAdapter.notifyDataSetChanged();
            mProgressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the search screen closes without a choice.
        if(data != null && requestCode == 10119){
            Tip tip = data.getParcelableExtra("tip");
            searchlatLonPoint = new LatLonPoint(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
            // The reverse-geocode runs asynchronously; the search around the point starts when its
            // result comes back.
            getAddress(searchlatLonPoint);
            // Setting mCenterPoint to the same point means the animation itself does not reach the
            // 10 m threshold.
            setMapCenter(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops the one-shot request if it has not yet delivered a fix.
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Releases the location client, which the activity created in initMap.
        mLocationClient.onDestroy();
    }

    private void sendResult() {
        // The list is empty when no fix came in or the search found no places.
        if (mPointList.isEmpty() || mCurrentSelect == -1) {
            // 定位失败情况
            Toast.makeText(this, "位置获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            // Reuses the launching intent, so the caller gets its original extras back along with
            // the updated model.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            SendLocationModel newLocationModel = new SendLocationModel();
            newLocationModel.lat = mPointList.get(mCurrentSelect).getPoint().getLatitude();
            newLocationModel.lng = mPointList.get(mCurrentSelect).getPoint().getLongitude();
            // Stores the place name in the address field, not the place's full address.
            newLocationModel.address = mPointList.get(mCurrentSelect).getName();
            String sendLocationJson = gson.toJson(newLocationModel);
            // The caller receives JSON such as {"lat":31.2,"lng":121.5,"address":"name"}, the same
            // form onCreate reads back as value.
            webviewDataModel.setSelectData(sendLocationJson);
            bundle.putParcelable("webviewDataModel", webviewDataModel);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onRightClick() {
        // This button is only shown when fieldRank is 1.
        sendResult();
    }

}
