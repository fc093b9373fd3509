/*
 * A popup panel for adding signers to a trace: the user picks pre-sign or post-sign (both sent as
 * link type "ADD") or consultation ("ADDTRACE"), picks an approval method for the sign modes, and
 * chooses users. Construction inflates the layout, wraps it in a TraceMoreButtonPopFrame with
 * submit and back buttons, and wires the click targets. A setTraceAddData overload must then run
 * to supply traceData and decide which modes are shown and which is preselected. Tapping the user
 * row registers a static callback on SelectUserActivity and starts it, and the callback fills
 * signer. Submit checks the chosen fields, copies them into the trace data and hands it to the
 * result listener.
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
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.proxy.TraceAddData;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceUserSelectData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TraceSelectFunctionFragment extends OaBaseLinearLayout implements View.OnClickListener, TraceMoreButtonPopFrame.PopFrameTranslationInterface {

    
    public static final int requestCodeIn = 4;
    
    Context mContext;
    /**
     * Sign position sent as jqCategory: "before" or "after" once a sign mode is chosen, and reset
     * to empty by consultation; an ADD submit refuses it while it is empty.
     */
    private String mark = "";
    
    private LinearLayout background;// 选择人员显示背景
    
    private LinearLayout preSignLay;// 前加签layout
    private LinearLayout postSignLay;// 后加签layout
    private LinearLayout consultationLay;// 会签layout
    
    private PopChooseView preSignChoose;
    private PopChooseView postSignChoose;
    private PopChooseView consultationChoose;
    
    private LinearLayout selectUserLay;// 接收人员选择列表
    
    private TextView selectTitle;
    private TextView selectContent;
    private ImageView selectArrowImg;
    
    private View bgView;
    private TextView methodTitle;
    private LinearLayout methodOuter;
    private LinearLayout methodOptionAll;
    private PopChooseView methodAllChoose;// 会签审批选择方式
    private LinearLayout methodOptionSingle;
    private PopChooseView methodAllSingle;
    
    private TraceMoreButtonPopFrame popFrame;
    
    /**
     * Which of the three modes the current trace permits; setTraceAddData sets them and only
     * initAuthority reads them, to show rows and choose a default.
     */
    private boolean preSignFlg; // 前加签
    private boolean postSignFlg; // 后加签
    private boolean consultationFlg; // 会签
    
    /**
     * Copied into traceData on an ADD submit; only the setter changes it.
     */
    private boolean addBeforeShowMindFlg = false;// 加签显示意见
    
    private TraceAddData traceData;
    private PopSetResultInterface popSetResultInterface;
    
    /**
     * Last list returned by the user picker; handed back to the picker as "accomplishList" on the
     * next open and replaced whole by each callback.
     */
    private List<SelectModel> selectUserList = new ArrayList<SelectModel>();
    
    /**
     * Selects the submit branch; empty until a mode is chosen, so before that a submit does
     * nothing.
     */
    private String linkType = "";// 链接类型，加签:ADD，会签: ADDTRACE
    private String traceMethod = "";// 审批方式 0 会签。1 单签
    /**
     * Chosen user ids, each followed by ";", for example "u1;u2;"; filled only by the picker
     * callback.
     */
    private String signer = "";// 加签，参与人，讨论人
    private String title = "";// 流程列表标题Text
    
    public boolean isAddBeforeShowMindFlg (){
        return addBeforeShowMindFlg;
    }
    public void setAddBeforeShowMindFlg (boolean addBeforeShowMindFlg){
        this.addBeforeShowMindFlg = addBeforeShowMindFlg;
    }
    /**
     * 构造函数
     *
     * @param context
     */
    public TraceSelectFunctionFragment( Context context ) {
        super(context);
        init(context);
    }
    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public TraceSelectFunctionFragment( Context context, AttributeSet attrs ) {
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
    public TraceSelectFunctionFragment( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * 初始化数据
     * 
     * @param context 上下文
     */
    @SuppressLint("InflateParams")
    private void init( Context context ){
        // The submit handler casts mContext to OaBaseActivity to show alerts, so the context
        // passed in must be one.
        this.mContext = context;
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.trace_fragment_select_function, null);
        
        final String submitTitle = getMessage(R.string.traceSubmit);// 提交
        final String backTitle = getMessage(R.string.traceBack);// 返回
        
        // Both button callbacks return silently until setPopSetResultInterface has supplied a
        // listener.
        popFrame = new TraceMoreButtonPopFrame(mContext, view, title, R.drawable.trace_sign_small, new TraceDetailPopButtonModel(submitTitle, R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback(){
                if (popSetResultInterface != null) {
                    // Checks run in order (mark, then traceMethod, then signer), and the first one
                    // that is empty or just ";" alerts and stops. Example: pre-sign chosen but no
                    // method gives the approval-method alert and nothing is sent.
                    if ("ADD".equals(linkType)) {
                        if (OaBaseTools.isEmpty(mark) || ";".equals(mark)) {
                            ((OaBaseActivity)mContext).alert("请选择加签类型");
                            return;
                        }
                        
                        if (OaBaseTools.isEmpty(traceMethod) || ";".equals(traceMethod)) {
                            ((OaBaseActivity)mContext).alert("请选择审批方式");
                            return;
                        }
                        
                        if (OaBaseTools.isEmpty(signer) || ";".equals(signer)) {
                            ((OaBaseActivity)mContext).alert(R.string.pleaseSelectUser);
                            return;
                        }
                        
                        // 需要区分参数 前加签、后加签，送trace传人userId
                        traceData.setLinkType(linkType);
                        // jqCategory receives mark ("before"/"after") and jqOrder receives
                        // traceMethod ("0" all pass, "1" single pass).
                        traceData.setJqCategory(mark);
                        traceData.setJqOrder(traceMethod);
                        traceData.setAddBeforeShowMindFlg(addBeforeShowMindFlg);
                        traceData.setUserList(signer);
                        traceData.setReadyForServiceFlag(true);
                        popSetResultInterface.buttonClick("submit", traceData);
                    } else if ("ADDTRACE".equals(linkType)) {
                        if (OaBaseTools.isEmpty(signer) || ";".equals(signer)) {
                            ((OaBaseActivity)mContext).alert(R.string.pleaseSelectUser);
                            return;
                        }
                        TraceUserSelectData traceUserData = new TraceUserSelectData(traceData);
                        traceUserData.setLinkType(linkType);// ADDTRACE
                        traceUserData.setUserIdList(signer);
                        traceUserData.setReadyForServiceFlag(true);
                        popSetResultInterface.buttonClick("submit", traceUserData);
                    }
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
        
        // The inflated view is wired here, but the child added to this layout is the frame's own
        // popup view.
        initView(view);
        
        addView(popFrame.getTracePopView());
        
    }
    
    /**
     * Reuses the argument when it is already a TraceAddData and otherwise wraps it; submit reads
     * traceData, so this or the other overload must run first.
     */
    public void setTraceAddData( TraceData traceData ){
        if (traceData instanceof TraceAddData) {
            this.traceData = (TraceAddData)traceData;
        } else {
            this.traceData = new TraceAddData(traceData);
        }
        this.preSignFlg = this.traceData.isPreSignFlg();
        this.postSignFlg = this.traceData.isPostSignFlg();
        this.consultationFlg = this.traceData.isConsultationFlg();
        title = getMessage(R.string.traceSign);// 加签
        initAuthority();
    }
    
    /**
     * consultationFlg limits the panel to one family. true keeps consultation only if the data
     * allows it, and false keeps only the sign modes the data allows. Example: data allowing all
     * three with false shows pre and post, and initAuthority preselects pre-sign.
     */
    public void setTraceAddData( TraceData traceData, boolean consultationFlg ){
        if (traceData instanceof TraceAddData) {
            this.traceData = (TraceAddData)traceData;
        } else {
            this.traceData = new TraceAddData(traceData);
        }
        if (consultationFlg) {
            // 会签
            title = getMessage(R.string.traceConsultation);
            this.consultationFlg = this.traceData.isConsultationFlg();
            this.preSignFlg = false;
            this.postSignFlg = false;
        } else {
            // 加签
            title = getMessage(R.string.traceSign);
            this.preSignFlg = this.traceData.isPreSignFlg();
            this.postSignFlg = this.traceData.isPostSignFlg();
            this.consultationFlg = false;
        }
        initAuthority();
    }
    
    /**
     * 初始化控件
     * 
     * @param view 视图对象
     */
    protected void initView( View view ){
        // Each option has a row and a check view; both get this listener, and onClick maps both
        // ids to the same action.
        preSignLay = (LinearLayout)view.findViewById(R.id.trace_lay_one);
        preSignLay.setOnClickListener(this);
        preSignChoose = (PopChooseView)view.findViewById(R.id.trace_choose_one);
        preSignChoose.setOnClickListener(this);
        postSignLay = (LinearLayout)view.findViewById(R.id.trace_lay_two);
        postSignLay.setOnClickListener(this);
        postSignChoose = (PopChooseView)view.findViewById(R.id.trace_choose_two);
        postSignChoose.setOnClickListener(this);
        consultationLay = (LinearLayout)view.findViewById(R.id.trace_lay_three);
        consultationLay.setOnClickListener(this);
        consultationChoose = (PopChooseView)view.findViewById(R.id.trace_choose_three);
        consultationChoose.setOnClickListener(this);
        
        background = (LinearLayout)view.findViewById(R.id.trace_background);
        // Hidden until a mode is chosen; every select method for a mode shows it again.
        background.setVisibility(View.GONE);
        
        selectUserLay = (LinearLayout)view.findViewById(R.id.trace_select_person);
        selectUserLay.setOnClickListener(this);
        selectTitle = (TextView)view.findViewById(R.id.textViewPerson);
        selectContent = (TextView)view.findViewById(R.id.trace_text_person);
        selectArrowImg = (ImageView)view.findViewById(R.id.trace_person_arrow);
        
        // 会签审批
        methodTitle = (TextView)view.findViewById(R.id.trace_method_title);
        methodOuter = (LinearLayout)view.findViewById(R.id.trace_popup_method_outer);
        methodOptionAll = (LinearLayout)view.findViewById(R.id.trace_option_all);
        methodOptionAll.setOnClickListener(this);
        methodAllChoose = (PopChooseView)view.findViewById(R.id.trace_choose_all);
        methodAllChoose.setOnClickListener(this);
        methodOptionSingle = (LinearLayout)view.findViewById(R.id.trace_option_single);
        methodOptionSingle.setOnClickListener(this);
        methodAllSingle = (PopChooseView)view.findViewById(R.id.trace_choose_single);
        methodAllSingle.setOnClickListener(this);
        
    }
    
    /**
     * 加签（前选加签，后选加签），会签选择显示控制
     */
    private void initAuthority(){
        if (preSignFlg) {
            preSignLay.setVisibility(View.VISIBLE);
        } else {
            preSignLay.setVisibility(View.GONE);
        }
        if (postSignFlg) {
            postSignLay.setVisibility(View.VISIBLE);
        } else {
            postSignLay.setVisibility(View.GONE);
        }
        if (consultationFlg) {
            consultationLay.setVisibility(View.VISIBLE);
        } else {
            consultationLay.setVisibility(View.GONE);
        }
        // Both sign positions allowed gives pre-sign with method "0". Only consultation allowed
        // gives consultation. Any other mix, such as post-sign alone, leaves mode and method
        // unset, so submit alerts until the user picks them.
        if (preSignFlg && postSignFlg) {
            selectPreSign();
            selectOptionAll();
        } else if (!preSignFlg && !postSignFlg && consultationFlg) {
            selectConsultation();
        }
    }
    
    @Override
    public void onClick( View view ){
        switch (view.getId()) {
            case R.id.trace_lay_one:
                selectPreSign();
                break;
            case R.id.trace_choose_one:
                selectPreSign();
                break;
            case R.id.trace_lay_two:
                selectPostSign();
                break;
            case R.id.trace_choose_two:
                selectPostSign();
                break;
            case R.id.trace_lay_three:
                selectConsultation();
                break;
            case R.id.trace_choose_three:
                selectConsultation();
                break;
            case R.id.trace_select_person:
                //防止快速点击事件
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                // 选择接收人员按钮
                // 默认不选择
                selectArrowImg.setImageResource(R.drawable.comm_arrow_down_gray);
                Intent intent = new Intent(mContext, SelectUserActivity.class);
                // 携带返回信息
                Bundle bundle = new Bundle();
                bundle.putInt("companyFlg", 0);
                // 维护已选人员中的数据
                bundle.putSerializable("accomplishList", (Serializable)selectUserList);
                //传递数据
                intent.putExtras(bundle);
                // The callback sits in a static field, so it is set just before starting the
                // picker, and the result goes to whichever panel registered last.
                initSelectUserCall();// 初始化回调方法
                //启动通讯录
                mContext.startActivity(intent);
                break;
            // 审批单选全选
            case R.id.trace_option_all:
                selectOptionAll();
                break;
            case R.id.trace_choose_all:
                selectOptionAll();
                break;
            case R.id.trace_option_single:
                selectOptionSingle();
                break;
            case R.id.trace_choose_single:
                selectOptionSingle();
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 选择方式为前加签
     */
    private void selectPreSign(){
        // Pre- and post-sign share linkType "ADD" and differ only in mark. They leave traceMethod
        // as it was, so a method picked earlier is kept.
        linkType = "ADD";
        mark = "before";
        preSignChoose.setState(true);
        postSignChoose.setState(false);
        consultationChoose.setState(false);
        background.setVisibility(View.VISIBLE);
        selectTitle.setText(R.string.traceSigner);
        methodTitle.setVisibility(View.VISIBLE);
        methodOuter.setVisibility(View.VISIBLE);
    }
    
    /**
     * 选择方式为后加签
     */
    private void selectPostSign(){
        linkType = "ADD";
        mark = "after";
        preSignChoose.setState(false);
        postSignChoose.setState(true);
        consultationChoose.setState(false);
        background.setVisibility(View.VISIBLE);
        selectTitle.setText(R.string.traceSigner);
        methodTitle.setVisibility(View.VISIBLE);
        methodOuter.setVisibility(View.VISIBLE);
    }
    
    /**
     * 选择会签
     */
    private void selectConsultation(){
        // Clears mark and hides the method section; traceMethod keeps its value but the ADDTRACE
        // submit does not read it.
        linkType = "ADDTRACE";
        mark = "";
        preSignChoose.setState(false);
        postSignChoose.setState(false);
        consultationChoose.setState(true);
        background.setVisibility(View.VISIBLE);
        selectTitle.setText(R.string.traceSelectDiscusser);
        methodTitle.setVisibility(View.GONE);
        methodOuter.setVisibility(View.GONE);
    }
    
    /**
     * 会签审批 全部通过
     */
    private void selectOptionAll(){
        // Sets the value sent as jqOrder; the two option methods are the only writers of
        // traceMethod.
        methodAllChoose.setState(true);
        methodAllSingle.setState(false);
        traceMethod = "0";
    }
    
    /**
     * 会签审批 单人通过
     */
    private void selectOptionSingle(){
        methodAllChoose.setState(false);
        methodAllSingle.setState(true);
        traceMethod = "1";
    }
    
    /**
     * 自定义回调
     */
    private void initSelectUserCall(){
        // Rebuilds both strings from the returned list. Example: users (A, u1) and (B, u2) give
        // display text "A;B;" and signer "u1;u2;". An empty list gives "" for both, so submit
        // alerts.
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface() {
            @Override
            public void selectUserCall( List<SelectModel> list ){
                selectUserList = list;
                String nameStr = "";
                String idStr = "";
                for (int i = 0; i < selectUserList.size(); i++) {
                    nameStr = nameStr + selectUserList.get(i).getUserName() + ";";
                    idStr = idStr + selectUserList.get(i).getUserId() + ";";
                }
                // 参与人员id
                signer = idStr;
                // 参与人员name
                selectContent.setText(String.valueOf(nameStr));
                selectArrowImg.setImageResource(com.velvaza.ezchat.R.drawable.comm_arrow_right_gray);
            }
        };
    }
    
    /**
     * Kept here and forwarded to the frame, which owns the background behaviour.
     */
    public void setBgView( View bgView ){
        this.bgView = bgView;
        popFrame.setBgView(bgView);
    }
    
    public void setPopSetResultInterface( PopSetResultInterface setResultInterface ){
        this.popSetResultInterface = setResultInterface;
    }
    
    @Override
    public TraceMoreButtonPopFrame getPopFrame(){
        return this.popFrame;
    }
    
}
