/*
 * Runs the location-based attendance screen. It asks for location permissions, shows a 2D map and
 * starts a location client that reports every two seconds; each successful fix overwrites the
 * shared latitude, longitude and address fields. Tapping the attendance image requires GPS, may
 * check the user against configured sign areas by Wi-Fi BSSID or by distance, then submits the
 * remark and photos with the latest coordinates and closes the screen. The right navigation button
 * opens a popup of past records grouped by day, and in mode 0 a second button opens the sign
 * record screen. imageList and fileModelList must stay index-aligned, because both grow and shrink
 * together.
 */
package com.oa8000.hrwork.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.hrwork.adapter.HrWorkRawDataDateAdapter;
import com.oa8000.hrwork.adapter.HrWorkShowImageAdapter;
import com.oa8000.hrwork.manager.HrworkManager;
import com.oa8000.hrwork.model.HrWorkLocationSuccessModel;
import com.oa8000.hrwork.model.HrWorkRawDataListCountModel;
import com.oa8000.hrwork.model.HrWorkRawDataModel;
import com.oa8000.hrwork.model.HrWorkSignCenterModel;
import com.oa8000.util.VersionControl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements LocationSource so the map hands over its own listener in activate; that listener is
 * fed by the AMapLocationListener callback.
 */
public class HrWorkLocationSign extends OaBaseActivity implements LocationSource, AMapLocationListener, NavigationDetail.OnRightPartClickInterface, NavigationDetail.OnRightSecondPartClickInterface {

    private NavigationDetail navigation;
    private MapView mapView;
    private AMap aMap;
    private ImageView attendanceImageView;
    private EditText remarkEditText;
    private RelativeLayout photographRelativeLayout;
    private GridView imageGridView;

    //声明AMapLocationClient对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private View popView;
    private PopupWindow popup;
    private ListView listView;

    /**
     * Lets only the first successful fix move and zoom the camera, so later two-second updates
     * don't pull the map away from where the user dragged it.
     */
    private boolean isFirstLoc = true;

    private String endDate;
    private String startDate;
    /**
     * Read from the launching intent: 1 selects location-record mode, and 0 (the default) selects
     * attendance mode, which has the area range check and the sign record button.
     */
    private int locateFlg = 0;
    //图片列表
    private List<String> imageList = new ArrayList<>();
    private com.oa8000.hrwork.adapter.HrWorkShowImageAdapter imageAdapter;
    private List<FileModel> fileModelList = new ArrayList<>();
    private HrWorkRawDataDateAdapter adapter;

    /**
     * These query values are passed through to the history and submit calls.
     */
    private String queryUserOrCardId;
    private String userIdList;
    private String staffNum;
    private String areaId;
    private String otherData;
    private String cardId;


    /**
     * Both are refreshed from the screen state just before each submit.
     */
    private String recordPic;
    private String recordMemo;
    /**
     * 打卡类型，6为位置考勤
     */
    private int queryRecordType = -1;

    /**
     * Both start at 0.0 until the first successful fix, so a range check done before any fix
     * measures from latitude 0, longitude 0.
     */
    private double longitude;
    private double latitude;

    private int personalFlagInt = 1;

    /**
     * Sent as the sign address. Each fix rebuilds it from the city, district, street and number,
     * and a matched area whose flag is non-zero can replace it with the area's name.
     */
    private String address;

