/*
 * Form for applying to take office goods, used for a fresh application and for the trace save
 * through TraceFragmentInterface. When the view is created it shows the current user and today's
 * date, binds the goods list to OfficeApplyAdapter, then asks the server for the apply mode. Mode
 * "0" means goods are typed into apply_office_hand. Any other mode means goods are picked in
 * OfficeSelectActivity and appended to officeDetailModel.detail when it returns. sendOfficeIndex
 * submits the form directly, while getEntityData packs the same fields as JSON for the trace save.
 */
package com.oa8000.office.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.hrwork.view.MyListView;
import com.oa8000.meeting.model.MeetingDetailModel;
import com.oa8000.office.adapter.OfficeApplyAdapter;
import com.oa8000.office.component.officeselect.activity.OfficeSelectActivity;
import com.oa8000.office.component.officeselect.model.OfficeChooseModel;
import com.oa8000.office.manager.OfficeManager;
import com.oa8000.office.model.OfficeDetailItemModel;
import com.oa8000.office.model.OfficeDetailModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeApplyFragment extends OaBaseComponentFragment implements View.OnClickListener, TraceFragmentInterface {
    private MeetingDetailModel model;
    private OfficeChooseModel officeChooseModel = new OfficeChooseModel();
    private TextView send_person,  car_send_user; // 申请人姓名
    private EditText memo, apply_office_hand;
    private TextView apply_time_show; // 申请时间
    private String officeApplyWay,  send;
    private String officeId;
    /**
     * Its detail list is the one shown by the adapter; selections are appended to it and never
     * cleared here.
     */
    private OfficeDetailModel officeDetailModel = new OfficeDetailModel(); // 实体类
    private  ImageView car_send_user_img;
    private RelativeLayout car_send_user_part;
    public void setCarDetailModel(MeetingDetailModel model, String officeId, boolean traceFlag) {
        this.officeId = officeId;
        this.traceFlag = traceFlag;
        showMeetingDetail();
    }

    private MyListView myListView;
    private OfficeApplyAdapter adapter;

    /**
     * The mode arrives asynchronously, so until this callback runs officeApplyWay is null, and
     * both submit paths treat null like a non-"0" mode.
     */
    public void getOfficeApplyWay() {
        new OfficeManager(getContext()).getOfficeApplyWay(new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                officeApplyWay = result;

                // Mode "0" shows the free-text goods box and hides the picker; any other value
                // shows the picker icon and label and hides the text box.
                if("0".equals(officeApplyWay)){
                    apply_office_hand.setVisibility(View.VISIBLE);
                    car_send_user_img.setVisibility(View.GONE);
                    car_send_user.setVisibility(View.GONE);
                } else {
                    apply_office_hand.setVisibility(View.GONE);
                    car_send_user_img.setVisibility(View.VISIBLE);
                    car_send_user.setVisibility(View.VISIBLE);
                }
            }
        }, "");
    }

    private boolean traceFlag = true;

    public void setTraceFlag(boolean traceFlag) {
        this.traceFlag = traceFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.office_apply, container, false);
        initView(view);
        // Runs after initView so the views this callback toggles already exist.
        getOfficeApplyWay();
        return view;
    }

    private void initView(View view) {
        send_person = (TextView) view.findViewById(R.id.send_person);
        // 申请人
        send_person.setText(App.userInfo.getAppUser().getUserName());
        // 申请人
        send_person.setText(App.userInfo.getAppUser().getUserName());
        // 申请时间
        apply_time_show = (TextView) view.findViewById(R.id.apply_time_show);
        // 申请时间
        Date nowDate = new Date();

        myListView = (MyListView) view.findViewById(R.id.myListView);
        // The adapter holds officeDetailModel.detail itself, so appending to that list and calling
        // notifyDataSetChanged is enough to refresh it.
        adapter = new OfficeApplyAdapter(this, getContext(), officeDetailModel.detail);
        myListView.setAdapter(adapter);
        // 赋值
        apply_time_show.setText((nowDate.getYear() + 1900)
                + "-" + (nowDate.getMonth() + 1)
                + "-"
                + nowDate.getDate());
        car_send_user_part = (RelativeLayout) view.findViewById(R.id.car_send_user_part);
        memo = (EditText) view.findViewById(R.id.memo);
        apply_office_hand = (EditText) view.findViewById(R.id.apply_office_hand);

        car_send_user_img = (ImageView) view.findViewById(R.id.car_send_user_img);
        car_send_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the icon and the label open the picker with request code 10010, which
                // onActivityResult checks for.
                Intent intent = new Intent(getContext(), OfficeSelectActivity.class);
                startActivityForResult(intent,10010);
            }
        });
        car_send_user = (TextView) view.findViewById(R.id.car_send_user);
        car_send_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), OfficeSelectActivity.class);
                startActivityForResult(intent,10010);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker finishes it without a result, so data is null and nothing is
        // added.
        if(data != null){
            if(requestCode == 10010){
                // Each picked model becomes an OfficeDetailItemModel, and each pick's results are
                // appended after the rows already in detail.
                List<OfficeChooseModel> selectModel = (List<OfficeChooseModel>) data.getExtras().getSerializable("selectModel");
                for(int i = 0; i< selectModel.size(); i++){
                    OfficeDetailItemModel itemModel = new OfficeDetailItemModel();
                    itemModel.officeNum = selectModel.get(i).office_number;
                    itemModel.officeGoodsId = selectModel.get(i).office_goods_id;
                    itemModel.officeName = selectModel.get(i).office_name;
                    itemModel.className = selectModel.get(i).class_name;
                    itemModel.spec = selectModel.get(i).office_spec;
                    itemModel.unit = selectModel.get(i).office_unit;
                    // The quantity starts as inventory_num, kept as a String, and is parsed back
                    // to an int on submit.
                    itemModel.number = String.valueOf(selectModel.get(i).inventory_num);
                    officeDetailModel.detail.add(itemModel);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 防重复点击
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            default:
                break;
        }
    }

    public void sendOfficeIndex(){

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            // In mode "0" the typed text is the goods name and jsonArray stays empty, so "[]" is
            // sent. Otherwise each detail row adds {office_goods_id, inNum} and its name to
            // goodsName, so rows Pen and Paper give "Pen;Paper;".
            String memoStr = String.valueOf(memo.getText());
            String goodsName = "";
            if("0".equals(officeApplyWay)){
                goodsName = String.valueOf(apply_office_hand.getText());
            } else {
                for(int i =0; i< officeDetailModel.detail.size(); i++){
                    jsonObject = new JSONObject();
                    jsonObject.put("office_goods_id", officeDetailModel.detail.get(i).officeGoodsId);
                    // parseInt throws NumberFormatException on a non-integer number, which the
                    // JSONException handler below does not catch.
                    jsonObject.put("inNum",Integer.parseInt(officeDetailModel.detail.get(i).number));
                    jsonArray.put(jsonObject);
                    if(!"0".equals(officeApplyWay)){
                        goodsName = goodsName + officeDetailModel.detail.get(i).officeName + ";";
                    }
                }

            }
            // The memo is sent Base64-encoded; traceState 0 and "ROOT" are fixed values here.
            new OfficeManager(getContext()).saveOfficeUse(
                    new ManagerCallback() {
                        @Override
                        public void setResult(Object result) {
                            Toast.makeText(getContext(),"申请成功",Toast.LENGTH_LONG ).show();
                            // On success the host activity is told to close and refresh its list.
                            activity.finishAndRefreshList();
                        }
                    }, App.userInfo.getAppUser().getUserId(), jsonArray.toString(),0, OaBaseTools.encodeBase64String(memoStr),"",goodsName,"","ROOT","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 申请和跟踪的保存内容
    @Override
    public String getEntityData(TraceData traceData) throws OaException {
        // Builds the same content as sendOfficeIndex, but as one JSON object for the trace save.
        // In mode "0" the goods name is the typed text and selectedJson is the string "[]". In
        // other modes selectedJson is the array itself and goodsName joins the row names with ";".
        String memoStr = "";
        String goodsName = "";
        try {
            if("0".equals(officeApplyWay)){
                goodsName = String.valueOf(apply_office_hand.getText());
                officeChooseModel.office_goods_id = "";
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject;
            for(int i =0; i< officeDetailModel.detail.size(); i++){
                jsonObject = new JSONObject();
                jsonObject.put("office_goods_id", officeDetailModel.detail.get(i).officeGoodsId);
                jsonObject.put("inNum",Integer.parseInt(officeDetailModel.detail.get(i).number));
                jsonArray.put(jsonObject);
                if(!"0".equals(officeApplyWay)){
                    goodsName = goodsName + officeDetailModel.detail.get(i).officeName + ";";
                }
            }
            memoStr = String.valueOf(memo.getText());
            // 生成json
            JSONObject officeJsonObj = new JSONObject();
            officeJsonObj.put("userId", App.userInfo.getAppUser().getUserId());
            if("0".equals(officeApplyWay)){
                officeJsonObj.put("selectedJson", "[]");
            } else {
                officeJsonObj.put("selectedJson", jsonArray);
            }

            officeJsonObj.put("traceState", 0);
            // Encoded the same way as in sendOfficeIndex, so both paths carry the memo in Base64.
            officeJsonObj.put("useMemo", OaBaseTools.encodeBase64String(memoStr));
            officeJsonObj.put("rejectReason","");
            officeJsonObj.put("goodsName", goodsName);
            officeJsonObj.put("indexId","");
            officeJsonObj.put("areaId","");
            officeJsonObj.put("otherDate","");
            officeJsonObj.put("traceMemo", "");
            return officeJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, in which case an empty string is returned instead of
        // the JSON object.
        return "";
    }
    // 初始化待办和申请
    @Override
    public void initView(String data) {

    }
    // 跟踪的时候的赋值
    private void showMeetingDetail(){

    }
}
