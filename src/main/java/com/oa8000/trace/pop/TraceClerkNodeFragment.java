/*
 * Builds a pop-up for choosing the users of a step as soon as it is constructed: tapping the
 * person row opens the user picker, whose result arrives through a static callback that stores the
 * joined ids and shows the joined names. Submit checks that something was chosen, then sets the
 * ids and ready flag on the user-select data and reports it as "submit"; back reports "back" with
 * null data. setTraceUserSelectData must be called before submit, because the submit handler
 * writes into that data.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
 * 选择人员页面.
 */
public class TraceClerkNodeFragment extends OaBaseLinearLayout implements View.OnClickListener, TraceMoreButtonPopFrame.PopFrameTranslationInterface
{
    /** Context. */
    private Context mContext;

    /** 标题Text */
    private TextView tracePersonTitle;
    /** 请选择人员Text */
    private RelativeLayout clerkSelectPerson;
    /** 人员Text */
    private TextView clerkTextView;
    /** 视图 */
    private ListView listView;
    /** requestCode */
    private static final int requestCodeIn = 1;
    /** Activity上的View类型. */
    private View bgView;
    /** 弹出框封装类. */
    private TraceMoreButtonPopFrame popFrame;

    /** 选择人员列表 */
    private List<SelectModel> selectUserList = new ArrayList<SelectModel>();
    /** 选择人员的Id */
    private String idStr = "";
    /** 设置查询结果接口 */
    private PopSetResultInterface popSetResultInterface;
    /** 选择人员父类数据 Proxy用 */
    private TraceUserSelectData traceUserSelectData;

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文对象
     */
    public TraceClerkNodeFragment(Context context)
    {
        // Each constructor builds the view at once, so popFrame exists as soon as the object does.
        super(context);
        init(context);
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文对象
     * @param attrs
     *            配置属性.
     */
    public TraceClerkNodeFragment(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * @param context
     *            上下文对象
     * @param attrs
     *            配置属性.
     * @param defStyle
     *            样式
     */
    public TraceClerkNodeFragment(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置传入数据
     */
    public void setTraceUserSelectData(TraceData traceData)
    {
        // Data already of the user-select type is kept as is; anything else is wrapped in a new
        // TraceUserSelectData.
        if (traceData instanceof TraceUserSelectData)
        {
            this.traceUserSelectData = (TraceUserSelectData) traceData;
        }
        else
        {
            this.traceUserSelectData = new TraceUserSelectData(traceData);
        }
    }

    /**
     * 初始化
     * 
     * @param context
     *            上下文对象
     */
    private void init(Context context)
    {
        // The context is cast to OaBaseActivity for strings and alerts, so this view must be
        // created with such an activity as its context.
        mContext = context;
        // 设置Layout
        View view = LayoutInflater.from(mContext).inflate(R.layout.trace_clerknode, null);

        // 弹出框视图设置
        popFrame = new TraceMoreButtonPopFrame(mContext, view, ((OaBaseActivity) mContext).getString(R.string.traceSelectUser), R.drawable.trace_sign,
                new TraceDetailPopButtonModel(((OaBaseActivity) mContext).getString(R.string.traceSubmit), R.drawable.trace_submit,
                        new TraceDetailPopButtonModel.ButtonClickCallback()
                        {
                            @Override
                            public void buttonClickCallback()
                            {
                                if (popSetResultInterface != null)
                                {
                                    // The id string is rejected when OaBaseTools.isEmpty reports
                                    // it empty or when it is just ";"; a pick such as "7;" passes.
                                    if (OaBaseTools.isEmpty(idStr) || ";".equals(idStr))
                                    {
                                        ((OaBaseActivity) mContext).alert(R.string.pleaseSelectUser);
                                    }
                                    else
                                    {
                                        // The ready flag and id list are set on the data before it
                                        // is handed to the result interface.
                                        traceUserSelectData.setReadyForServiceFlag(true);
                                        traceUserSelectData.setUserIdList(idStr);
                                        popSetResultInterface.buttonClick("submit", traceUserSelectData);
                                    }
                                }
                            }
                        }), new TraceDetailPopButtonModel(((OaBaseActivity) mContext).getString(R.string.traceBack), R.drawable.trace_go_back,
                        new TraceDetailPopButtonModel.ButtonClickCallback()
                        {
                            @Override
                            public void buttonClickCallback()
                            {
                                if (popSetResultInterface != null)
                                {
                                    // Back sends null rather than the user data.
                                    popSetResultInterface.buttonClick("back", null);
                                }
                            }
                        }));
        initView(view);
        this.addView(popFrame.getTracePopView());
    }

    /**
     * View初始化
     * 
     * @param view
     *            View
     */
    public void initView(View view)
    {
        tracePersonTitle = (TextView) view.findViewById(R.id.tracePersonTitle);
        // The fixed title text is set here, replacing whatever the layout held.
        tracePersonTitle.setText(R.string.traceAssesing);
        this.clerkSelectPerson = (RelativeLayout) view.findViewById(R.id.clerkSelectPerson);
        this.clerkTextView = (TextView) view.findViewById(R.id.clerkTextView);
        // 请选择代理人
        initSelectPerson(view);
    }

    /**
     * 选择人员画面
     * 
     * @param view
     *            View
     */
    public void initSelectPerson(View view)
    {
        // The whole person row is the tap target, and this view handles the tap in onClick.
        this.clerkSelectPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // 防止连续点击
        if (SingleClickSync.isFastDoubleClick())
        {
            // A tap that follows the previous one too quickly is ignored.
            return;
        }

        Intent intent = new Intent(mContext, SelectUserActivity.class);
        Bundle mBundle = new Bundle();

        // 如果公司选择控件可见(1:可见 0:不可见)
        mBundle.putInt("companyFlg", 0);
        // 已选人员列表
        mBundle.putSerializable("accomplishList", (Serializable) selectUserList);
        // The current pick list goes to the picker under "accomplishList"; the cast needs the list
        // held at that moment to be Serializable, as the initial ArrayList is.
        intent.putExtras(mBundle);
        // The static callback is registered before the activity starts, so the picker's result
        // reaches this view; any later registration replaces it.
        initSelectUserCall();
        mContext.startActivity(intent);
    }

    /**
     * 选择人员回调
     */
    private void initSelectUserCall()
    {
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface()
        {
            @Override
            public void selectUserCall(List<SelectModel> listSelect)
            {
                // Each pick adds its name and id with a trailing semicolon, e.g. two users give
                // "A;B;" and "3;9;"; an empty result sets idStr to "", which submit then rejects.
                selectUserList = listSelect;
                List<String> userNames = new ArrayList<String>();
                String strID = "";
                String strName = "";
                for (int i = 0; i < selectUserList.size(); i++)
                {
                    strName += selectUserList.get(i).getUserName() + ";";
                    strID += selectUserList.get(i).getUserId() + ";";
                }
                idStr = strID;
                clerkTextView.setText(String.valueOf(strName));
            }
        };
    }

    /**
     * 设置查询结果接口
     * 
     * @param popSetResultInterface
     *            设置查询结果接口
     */
    public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface)
    {
        this.popSetResultInterface = popSetResultInterface;
    }

    /**
     * 设置Activity上的View类型.
     * 
     * @param bgView
     *            Activity上的View类型.
     */
    public void setBgView(View bgView)
    {
        this.bgView = bgView;
        // popFrame is built in the constructor, so this can be called at any time after
        // construction.
        popFrame.setBgView(bgView);
    }

    @Override
    public TraceMoreButtonPopFrame getPopFrame()
    {
        return popFrame;
    }
}
