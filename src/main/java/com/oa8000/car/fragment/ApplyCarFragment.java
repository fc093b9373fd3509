/*
 * Lets the user fill in a car-use application and either save it directly or hand it to the trace
 * workflow as JSON. The form covers car, driver, use type, start and end times and places, route,
 * mileage and reason. onCreateView binds the widgets, proposes default times and starts loading
 * the driver list. Picker activities return their choices through onActivityResult. The chosen car
 * and driver are held in carChooseModel and carDriverModel. sendMeetingIndex and getEntityData
 * both copy these, plus the current widget text, into the shared request fields before building
 * their request.
 */
package com.oa8000.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.car.component.carNumSelect.activity.CarNumSelectActivity;
import com.oa8000.car.component.carNumSelect.model.CarChooseModel;
import com.oa8000.car.manager.CarManager;
import com.oa8000.car.model.CarDetailModel;
import com.oa8000.car.model.CarDriverModel;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆申请页面
 */
public class ApplyCarFragment extends OaBaseComponentFragment implements View.OnClickListener, TraceFragmentInterface {
    //选择起始时间请求码
    public static final int CHOICE_START_TIME = 1402;
    //选择结束时间请求码
    public static final int CHOICE_END_TIME = 1403;
    public static final int RESOURCE_PREPARATION = 1406;
    //时间选择row
    private RelativeLayout begin_time_part, end_time_part;
    //车辆选择row
    private RelativeLayout car_send_user_part;
    //司机选择row
    private RelativeLayout car_send_starttime_part;
    //使用说明编辑框
    private EditText userReasonEdit;
    //车牌号
    private TextView car_send_user;
    //车辆申请人
    private TextView car_send_theme;
    //用车属性选择
    private PopChooseView allUsePop, onlyUsePop;
    //司机信息
    private TextView car_send_starttime;
    //司机电话信息
    private EditText carPhoneEdit;
    //起始时间选择窗口
    private TextView car_begin_time_text;
    //结束时间选择窗口
    private TextView car_end_time_text;
    //起始地点编辑框
    private EditText beginLocationEdit;
    //到达地点编辑框
    private EditText endLocationEdit;
    //里程信息编辑框
    private EditText tanceNumEdit;
    //路线编辑框
    private EditText routeEdit;
    private CarDetailModel carModel;

    private boolean traceFlag = true;
    private String reason;//使用说明
    private String meetingId = "";//会议申请ID
    private String carUseId = "";//用车申请ID
    /**
     * Read once when the fragment object is constructed, so App.userInfo must already hold the
     * signed-in user; initView shows the same user as the applicant.
     */
    private String useUserIdList = App.userInfo.getAppUser().getUserId();//用车申请人id
    /**
     * Kept in step with the two PopChooseView options in initView, where each click sets this
     * value.
     */
    private Integer useProperty = 0;//用车属性：0：单独用车；1：拼车
    private String carCarId = "";//受理车辆Id
    private String selectDriver = "";//选择司机id
    private String sendDriverPhone = "";//送车司机手机号码
    private String drivingCircuit = "";//用车路线
    /**
     * getEntityData sends "0" when the mileage box is empty; sendMeetingIndex passes the box text
     * as typed.
     */
    private String drivingMileage = "0";//里程数
    /**
     * state, saveFlg, sysMessageFlg, applyCarIdStr and traceParamJsonStr keep these defaults and
     * go unchanged into both requests.
     */
    private Integer state = 1;//状态
    private String startDate = "";//起始时间
    private String endDate = "";//结束时间
    private Boolean saveFlg = false;//保存标识
    private Boolean sysMessageFlg = true;//是否发送短信
    private String applyCarIdStr = "";//申请ids
    private String submitType = "";//提交类型
    private String traceParamJsonStr = "";//传递给后续的参数
    private Integer directFlag = 0;//默认是0
    /**
     * startPlace and endPlace are updated only by the text watchers on the two location boxes;
     * they are not read back from the boxes at submit time.
     */
    private String startPlace = "";//起始地点
    private String endPlace = "";//目的地点
    /**
     * Starts with no car id, so sendMeetingIndex reports a missing car until the picker returns
     * one; a picker result without the "selectModel" extra sets it to null.
     */
    private CarChooseModel carChooseModel = new CarChooseModel();
    /**
     * Full driver records from CarManager; scheduleRunWayList holds the matching id and name pairs
     * shown in the drop-down.
     */
    private List<CarDriverModel> resourceList = new ArrayList<CarDriverModel>();
    /**
     * The driver to submit, set by whichever came last: a drop-down choice or the driver attached
     * to a chosen car.
     */
    private CarDriverModel carDriverModel = new CarDriverModel();
    //司机下拉列表集合
    protected List<DropDownModel> scheduleRunWayList = new ArrayList<DropDownModel>();

