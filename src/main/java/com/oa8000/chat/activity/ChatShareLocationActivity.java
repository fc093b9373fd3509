/*
 * Lets the user pick a place to share in a chat and hands its coordinates and address back to the
 * calling screen. It shows an AMap 2D map above a list of nearby places. onCreate calls initData
 * to set up the title bar, the list and the map. In "location" mode, setUpMap turns on the
 * location layer; the map then calls activate, and each location fix reaches onLocationChanged. A
 * fix in a new city, or the end of a map drag (through reverse geocoding in onRegeocodeSearched),
 * seeds the list with a current-point entry and starts a paged nearby-place search. onPoiSearched
 * appends the results, and the scroll listener pulls later pages through refreshData. Item clicks,
 * drags and the search screen's result all update sendLongitude, sendLatitude and sendAdd, which
 * the send button returns.
 */
package com.oa8000.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.chat.adapter.ChatShareLocAdapter;
import com.oa8000.chat.model.ChatLocShareModel;
import com.oa8000.component.navigation.NavigationDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天分享位置
 */
public class ChatShareLocationActivity extends OaBaseActivity implements View.OnClickListener, LocationSource,
                AMapLocationListener, AMap.OnMapLoadedListener, PoiSearch.OnPoiSearchListener, AMap.OnCameraChangeListener,
                GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Map view whose lifecycle calls are forwarded from onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy.
     */
    private MapView mapView; 

    private ListView chatListView;

    private AMap aMap;// 地图对象
    /**
     * marker is the animated fix marker moved on every location fix; dragMarker is pinned to the
     * view centre once the map loads; chooseMarker marks a clicked list entry other than the first
     * and is destroyed before it is replaced or when the map is dragged.
     */
    private Marker marker, dragMarker, chooseMarker;

    /**
     * Given by the map in activate and cleared in deactivate, so fixes that arrive afterwards no
     * longer move the location dot.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Built lazily in activate and destroyed and nulled in deactivate, so the next activate builds
     * a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private NavigationDetail navigationDetail;// 自定义标题栏

    // 经纬度
    private double locLatitude, locLongitude;
    /**
     * Read from the intent: "location" enables the location layer and "special" suppresses
     * chooseMarker. The search screen's result overwrites it.
     */
    private String isLocFlag;// 定位标识
    /**
     * City the list was last seeded for, so later fixes in the same city do not add another
     * current-location entry.
     */
    private String recordCity;// 用于记录每次定位后切换的时候的城市名

    private ChatShareLocAdapter chatShareLocAdapter;

    private PoiSearch poiSearch;
    /**
     * Last non-null search result; its page count drives paging in refreshData and in the scroll
     * listener.
     */
    private PoiResult poiResult;// poi返回的结果
    private List<PoiItem> poiItems;// 地址列表
    /**
     * Query shared with poiSearch; refreshData only changes its page number and searches again.
     */
    private PoiSearch.Query query;

    // 周边配套
    private String queryString = "010000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|180000|190000|200000";
    /**
     * Zero-based page index, reset to 0 by every new search in doSearchLocInfo.
     */
    private int currentPage = 0;

    /**
     * Backing list of the adapter. When seeded, index 0 holds the current or map-centre entry and
     * nearby places follow it.
     */
    private List<ChatLocShareModel> chatLocList = new ArrayList<ChatLocShareModel>();

    private String locationAddStr;
    private String locCity;

    // 遮罩层
    private RelativeLayout loadingLayout;

    // 发送的地址的地址信息以及经纬度信息
    private double sendLongitude, sendLatitude;
    /**
     * Values returned to the caller on send; first fix, item clicks, drags and search results
     * overwrite them.
     */
    private String sendAdd;
    // 拖动更新信息用
    private double dragLongitude, dragLatitude;
    // 是否第一次进来的定位
    private boolean isFirstFlg = true;

    // 当选中其他的item的时候，拖动产生的位置不再更新进去，所以放了这个标志位
    private boolean isChooseLocFlg;

    // 表示第一次用当前位置定位
    private boolean isFirstLocFlg;
    // 判断地图是否加载完成
    private boolean isMapFinishFlg = false;
    // 拖动时地址
    private double dragMapLongitude, dragMapLatitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_share_loc_layout);
        mapView = (MapView) findViewById(R.id.bmapView);
        // Must run before initData, because initData calls mapView.getMap().
        mapView.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Wires up the title bar, list and map. The map part runs only when the activity has an
     * intent.
     */
    private void initData() {
        navigationDetail = (NavigationDetail) findViewById(R.id.navigation_detail_topPart);

        // 标题赋值
        navigationDetail.setNavigationTitle(this.getResources().getString(R.string.chatShareLoc));

        // 右上角发送
        navigationDetail.showNavigationRightPart();
        navigationDetail.showNavigationRightText();
        navigationDetail.setNavigationRrghtPartTitle(this.getResources().getString(R.string.chatSend));
        navigationDetail.getNavigationRightPartText().setOnClickListener(this);

        navigationDetail.showNavigationRightImg();

        // Resizes the search icon to a 30dp square before the search drawable is set.
        ViewGroup.LayoutParams params = navigationDetail.getRightButtonImg().getLayoutParams();
        params.height = OaBaseTools.dip2px(this, 30);
        params.width = OaBaseTools.dip2px(this, 30);
        navigationDetail.getRightButtonImg().setLayoutParams(params);
        // 右上角搜索
        navigationDetail.setNavigationRightImg(R.drawable.search_bar_item_white);
        navigationDetail.getRightButtonImg().setOnClickListener(this);

        // 加载控件
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

        chatListView = (ListView) findViewById(R.id.chat_share_list);
        // 设置Item点击监听事件
        chatListView.setOnItemClickListener(new ChatLocListOnItemClickListener());
        chatListView.setOnScrollListener(new ChatLocListOnScrollListener());
        // 分享适配器加载
        chatShareLocAdapter = new ChatShareLocAdapter(chatLocList, this);
        chatListView.setAdapter(chatShareLocAdapter);
        chatShareLocAdapter.notifyDataSetChanged();

        Intent intent = this.getIntent();
        // Without an intent, the map gets no markers, listeners or location layer.
        if (intent == null) {
            return;
        }
        // 是地图定位还是轨迹定位的同一个页面加标识
        isLocFlag = intent.getStringExtra("isLocFlag");

        // The null guard makes markers and listeners attach only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            // 地图定位
            if (isLocFlag.equals("location")) {
                setUpMap();
            }
            // Default marker with hue 210. onMapLoaded pins it to the screen centre, so it marks
            // the camera target while the map is dragged.
            dragMarker = (aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.defaultMarker(210.0F)).draggable(true)));
            dragMarker.setDraggable(true);
            aMap.setOnMapLoadedListener(this);

            aMap.setOnCameraChangeListener(this);
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    /**
     * 初始化加载点信息
     */
    private void setUpMap() {
        // The fix marker cycles through these six frames, as set by icons(...).period(100) below.
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        // 定位标志性图片
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));

        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(giflist).period(100));

        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point1));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationRotateAngle(180);

        // Together with setMyLocationEnabled(true) below, this makes the map call activate and
        // start delivering fixes.
        aMap.setLocationSource(this);// 设置定位监听

        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Needs an earlier search with a result, and asks for the next page only if one remains.
        // For example, with a page count of 3: currentPage 1 goes to 2 and searches; at 2, 3-1 > 2
        // is false, so nothing happens. New items are appended later in onPoiSearched, so this
        // notify runs before they arrive.
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage);
                poiSearch.searchPOIAsyn();

                chatShareLocAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 响应逆地理编码
     */
    private void getAddress(final LatLonPoint point) {
        // Uses a new searcher on each call; the answer arrives asynchronously in
        // onRegeocodeSearched. The 200 is the search radius in metres.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 将地图信息带到搜索界面
     */
    private void skipToSearch() {
        // Clearing the flag blocks sending until onActivityResult or a new location fix sets it
        // again.
        isMapFinishFlg = false;
        Intent intent = new Intent();
        intent.setClass(this, ChatShareLocSearchActivity.class);
        intent.putExtra("city", locCity);
        // Request code 101 is matched in onActivityResult.
        startActivityForResult(intent, 101);

        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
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
        // Stops and destroys the location client when the screen pauses.
        deactivate();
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
        mapView.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        // 搜索按钮
            case R.id.navigation_right_part_img:
                skipToSearch();
                break;
            case R.id.navigation_right_part_text:
                // 判断地图是否加载完成
                if (isMapFinishFlg) {
                    // 将数据传回去
                    Intent chatIntent = new Intent();
                    chatIntent.setClass(this, ChatTalkActivity.class);
                    chatIntent.putExtra("sendLongitude", sendLongitude);
                    chatIntent.putExtra("sendLatitude", sendLatitude);
                    chatIntent.putExtra("sendAdd", sendAdd);
                    // The intent only carries the result extras back through setResult; finish
                    // then closes this screen.
                    this.setResult(RESULT_OK, chatIntent);
                    finish();
                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.chatMapLoading), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Creates and starts a client only when none exists, so repeated activate calls do not
        // start a second client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener first, then stops and destroys the client and nulls it so activate
        // can rebuild it.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // 定位之后显示出来
        navigationDetail.getRightButtonImg().setVisibility(View.VISIBLE);

        isMapFinishFlg = true;
        if (mListener != null && amapLocation != null) {
            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            // Moves the animated marker to the fix and turns the dot to the camera bearing.
            marker.setPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
            float bearing = aMap.getCameraPosition().bearing;
            aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度

        }
        // 获取地址信息
        locLatitude = amapLocation.getLatitude();
        locLongitude = amapLocation.getLongitude();
        locationAddStr = amapLocation.getAddress();
        locCity = amapLocation.getCity();

        // 第一次加载的时候拥有定位的经纬度信息
        if (isFirstFlg) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            sendLongitude = locLongitude;
            sendLatitude = locLatitude;
            sendAdd = locationAddStr;
            isFirstFlg = false;
        }

        // Seeds the list on a city change without clearing it. For example, the first fix in city
        // A (recordCity null) adds the entry and searches; later fixes in A skip this; a fix in B
        // adds another entry and searches again. isFirstLocFlg stays true until onPoiSearched
        // runs, and meanwhile reverse-geocode results are ignored.
        if (locCity != null && !locCity.equals(recordCity) ) {
            // 清空再次更新
            recordCity = locCity;
            isFirstLocFlg = true;

            ChatLocShareModel model =
                            new ChatLocShareModel(locLongitude, locLatitude, locationAddStr, "["
                                            + this.getResources().getString(R.string.chatLocation) + "]");
            model.setCheckFlg(true);
            chatLocList.add(model);
            doSearchLocInfo(locLatitude, locLongitude);
        }

    }

    /**
     * 拖拽地图时保持中心点不变
     */
    @Override
    public void onMapLoaded() {
        // Converts the view centre to pixels, for example a 1080x1500 view gives (540, 750), so
        // the drag marker stays at the screen centre.
        dragMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    /**
     * 根据经纬度搜索周边POI
     */
    private void doSearchLocInfo(double latitude, double longitude) {

        System.out.println("isFirstLocFlg doSearchLocInfo !");

        // 参数依分别为：搜索关键字，查询类型，城市区号
        query = new PoiSearch.Query("", queryString, locCity);
        // 每页最多返回多少条poiitem
        query.setPageSize(30);
        currentPage = 0;
        query.setPageNum(0);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 2000));

        poiSearch.searchPOIAsyn();// poi异步搜索

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Appends every page to chatLocList without clearing it, so later pages add to earlier
        // ones. Only onRegeocodeSearched clears the list.
        poiItems = new ArrayList<PoiItem>();
        poiItems = result != null ? result.getPois() : null;
        if (result != null) {
            poiResult = result;
        }

        System.out.println("poiItems : " + poiItems);
        System.out.println("poiItems size : " + (poiItems != null ? poiItems.size() : 0));

        if (poiItems != null && poiItems.size() != 0) {
            for (PoiItem poiItem : poiItems) {
                // Display address made from the province, city and snippet; the title becomes the
                // entry name.
                String ddress = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getSnippet();
                ChatLocShareModel model =
                                new ChatLocShareModel(poiItem.getLatLonPoint().getLongitude(), poiItem.getLatLonPoint()
                                                .getLatitude(), ddress, poiItem.getTitle());
                chatLocList.add(model);

            }
            // 关闭遮罩层
            loadingLayout.setVisibility(View.GONE);
            chatShareLocAdapter.notifyDataSetChanged();

        }
        // Cleared even when the result is empty, which lets later drags reverse-geocode.
        isFirstLocFlg = false;
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    /**
     * 拖动地图结束后，中心点变化
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A camera move started by an item click is skipped, because isChooseLocFlg is set. The
        // flag resets after every finish, so only that one move is skipped. Drags and the
        // search-result animation reach getAddress with the new centre.
        if (!isChooseLocFlg) {

            if (chooseMarker != null) {
                chooseMarker.destroy();
            }
            dragMapLongitude = cameraPosition.target.longitude;
            dragMapLatitude = cameraPosition.target.latitude;
            getAddress(new LatLonPoint(dragMapLatitude, dragMapLongitude));
        }
        isChooseLocFlg = false;
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rcode) {

        // 个人需求只有在拖拽地图后显示地图中心点的编码
        if (!isFirstLocFlg && result != null && result.getRegeocodeAddress() != null) {
            // 地理编码以及过程中改变中心点，后期中心点切换
            sendLongitude = dragMapLongitude;
            sendLatitude = dragMapLatitude;
            sendAdd = result.getRegeocodeAddress().getFormatAddress();

            // 清空再次更新
            chatLocList.clear();
            ChatLocShareModel model =
                            new ChatLocShareModel(dragMapLongitude, dragMapLatitude, result.getRegeocodeAddress().getFormatAddress(),
                                            "[" + this.getResources().getString(R.string.chatLocation) + "]");
            model.setCheckFlg(true);
            chatLocList.add(model);
            doSearchLocInfo(dragMapLatitude, dragMapLongitude);
        }

    }

    /**
     * 地理编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {}

    // listview的item点击监听事件
    private class ChatLocListOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Keeps a single selection: every entry is unchecked before the clicked one is
            // checked.
            for (ChatLocShareModel model : chatLocList) {
                model.setCheckFlg(false);
            }
            chatLocList.get(position).setCheckFlg(true);
            // 存储选中的需要发送的地址的经纬度记录
            dragLongitude = chatLocList.get(position).getLongitude();
            dragLatitude = chatLocList.get(position).getLatitude();

            sendLongitude = dragLongitude;
            sendLatitude = dragLatitude;
            sendAdd = chatLocList.get(position).getAddString();

            chatShareLocAdapter.notifyDataSetChanged();

            // Flies to the entry at zoom 17 over 1000 ms. The finish callback sees isChooseLocFlg
            // and does not reverse-geocode.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(dragLatitude, dragLongitude),
                            17, 0, 0)), 1000, null);
            // 更新之前需要清除之前的marker
            if (chooseMarker != null) {
                chooseMarker.destroy();
            }
            // 当前选择的地址不为当前位置，进行marker标志更新选择的地址
            if (position != 0 && !isLocFlag.equals("special")) {
                chooseMarker =
                                aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.point1))
                                                .anchor(0.5f, 0.5f));
                chooseMarker.setPosition(new LatLng(dragLatitude, dragLongitude));
            }

            // Set after the animation starts; the camera-finish callback fires later and consumes
            // the flag.
            isChooseLocFlg = true;
        }

    }

    // listview滚动的监听事件
    private class ChatLocListOnScrollListener implements AbsListView.OnScrollListener {

        /**
         * Last bottom position seen, so that reaching the list end arms one page load instead of
         * one per scroll event.
         */
        private int lastSavedFirst = -1, lastSavedVisible = -1;
        private boolean lastRows = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The next page is requested only once scrolling stops and the end of the list was
            // reached.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (lastRows) {
                    refreshData();
                    lastRows = false;
                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Acts only when the list overflows the screen and its last row is visible. For
            // example, first 25 + visible 6 == total 31.
            if (visibleItemCount < totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Moving further down while fewer rows are visible only records the position
                    // and does not arm a load.
                    if (firstVisibleItem > lastSavedFirst && visibleItemCount < lastSavedVisible) {
                        lastSavedFirst = firstVisibleItem;
                        lastSavedVisible = visibleItemCount;
                        return;
                    }
                    if (firstVisibleItem != lastSavedFirst) {
                        lastSavedFirst = firstVisibleItem;
                        lastSavedVisible = visibleItemCount;
                        // A single-page result has nothing more to load.
                        if (poiResult.getPageCount() == 1) {
                            return;
                        }
                        lastRows = true;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful return from the search screen (request 101) is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:

                    if (intent == null) {
                        return;
                    }
                    isLocFlag = intent.getStringExtra("isLocFlag");
                    // 定位坐标
                    sendLongitude = intent.getDoubleExtra("longitude", 116.407525);
                    sendLatitude = intent.getDoubleExtra("latitude", 39.904030);
                    sendAdd = intent.getStringExtra("add");
                    locCity = intent.getStringExtra("cityName");

                    // When this animation finishes, onCameraChangeFinish reverse-geocodes the
                    // chosen point, reseeds the list and starts a nearby-place search there.
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(sendLatitude, sendLongitude),
                                    17, 0, 0)), 1000, null);

                    isMapFinishFlg = true;
                    navigationDetail.getRightButtonImg().setVisibility(View.VISIBLE);

                    // 加载开始
                    loadingLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    /**
     * Left empty; the views are set up in initData.
     */
    @Override
    protected void initView() {

    }
}
