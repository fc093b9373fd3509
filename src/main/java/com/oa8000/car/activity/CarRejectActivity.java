/*
 * Refuses one car-use request. The request id comes from the launching intent, the reason is typed
 * into a text field, and the confirm button on the right of the navigation bar sends both through
 * CarManager. On success a long toast appears a third of the screen height above the bottom and
 * the activity finishes, which returns to the dispatch list; that list fetches again on resume.
 */
package com.oa8000.car.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.car.manager.CarManager;
import com.oa8000.component.navigation.NavigationDetail;

/**
 * 拒绝派车 activity
 */
public class CarRejectActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {
    /**
     * 用车Id
     */
    private String carId;

    /**
     * 拒绝原因
     */
    private EditText rejectReason;
    /**
     * 导航栏
     */
    private NavigationDetail navigationDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_rejrect_act);
        // Requires the launching intent to carry extras with carId, as CarManagerListAdapter
        // supplies. getExtras returns null when there are no extras, and this line would then
        // throw.
        carId = this.getIntent().getExtras().getString("carId");
        initView();
    }

    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.informationSend);
        navigationDetail.showNavigationRightText();
        navigationDetail.showNavigationRightPart();
        navigationDetail.setNavigationRrghtPartTitle("确定");
        navigationDetail.setOnRightClickInterface(this);
        navigationDetail.setNavigationTitle("拒绝派车");
        rejectReason = (EditText) findViewById(R.id.rejectReason);
    }

    @Override
    public void onRightClick() {
        //快速点击事件
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        // The reason is sent as typed; an empty field gives an empty string, and nothing blocks
        // it.
        String reason = rejectReason.getText().toString();
        new CarManager(this).refuseCarUse(new ManagerCallback() {
            @Override
            public void setResult(Object o) {
                Toast toast = Toast.makeText(CarRejectActivity.this, "已拒绝派车", Toast.LENGTH_LONG);
                WindowManager windowManager = (WindowManager) CarRejectActivity.this.getSystemService(Context.WINDOW_SERVICE);
                Point outSize = new Point();
                windowManager.getDefaultDisplay().getSize(outSize);
                // The offset is a third of the display height. For example, a display 1920 px tall
                // puts the toast 640 px above the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, outSize.y / 3);
                toast.show();
                // The activity finishes only in the success callback, so the screen stays open
                // while the request is pending.
                finish();
            }
        }, carId, reason, "");

    }
}
