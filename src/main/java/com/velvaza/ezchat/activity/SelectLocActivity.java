/*
 * Lets the user pick a place to send: a one-shot location fix centres the map and starts a
 * nearby-place search, and dragging the map, choosing a search tip, or tapping a list row moves
 * the centre. mCenterPoint holds the point the list was last searched around, or the tapped row's
 * point. Moves of 10 m or more from it start a new search. mSearchSeq makes sure only the newest
 * search fills the shared list. Sending screenshots the map, saves it as a PNG, and returns it
 * with the selected place's coordinates, name and street.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.chat.RViewHolder;
import com.velvaza.ezchat.comm.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 选择要发送的位置：定位到当前位置，列出附近地点，拖动地图或搜索可换位置；发送时返回所选地点与地图截图
 * <p>返回 RESULT_OK，extra：imagePath（截图）、latitude、longitude、locationName、locationStreet</p>
 */
public class SelectLocActivity extends BaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener,
        PoiSearch.OnPoiSearchListener {

    /**
     * Request code for InputTipsActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 10119;

    /**
     * 地图中心移动超过此距离（米）时重新搜索附近地点
     */
    private static final float REFRESH_DISTANCE = 10;

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.rcv_poi_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.back_btn)
    ImageView mIvBack;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_btn_send)
    TextView mTvSend;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_selected_point)
    ImageView mIvCenter;
    @BindView(R.id.mapViewLayout)
    RelativeLayout mapViewLayout;
    @BindView(R.id.selectLocTop)
    RelativeLayout selectLocTop;

    private AMap mAMap;
    private AMapLocationClient mLocationClient;
    /**
     * City code from the location fix, used to scope the place query; it stays empty if no fix
     * arrives.
     */
    private String mCityCode = "";
    /**
     * Null until the first centre is set, so camera moves before that start no search.
     */
    private LatLng mCenterPoint;
    /**
     * Updated from every finished camera move, so recentring keeps the zoom the user chose instead
     * of going back to 16.
     */
    private float mZoomLevel = 16;

    private final List<PoiItem> mPoiList = new ArrayList<>();
    /**
     * Index into mPoiList of the checked row; -1 means none, which makes send() refuse.
     */
    private int mCurrentSelect = -1;
    private PoiAdapter mAdapter;
    /**
     * Incremented for each search started; a callback whose captured value no longer matches is
     * from an older search and is dropped.
     */
    private int mSearchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_chat_select_location);
        ButterKnife.bind(this);
        // The map view needs the create call and saved state forwarded to it before getMap() is
        // used below.
        mMapView.onCreate(savedInstanceState);
        mTvTitle.setText("位置");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoiAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Registers the handler that runs a new search after the user drags the map.
        mAMap.setOnCameraChangeListener(this);

        // The client constructor can throw. Returning here leaves the client null and the list
        // empty, but the map and the search button still work.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            Toast.makeText(this, "定位服务不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // One fix only, so onLocationChanged runs once per startLocation().
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            Toast.makeText(this, "定位失败，请检查定位权限", Toast.LENGTH_SHORT).show();
            return;
        }
        mCityCode = aMapLocation.getCityCode();
        setMapCenter(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // Marks the user's own position. This marker stays put when the map centre changes later.
        mAMap.addMarker(new MarkerOptions()
                .position(mCenterPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.chat_my_location)));
        // Searches around the fix. setMapCenter has already stored this point, so the camera move
        // it starts ends under 10 m away and does not trigger a second search.
        searchRoundPoi(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
    }

    private void setMapCenter(double lat, double lon) {
        // Stores the centre before animating, so onCameraChangeFinish measures from the new target
        // and skips a duplicate search.
        mCenterPoint = new LatLng(lat, lon);
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCenterPoint, mZoomLevel));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 拖动地图后以新的中心搜索附近地点
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        mZoomLevel = cameraPosition.zoom;
        // Example: a drag that ends 25 m from mCenterPoint passes the 10 m check, moves the centre
        // and searches again; a 4 m nudge changes only the zoom.
        if (mCenterPoint != null
                && AMapUtils.calculateLineDistance(mCenterPoint, cameraPosition.target) >= REFRESH_DISTANCE) {
            mCenterPoint = cameraPosition.target;
            searchRoundPoi(new LatLonPoint(mCenterPoint.latitude, mCenterPoint.longitude));
        }
    }

    /**
     * 搜索某点周围 1000 米内的地点
     */
    private void searchRoundPoi(LatLonPoint point) {
        mProgressBar.setVisibility(View.VISIBLE);
        // The list is emptied and the selection reset before the query starts, so send() is
        // refused until results arrive.
        mPoiList.clear();
        mCurrentSelect = -1;
        mAdapter.notifyDataSetChanged();
        // Empty keyword and type, so the query matches any kind of place near the point, up to 30
        // results on the first page.
        PoiSearch.Query query = new PoiSearch.Query("", "", mCityCode);
        query.setPageNum(1);
        query.setPageSize(30);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            // Limits results to a 1000 m radius around the given point.
            poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
            final int seq = ++mSearchSeq;
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // Example: a drag starts search 2 while search 1 is still running; when search
                    // 1 answers, seq is 1 and mSearchSeq is 2, so its result is ignored.
                    if (seq == mSearchSeq) {
                        SelectLocActivity.this.onPoiSearched(result, rCode);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            // If the search cannot be built, only the spinner is hidden and the list stays empty.
            mProgressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        mProgressBar.setVisibility(View.GONE);
        // Null or empty results leave the list empty and the selection at -1.
        if (result == null || result.getPois() == null || result.getPois().isEmpty()) {
            return;
        }
        mPoiList.addAll(result.getPois());
        // The first result becomes the default choice, so sending works without a tap.
        mCurrentSelect = 0;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @OnClick(R.id.back_btn)
    public void backOnClick() {
        finish();
    }

    /**
     * 搜索地点
     */
    @OnClick(R.id.iv_search)
    public void searchLocation() {
        // The chosen tip comes back in onActivityResult under the extra "tip".
        startActivityForResult(new Intent(this, InputTipsActivity.class), REQUEST_SEARCH);
    }

    /**
     * 截取地图并返回所选地点
     */
    @OnClick(R.id.tv_btn_send)
    public void send() {
        // Covers the time before any result arrives and searches that returned nothing.
        if (mCurrentSelect < 0 || mCurrentSelect >= mPoiList.size()) {
            Toast.makeText(this, "位置获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        final PoiItem poi = mPoiList.get(mCurrentSelect);
        // The screenshot arrives asynchronously; poi is captured now, so the place sent is the one
        // selected when send was pressed.
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                // The millisecond timestamp keeps files from separate sends apart.
                String imagePath = FileUtil.getImagePath() + File.separator + "loc_" + System.currentTimeMillis() + ".png";
                try (FileOutputStream out = new FileOutputStream(imagePath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(SelectLocActivity.this, "地图截图失败", Toast.LENGTH_SHORT).show();
                    // When saving fails the screen stays open with nothing returned, so the user
                    // can try again.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("latitude", poi.getLatLonPoint().getLatitude());
                intent.putExtra("longitude", poi.getLatLonPoint().getLongitude());
                intent.putExtra("locationName", poi.getTitle());
                // Built the same way as the street line in the list rows.
                intent.putExtra("locationStreet", poi.getCityName() + poi.getAdName() + poi.getSnippet());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; only the presence of a tip with a point decides whether the
        // map recentres and searches again.
        if (requestCode == REQUEST_SEARCH && data != null) {
            Tip tip = data.getParcelableExtra("tip");
            if (tip != null && tip.getPoint() != null) {
                setMapCenter(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
                searchRoundPoi(tip.getPoint());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded to it; the same holds for pause, save and
        // destroy below.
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
        // The client is null when its constructor threw in onCreate.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 附近地点列表，选中项打勾
     */
    private class PoiAdapter extends RecyclerView.Adapter<RViewHolder> {

        @NonNull
        @Override
        public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectLocActivity.this).inflate(R.layout.item_chat_poi, parent, false);
            return new RViewHolder(SelectLocActivity.this, view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RViewHolder holder, int position) {
            PoiItem poi = mPoiList.get(position);
            holder.setText(R.id.tv_poi_title, poi.getTitle());
            holder.setText(R.id.tv_poi_street, poi.getCityName() + poi.getAdName() + poi.getSnippet());
            // Only the row at mCurrentSelect shows the check mark; INVISIBLE keeps the row layout
            // the same for every row.
            holder.getImageView(R.id.iv_poi_selected).setVisibility(position == mCurrentSelect ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current position rather than the bound one, because the
                    // holder is reused as rows are rebound.
                    mCurrentSelect = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    LatLonPoint point = mPoiList.get(mCurrentSelect).getLatLonPoint();
                    // mCenterPoint is set before the camera moves, so the finished move lands
                    // within 10 m of it and the list is not reloaded under the user.
                    mCenterPoint = new LatLng(point.getLatitude(), point.getLongitude());
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCenterPoint, mZoomLevel));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPoiList.size();
        }
    }
}
