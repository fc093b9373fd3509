/*
 * Shows a pop-up list of trace path steps, lets the user choose steps and, where a step needs
 * them, users, then packs the choices into a JSON string on the step data and reports "submit" or
 * "back" through the result interface. setTraceData must be called first: it stores or wraps the
 * incoming data, caches whether the step is concurrent, and only then builds the pop-up frame and
 * list, so setBgView and getPopFrame depend on it. In concurrent mode a tap toggles one row,
 * otherwise a tap leaves exactly one row chosen. getSelectUser opens the user picker for a row,
 * and the picker's result comes back through a static callback that writes the ids and names into
 * that row.
 */
package com.oa8000.trace.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.selectuser.activity.SelectUserActivity;
import com.oa8000.component.selectuser.model.SelectModel;
import com.oa8000.trace.adapter.ConcurrentTracePathAdapter;
import com.oa8000.trace.model.ConcurrentTracePathModel;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceStepSelectedData;
import com.oa8000.trace.tracedetail.PopSetResultInterface;
import com.oa8000.trace.tracedetail.TraceDetailPopButtonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 获得待办理列表
 */
public class ConcurrentTracePathFragment extends OaBaseLinearLayout implements TraceMoreButtonPopFrame.PopFrameTranslationInterface
{
    /** Context */
    private Context mContext;
    /** 视图 */
    private ListView listView;
    /** 获得待办理列表Adapter */
    private ConcurrentTracePathAdapter adapter;
    /** Activity上的View类型. */
    private View bgView;
    /** 弹出框封装类. */
    private TraceMoreButtonPopFrame popFrame;

    /** 设置路线查询结果接口 */
    private PopSetResultInterface popSetResultInterface;
    /** 抄送设定父类数据 Proxy用 */
    private TraceStepSelectedData traceData;
    /** 待办理列表 */
    private List<ConcurrentTracePathModel> list = new ArrayList<ConcurrentTracePathModel>();

    /** 选择的人员IdList */
    private String selectUserIdList = "";
    /** 选择的人员列表 */
    private List<SelectModel> selectUserList = new ArrayList<SelectModel>();
    /** 是否为并行、选择框 */
    private boolean isConFlag;

