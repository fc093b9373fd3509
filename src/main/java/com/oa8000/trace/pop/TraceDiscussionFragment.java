/*
 * Fragment form of the user-choice pop-up: onCreateView builds the frame with submit and back
 * buttons and returns the frame's view. Tapping the person row opens a DialogActivity picker with
 * requestCodeIn, and onActivityResult, on result code 2 for that request, joins the returned
 * users' ids and names and shows the names. Submit writes the joined ids into the user-select data
 * and reports it as "submit"; back reports "back" with null.
 */
package com.oa8000.trace.pop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.component.selectuser.activity.DialogActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceUserSelectData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员页面.
 */
public class TraceDiscussionFragment extends OaBaseComponentFragment implements View.OnClickListener, TraceMoreButtonPopFrame.PopFrameTranslationInterface
{
    /** 请选择人员Text */
    private RelativeLayout discussionSelectPerson;
    /** 人员Text */
    private TextView discussionTextView;
    /** 视图 */
    private ListView listView;
    /** requestCode */
    private static final int requestCodeIn = 1;
    /** 弹出框封装类. */
    private TraceMoreButtonPopFrame popFrame;

    /** 选择人员的Id */
    private String id = "";
    /** 设置查询结果接口 */
    private PopSetResultInterface popSetResultInterface;
    /** 选择人员父类数据 Proxy用 */
    private TraceUserSelectData traceData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 设置Layout
        View view = inflater.inflate(R.layout.trace_discussion, container, false);

        // 弹出框视图设置
        popFrame = new TraceMoreButtonPopFrame(getActivity().getApplication(), view, this.getString(R.string.traceConsultation),
                R.drawable.trace_sign, new TraceDetailPopButtonModel(this.getString(R.string.traceSubmit), R.drawable.trace_submit,
                        new TraceDetailPopButtonModel.ButtonClickCallback()
                        {
                            @Override
                            public void buttonClickCallback()
                            {
                                if (popSetResultInterface != null)
                                {
                                    // Unlike the clerk view there is no check here, so an empty id
                                    // string is submitted as is; traceData comes from
                                    // setTraceUserSelectData, which must run before submit.
                                    traceData.setUserIdList(id);
                                    popSetResultInterface.buttonClick("submit", traceData);
                                }
                            }
                        }), new TraceDetailPopButtonModel(this.getString(R.string.traceBack), R.drawable.trace_go_back,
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
        // The frame's view, not the inflated layout itself, becomes this fragment's view.
        return popFrame.getTracePopView();
    }

    /**
     * View初始化
     * 
     * @param view
     *            View
     */
    public void initView(View view)
    {
        // 请选择代理人
        this.discussionSelectPerson = (RelativeLayout) view.findViewById(R.id.discussionSelectPerson);
        this.discussionTextView = (TextView) view.findViewById(R.id.discussionTextView);
        initSelectPerson(view);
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
            this.traceData = (TraceUserSelectData) traceData;
        }
        else
        {
            this.traceData = new TraceUserSelectData(traceData);
        }
    }

    /**
     * 选择人员画面
     * 
     * @param view
     *            View
     */
    public void initSelectPerson(View view)
    {
        // The whole person row is the tap target, and this fragment handles the tap in onClick.
        this.discussionSelectPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // 选择人员控件
        DialogActivity mDialogActivity = new DialogActivity("", null, "", "", this.activity, this, requestCodeIn);
        // 选择人员控件设置
        mDialogActivity.initDialogMenuItem(true, true, true, true);
        // 选择人员
        mDialogActivity.toSelectModule();
    }

    /**
     * 页面返回调用方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for this request is handled; any other result leaves the previous id
        // string and text unchanged.
        if (resultCode == 2 && requestCode == requestCodeIn)
        {

            @SuppressWarnings("unchecked")
            List<SelectModel> resultList = (ArrayList<SelectModel>) data.getSerializableExtra("selectPerson");
            List<String> userNames = new ArrayList<String>();
            String strID = "";
            String strName = "";
            // Ids and names are joined with a trailing semicolon each, e.g. two picks with ids 1
            // and 2 give "1;2;"; an empty list resets id to "".
            for (int i = 0; i < resultList.size(); i++)
            {
                strName += resultList.get(i).getUserName() + ";";
                strID += resultList.get(i).getUserId() + ";";
            }
            id = strID;
            discussionTextView.setText(String.valueOf(strName));
        }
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

    @Override
    public TraceMoreButtonPopFrame getPopFrame()
    {
        // Returns null until onCreateView has built the frame.
        return popFrame;
    }
}
