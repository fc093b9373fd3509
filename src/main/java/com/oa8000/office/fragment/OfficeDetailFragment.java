/*
 * Shows one office-goods use record and builds the request that submits it. The record is loaded
 * by id through OfficeManager.getArrangeView, from setCarDetailModel (direct mode, traceFlag
 * false) or initView (trace mode, traceFlag true). The user can add goods through
 * OfficeSelectActivity and change quantities through setDetailList. sendOfficeIndex submits the
 * lines through saveOfficeUse, and getEntityData returns them as JSON to the trace framework. The
 * lines live in one list shared by detailList, officeDetailModel.detail and the adapter, so
 * showMeetingDetail must deliver its result before onActivityResult, sendOfficeIndex or
 * getEntityData run, because they dereference officeDetailModel and adapter.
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
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.hrwork.view.MyListView;
import com.oa8000.office.adapter.OfficeDetailAdapter;
import com.oa8000.office.component.officeselect.activity.OfficeSelectActivity;
import com.oa8000.office.component.officeselect.model.OfficeChooseModel;
import com.oa8000.office.manager.OfficeManager;
import com.oa8000.office.model.OfficeDetailItemModel;
import com.oa8000.office.model.OfficeDetailModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeDetailFragment extends OaBaseComponentFragment implements View.OnClickListener ,TraceFragmentInterface {
    private EditText memo;
    private MyListView myListView;
    private TextView send_person,apply_time_show;
    private String officeId;
    private OfficeDetailModel officeDetailModel;

    private OfficeDetailAdapter adapter;

    private TextView apply_office_hand;
    private String title;
    private String send;
    private RelativeLayout car_send_user_part;
    private RelativeLayout car_send_good_part;
    private ImageView car_send_user_img;
    private TextView car_send_user;

    /**
     * Starts empty, but showMeetingDetail replaces it with officeDetailModel.detail, so after
     * loading both names point at one list object.
     */
    private List<OfficeDetailItemModel> detailList=new ArrayList<>();

    private OfficeChooseModel officeChooseModel=new OfficeChooseModel();

    /**
     * Holds the raw apply-way value from the server; only "0" is treated specially.
     */
    private String officeApplyWay;

    /**
     * Defaults to true, so onCreateView takes the trace branch unless setCarDetailModel has
     * cleared the flag first.
     */
    private boolean traceFlag = true;

    /**
     * Direct entry point: records the id, switches off trace mode and starts loading the record.
     */
    public void setCarDetailModel(String officeId) {
        this.officeId = officeId;
        traceFlag=false;
        LoggerUtil.e("OfficeDetail === 1");
        showMeetingDetail();
    }

    /**
     * Overwrites the quantity text of one line; position must be a valid index into detailList or
     * get throws IndexOutOfBoundsException. Because the list is shared, the edit is what
     * sendOfficeIndex and getEntityData later read.
     */
    public void setDetailList(String number,int position) {
        detailList.get(position).number = number;
        LoggerUtil.e("OfficeDetail === setDetailList"+OaBaseTools.toJson(detailList));
    }

    /**
     * The empty string is passed as the service's otherDate argument.
     */
    public void getOfficeApplyWay(){
        OfficeManager officeManager=new OfficeManager(getContext());
        officeManager.getOfficeApplyWay(new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {
                officeApplyWay=result;
                // Only "0" shows the goods part and hides the item selector; any other value,
                // including null, does the reverse.
                if("0".equals(officeApplyWay)){

                    car_send_good_part.setVisibility(View.VISIBLE);
                    car_send_user_img.setVisibility(View.GONE);
                    car_send_user.setVisibility(View.GONE);
                }else {
                    car_send_good_part.setVisibility(View.GONE);
                    car_send_user_img.setVisibility(View.VISIBLE);
                    car_send_user.setVisibility(View.VISIBLE);
                }
            }
        },"");
    }

    public void setTraceFlag(boolean traceFlag) {
        this.traceFlag = traceFlag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewChild = inflater.inflate(R.layout.office_detail, container, false);
        initViewNormal(viewChild);
        // Direct mode asks the server which layout to use; trace mode always shows the selector
        // icon and text.
        if(!traceFlag){
            getOfficeApplyWay();
        }else {
            car_send_user_img.setVisibility(View.VISIBLE);
            car_send_user.setVisibility(View.VISIBLE);
        }

        return viewChild;
    }


    private void initViewNormal(View viewChild){
        myListView=(MyListView)viewChild.findViewById(R.id.myListView);
        send_person=(TextView)viewChild.findViewById(R.id.send_person);
        send_person.setText(App.userInfo.getAppUser().getUserName());
        apply_time_show=(TextView)viewChild.findViewById(R.id.apply_time_show);

        car_send_user_part=(RelativeLayout)viewChild.findViewById(R.id.car_send_user_part);
        car_send_good_part=(RelativeLayout)viewChild.findViewById(R.id.car_send_good_part);
        Date date=new Date();
        // Date.getYear counts from 1900 and getMonth from 0, hence the offsets; nothing is
        // zero-padded, so month index 2 and day 5 show as "3-5". showMeetingDetail later replaces
        // this with the record's arrangeTime.
        apply_time_show.setText((date.getYear()+1900)+"-"+(date.getMonth()+1)+"-"+(date.getDate()));
        memo=(EditText) viewChild.findViewById(R.id.memo);
        apply_office_hand = (TextView) viewChild.findViewById(R.id.apply_office_hand);
        car_send_user_img =(ImageView) viewChild.findViewById(R.id.car_send_user_img);
        // The icon and the text open the same selection screen with request code 10010, which
        // onActivityResult matches.
        car_send_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(),OfficeSelectActivity.class);
                startActivityForResult(it,10010);
            }
        });
        car_send_user = (TextView) viewChild.findViewById(R.id.car_send_user);
        car_send_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(),OfficeSelectActivity.class);
                startActivityForResult(it,10010);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selection request is handled, and resultCode is not checked; a null Intent,
        // e.g. from backing out, changes nothing.
        if(data != null && requestCode == 10010){
            Bundle b = data.getExtras();
            List<OfficeChooseModel> officeChooseModels = (List<OfficeChooseModel>) b.getSerializable("selectModel");
            // Each chosen goods model becomes a new line appended after the existing ones. Nothing
            // merges duplicates, so choosing the same goods twice gives two lines.
            for(int i = 0 ; i<officeChooseModels.size() ; i++){
                OfficeDetailItemModel detailItemModel = new OfficeDetailItemModel();
                detailItemModel.officeNum = officeChooseModels.get(i).office_number;
                detailItemModel.officeGoodsId = officeChooseModels.get(i).office_goods_id;
                detailItemModel.officeName = officeChooseModels.get(i).office_name;
                detailItemModel.className = officeChooseModels.get(i).class_name;
                detailItemModel.spec = officeChooseModels.get(i).office_spec;
                detailItemModel.unit = officeChooseModels.get(i).office_unit;
                // The starting quantity is the goods' inventory_num as text, e.g. 12 becomes "12",
                // which the user may then change through setDetailList.
                detailItemModel.number = String.valueOf(officeChooseModels.get(i).inventory_num);
                // Appending to officeDetailModel.detail also grows detailList, since both refer to
                // the same list once the record is loaded.
                officeDetailModel.detail.add(detailItemModel);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // A click that SingleClickSync reports as a fast repeat is ignored.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        v.getId();
    }

    /**
     * Loads the record for officeId (sent as indexId, with an empty userId) and fills the views
     * from the result.
     */
    private void showMeetingDetail(){
        OfficeManager officeManager=new OfficeManager(getContext());
        officeManager.getArrangeView(new ManagerCallback<OfficeDetailModel>() {
            @Override
            public void setResult(OfficeDetailModel result) {
                officeDetailModel = result;
                car_send_good_part.setVisibility(View.VISIBLE);
                car_send_user_part.setVisibility(View.VISIBLE);
                apply_office_hand.setText(officeDetailModel.index.goods_name);
                // Shares the loaded list rather than copying it, so later edits to detailList
                // reach officeDetailModel.detail and the adapter's list.
                detailList=officeDetailModel.detail;
                adapter = new OfficeDetailAdapter(OfficeDetailFragment.this,getContext(),officeDetailModel.detail);
                myListView.setAdapter(adapter);
                apply_time_show.setText(officeDetailModel.index.arrangeTime);
                memo.setText(officeDetailModel.index.use_memo);
            }
        },officeId,"");
    }


    /**
     * 出办公用品
     *
     * @param value trace state passed on to saveOfficeUse
     */
    public void sendOfficeIndex(final int value) {

        try {
            // Builds one {office_goods_id, inNum} object per line, in list order.
            JSONArray array = new JSONArray();
            String useMemo = String.valueOf(memo.getText());

            // detailList may be the same list as officeDetailModel.detail, so copy it before clearing
            List<OfficeDetailItemModel> selectedList = new ArrayList<>(detailList);
            officeDetailModel.detail.clear();
            officeDetailModel.detail.addAll(selectedList);

            // With no lines a toast is shown and the method returns without calling the server.
            if(officeDetailModel.detail.size() == 0) {
                Toast.makeText(getContext(), "请选择物品", Toast.LENGTH_LONG).show();
                return;
            }
            String officeNames = "";
            for(int i = 0; i < officeDetailModel.detail.size(); i++){
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("office_goods_id",officeDetailModel.detail.get(i).officeGoodsId);
                // Throws NumberFormatException, caught below so nothing is sent, when a quantity is
                // empty or not a whole number.
                jsonObject.put("inNum",Integer.parseInt(officeDetailModel.detail.get(i).number));
                array.put(jsonObject);
                // Each name is followed by ";", so lines "Pen" and "Paper" give "Pen;Paper;".
                officeNames+= officeDetailModel.detail.get(i).officeName + ";" ;
            }

            OfficeManager officeManager = new OfficeManager(getContext());
            // The memo is sent Base64-encoded, with an empty reject reason, "ROOT" as the trace
            // role and the loaded record's office_use_index_id as the index id.
            officeManager.saveOfficeUse(new ManagerCallback() {
                @Override
                public void setResult(Object result) {
                    Toast.makeText(getContext(), "审批完成", Toast.LENGTH_LONG).show();
                    // On success a toast is shown and the hosting activity closes and refreshes
                    // its list.
                    activity.finishAndRefreshList();
                }
            }, App.userInfo.getAppUser().getUserId(), array.toString(), value, OaBaseTools.encodeBase64String(useMemo),
                    "", officeNames, officeDetailModel.index.office_use_index_id, "ROOT", "");
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the current lines and memo into the JSON the trace framework stores. On
     * JSONException or NumberFormatException it returns "" instead of throwing.
     */
    @Override
    public String getEntityData(TraceData traceData) throws OaException {
        try {
            JSONArray array = new JSONArray();
            LoggerUtil.e("OfficeDetail === officeDetailModel.detail"+OaBaseTools.toJson(detailList));
            // Makes officeDetailModel.detail and detailList the same list again before reading the
            // lines.
            officeDetailModel.detail=detailList;
            LoggerUtil.e("OfficeDetail === officeDetailModel.detail"+OaBaseTools.toJson(officeDetailModel.detail));
            String goodsName = "";
            for (int i = 0; i < officeDetailModel.detail.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("office_goods_id", officeDetailModel.detail.get(i).officeGoodsId);
                // An empty or non-numeric quantity throws NumberFormatException, which like
                // JSONException falls back to "".
                jsonObject.put("inNum", Integer.parseInt(officeDetailModel.detail.get(i).number));
                array.put(jsonObject);
                goodsName += officeDetailModel.detail.get(i).officeName + ";";
            }
            String useMemo = String.valueOf(memo.getText());
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userId", App.userInfo.getAppUser().getUserId()); //userId-领用人id

            jsonObject1.put("selectedJson", array);
            // traceState is fixed at 0 here, while sendOfficeIndex passes its caller's value.
            jsonObject1.put("traceState", 0);

            // Uses the current text in the memo field.
            jsonObject1.put("useMemo",OaBaseTools.encodeBase64String(useMemo));
            jsonObject1.put("rejectReason","");
            // Every line's goods name with a trailing ";", as sendOfficeIndex sends them.
            jsonObject1.put("goodsName", goodsName);
            // Sent empty here, whereas sendOfficeIndex passes the record's office_use_index_id.
            jsonObject1.put("indexId", "");
            jsonObject1.put("areaId", "");
            jsonObject1.put("otherDate", "");
            jsonObject1.put("traceMemo", "");


            LoggerUtil.e("getArrangeView jsonObject1==="+jsonObject1.toString());

            return jsonObject1.toString();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Trace entry point: the entity data string is used directly as the record id, and trace mode
     * is switched on before loading.
     */
    @Override
    public void initView(String entityData) {
        this.officeId = entityData;
        traceFlag=true;
        LoggerUtil.e("OfficeDetail === 2");
        showMeetingDetail();
    }
}
