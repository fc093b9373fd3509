/*
 * Dispatches a booked vehicle: the fragment shows the booking's car, driver, phone, times and
 * mileage, lets the user change them, and submits a "SEND" record through CarManager.saveCarUse.
 * onCreateView builds the views, fills default times and starts loading drivers. setCarDetailModel
 * must come after that, because it writes the booking into those views and supplies the reason
 * that sendMeetingIndex reads. The car and time pickers return through onActivityResult and the
 * driver dropdown through showRunWay. All choices end up in the fields that sendMeetingIndex
 * validates and sends.
 */
package com.oa8000.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.SingleClickSync;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发车
 */
public class SendCarFragment extends OaBaseComponentFragment implements View.OnClickListener {

    //开始时间
    public static final int CHOICE_START_TIME = 1402;
    //结束时间
    public static final int CHOICE_END_TIME = 1403;
    //指定资源
    public static final int RESOURCE_PREPARATION = 1406;

    //事由
    private String reason;
    //是否要跟踪，默认为true
    private boolean traceFlag = true;

    //会议id
    private String meetingId = "";
    /**
     * Use record id sent as the first save argument; it is filled from the second argument of
     * setCarDetailModel.
     */
    private String carUseId = "";
    /**
     * Read once when the fragment object is built, so the signed-in user's info must already be
     * loaded; it is sent as the applicant list.
     */
    private String useUserIdList = App.userInfo.getAppUser().getUserId();
    /**
     * Nature of use sent on save; the default 1 is replaced by the booking's value in
     * showMeetingDetail.
     */
    private Integer useProperty = 1;
    private String carCarId = "";
    private String selectDriver = "";
    private String sendDriverPhone = "";
    private String drivingCircuit = "";
    private String drivingMileage = "0";
    /**
     * Sent unchanged as the state of every dispatch saved by this fragment.
     */
    private Integer state = 2;
    private String startDate = "";
    private String endDate = "";
    /**
     * These flags and strings go to saveCarUse as they stand; of the fields from here on, only
     * submitType, traceFlag and directFlag are set, by sendMeetingIndex just before saving.
     */
    private Boolean saveFlg = false;
    private Boolean sysMessageFlg = true;
    private String applyCarIdStr = "";
    private String submitType = "";
    private String traceParamJsonStr = "";
    private Integer directFlag = 0;
    private String startPlace = "";
    private String endPlace = "";


    /**
     * Starts as an empty model so showMeetingDetail can write the booked car id into it; the car
     * picker's result replaces it and may be null.
     */
    private CarChooseModel carChooseModel = new CarChooseModel();
    private RelativeLayout car_send_user_part;
    private TextView car_send_user;

    private RelativeLayout car_send_starttime_part;
    private TextView car_send_starttime;

    /**
     * Driver phone box, filled from the booking or the chosen driver; sendMeetingIndex sends the
     * phone held on carDriverModel, not this box's text.
     */
    private EditText carPhoneEdit;

    //开始时间
    private RelativeLayout begin_time_part;
    private TextView car_begin_time_text;
    //结束时间
    private RelativeLayout end_time_part;
    private TextView car_end_time_text;
    //总里程
    private EditText tanceNumEdit;

    /**
     * Drivers from the server, kept so a dropdown choice, which carries only id and name, can be
     * mapped back to the full model with its phone.
     */
    private List<CarDriverModel> resourceList = new ArrayList<CarDriverModel>();
    /**
     * Driver to send; it holds only id and phone when filled from the booking, and becomes a
     * resourceList entry itself once a driver is picked.
     */
    private CarDriverModel carDriverModel = new CarDriverModel();

    //司机下拉数据
    protected List<DropDownModel> scheduleRunWayList = new ArrayList<>();
    /**
     * Booking being dispatched; it is null until setCarDetailModel runs, and sendMeetingIndex
     * reads its useReason.
     */
    private CarDetailModel carModel;

