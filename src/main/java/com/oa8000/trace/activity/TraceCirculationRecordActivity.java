/*
 * Shows the circulation record of one workflow instance: a header with title, applicant, reply
 * remark, start date and attachments, and below it a list of the steps. onCreate builds a
 * TraceData from the Intent's instance id and page mark, inflates the header and calls initData.
 * The view is filled only inside the result callback through initView, because initView reads
 * applyerModel and stepModelList, which stay null until the record arrives.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.attachment.AttachmentView;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.adapter.TraceCirculationRecordAdapter;
import com.oa8000.trace.manager.TraceFlowManager;
import com.oa8000.trace.model.TraceViewHistoryApplyerModel;
import com.oa8000.trace.model.TraceViewHistoryModel;
import com.oa8000.trace.model.TraceViewHistoryStepModel;
import com.oa8000.trace.proxy.TraceData;

import java.util.List;

/**
 * 流转记录显示页面
 */
public class TraceCirculationRecordActivity extends TraceBaseActivity {

    private TextView titleText;
    private TextView proposerText;
    private TextView textDate;
    private TextView replyData;
    private NavigationDetail navigationDetailFragment;
    private ListView listView;
    private View headLay;
    private AttachmentView attachmentView;
    private TraceViewHistoryModel viewHistoryModel;
    private TraceData traceData;
    private TraceViewHistoryApplyerModel  applyerModel;
    private LinearLayout  replyDataLinear;
    private  List<TraceViewHistoryStepModel> stepModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_circulation_record);
        Intent intent = getIntent();
        traceData = new TraceData();
        traceData.setTraceInstanceIndexId(intent.getStringExtra("traceInstanceIndexId"));

        // A missing "tracePageMark" extra defaults to 0.
        traceData.setTracePageMark(intent.getIntExtra("tracePageMark", 0));
        // The header is inflated with no parent, so it stays detached until initView adds it to
        // the list as a header view.
        headLay = LayoutInflater.from(this).inflate(R.layout.trace_circulation_head, null);

        // initView is not called here. It runs from the request callback once the data it reads
        // has been set.
        initData();
    }

    @Override
    protected void initView() {
        navigationDetailFragment = (NavigationDetail) this.findViewById(R.id.trace_topPart);
        navigationDetailFragment.setNavigationTitle(getMessage(R.string.traceViewHistory));
        titleText = (TextView) headLay.findViewById(R.id.trace_record_title);
        titleText.setText(applyerModel.getTraceTitle());
        proposerText = (TextView) headLay.findViewById(R.id.trace_record_proposer);
        proposerText.setText(applyerModel.getUserName());
        replyData =  (TextView) headLay.findViewById(R.id.trace_reply_date);
        //没有批复的返回更改的场合隐藏批复的那一行
        replyDataLinear = (LinearLayout) headLay.findViewById(R.id.replyDataLinear);
        // The reply row is shown only when the remark is non-null and non-empty; otherwise the
        // whole row is hidden.
        if(applyerModel.getTraceRemark()!=null&&!"".equals(applyerModel.getTraceRemark())){
            replyData.setText(applyerModel.getTraceRemark());
        }else{
            replyDataLinear.setVisibility(View.GONE);
        }
        textDate = (TextView) headLay.findViewById(R.id.trace_record_date);
        textDate.setText(applyerModel.getStartTime());
        attachmentView = (AttachmentView) headLay.findViewById(R.id.attachment_list);
        attachmentView.setFileModelList(applyerModel.getAttachmentList());
        listView = (ListView) this.findViewById(R.id.trace_record_list);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headLay);
        // Besides the steps, the adapter receives the instance state from the applicant model.
        TraceCirculationRecordAdapter adapter = new TraceCirculationRecordAdapter(this, R.layout.trace_circulation_record_item, stepModelList,applyerModel.getTraceState());
        listView.setAdapter(adapter);
    }

    /**
     * 查询
     */
    private void initData() {
        new TraceFlowManager(this).getCirculationRecordList(new ManagerCallback<TraceViewHistoryModel>() {
            @Override
            public void setResult(TraceViewHistoryModel traceViewHistoryModel) {

                viewHistoryModel = traceViewHistoryModel;
                // The applicant and step data are kept in fields so that initView can read them.
                applyerModel = viewHistoryModel.getApplyerModel();
                stepModelList = viewHistoryModel.getStepModelList();
                initView();
            }
        },traceData);
    }

}