    /**
     * 构造函数
     * 
     * @param mContext
     *            Context
     */
    public ConcurrentTracePathFragment(Context mContext)
    {
        // Only the context is stored here; the view tree is built later in init, once setTraceData
        // supplies the data it needs.
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * 构造函数
     * 
     * @param context
     *            Context
     * @param attrs
     *            配置属性
     */
    public ConcurrentTracePathFragment(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * 构造函数
     * 
     * @param context
     *            Context
     * @param attrs
     *            配置属性
     * @param defStyle
     *            样式
     */
    public ConcurrentTracePathFragment(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * 初始化
     */
    private void init()
    {
        String headerText;
        int icon;
        // 设置Layout
        View view = LayoutInflater.from(mContext).inflate(R.layout.trace_concurrent_follow_fragment, null);

        // 是并行
        if (traceData.isConFlag())
        {
            // Concurrent steps get the concurrent header and icon, others the branch header and
            // icon, matching the multi-choice or single-choice tap rules in initView.
            headerText = this.getMessage(R.string.traceConcurrentTracePath);
            icon = R.drawable.trace_concurrent;

            // 不是并行
        }
        else
        {
            headerText = this.getMessage(R.string.traceBranchTracePath);
            icon = R.drawable.trace_brance_small;
        }
        String submitText = this.getMessage(R.string.traceSubmit);
        String backText = this.getMessage(R.string.traceBack);
        // From here the list field refers to whatever the step data returns, and the adapter, tap
        // handler, picker callback and submit handler all read this same field.
        list = traceData.getConPathList();
        // 弹出框视图设置
        popFrame = new TraceMoreButtonPopFrame(mContext, view, headerText, icon, new TraceDetailPopButtonModel(submitText, R.drawable.trace_submit,
                new TraceDetailPopButtonModel.ButtonClickCallback()
                {
                    @Override
                    public void buttonClickCallback()
                    {
                        // Submit does nothing until a result interface has been set.
                        if (popSetResultInterface != null)
                        {
                            // Each chosen row becomes one map: for example, a plain row a and a
                            // user row b with ids "1;2;" give
                            // [{tracePathDetailId:a},{tracePathDetailId:b,hasSelectUserIdList:"1;2;"}].
                            List<Map<String, String>> selectList = new LinkedList<Map<String, String>>();
                            for (int i = 0; i < list.size(); i++)
                            {
                                ConcurrentTracePathModel model = list.get(i);
                                if (model.getChoiceFlg())
                                {
                                    Map<String, String> params = new HashMap<String, String>();
                                    String tracePathDetailId = model.getTracePathDetailId();
                                    params.put("tracePathDetailId", tracePathDetailId);
                                    if (model.getShowSelectUserFlg())
                                    {
                                        // A chosen row that needs users but has a null or empty id
                                        // string ends the whole submit at that row with an alert,
                                        // so nothing is stored on traceData and no callback runs.
                                        String userId = model.getiDStr();
                                        if (userId == null)
                                        {
                                            ((OaBaseActivity) mContext).alert(getMessage(R.string.pleaseSelectUser));
                                            return;
                                        }
                                        else if (userId.length() == 0)
                                        {
                                            ((OaBaseActivity) mContext).alert(getMessage(R.string.pleaseSelectUser));
                                            return;
                                        }
                                        params.put("hasSelectUserIdList", userId);
                                    }
                                    selectList.add(params);
                                }
                            }
                            // With no row chosen the user is asked to select a step and nothing is
                            // sent.
                            if (selectList.isEmpty())
                            {
                                ((OaBaseActivity) mContext).alert(getMessage(R.string.pleaseSelectStep));
                            }
                            else
                            {

                                LoggerUtil.e("selectList==>" + selectList.size());
                                // The JSON string and the ready flag are set before the callback,
                                // so the receiver of "submit" gets the finished data.
                                traceData.setSelectedTracePathDetailAryStr(new JSONArray(selectList).toString());
                                traceData.setReadyForServiceFlag(true);
                                popSetResultInterface.buttonClick("submit", traceData);
                            }
                        }
                    }
                }), new TraceDetailPopButtonModel(backText, R.drawable.trace_go_back, new TraceDetailPopButtonModel.ButtonClickCallback()
        {
            @Override
            public void buttonClickCallback()
            {
                if (popSetResultInterface != null)
                {
                    // Back hands over the data as it is, without checking any choices.
                    popSetResultInterface.buttonClick("back", traceData);
                }
            }
        }));
        // initView needs the list assigned above; the frame's view is added to this layout only
        // after the list view is wired up.
        initView(view);
        this.addView(popFrame.getTracePopView());
    }

    /**
     * 设置传入数据
     */
    public void setTraceData(TraceData data)
    {
        LoggerUtil.e("class===>" + data.getClass().getName());
        if (data != null)
        {
            // Data already of the step-selected type is used as is; any other TraceData is wrapped
            // in a new TraceStepSelectedData.
            if (data instanceof TraceStepSelectedData)
            {
                this.traceData = ((TraceStepSelectedData) data);
                LoggerUtil.e("traceData===>" + traceData.getConPathList().size());
            }
            else
            {
                this.traceData = new TraceStepSelectedData(data);
            }
            // The cached flag decides both the adapter mode and the tap rule in initView.
            isConFlag = traceData.isConFlag();
        }
        // init runs on every call, so each call builds a new frame and adds another pop-up view to
        // this layout.
        init();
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
        // popFrame is created in init, so this must be called after setTraceData.
        popFrame.setBgView(bgView);
    }

    protected void initData()
    {
    }

    /**
     * 设置路线查询结果接口
     * 
     * @param popSetResultInterface
     *            设置路线查询结果接口
     */
    public void setPopSetResultInterface(PopSetResultInterface popSetResultInterface)
    {
        this.popSetResultInterface = popSetResultInterface;
    }

    /**
     * View初始化
     * 
     * @param view
     *            View
     */
    protected void initView(View view)
    {
        // 获得待办理列表
        listView = (ListView) view.findViewById(R.id.concurrent_follow_list);
        // The adapter gets the same list object, so flag and user changes made here appear after
        // notifyDataSetChanged.
        adapter = new ConcurrentTracePathAdapter(mContext, R.layout.trace_concurrent_follow_item, list);
        adapter.setConcurrentTracePathFragment(this, isConFlag);
        listView.setAdapter(adapter);

        // 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 防止连续点击
                if (SingleClickSync.isFastDoubleClick())
                {
                    // A tap that follows the previous one too quickly is ignored.
                    return;
                }

                if (isConFlag)
                {
                    // Concurrent mode flips only the tapped row, so any number of rows can be
                    // chosen; tapping row 2 twice leaves it unchosen.
                    if (list.get(position).getChoiceFlg())
                    {
                        list.get(position).setChoiceFlg(false);
                    }
                    else
                    {
                        list.get(position).setChoiceFlg(true);
                    }
                }
                else
                {
                    // Single-choice mode clears every row and then sets the tapped one, so exactly
                    // one row stays chosen, even when the same row is tapped again.
                    for (int index = 0; index < list.size(); index++)
                    {
                        list.get(index).setChoiceFlg(false);
                    }
                    list.get(position).setChoiceFlg(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 选择人员
     * 
     * @param position
     *            要改变的位置
     */
    public void getSelectUser(int position)
    {
        // The picker opens only for a row that is both chosen and marked as needing users;
        // otherwise the call does nothing.
        if (list.get(position).getChoiceFlg() && list.get(position).getShowSelectUserFlg())
        {
            // The row's wait-select string is sent as the candidate id list, and its current ids
            // and names go along under selectedId and selectedName.
            selectUserIdList = list.get(position).getWaitSelectUserStr();

            Bundle mBundle = new Bundle();
            Intent intent = new Intent(mContext, SelectUserActivity.class);
            // 发送选择人员信息ID
            mBundle.putString("selectUserIdList", selectUserIdList);
            // 如果公司选择控件可见(1:可见 0:不可见)
            mBundle.putInt("companyFlg", 0);
            // 已选人员id
            mBundle.putString("selectedId", list.get(position).getiDStr());
            // 已选人员
            mBundle.putString("selectedName", list.get(position).getNameStr());
            intent.putExtras(mBundle);
            // The callback is registered before the activity starts and is bound to this position;
            // being a static field, it is replaced by the next registration from any view.
            initSelectUserCall(position);
            mContext.startActivity(intent);
        }
    }

    /**
     * 选择人员回调
     * 
     * @param position
     *            要改变的位置
     */
    private void initSelectUserCall(final int position)
    {
        SelectUserActivity.selectUserCallInterface = new SelectUserActivity.SelectUserCallInterface()
        {
            @Override
            public void selectUserCall(List<SelectModel> listSelect)
            {
                // Names and ids are joined with a trailing semicolon each, e.g. users A (id 1) and
                // B (id 2) give "A;B;" and "1;2;"; an empty result gives empty strings, which
                // submit rejects for a chosen row that needs users.
                selectUserList = listSelect;

                String strName = "";
                String strID = "";
                for (int index = 0; index < selectUserList.size(); index++)
                {
                    strName += selectUserList.get(index).getUserName() + ";";
                    strID += selectUserList.get(index).getUserId() + ";";
                }

                list.get(position).setNameStr(strName);
                list.get(position).setiDStr(strID);
                // The adapter is refreshed so the row shows the new names.
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public TraceMoreButtonPopFrame getPopFrame()
    {
        // Returns null until setTraceData has run init.
        return popFrame;
    }
}