    /**
     * Set by the map when my-location is enabled and cleared in deactivate. The first fix is
     * forwarded to it so the map draws the position marker.
     */
    private OnLocationChangedListener changedListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_work_location_sign);

        // With no logged-in user info, userIdList stays null in the history query.
        if (App.userInfo != null) {
            userIdList = App.userInfo.getAppUser().getUserId();
        }
        locateFlg = getIntent().getIntExtra("locateFlg", 0);
        // Mode 1 sends flg -1 and filters history by type 6. Any other value sends flg -2 and
        // leaves the filter at -1.
        if (locateFlg == 1) {
            queryRecordType = 6;
            flg = -1;
        } else {
            flg = -2;
            queryRecordType = -1;
        }
        // On API 24 and later the VM policy is replaced with one built from an empty builder,
        // which drops the default VM checks before the camera is given a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // 加载弹框
        popView = getLayoutInflater().inflate(R.layout.hrwork_historical_pop, null);
        // Created full screen here; onRightClick later shrinks its height to fit below the
        // navigation bar.
        popup = new PopupWindow(popView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        /**
         * 动态获取定位权限
         */
        startLocation();
        mapView = findViewById(R.id.hrwork_map);
        mapView.onCreate(savedInstanceState);
        // setLocationSource must run before setMyLocationEnabled(true), because enabling
        // my-location is what calls activate and supplies changedListener.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            aMap.setLocationSource(this);
            settings.setMyLocationButtonEnabled(true);
            settings.setZoomControlsEnabled(false);//取消缩放按钮显示
            settings.setScaleControlsEnabled(true);
            aMap.setMyLocationEnabled(true);
        }
        /**
         * 获取当前位置信息
         */
        location();
        // Must run after popView is inflated, since it wires the popup's background and list view.
        initView();
    }

    /**
     * 获取连接的wifi mac地址
     */
    public static String getConnectedWifiMacAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddress = null;
        if (wifiMgr != null) {
            List<ScanResult> listresult = wifiMgr.getScanResults();
            WifiInfo info = wifiMgr.getConnectionInfo();
            if (listresult != null && info != null) {
                for (int i = 0; i < listresult.size(); i++) {
                    ScanResult result = listresult.get(i);
                    if (info.getBSSID() != null && info.getBSSID().equals(result.BSSID)) {
                        macAddress = result.BSSID;
                    }
                }
            }
        }
        return macAddress;
    }
    /**
     * Configures continuous high-accuracy updates every 2000 ms, with reverse-geocoded address
     * fields, active Wi-Fi scanning and mock locations disabled. Results arrive in
     * onLocationChanged.
     */
    private void location() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(HrWorkLocationSign.this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }



    @Override
    protected void initView() {
        navigation = findViewById(R.id.hrwork_top);
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightText();
        navigation.setNavigationRrghtPartTitle(getMessage(R.string.hrworkHistoricalRecords));
        navigation.setOnRightClickInterface(this);
        if (locateFlg == 0) {
            navigation.setNavigationTitle(getMessage(R.string.hrworkAttendance));
            navigation.showNavigationRightSecondPart();
            navigation.setOnRightSecondClickInterface(this);
        } else {
            navigation.setNavigationTitle(getMessage(R.string.hrworkLocation));
        }
        attendanceImageView = findViewById(R.id.hrwork_attendance);

        // Chooses the attendance button artwork from the app-wide flags: one variant overrides the
        // others, and otherwise the language type "CN" picks the Chinese image and any other value
        // picks the English one.
        if (App.ISDALIANJIANTOU) {
            attendanceImageView.setBackground(getResources().getDrawable(R.drawable.hrwork_attendance_jiantou));
        } else {
            if (App.LANGUAGETYPE.equals("CN")) {
                attendanceImageView.setBackground(getResources().getDrawable(R.drawable.hrwork_attendance));
            } else {
                attendanceImageView.setBackground(getResources().getDrawable(R.drawable.hrwork_attendance_en));
            }
        }
        attendanceImageView.setOnClickListener(this);

        photographRelativeLayout = findViewById(R.id.hrwork_photograph);
        photographRelativeLayout.setOnClickListener(this);

        remarkEditText = findViewById(R.id.hrwork_remark);
        remarkEditText.setHint(getMessage(R.string.hrworkPleaseWriteRemark));

        // 弹框点击外部可以关闭
        popView.findViewById(R.id.hrwork_historical_pop_bg).setOnClickListener(this);
        listView = popView.findViewById(R.id.hrwork_historical_pop_listview);

        imageGridView = findViewById(R.id.hrwork_image_gridview);
        // The adapter shares imageList rather than copying it, so notifyDataSetChanged after each
        // list change keeps the grid in step. It also gets this activity so an item can call
        // deleteImage.
        imageAdapter = new HrWorkShowImageAdapter(this, R.layout.hrwork_show_image_item, imageList);
        imageAdapter.setHrWorkLocationSign(this);
        imageGridView.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.hrwork_attendance:
                // 判断GPS是否开启
                if (openGPSSettings()) {
                    fetchHrWorkLocateList();
                }
                break;
            case R.id.hrwork_historical_pop_bg:
                popup.dismiss();
                break;
            case R.id.hrwork_photograph:
                // Caps photos at four; the fifth camera request is refused with an alert.
                if (imageList.size() >= 4) {
                    alert(getMessage(R.string.hrworkPhotoNotExceedFour));
                    return;
                }
                UploadUtil.uploadCameraFuction(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 拍照返回
            case 10002:
                String filePath = AppConfig.UPLOAD_PIC_PATH + "/" + UploadUtil.photoFileName;
                final File photoFile = new File(filePath);
                // On cancel the file reserved for the photo is deleted if it was created, so no
                // empty file is left behind.
                if (resultCode == RESULT_CANCELED) {
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                } else {
                    UploadUtil.uploadPhoto(this, filePath, new ManagerCallback<ArrayList<FileModel>>() {
                        @Override
                        public void setResult(ArrayList<FileModel> fileModels) {
                            // Only the first returned model is used. It is appended to both lists
                            // at the same moment to keep their indices aligned.
                            imageList.add("file:///" + fileModels.get(0).getLocalPath());
                            imageAdapter.notifyDataSetChanged();
                            imageGridView.setVisibility(View.VISIBLE);
                            fileModelList.add(fileModels.get(0));
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * 删除图片
     *
     * @param index 当前图片所在集合中的位置
     */
    public void deleteImage(int index) {
        imageList.remove(index);
        imageAdapter.notifyDataSetChanged();
        fileModelList.remove(index);
        if (imageList.size() == 0) {
            imageGridView.setVisibility(View.GONE);
        }
    }
    private String macValue = "";
    /**
     * Record flag sent with each submit; onCreate sets it to -1 or -2 from locateFlg.
     */
    private int flg = -2;

    /**
     * 判断定位范围
     */
    private void fetchHrWorkLocateList() {
        macValue = getConnectedWifiMacAddress(HrWorkLocationSign.this);
        if (VersionControl.get803VersionRank()) {
            if (locateFlg == 0) {
                HrworkManager hrworkManager = new HrworkManager(this);
                hrworkManager.fetchHrWorkLocateList(new ManagerCallback<List<HrWorkSignCenterModel>>() {
                    @Override
                    public void setResult(List<HrWorkSignCenterModel> hrWorkLocateList) {
                        if (hrWorkLocateList.isEmpty()) {
                            setPhoneLocationOnlineTime();
                        } else {
                            int hrWorkLocateListSize = hrWorkLocateList.size();
                            if (hrWorkLocateListSize == 0) {
                                setPhoneLocationOnlineTime();
                            } else {
                                // 循环判断是否在范围内
                                for (int i = 0; i < hrWorkLocateListSize; i++) {
                                    HrWorkSignCenterModel hrWorkSignCenterModel = hrWorkLocateList.get(i);

                                    // Areas with in-use flag "2" are matched by the connected
                                    // access point, and all others by coordinates and radius.
                                    if (hrWorkSignCenterModel.getInUseFlag().equals("2")) {

                                        // Without a BSSID a Wi-Fi area is skipped, so a later
                                        // area can still match by distance. The alert shows only
                                        // when it is the last area.
                                        if (macValue == null) {
                                            if (i == hrWorkLocateListSize - 1) {
                                                alert("请连接无线网络打卡");
                                                return;
                                            }
                                        } else if (hrWorkSignCenterModel.getMacAddress().contains(macValue)) {
                                            if (hrWorkSignCenterModel.getFlag() != 0) {
                                                address = hrWorkSignCenterModel.getLocateName();
                                            }
                                            setPhoneLocationOnlineTime();
                                            return;
                                        } else {
                                            if (i == hrWorkLocateListSize - 1) {
                                                alert(getMessage(R.string.hrworkNoSignRange));
                                                return;
                                            }
                                        }
                                    } else {
                                        // address is replaced before the distance test, so an area
                                        // that fails the test still leaves its name there until
                                        // the next fix or a later area overwrites it.
                                        if (hrWorkSignCenterModel.getFlag() != 0) {
                                            address = hrWorkSignCenterModel.getLocateName();
                                        }
                                        boolean flag = checkWorkLocation(hrWorkSignCenterModel);
                                        if (flag) {
                                            return;
                                        }else{

                                            if (i == hrWorkLocateListSize - 1) {
                                                alert(getMessage(R.string.hrworkNoSignRange));
                                                return;
                                            }
                                        }
                                    }

                                }

                            }
                        }
                    }
                }, "1", "", 1, "");
            } else {
                // Location-record mode, and servers below the 803 rank, submit straight away with
                // no range check.
                setPhoneLocationOnlineTime();
            }
        } else {
            setPhoneLocationOnlineTime();
        }

    }

    /**
     * @param hrWorkSignCenterModel 位置信息
     * @return 是否在范围内
     */
    private boolean checkWorkLocation(HrWorkSignCenterModel hrWorkSignCenterModel) {
        // 当前位置
        LatLng latLng1 = new LatLng(latitude, longitude);
        if (hrWorkSignCenterModel.getLocateLatitude() == null || "".equals(hrWorkSignCenterModel.getLocateLatitude()) || hrWorkSignCenterModel.getLocateLongitude() == null || "".equals(hrWorkSignCenterModel.getLocateLongitude()) || hrWorkSignCenterModel.getLocateRadius() == null || "".equals(hrWorkSignCenterModel.getLocateRadius())) {
            setPhoneLocationOnlineTime();
            return true;
        } else {
            double locateLatitude = Double.parseDouble(hrWorkSignCenterModel.getLocateLatitude());
            double locateLongitude = Double.parseDouble(hrWorkSignCenterModel.getLocateLongitude());
            // 卡片位置
            LatLng latLng2 = new LatLng(locateLatitude, locateLongitude);
            // 两个位置之间距离
            float distance = AMapUtils.calculateLineDistance(latLng1, latLng2);
            // 范围
            float locateRadius = Float.parseFloat(hrWorkSignCenterModel.getLocateRadius());
            // 在范围之内
            if (distance < locateRadius) {
                setPhoneLocationOnlineTime();
                return true;
            }
        }
        return false;
    }


    /**
     * 保存上班下班时间
     */
    private void setPhoneLocationOnlineTime() {
        recordMemo = remarkEditText.getText().toString();
        recordPic = OaBaseTools.toJson(fileModelList);
        HrworkManager hrworkManager = new HrworkManager(this);
        hrworkManager.setPhoneLocationOnlineTime(new ManagerCallback<HrWorkLocationSuccessModel>() {
            @Override
            public void setResult(HrWorkLocationSuccessModel hrWorkLocationSuccessModel) {
                CommToast.show(HrWorkLocationSign.this, getMessage(R.string.hrworkSignOK) + hrWorkLocationSuccessModel.getTime() + " " + hrWorkLocationSuccessModel.getLocation(), Toast.LENGTH_LONG);
                imageList.clear();
                fileModelList.clear();
                imageGridView.setVisibility(View.GONE);
                imageAdapter.notifyDataSetChanged();
                remarkEditText.setText("");
                finish();
            }
        }, flg, address, longitude + "", latitude + "", recordMemo, recordPic, otherData);
    }

    /**
     * 查询当天是否已经有了上班考勤记录
     */
    private void isHaveOnlineAttendanceFlag() {
        HrworkManager hrworkManager = new HrworkManager(this);
        hrworkManager.isHaveOnlineAttendanceFlag(new ManagerCallback() {
            @Override
            public void setResult(Object o) {

            }
        }, otherData);
    }

    /**
     * 考勤历史记录
     */
    private void fetchHrWorkRawDataList() {
        final HrworkManager hrworkManager = new HrworkManager(this);
        hrworkManager.fetchHrWorkRawDataList(new ManagerCallback<HrWorkRawDataListCountModel>() {

            @Override
            public void setResult(HrWorkRawDataListCountModel hrWorkRawDataListCountModel) {
                List<HrWorkRawDataModel> listses = hrWorkRawDataListCountModel.getPageList();
                // 分割之后的集合，合成一个大的集合
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // 需要返回的大集合
                List<List<HrWorkRawDataModel>> shortUpdateList = new ArrayList<>();
                while (listses.size() > 0) {
                    // 取第一条，与其余记录比较是否是同一天的
                    HrWorkRawDataModel hrWorkRawDataModel = listses.get(0);
                    // 根据日切分成的小集合
                    List<HrWorkRawDataModel> dateArrayList = new ArrayList<>();
                    dateArrayList.add(hrWorkRawDataModel);
                    for (int j = 1; j < listses.size(); j++) {
                        HrWorkRawDataModel hrWorkRawDataModel1 = listses.get(j);
                        if (sdf.format(hrWorkRawDataModel.getRecordTimeDate()).equals(sdf.format(hrWorkRawDataModel1.getRecordTimeDate()))) {
                            dateArrayList.add(hrWorkRawDataModel1);
                            listses.remove(hrWorkRawDataModel1);
                            // The removal shifts the next record into slot j, so stepping back
                            // keeps the loop from skipping it.
                            j--;
                        }
                    }
                    listses.remove(hrWorkRawDataModel);
                    shortUpdateList.add(dateArrayList);

                }
                adapter = new HrWorkRawDataDateAdapter(HrWorkLocationSign.this, R.layout.hrwork_historical_pop_item, shortUpdateList);
                listView.setAdapter(adapter);
            }
        }, queryUserOrCardId, userIdList, staffNum, cardId, startDate, endDate, queryRecordType, personalFlagInt, areaId, otherData);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                amapLocation.getAccuracy();//获取精度信息
                amapLocation.getAddress();
                amapLocation.getCountry();
                amapLocation.getProvince();
                amapLocation.getCity();
                amapLocation.getDistrict();
                amapLocation.getStreet();
                amapLocation.getStreetNum();
                amapLocation.getCityCode();
                amapLocation.getAdCode();
                amapLocation.getAoiName();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                df.format(new Date(amapLocation.getTime()));
                StringBuffer sb = new StringBuffer();
                sb.append(amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum());
                address = sb.toString();
                // The first fix centers the camera at zoom 17 and is passed to the map's listener
                // so the position marker and the my-location button work.
                if (isFirstLoc) {
                    //将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    //设置缩放级别
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    //点击定位按钮 能够将地图的中心移动到定位点
                    changedListener.onLocationChanged(amapLocation);
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("地图错误", "定位失败, 错误码:" + amapLocation.getErrorCode() + ", 错误信息:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.changedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        changedListener = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        popup.dismiss();
        mapView.onDestroy();
        mLocationClient.stopLocation();
        //销毁定位客户端
        mLocationClient.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 动态申请定位权限
     */
    private void startLocation() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // 有未授予的权限时请求权限
        if (!mPermissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
        }
    }

    /**
     * 判断GPS是否已开启
     */
    private boolean openGPSSettings() {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            Toast.makeText(this, "请开启Gps权限", Toast.LENGTH_LONG).show();
            return false;
        }
    }


    @Override
    public void onRightClick() {
        OaBaseTools.closeKeybord(this);
        fetchHrWorkRawDataList();
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels - navigation.getHeight();
        popup.setHeight(height);
        popup.showAsDropDown(navigation);
    }

    @Override
    public void onRightSecondClick() {
        Intent intent = new Intent(HrWorkLocationSign.this, HrWorkSignRecord.class);
        startActivityRightToLeftAnim(intent);
    }
}
