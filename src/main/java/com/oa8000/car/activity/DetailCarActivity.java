/*
 * Shows the details of one car-use request in a fragment declared in the layout, under a
 * navigation bar with a left part shown.
 */
package com.oa8000.car.activity;

import android.os.Bundle;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.car.fragment.DetailCarFragment;
import com.oa8000.car.model.CarDetailModel;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * 派车详细 activity
 */
public class DetailCarActivity extends OaBaseActivity {
    /**
     * 详细列表Fragment
     */
    private DetailCarFragment detailCarFragment;

    /**
     * 导航栏
     */
    protected NavigationDetail navigation;

    private CarDetailModel model;

    /**
     * 用车id
     */
    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail);

        // setContentView must run first, because the fragment is looked up in the inflated layout.
        detailCarFragment = (DetailCarFragment) getSupportFragmentManager().findFragmentById(R.id.car_detail_fragmeng);
        Bundle bundle = getIntent().getExtras();
        // Without extras, carId stays null and the fragment is never given an id.
        if(bundle != null){
            carId = bundle.getString("carId");
            detailCarFragment.setCarDetailModel(carId);

        }
        initView();
    }

    @Override
    protected void initView() {
        //导航栏赋值
        navigation =(NavigationDetail) findViewById(R.id.car_detail_navigation);
        navigation.setNavigationTitle("用车信息");
        navigation.showNavigationLeftPart();
    }
}
