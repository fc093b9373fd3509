/*
 * Builds the free-flow step of trace processing: the user picks the people who handle the next
 * step and chooses whether all of them or just one must finish. The content sits inside a
 * TraceMoreButtonPopFrame. Two paired controls switch traceMethod between "0" (all) and "1"
 * (single), with "0" chosen on setup. The person row opens SelectUserActivity after a result
 * callback is installed on its static field. Submit checks that people and a method are set, then
 * fills a TraceFreeData with link type, next user ids and the and/or type and sends it to the
 * PopSetResultInterface under "submit".
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFreeData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自由流程
 */
public class TraceFreeFlowFragment extends OaBaseLinearLayout implements View.OnClickListener,
        TraceMoreButtonPopFrame.PopFrameTranslationInterface {

    private static final int requestCodeIn = 1;
    private Context mContext;
    private View bgView;
    private TextView tracePersonTitle;
    private TextView traceMethodTitle;
    private TextView traceOptionFirst;
    private TextView traceOptionSecond;
    private RelativeLayout clerkSelectPerson;
    private TextView clerkTextView;
    private ListView listView;
    private TextView methodTitle;
    private LinearLayout methodOuter;
    private LinearLayout methodOptionAll;
    private PopChooseView methodAllChoose;
    private LinearLayout methodOptionSingle;
    private PopChooseView methodAllSingle;
    private TraceMoreButtonPopFrame popFrame;
    private TraceFreeData traceData;
    private PopSetResultInterface popSetResultInterface;
    /**
     * Each selected user id followed by ';', rebuilt from scratch on every picker result; "" means
     * nobody is selected.
     */
    private String idStr = "";
    private String traceMethod = "";//当选择0的时候，是所有人完成才可以；当选择1的时候，是单人完成就视为完成
    private List<SelectModel> selectUserList = new ArrayList<SelectModel>();

    public TraceFreeFlowFragment(Context context) {
        super(context);
        init(context);
    }

    public TraceFreeFlowFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TraceFreeFlowFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context is cast to OaBaseActivity here for string lookup and in the callbacks for
     * alerts, so this view must be created with such an activity.
     */
    private void init(Context context) {
        mContext = context;
        View traceFreeFlowFragment = LayoutInflater.from(context).inflate(R.layout.trace_freeflow, null);
        popFrame = new TraceMoreButtonPopFrame(mContext, traceFreeFlowFragment, ((OaBaseActivity) mContext).getString(R.string.traceFreeFlow), R.drawable.trace_free_procedure_small, new TraceDetailPopButtonModel(((OaBaseActivity) mContext).getString(R.string.traceSubmit),
                R.drawable.trace_submit, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback() {//点击确定跟单按钮的回调
                if (popSetResultInterface != null) {
                    // Checks run in order: missing people are reported first, and the method is
                    // checked only after that.
                    if (idStr == null || idStr.isEmpty()) {
                        //判断选中的id是否未空  未空提示请选择执行人 staff
                        ((OaBaseActivity) mContext).alert(R.string.pleaseSelectUser);
                    } else if (traceMethod == null || traceMethod.isEmpty()) {
                        ((OaBaseActivity) mContext).alert(R.string.pleaseSelectTraceType);//非空进一步判断是否选择了方式 opt
                    } else {
                        // The callback fills traceData, which is only assigned in
                        // setTraceUserSelectData, so that setter must be called before submit.
                        traceData.setLinkType("YESFORFREE");
                        traceData.setNextUserId(idStr);//跳转人员
                        // traceMethod only ever becomes "0" or "1" through the two option methods,
                        // so the parse yields 0 for all-must-finish and 1 for single-finish.
                        traceData.setAndOrType(Integer.valueOf(traceMethod));//0全签
                        traceData.setReadyForServiceFlag(true);
                        popSetResultInterface.buttonClick("submit", traceData);
                    }
                }
            }
        }), new TraceDetailPopButtonModel(((OaBaseActivity) mContext).getString(R.string.traceBack),
                R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback() {
            @Override
            public void buttonClickCallback() {
                // Back forwards no data and leaves traceData untouched.
                if (popSetResultInterface != null) {
                    popSetResultInterface.buttonClick("back", null);
                }
            }
        }));

        initView(traceFreeFlowFragment);

        addView(popFrame.getTracePopView());
    }

    /**
     * A TraceFreeData is kept as given; any other TraceData is wrapped in a new TraceFreeData
     * built from it.
     */
    public void setTraceUserSelectData(TraceData traceData) {
        if (traceData instanceof TraceFreeData) {
            this.traceData = (TraceFreeData) traceData;
        } else {
            this.traceData = new TraceFreeData(traceData);
        }
    }

    @Override
    public TraceMoreButtonPopFrame getPopFrame() {
        return popFrame;
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
        popFrame.setBgView(bgView);
    }

    /**
     * Fills the titles and option labels from resources, then wires both the row and the indicator
     * of each option to this listener so a tap on either one selects that option.
     */
    public void initView(View view) {
        tracePersonTitle = (TextView) view.findViewById(R.id.tracePersonTitle);
        tracePersonTitle.setText(R.string.traceAssesing);
        traceMethodTitle = (TextView) view.findViewById(R.id.traceMethodTitle);
        traceMethodTitle.setText(R.string.traceMethod);
        traceOptionFirst = (TextView) view.findViewById(R.id.traceOptionFirst);
        traceOptionFirst.setText(R.string.traceAllMethodGone);
        traceOptionSecond = (TextView) view.findViewById(R.id.traceOptionSecond);
        traceOptionSecond.setText(R.string.traceSingleMethodGone);
        clerkSelectPerson = (RelativeLayout) view.findViewById(R.id.clerkSelectPerson);
        clerkTextView = (TextView) view.findViewById(R.id.clerkTextView);

        methodTitle = (TextView) view.findViewById(R.id.trace_method_title);
        methodOuter = (LinearLayout) view.findViewById(R.id.trace_popup_method_outer);
        methodOptionAll = (LinearLayout) view.findViewById(R.id.trace_option_all);
        methodOptionAll.setOnClickListener(this);
        methodAllChoose = (PopChooseView) view.findViewById(R.id.trace_choose_all);
        methodAllChoose.setOnClickListener(this);
        methodOptionSingle = (LinearLayout) view.findViewById(R.id.trace_option_single);
        methodOptionSingle.setOnClickListener(this);
        methodAllSingle = (PopChooseView) view.findViewById(R.id.trace_choose_single);
        methodAllSingle.setOnClickListener(this);

        // Starts with the all-must-finish option, so traceMethod is "0" before any tap and the
        // empty-method alert cannot show after setup.
        selectOptionAll();

        initSelectPerson(view);//初始化选人控件
    }

    /**
     * 初始化选人控件
     *
     * @param view
     */
    public void initSelectPerson(View view) {
        // The view argument is not read; the person row was already bound in initView, which must
        // run first.
        clerkSelectPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Option taps are not filtered for quick repeats, because choosing the same option twice
        // changes nothing; only opening the picker is filtered.
        switch (v.getId()) {
            case R.id.trace_option_all:
            case R.id.trace_choose_all:
                selectOptionAll();
                break;
            case R.id.trace_option_single:
            case R.id.trace_choose_single:
                selectOptionSingle();
                break;
            case R.id.clerkSelectPerson://点击人员选择
                // A quick second tap is dropped so the picker is not launched twice.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, SelectUserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("companyFlg", 0);
                bundle.putSerializable("accomplishList", (Serializable) selectUserList);
                intent.putExtras(bundle);
                // The callback is stored in SelectUserActivity's static field just before launch,
                // so the result goes to whichever view opened the picker last.
                initSelectUserCall();
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 选择所有人完成即可的方式
     */
    private void selectOptionAll() {
        // The two indicators are always set as a pair so exactly one appears selected, and that
        // one matches traceMethod.
        methodAllChoose.setState(true);
        methodAllSingle.setState(false);
        traceMethod = "0";
    }

    /**
     * 选择单人完成即可的方式
     */
    private void selectOptionSingle() {
        // Mirror of selectOptionAll: only the single indicator is on, and traceMethod becomes "1".
        methodAllChoose.setState(false);
        methodAllSingle.setState(true);
        traceMethod = "1";
    }

    /**
     * 选择人员的页面，选择完毕进行的回调
     */
    private void initSelectUserCall() {
        // Replaces the whole selection with the picker's list instead of adding to it.
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface() {
            @Override
            public void selectUserCall(List<SelectModel> arrayList) {
                selectUserList = arrayList;
                List<String> stringList = new ArrayList<String>();
                String idS = "";
                String nameS = "";
                // Example: users Li (id 3) and Wu (id 5) give the label "Li;Wu;" and idStr "3;5;";
                // an empty list leaves idStr empty, so submit alerts again.
                for (int i = 0; i < selectUserList.size(); i++) {
                    nameS += selectUserList.get(i).getUserName() + ";";
                    idS += selectUserList.get(i).getUserId() + ";";

                }
                idStr = idS;
                //参阅人员，显示人员名字
                clerkTextView.setText(String.valueOf(nameS));
            }
        };
    }

    public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface) {
        this.popSetResultInterface = popSetResultInterface;
    }
}
