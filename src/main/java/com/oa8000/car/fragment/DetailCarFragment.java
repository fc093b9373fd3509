/*
 * Shows a saved car-use application read-only and can hand it to the trace workflow. An id given
 * through setCarDetailModel or initView(String) triggers findCarUse, whose callback fills the text
 * views and keeps the record in carDetailModel. getEntityData then builds the same JSON shape as
 * the apply form, taking most values from that record and the rest from the field defaults at the
 * bottom. The views are bound in onCreateView, so an id should be given after the view exists, or
 * the callback has no views to fill.
 */
package com.oa8000.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.car.manager.CarManager;
import com.oa8000.car.model.CarDetailModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆申请详情页面
 */
public class DetailCarFragment extends OaBaseComponentFragment implements TraceFragmentInterface {

    //使用说明
    private TextView userReasonEdit;
    //司机信息
    private TextView driverName;
    //车辆
    private TextView userCarText;
    //路线
    private TextView car_line_text;
    //车辆申请申请时间
    private TextView car_apply_time;
    //用车属性
    private TextView car_send_useProperty;
    //用车时间
    private TextView userTimeText;
    //里程
    private TextView userLongText;

    /**
     * Filled from the loaded record in getEntityData; no text view feeds it back.
     */
    private String reason;
    private String carId="";//用车申请ID

    /**
     * Has the same effect as initView(String): it stores the id and fetches the record.
     */
    public void setCarDetailModel(String carId) {
        this.carId = carId;
        findCarUse();
    }

    /**
     * 车辆申请人
     */
    private TextView car_send_theme;

    /**
     * 填充界面布局
     *
     * @param inflater           布局填充器
     * @param container          父容器
     * @param savedInstanceState 保存实例
     * @return 要显示的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //获得视图
        View contentView = inflater.inflate(R.layout.car_detail_fragment, container, false);
        //绑定控件
        initView(contentView);
        return contentView;
    }

    /**
     * 绑定事件
     *
     * @param contentView 显示视图
     */
    private void initView(View contentView) {
        car_send_theme = (TextView) contentView.findViewById(R.id.car_send_theme);
        car_apply_time = (TextView) contentView.findViewById(R.id.car_apply_time);
        userReasonEdit = (TextView) contentView.findViewById(R.id.userReasonEdit);
        car_send_useProperty = (TextView) contentView.findViewById(R.id.car_send_useProperty);
        driverName = (TextView) contentView.findViewById(R.id.driverName);
        car_line_text = (TextView) contentView.findViewById(R.id.car_line_text);
        userCarText = (TextView) contentView.findViewById(R.id.userCarText);
        userTimeText = (TextView) contentView.findViewById(R.id.userTimeText);
        userLongText = (TextView) contentView.findViewById(R.id.userLongText);
    }
    /**
     * Starts as an empty model and is replaced by the fetched record; getEntityData reads whatever
     * is held here at the time it runs.
     */
    private CarDetailModel carDetailModel = new CarDetailModel();
    public void findCarUse(){
        CarManager  carManager = new CarManager(activity);
        carManager.fetchCarUse(new ManagerCallback<CarDetailModel>() {
            @Override
            public void setResult(CarDetailModel result) {
                // The record is stored before any view is touched, so getEntityData sees it even
                // if a later setText fails.
                carDetailModel = result;
                car_send_theme.setText(result.carUser);
                // createTime is shown via getTimeS, the same text form getEntityData uses for the
                // start and end dates.
                car_apply_time.setText(result.createTime.getTimeS());
                // 1 shows "公用" and any other value "私用"; getEntityData copies this code into
                // the useProperty field below.
                if (result.useProperty == 1){
                    car_send_useProperty.setText("公用");
                }else{
                    car_send_useProperty.setText("私用");
                }
                driverName.setText(result.sendDriverName);
                userReasonEdit.setText(result.useReason);
                car_line_text.setText(result.bespeakDrivingCircuit);
                userCarText.setText(result.bespeakCarNum);
                // Duration and mileage are shown as the record's ready-made strings.
                userTimeText.setText(result.bespeakDuringTime);
                userLongText.setText(result.bespeakDrivingMileage);
            }
        }, carId,0, "");
    }