    public void setCarDetailModel(MeetingDetailModel carDetailModel, String meetingId, boolean traceFlag) {
        this.meetingId = meetingId;
        this.traceFlag = traceFlag;
        showMeetingDetail();
    }

    public void setTraceFlag(boolean traceFlag) {
        this.traceFlag = traceFlag;
    }

    /**
     * 填充界面布局
     *
     * @param inflater           布局填充器
     * @param container          父容器
     * @param savedInstanceState 保存实例
     * @return 要显示的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取视图
        View contentView = inflater.inflate(R.layout.car_apply_fragment, container, false);
        //绑定控件
        initView(contentView);
        // Starts loading drivers here so the drop-down has entries by the time the user opens it.
        queryMeetingResource();
        return contentView;
    }

    /**
     * 绑定事件
     *
     * @param contentView 显示视图
     */
    private void initView(View contentView) {
        car_send_user_part = (RelativeLayout) contentView.findViewById(R.id.car_send_user_part);
        car_send_theme = (TextView) contentView.findViewById(R.id.car_send_theme);
        // The applicant shown is the signed-in user, the same one whose id goes out in
        // useUserIdList.
        car_send_theme.setText(App.userInfo.getAppUser().getUserName());
        car_send_user = (TextView) contentView.findViewById(R.id.car_send_user);
        car_send_user_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CarNumSelectActivity.class);
                // onActivityResult checks for 10010 to recognise the car-number picker result.
                startActivityForResult(intent, 10010);
            }
        });
        onlyUsePop = (PopChooseView) contentView.findViewById(R.id.onlyUsePop);
        onlyUsePop.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView view) {
                // The two options act as a radio pair: each click sets useProperty and clears the
                // other option's state.
                useProperty = 0;
                allUsePop.setState(false);
            }
        });
        allUsePop = (PopChooseView) contentView.findViewById(R.id.allUsePop);
        allUsePop.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView view) {
                useProperty = 1;
                onlyUsePop.setState(false);
            }
        });
        // Tapping this row opens the driver drop-down built from scheduleRunWayList.
        car_send_starttime_part = (RelativeLayout) contentView.findViewById(R.id.car_send_starttime_part);
        car_send_starttime = (TextView) contentView.findViewById(R.id.car_send_starttime);
        car_send_starttime_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyCarFragment.this.showRunWay();
            }
        });
        carPhoneEdit = (EditText) contentView.findViewById(R.id.carPhoneEdit);
        begin_time_part = (RelativeLayout) contentView.findViewById(R.id.begin_time_part);
        // Both time rows share this fragment's onClick, which dispatches by view id.
        begin_time_part.setOnClickListener(this);
        car_begin_time_text = (TextView) contentView.findViewById(R.id.car_begin_time_text);
        end_time_part = (RelativeLayout) contentView.findViewById(R.id.end_time_part);
        end_time_part.setOnClickListener(this);
        car_end_time_text = (TextView) contentView.findViewById(R.id.car_end_time_text);
        beginLocationEdit = (EditText) contentView.findViewById(R.id.beginLocationEdit);
        beginLocationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher stores its own place and rebuilds the route text from both places,
                // so a hand-edited route is replaced whenever either place changes. routeEdit is
                // bound further down, but the watchers only fire on later edits, after it is set.
                startPlace = String.valueOf(s);
                routeEdit.setText(startPlace + "- -" + endPlace);
            }
        });
        endLocationEdit = (EditText) contentView.findViewById(R.id.endLocationEdit);
        endLocationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                endPlace = String.valueOf(s);
                routeEdit.setText(startPlace + "--" + endPlace);
            }
        });
        tanceNumEdit = (EditText) contentView.findViewById(R.id.tanceNumEdit);
        routeEdit = (EditText) contentView.findViewById(R.id.routeEdit);
        userReasonEdit = (EditText) contentView.findViewById(R.id.userReasonEdit);
        // Runs last so both time text views are already bound.
        getNowTime();
    }

    /**
     * 显示司机下拉列表
     */
    protected void showRunWay() {
        this.showDropList(scheduleRunWayList,
                new DropDownSelectedInterface() {
                    @Override
                    public void selectedCall(DropDownModel dropDownModel) {
                        // Matches the picked entry's real value against driver ids and fills name
                        // and phone from the matching record. The loop does not stop at a hit, so
                        // with duplicate ids the last match wins. Submitting uses the record's
                        // phoneNum, not any later edit to carPhoneEdit.
                        for (int i = 0; i < resourceList.size(); i++) {
                            if (dropDownModel.getRealValue().equals(resourceList.get(i).carDriverId)) {
                                carDriverModel = resourceList.get(i);
                                car_send_starttime.setText(resourceList.get(i).carDriverName);
                                carPhoneEdit.setText(resourceList.get(i).phoneNum);
                                carDriverModel.carDriverId = resourceList.get(i).carDriverId;
                            }
                        }
                    }
                }
        );
    }

    /**
     * 显示资源下拉列表
     *
     * @param list 资源数据
     * @param ddsi 点击列表后调用的接口
     */
    protected void showDropList(List<DropDownModel> list,
                                DropDownSelectedInterface ddsi) {

        // A new list is built on each call, and selectedCall receives the picked DropDownModel.
        DropDownList ddl = new DropDownList(getContext());
        ddl.setListData(list);
        ddl.show();
        ddl.setOnItemChooseistener(ddsi);
    }

    //获取车辆司机下拉选择框中的数据
    private void queryMeetingResource() {
        CarManager carManager = new CarManager(activity);
        carManager.getCarDriverList(new ManagerCallback<List<CarDriverModel>>() {
            @Override
            public void setResult(List<CarDriverModel> result) {
                resourceList.addAll(result);
                // Each driver becomes a drop-down entry whose real value is carDriverId, which
                // showRunWay later matches back to the full record.
                for (int i = 0; i < resourceList.size(); i++) {
                    CarDriverModel resourceModel = resourceList.get(i);
                    final DropDownModel dropDownModel = new DropDownModel();
                    dropDownModel.setRealValue(resourceModel.carDriverId);
                    dropDownModel.setShowValue(resourceModel.carDriverName);
                    scheduleRunWayList.add(dropDownModel);
                }
            }
        }, "");
    }

    @Override
    public void onClick(View v) {
        // Taps that SingleClickSync reports as a fast repeat are dropped, so the time picker is
        // not opened twice.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.begin_time_part:
                getStartTime();
                break;
            case R.id.end_time_part:
                getEndTime();
                break;
        }
    }

    //开始时间取下一个半点或整点，结束时间为其后一小时
    public void getNowTime() {
        // Rounds up to the next half or whole hour. For example, 14:10 gives 14:30 to 15:30, 14:30
        // stays 14:30 to 15:30, and 14:45 gives 15:00 to 16:00. getYear and the Date constructor
        // both count years from 1900, so the year passes through unchanged.
        Date date1 = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int i = date1.getYear();
        int j = date1.getMonth();
        int k = date1.getDate();
        int h = date1.getHours();
        int m = date1.getMinutes();
        if (m <= 30) {
            m = 30;
        } else {
            h++;
            m = 00;
            // At 23:45 the hour becomes 24, so it wraps to 0 and the day moves on; the lenient
            // Date constructor carries a day past month end into the next month.
            if (h == 24) {
                h = 0;
                k++;
            }
        }
        Date nowDate = new Date(i, j, k, h, m);
        long nowTime = nowDate.getTime();
        // The end is the start plus 60*60*1000 milliseconds, one hour.
        long endTime = nowTime + 60 * 60 * 1000;
        Date endDate = new Date(endTime);
        car_begin_time_text.setText(format.format(nowDate));
        car_end_time_text.setText(format.format(endDate));
    }

    //获取开始时间
    private void getStartTime() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, DateAndTimeActivity.class);
        // The current text seeds the picker, and dateType is set to 1. The picker's choice comes
        // back under the same "date" key, which onActivityResult reads.
        bundle.putString("date", car_begin_time_text.getText().toString());
        bundle.putInt("dateType", 1);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, CHOICE_START_TIME);
        activity.startRightToLeftAnim();
    }

    //获取结束时间
    private void getEndTime() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, DateAndTimeActivity.class);
        bundle.putString("date", car_end_time_text.getText().toString());
        bundle.putInt("dateType", 1);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, CHOICE_END_TIME);
        activity.startRightToLeftAnim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so the shown values and selections stay as they
        // were.
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == CHOICE_START_TIME) {
            car_begin_time_text.setText(data.getStringExtra("date"));
        } else if (requestCode == CHOICE_END_TIME) {
            car_end_time_text.setText(data.getStringExtra("date"));
        } else if (requestCode == 10010) {
            // A chosen car also replaces the driver with the car's own driver and phone,
            // overriding any earlier drop-down choice. A null model returns early and leaves the
            // previous driver in place.
            carChooseModel = (CarChooseModel) data.getExtras().getSerializable("selectModel");
            if (carChooseModel == null) {
                return;
            }
            carDriverModel = new CarDriverModel();
            carDriverModel.carDriverName = carChooseModel.driver;
            carDriverModel.carDriverId = carChooseModel.driverId;
            carDriverModel.phoneNum = carChooseModel.driverPhone;
            car_send_starttime.setText(carDriverModel.carDriverName);
            carPhoneEdit.setText(carDriverModel.phoneNum);
            car_send_user.setText(carChooseModel.carNum);
        }
    }

    //发送
    public void sendMeetingIndex() {
        // Checks the car, then the driver, alerting and stopping at the first one missing; nothing
        // is sent until both are set.
        reason = String.valueOf(userReasonEdit.getText());
        if (carChooseModel == null || carChooseModel.carCarId == null || "".equals(carChooseModel.carCarId)) {
            activity.alert("请选择车辆");
            return;
        } else {
            carCarId = carChooseModel.carCarId;
        }
        if (carDriverModel == null || carDriverModel.carDriverId == null || "".equals(carDriverModel.carDriverId)) {
            activity.alert("请选择司机");
            return;
        } else {
            selectDriver = carDriverModel.carDriverId;
            sendDriverPhone = carDriverModel.phoneNum;
        }
        // Route, mileage and times are read as shown, so the times are in the yyyy-MM-dd HH:mm
        // form from getNowTime or in whatever form the picker returned.
        drivingCircuit = String.valueOf(routeEdit.getText());//用车路线
        drivingMileage = String.valueOf(tanceNumEdit.getText());//里程数
        startDate = String.valueOf(car_begin_time_text.getText());//起始时间
        endDate = String.valueOf(car_end_time_text.getText());//结束时间
        submitType = "SEND";
        // This direct save goes out with traceFlag false; getEntityData builds the trace version
        // with true.
        traceFlag = false;
        directFlag = 0;
        CarManager carManager = new CarManager(activity);
        carManager.saveCarUse(new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                // The reply text is shown as a toast, then the hosting activity closes and
                // refreshes its list.
                Toast.makeText(getContext(), result, Toast.LENGTH_LONG).show();
                activity.finishAndRefreshList();
            }
        }, carUseId, useUserIdList, reason, useProperty, carCarId, selectDriver, sendDriverPhone, drivingCircuit, drivingMileage,
                state, startDate, endDate, saveFlg, sysMessageFlg, applyCarIdStr, traceFlag, submitType, traceParamJsonStr,
                directFlag, startPlace, endPlace, "");
    }

    //实现TraceFragmentInterface内的getEntityData()方法
    @Override
    public String getEntityData(TraceData traceData) throws OaException {
        // The reason is Base64-encoded only when it is non-empty; an empty reason is sent as the
        // empty string.
        reason = String.valueOf(userReasonEdit.getText());
        String reason4 = reason;
        if (!"".equals(reason)) {
            reason4 = OaBaseTools.encodeBase64String(reason);
        }
        // A missing car or driver does not stop this path: the ids are sent empty and the trace
        // step receives the partial form.
        if (carChooseModel == null || carChooseModel.carCarId == null || "".equals(carChooseModel.carCarId)) {
            carCarId = "";
        } else {
            carCarId = carChooseModel.carCarId;
        }
        if (carDriverModel == null || carDriverModel.carDriverId == null || "".equals(carDriverModel.carDriverId)) {
            selectDriver = "";
            sendDriverPhone = "";
        } else {
            selectDriver = carDriverModel.carDriverId;
            sendDriverPhone = carDriverModel.phoneNum;
        }
        drivingCircuit = String.valueOf(routeEdit.getText());//用车路线
        drivingMileage = String.valueOf(tanceNumEdit.getText());//里程数
        startDate = String.valueOf(car_begin_time_text.getText());//起始时间
        endDate = String.valueOf(car_end_time_text.getText());//结束时间
        // The plate number is taken from the shown text, which the car picker sets.
        String bespeakCarNum = String.valueOf(car_send_user.getText());//车牌号
        submitType = "SEND";
        traceFlag = true;
        directFlag = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carUseId", carUseId);
            jsonObject.put("useUserIdList", useUserIdList);
            jsonObject.put("reason", reason4);
            jsonObject.put("useProperty", useProperty);
            jsonObject.put("carCarId", carCarId);
            jsonObject.put("bespeakCarNum", bespeakCarNum);
            // An empty mileage box yields "0"; "12" is sent as "12".
            if ("".equals(drivingMileage)) {
                drivingMileage = "0";
            }
            jsonObject.put("drivingMileage", drivingMileage);
            jsonObject.put("selectDriver", selectDriver);
            jsonObject.put("sendDriverPhone", sendDriverPhone);
            jsonObject.put("startPlace", startPlace);
            jsonObject.put("endPlace", endPlace);
            jsonObject.put("drivingCircuit", drivingCircuit);
            jsonObject.put("state", state);
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);
            jsonObject.put("saveFlg", saveFlg);
            jsonObject.put("sysMessageFlg", sysMessageFlg);
            jsonObject.put("applyCarIdStr", applyCarIdStr);
            jsonObject.put("traceFlag", traceFlag);
            jsonObject.put("submitType", submitType);
            jsonObject.put("traceParamJsonStr", traceParamJsonStr);
            jsonObject.put("directFlag", directFlag);
            jsonObject.put("otherData", "");
            jsonObject.put("traceMemo", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        LoggerUtil.e("jsonObject====== " + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void initView(String arg0) {

    }

    private void showMeetingDetail() {
    }

}
