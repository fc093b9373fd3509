/*
 * A popup panel for handing a trace to chosen users: one row opens SelectUserActivity, and a
 * submit button sends the chosen ids with the trace data. Construction inflates the layout, wraps
 * it in a TraceMoreButtonPopFrame with submit and back buttons, and wires the row.
 * setTraceUserSelectData must run before the row is tapped or submit is pressed, since both read
 * traceData. The picker reports back through a static callback registered just before launch,
 * which stores the ";"-terminated ids in idStr and shows the names. Submit alerts when no user is
 * chosen, and otherwise marks the data ready and passes it to the result listener.
 */
package com.oa8000.trace.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceUserSelectData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 转交（选择人员）
 *
 */
public class TraceSelectUserFragment extends OaBaseLinearLayout implements View.OnClickListener, TraceMoreButtonPopFrame.PopFrameTranslationInterface {
    
    public static final int requestCodeIn = 3;
    
    /**
     * Ids from the last pick, each followed by ";"; empty or ";" makes submit alert instead of
     * sending.
     */
    private String idStr = "";
    
    private Context mContext;
    
    private LinearLayout selectUserLay;// 接收人员选择列表
    private TextView showUserText; // 接收人员
    private ImageView traceUserArrowImg; // 接收人员箭头
    
    /**
     * 外部背景布局View
     */
    private View bgView;
    private TraceMoreButtonPopFrame popFrame;
    
    /**
     * Set by setTraceUserSelectData; onClick reads its preselected ids and submit writes the
     * chosen ones into it.
     */
    private TraceUserSelectData traceData;
    private PopSetResultInterface popSetResultInterface;
    private List<SelectModel> selectUserList = new ArrayList<SelectModel>();

    /**
     * 构造函数
     *
     * @param context
     */
    public TraceSelectUserFragment( Context context ) {
        super(context);
        init(context);
    }
    
    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public TraceSelectUserFragment( Context context, AttributeSet attrs ) {
        super(context, attrs);
        init(context);
    }
    
    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public TraceSelectUserFragment( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);

        init(context);
    }
    
    /**
     * 初始化数据
     * 
     * @param context 上下文对象
     */
    @SuppressLint("InflateParams")
    private void init( Context context ){
        
        this.mContext = context;
        
        LayoutInflater factory = LayoutInflater.from(context);
        
        View view = factory.inflate(R.layout.trace_fragment_select_user, null);
        
        final String title = getMessage(R.string.traceSelectUser); // 选择人员
        final String submitTitle = getMessage(R.string.traceSubmit);// 提交
        final String backTitle = getMessage(R.string.traceBack);// 返回
        
        // Both callbacks do nothing until setPopSetResultInterface has supplied a listener, and
        // the alert cast needs mContext to be an OaBaseActivity.
        popFrame = new TraceMoreButtonPopFrame(mContext, view, title, R.drawable.trace_select_user_small, new TraceDetailPopButtonModel(submitTitle, R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback(){
                if (popSetResultInterface != null) {
                    if (OaBaseTools.isEmpty(idStr) || ";".equals(idStr)) {
                        ((OaBaseActivity)mContext).alert(R.string.pleaseSelectUser);
                        return;
                    }
                    traceData.setUserIdList(idStr);
                    traceData.setReadyForServiceFlag(true);
                    popSetResultInterface.buttonClick("submit", traceData);
                }
            }
        }), new TraceDetailPopButtonModel(backTitle, R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback(){
                if (popSetResultInterface != null) {
                    // 返回
                    popSetResultInterface.buttonClick("back", null);
                }
            }
        }));
        
        initView(view);
        
        addView(popFrame.getTracePopView());

    }
    

    /**
     * Reuses the argument when it is already a TraceUserSelectData, and otherwise wraps it in a
     * new one.
     */
    public void setTraceUserSelectData( TraceData traceData ){
        if (traceData instanceof TraceUserSelectData) {
            this.traceData = (TraceUserSelectData)traceData;
        } else {
            this.traceData = new TraceUserSelectData(traceData);
        }
    }

    /**
     * 初始化控件
     * 
     * @param view view对象
     */
    protected void initView( View view ){
        selectUserLay = (LinearLayout)view.findViewById(R.id.trace_layout_reader);
        selectUserLay.setOnClickListener(this);
        showUserText = (TextView)view.findViewById(R.id.trace_text_reader);
        traceUserArrowImg = (ImageView)view.findViewById(R.id.trace_reader_arrow);
    }


    @Override
    public void onClick( View view ){
      //防止快速点击事件
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        } 
        switch (view.getId()) {
            case R.id.trace_layout_reader:
                // 接谁按钮
                // 默认不选择
                traceUserArrowImg.setImageResource(R.drawable.comm_arrow_down_gray);
                // Ids already held by the trace go to the picker alongside the previously returned
                // list.
                String selectUserIdList = traceData.getSelectUserIdList();
                Intent intent = new Intent(mContext, SelectUserActivity.class);
                // 携带返回信息
                Bundle bundle = new Bundle();
                bundle.putInt("companyFlg", 0);
                bundle.putString("selectUserIdList", selectUserIdList);
                // 维护已选人员中的数据
                bundle.putSerializable("accomplishList", (Serializable)selectUserList);
                intent.putExtras(bundle);
                // The callback is a static field on SelectUserActivity, so it is registered right
                // before launch and the last panel to open the picker gets the result.
                initSelectUserCall();// 初始化回调方法
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }
    
    /**
     * 自定义回调
     */
    private void initSelectUserCall(){
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface() {
            @Override
            public void selectUserCall( List<SelectModel> list ){
                selectUserList = list;
                String nameStr = "";
                // This local shadows the field; the qualified assignment below is what stores the
                // ids for submit. Example: (A, u1) and (B, u2) give "u1;u2;".
                String idStr = "";
                for (int i = 0; i < selectUserList.size(); i++) {
                    nameStr = nameStr + selectUserList.get(i).getUserName() + ";";
                    idStr = idStr + selectUserList.get(i).getUserId() + ";";
                }
                TraceSelectUserFragment.this.idStr = idStr;
                showUserText.setText(String.valueOf(nameStr));
                // Arrow turns right once a result arrives, after being set down when the picker
                // opened.
                traceUserArrowImg.setImageResource(com.velvaza.ezchat.R.drawable.comm_arrow_right_gray);
            }
        };
    }
    
    public void setPopSetResultInterface( PopSetResultInterface setResultInterface ){
        this.popSetResultInterface = setResultInterface;
    }
    
    /**
     * Stored and forwarded to the frame, which owns the background behaviour.
     */
    public void setBgView( View bgView ){
        this.bgView = bgView;
        popFrame.setBgView(bgView);
    }

    @Override
    public TraceMoreButtonPopFrame getPopFrame(){
        return popFrame;
    }
    
}