    //实现TraceFragmentInterface内的getEntityData()方法
    @Override
    public String getEntityData(TraceData traceData) throws OaException {
        // The reason goes out as stored in the record, without the Base64 step the apply form
        // uses.
        reason = carDetailModel.useReason;
        carUseId = carId;
        useProperty = carDetailModel.useProperty;
        carCarId = carDetailModel.bespeakCarCarId;
        selectDriver = carDetailModel.bespeakDriverId;
        sendDriverPhone = carDetailModel.bespeakDriverPhone;
        drivingCircuit = carDetailModel.bespeakDrivingCircuit;
        drivingMileage = carDetailModel.bespeakDrivingMileage;
        startDate = carDetailModel.bespeakStartTime.getTimeS();
        endDate = carDetailModel.bespeakEndTime.getTimeS();
        // startPlace and endPlace are never set in this class, so they keep their empty defaults
        // in the payload.
        String bespeakCarNum = carDetailModel.bespeakCarNum;
        submitType = "SEND";
        traceFlag = true;
        directFlag = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            // carUseId holds the application id given through initView or setCarDetailModel.
            jsonObject.put("carUseId",carUseId);
            jsonObject.put("useUserIdList",useUserIdList);
            jsonObject.put("reason",reason);
            jsonObject.put("useProperty",useProperty);
            jsonObject.put("carCarId",carCarId);
            jsonObject.put("bespeakCarNum",bespeakCarNum);
            // An empty stored mileage is sent as "0", as in the apply form.
            if ("".equals(drivingMileage)){
                drivingMileage="0";
            }
            jsonObject.put("drivingMileage",drivingMileage);
            jsonObject.put("selectDriver",selectDriver);
            jsonObject.put("sendDriverPhone",sendDriverPhone);
            jsonObject.put("startPlace",startPlace);
            jsonObject.put("endPlace",endPlace);
            jsonObject.put("drivingCircuit",drivingCircuit);
            jsonObject.put("state",state);
            jsonObject.put("startDate",startDate);
            jsonObject.put("endDate",endDate);
            jsonObject.put("saveFlg",saveFlg);
            jsonObject.put("sysMessageFlg",sysMessageFlg);
            jsonObject.put("applyCarIdStr",applyCarIdStr);
            jsonObject.put("traceFlag",traceFlag);
            jsonObject.put("submitType",submitType);
            jsonObject.put("traceParamJsonStr",traceParamJsonStr);
            jsonObject.put("directFlag",directFlag);
            jsonObject.put("otherData","");
            jsonObject.put("traceMemo","");
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error returns an empty payload instead of throwing.
            return "";
        }
        LoggerUtil.e("jsonObject====== " + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void initView(String carId) {
        this.carId = carId;
        findCarUse();
    }

    /**
     * Defaults for the values getEntityData does not take from the record: state 1, saveFlg false,
     * sysMessageFlg true, plus empty places and ids. traceFlag, submitType and directFlag are
     * reset on each getEntityData call.
     */
    private boolean traceFlag = true;
    private String meetingId = "";//会议申请ID
    private String carUseId = "";//用车申请ID
    /**
     * Read when the fragment is constructed, so the payload names the signed-in user rather than
     * the applicant shown from the record.
     */
    private String useUserIdList = App.userInfo.getAppUser().getUserId();//用车申请人id
    private Integer useProperty = 0;//用车属性
    private String carCarId = "";//受理车辆ID
    private String selectDriver = "";//选择司机id
    private String sendDriverPhone = "";//送车司机手机号码
    private String drivingCircuit = "";//用车路线地址
    private String drivingMileage = "0";//里程数
    private Integer state = 1;//状态
    private String startDate = "";//起始时间
    private String endDate = "";//结束时间
    private Boolean saveFlg = false;//保存标识
    private Boolean sysMessageFlg = true;//是否发送短信
    private String applyCarIdStr = "";//申请ids
    private String submitType = "";//提交类型
    private String traceParamJsonStr = "";//传递给后续的参数
    private Integer directFlag = 0;//默认是0
    private String startPlace = "";//起始地点
    private String endPlace = "";//目的地点



}