    /**
     * Takes the booking, its use id and the trace flag, then copies the booking into the views at
     * once, so it must be called after onCreateView has run initView.
     */
    public void setCarDetailModel(CarDetailModel carModel, String meetingId, boolean traceFlag) {
        this.carUseId = meetingId;
        this.traceFlag = traceFlag;
        this.carModel = carModel;
        showMeetingDetail();
    }

    /**
     * 是否要跟踪的标识
     */
    public void setTraceFlag(boolean flag) {
        this.traceFlag = flag;
    }

    /**
     * 加载视图
     *
     * @param inflater           加载器
     * @param container          容器
     * @param savedInstanceState 存值
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        View view = inflater.inflate(R.layout.car_send_fragment, container, false);
        //初始化视图
        initView(view);
        //加载数据
        queryMeetingResource();
        return view;
    }

    /**
     * 初始化视图
     */

    private void initView(View view) {
        // Tapping the car row opens the car picker with request code 10010, which onActivityResult
        // matches to read the chosen CarChooseModel.
        car_send_user_part = (RelativeLayout) view.findViewById(R.id.car_send_user_part);
        car_send_user = (TextView) view.findViewById(R.id.car_send_user);
        car_send_user_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CarNumSelectActivity.class);
                startActivityForResult(intent, 10010);
            }
        });

        // This row shows the chosen driver's name, and tapping it opens the driver dropdown.
        car_send_starttime_part = (RelativeLayout) view.findViewById(R.id.car_send_starttime_part);
        car_send_starttime = (TextView) view.findViewById(R.id.car_send_starttime);
        car_send_starttime_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRunWay();
            }
        });

        carPhoneEdit = (EditText) view.findViewById(R.id.carPhoneEdit);
        begin_time_part = (RelativeLayout) view.findViewById(R.id.begin_time_part);
        // Both time rows share the fragment's onClick, which tells them apart by view id.
        begin_time_part.setOnClickListener(this);
        car_begin_time_text = (TextView) view.findViewById(R.id.car_begin_time_text);
        end_time_part = (RelativeLayout) view.findViewById(R.id.end_time_part);
        end_time_part.setOnClickListener(this);
        car_end_time_text = (TextView) view.findViewById(R.id.car_end_time_text);
        tanceNumEdit = (EditText) view.findViewById(R.id.tanceNumEdit);
        // Fills default start and end times; until sendMeetingIndex reads them back, the times
        // live only in the view text.
        getNowTime();
    }

    /**
     * Shows the driver dropdown; on a choice it scans resourceList for the entry whose id equals
     * the chosen real value.
     */
    protected void showRunWay() {
        showDropList(scheduleRunWayList, new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel selectModel) {
                for (int i = 0; i < resourceList.size(); i++) {
                    if (selectModel.getRealValue().equals(resourceList.get(i).carDriverId)) {
                        // carDriverModel now refers to the list element itself; with duplicate ids
                        // the last match wins, and with no match the previous driver stays.
                        carDriverModel = resourceList.get(i);
                        car_send_starttime.setText(resourceList.get(i).carDriverName);
                        carPhoneEdit.setText(resourceList.get(i).phoneNum);
                        carDriverModel.carDriverId = resourceList.get(i).carDriverId;
                    }
                }
            }
        });
    }

    /**
     * 展示下拉列表
     *
     * @param list             字典数据
     * @param dropDownSelected 回执数据
     */
    protected void showDropList(List<DropDownModel> list, DropDownSelectedInterface dropDownSelected) {
        // The listener is attached after show(); the chosen entry is delivered to
        // dropDownSelected.
        DropDownList dropDownList = new DropDownList(getContext());
        dropDownList.setListData(list);
        dropDownList.show();
        dropDownList.setOnItemChooseistener(dropDownSelected);
    }


    /**
     * Fetches drivers once per view creation and mirrors each into a dropdown entry, with the id
     * as the real value and the name as the shown value.
     */
    private void queryMeetingResource() {
        //获取司机列表
        CarManager carManager = new CarManager(activity);
        carManager.getCarDriverList(new ManagerCallback<List<CarDriverModel>>() {
            @Override
            public void setResult(List<CarDriverModel> carDriverModels) {
                // Appends to the entries already held, so each call adds to both lists rather than
                // replacing them; until this callback runs, the dropdown has no items.
                resourceList.addAll(carDriverModels);
                for (int i = 0; i < resourceList.size(); i++) {
                    CarDriverModel carDriverModel = resourceList.get(i);
                    DropDownModel resourceModel = new DropDownModel();
                    resourceModel.setRealValue(carDriverModel.carDriverId);
                    resourceModel.setShowValue(carDriverModel.carDriverName);
                    scheduleRunWayList.add(resourceModel);
                }

            }
        }, "");
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Ignores a tap that follows another too quickly, so a double tap opens only one picker.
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


    /**
     * 得到当前时间
     */
    public void getNowTime() {
        // Worked example: at 14:10 the start is 14:30 and the end 15:30; at exactly 14:30 the
        // start stays 14:30; at 14:45 the start is 15:00 and the end 16:00.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // getYear gives the year minus 1900 and getMonth is zero-based, the same forms the Date
        // constructor below expects, so they pass straight through.
        int currentYear = currentTime.getYear();
        int currentMonth = currentTime.getMonth();
        int currentDay = currentTime.getDate();
        int currentHours = currentTime.getHours();
        int currentMinu = currentTime.getMinutes();
        int beginHours;
        int beginMinu;
        if (currentMinu <= 30) {
            beginHours = currentHours;
            beginMinu = 30;
        } else {
            beginHours = currentHours + 1;
            beginMinu = 0;
            // At 23:40 the hour becomes 24, so it rolls to hour 0 of the next day; a day past the
            // month's end is normalised by the lenient Date constructor into the next month.
            if (beginHours == 24) {
                currentDay++;
                beginHours = 0;
            }
        }
        Date beginTime = new Date(currentYear, currentMonth, currentDay, beginHours, beginMinu);
        // The end is always one hour after the start, added in milliseconds.
        long endMiuts = beginTime.getTime() + 60 * 60 * 1000;
        Date endTime = new Date(endMiuts);//得到结束时间
        car_begin_time_text.setText(formatter.format(beginTime));
        car_end_time_text.setText(formatter.format(endTime));
    }

    /**
     * 获取起始时间
     */
    private void getStartTime() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, DateAndTimeActivity.class);
        // Hands the shown start time to the picker under "date"; dateType 1 is the same value the
        // end picker uses.
        bundle.putString("date", car_begin_time_text.getText().toString());
        bundle.putInt("dateType", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, CHOICE_START_TIME);
        // Plays the slide-in transition after the picker is started.
        activity.startRightToLeftAnim();
    }

    /**
     * 获取结束时间
     */
    private void getEndTime() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, DateAndTimeActivity.class);
        bundle.putString("date", car_end_time_text.getText().toString());
        bundle.putInt("dateType", 1);
        intent.putExtras(bundle);

        // This request code makes onActivityResult write the returned date into the end field
        // instead of the start field.
        startActivityForResult(intent, CHOICE_END_TIME);
        activity.startRightToLeftAnim();
    }

    /**
     * 回执方法
     *
     * @param requestCode 请求码
     * @param resultCode  回执码
     * @param data        回执内容
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras are ignored; resultCode is not checked, so any result carrying
        // extras is applied.
        if (data != null && data.getExtras() != null) {
            switch (requestCode) {
                case CHOICE_START_TIME://起始时间
                    car_begin_time_text.setText(data.getStringExtra("date"));
                    break;
                case CHOICE_END_TIME://结束时间
                    car_end_time_text.setText(data.getStringExtra("date"));
                    break;
                case 10010:
                    // If "selectModel" is absent this stores null and the shown car number stays;
                    // sendMeetingIndex then refuses to submit until a car is chosen.
                    carChooseModel = (CarChooseModel) data.getExtras().getSerializable("selectModel");
                    if (carChooseModel != null) {
                        car_send_user.setText(carChooseModel.carNum);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交
     */
    public void sendMeetingIndex() {
        //判断车辆
        reason = carModel.useReason;
        // Reading useReason just above needs setCarDetailModel to have run; the car is checked
        // before the driver, an empty id counts as missing, and the first miss alerts and returns.
        if(carChooseModel == null || carChooseModel.carCarId==null||"".equals(carChooseModel.carCarId)){
            activity.alert("请选择车辆");
            return;
        }
        carCarId = carChooseModel.carCarId;
        //判断司机
        if(carDriverModel == null || carDriverModel.carDriverId==null||"".equals(carDriverModel.carDriverId)){
            activity.alert("请选择司机");
            return;
        }
        selectDriver = carDriverModel.carDriverId;
        sendDriverPhone = carDriverModel.phoneNum;//司机电话
        // Mileage and times are taken as view text without parsing, so an empty mileage box is
        // sent as an empty string.
        drivingMileage = String.valueOf(tanceNumEdit.getText());//总里程
        startDate = String.valueOf(car_begin_time_text.getText());//用车开始时间
        endDate = String.valueOf(car_end_time_text.getText());// 用车结束时间

        // A dispatch always submits as SEND with tracing off and directFlag 0, whatever
        // setTraceFlag stored earlier.
        submitType = "SEND";
        traceFlag = false;
        directFlag = 0;

        CarManager sendCarManager = new CarManager(activity);
        sendCarManager.saveCarUse(new ManagerCallback<String>() {
            @Override
            public void setResult(String s) {
                // On success the server's alert message is shown, then the activity closes and
                // refreshes its list; a reply that fails to parse never reaches here, so the
                // screen stays open.
                Toast.makeText(getContext(),s,Toast.LENGTH_LONG).show();
                activity.finishAndRefreshList();
            }
        },
                carUseId,
                useUserIdList,
                reason,
                useProperty,
                carCarId,
                selectDriver,
                sendDriverPhone,
                drivingCircuit,
                drivingMileage,
                state,
                startDate,
                endDate,
                saveFlg,
                sysMessageFlg,
                applyCarIdStr,
                traceFlag,
                submitType,
                traceParamJsonStr,
                directFlag,
                startPlace,
                endPlace,
                "");
    }


    /**
     * Prefills every field from the booking, so an unchanged form sends the booked car, driver,
     * phone, times, route and places; bespeakStartTime and bespeakEndTime must be non-null.
     */
    private void showMeetingDetail() {
        car_send_starttime.setText(this.carModel.bespeakDriverName);
        car_send_user.setText(this.carModel.bespeakCarNum);
        carPhoneEdit.setText(this.carModel.bespeakDriverPhone);
        car_begin_time_text.setText(this.carModel.bespeakStartTime.getTimeS());
        car_end_time_text.setText(this.carModel.bespeakEndTime.getTimeS());
        tanceNumEdit.setText(this.carModel.bespeakDrivingMileage);
        useProperty = this.carModel.useProperty;
        // Only ids and the phone are copied into the choice models, which is what the checks and
        // the save in sendMeetingIndex read.
        this.carChooseModel.carCarId = this.carModel.bespeakCarCarId;
        this.carDriverModel.carDriverId = this.carModel.bespeakDriverId;
        this.carDriverModel.phoneNum = this.carModel.bespeakDriverPhone;
        this.drivingCircuit = this.carModel.bespeakDrivingCircuit;
        this.startPlace = this.carModel.startPlace;
        this.endPlace = this.carModel.endPlace;
    }
}
