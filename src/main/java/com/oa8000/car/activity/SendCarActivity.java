/*
 * Dispatch screen for one car-use request. onCreate reads carId, sets up the navigation bar, and
 * then loads the request through CarManager, handing the result to the layout's SendCarFragment.
 * The navigation bar's right-hand button leaves submission to that fragment, and the detail link
 * opens DetailCarActivity for the same carId. Without extras, the fragment's trace flag is cleared
 * and carId stays null.
 */
package com.oa8000.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.car.fragment.SendCarFragment;
import com.oa8000.car.manager.CarManager;
import com.oa8000.car.model.CarDetailModel;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * 派车 activity
 */
public class SendCarActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    /**
     * 页面显示Fragment
     */
    private SendCarFragment car_send_fragmeng;
    /**
     * 导航栏
     */
    protected NavigationDetail navigation;
    /**
     * 申请详情
     */
    private TextView detailClick;

    /**
     * 标题 和右侧标题
     */
    private String title, send;
    /**
     * 用车Id
     */
    private String carId;

    /**
     * Holds the last request loaded by initData; it is null until the callback runs.
     */
    private CarDetailModel carDetailModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_send);

        car_send_fragmeng = (SendCarFragment)getSupportFragmentManager().findFragmentById(R.id.car_send_fragmeng);
        title = "派车";
        send = "派车";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) { // 从用车跳入
            carId = bundle.getString("carId");
            title = "派车";
            send  = "派车";
        }else{
            car_send_fragmeng.setTraceFlag(false);
        }
        // title and send must be set before initView, which puts them on the navigation bar.
        initView();
        initData();
    }

    public void initData(){
        // Fetches the request by carId. The result replaces carDetailModel and goes to the
        // fragment together with the same id.
        new CarManager(this).fetchCarUse(new ManagerCallback<CarDetailModel>() {
            @Override
            public void setResult(CarDetailModel carDetailModel) {
                SendCarActivity.this.carDetailModel = carDetailModel;
                car_send_fragmeng.setCarDetailModel(carDetailModel,carId,false);
            }
        },carId,0,"");
    }
    @Override
    protected void initView() {
        //导航栏赋值
        navigation =(NavigationDetail) findViewById(R.id.car_apply_navigation);
        navigation.setNavigationTitle(title);
        navigation.showNavigationLeftPart();
        //右侧标题显示
        navigation.showNavigationRightText();
        //右侧标题名称可修改
        navigation.setNavigationRrghtPartTitle(send);
        navigation.setOnRightClickInterface(this);

        detailClick = (TextView)findViewById(R.id.detailClick);

        detailClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到详情
                Intent intent = new Intent(SendCarActivity.this, DetailCarActivity.class);
                // The same carId is passed on, so the detail screen shows the request being
                // dispatched.
                intent.putExtra("carId",carId);
                startActivityRightToLeftAnim(intent, true);
            }
        });
    }
    @Override
    public void onRightClick() {
        // Submission is left entirely to the fragment.
        car_send_fragmeng.sendMeetingIndex();
    }
}
