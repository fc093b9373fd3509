/*
 * Builds the pop-up where the user sets or changes the ordered list of next handlers for a
 * free-order trace, and hands the result back through PopSetResultInterface. setTraceData wraps
 * the incoming TraceData as TraceFreeOrderData and then runs init. init seeds the list from the
 * trace's next-user info, inflates the layout, creates the TraceMoreButtonPopFrame with save and
 * back buttons, and binds the grid adapter. The list keeps one placeholder model as its last
 * element: users are inserted in front of it, and it is skipped when the id string is built.
 * Picker results come back through the static SelectUserActivity callback, which is registered
 * just before the picker starts.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.trace.adapter.TraceSettingProcessAdapter;
import com.oa8000.trace.model.TraceNextUserInfo;
import com.oa8000.trace.model.TraceSettingProcessModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFreeOrderData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：TraceSettingProcessFragment
 * 描    述：设置流程popwindow界面
 */
public class TraceSettingProcessFragment extends OaBaseLinearLayout implements TraceMoreButtonPopFrame.PopFrameTranslationInterface {
    /**
     * Rows shown by the grid: the selected users in order, followed by one placeholder entry whose
     * flag is true.
     */
    private List<TraceSettingProcessModel> list = new ArrayList<TraceSettingProcessModel>();
    private View bgView;
    private PopSetResultInterface popSetResultInterface;
    private GridView selectUserGridView;
    /**
     * Created in initView and notified after every insertion or removal so the grid redraws.
     */
    private TraceSettingProcessAdapter adapter = null;
    private TraceMoreButtonPopFrame popFrame;
    private TraceFreeOrderData traceData;
    private List<TraceNextUserInfo> nextTraceUserInfo;
    /**
     * 选人对象集合
     */
    private List<SelectModel> selectUserList = new ArrayList<SelectModel>();
    /**
     * Kept from the constructor and used to inflate the layout, look up resources and start the
     * picker activity.
     */
    private Context mContext;

    public TraceSettingProcessFragment(Context context) {
        super(context);
        mContext = context;
    }

    public TraceSettingProcessFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TraceSettingProcessFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Any TraceData is accepted: an existing TraceFreeOrderData is used as is, and anything else
     * is wrapped in a new TraceFreeOrderData. Because init runs here, this must be called before
     * setBgView or getPopFrame, which both use the pop frame that init creates.
     */
    public void setTraceData(TraceData data){
        if(data != null){
            if(data instanceof TraceFreeOrderData){
                traceData = (TraceFreeOrderData)(data);
            } else {
                traceData = new TraceFreeOrderData(data);
            }
        }
        LoggerUtil.e("getNextTraceUserInfo==>" + traceData.getNextTraceUserInfo());
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.trace_setting_process, null);
        // The placeholder goes in first so that each later add at size()-1 lands just before it
        // and it stays last.
        list.add(new TraceSettingProcessModel("", "", true));

        nextTraceUserInfo = traceData.getNextTraceUserInfo();
        String title = getMessage(R.string.traceSetProcess);
        String saveButton = getMessage(R.string.traceSave);
        String backButton = getMessage(R.string.traceBack);

        // Existing next users are copied in their given order, and the title switches from set to
        // modify; for example, users A and B give [A, B, placeholder].
        if(nextTraceUserInfo.size() != 0){
            for(int i = 0; i < nextTraceUserInfo.size(); i++){
                String userName = nextTraceUserInfo.get(i).getUserName();
                String userId = nextTraceUserInfo.get(i).getUserId();
                list.add(list.size()-1, new TraceSettingProcessModel(userName,userId,false));
            }
            title = getMessage(R.string.traceModifyProcess);
        }

        popFrame = new TraceMoreButtonPopFrame(mContext, view, title,R.drawable.trace_procedure_setting,
                new TraceDetailPopButtonModel(saveButton, R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
                    @Override
                    public void buttonClickCallback() {
                        // Nothing is saved when no result listener has been set.
                        if (popSetResultInterface != null) {
                            //取出新的流程list返回给前台
                            traceData.setNextTraceUserList(getNextTraceUserList());
                            // The goon flag decides whether the link type asks only to save the
                            // process or to save it and continue sending.
                            if(traceData.isGoonFlag()){
                                traceData.setLinkType("SAVEPROCESSANDSEND");
                            } else {
                                traceData.setLinkType("SAVEPROCESS");
                            }
                            popSetResultInterface.buttonClick("submit", traceData);
                        }
                    }
                }), new TraceDetailPopButtonModel(backButton, R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
                    @Override
                    public void buttonClickCallback() {
                        if (popSetResultInterface != null) {
                            popSetResultInterface.buttonClick("back", traceData);
                        }
                    }
                }));
        initView(view);
        addView(popFrame.getTracePopView());
    }

    public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface) {
        this.popSetResultInterface = popSetResultInterface;
    }

    /**
     * Requires setTraceData to have run first, since popFrame is only created in init.
     */
    public void setBgView(View view) {
        this.bgView = view;
        popFrame.setBgView(bgView);
    }

    /**
     * 初始化
     *
     * @param view view
     */
    protected void initView(View view) {
        selectUserGridView = (GridView) view.findViewById(R.id.free_select_gridview);
        adapter = new TraceSettingProcessAdapter(mContext, list);
        adapter.setTraceFreeOrderSelectUserActivity(this);
        selectUserGridView.setAdapter(adapter);
    }

    /**
     * 获取接口需要的参数nextTraceUserList
     * @return nextTraceUserList
     */
    private String getNextTraceUserList() {
        String nextTraceUserListStr = "";
        // The loop stops before the last element so the placeholder is left out; [A(u1), B(u2),
        // placeholder] gives "u1;u2;", and a list holding only the placeholder gives an empty
        // string.
        for (int i = 0; i<list.size()-1; i++) {
            nextTraceUserListStr += list.get(i).getUserId() + ";";
        }
        return nextTraceUserListStr;
    }

    /**
     * 跳转到选人界面
     */
    public void getSelectUser() {
        // The completion callback is registered before the picker starts so the result reaches
        // this instance; it lives in a static field of SelectUserActivity, so whichever pop-up
        // registered last receives the selection.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, SelectUserActivity.class);
        bundle.putInt("companyFlg", 0);
        intent.putExtras(bundle);
        initSelectUserCall();
        mContext.startActivity(intent);
    }

    /**
     * 选人完成回调
     */
    private void initSelectUserCall() {
        // Picked users are inserted in picker order just before the placeholder and added to the
        // rows already present, with no check for users already in the list.
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface() {
            public void selectUserCall(List<SelectModel> list) {
                selectUserList = list;
                for (int i = 0; i < selectUserList.size(); i++) {
                    String userName = selectUserList.get(i).getUserName();
                    String userId = selectUserList.get(i).getUserId();
                    TraceSettingProcessFragment.this.list.add(TraceSettingProcessFragment.this.list.size() - 1, new TraceSettingProcessModel(userName, userId, false));
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Removes the row at the given position and redraws the grid; the index counts the list as
     * shown, placeholder included.
     */
    public void deleteUser(int flg) {
        list.remove(flg);
        adapter.notifyDataSetChanged();
    }

    @Override
    public TraceMoreButtonPopFrame getPopFrame() {
        return popFrame;
    }
}
