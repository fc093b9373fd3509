/*
 * Hosts an external-module form fragment inside the trace flow and submits it as a trace step.
 * onCreate picks the fragment by traceMark and module id, then initData loads the init data
 * asynchronously. With no instance index id it takes the create path; otherwise it loads by page
 * mark. Each callback ends in initByTraceInitData, which builds the view and wires the navigation
 * right button to doTrace. getEntityData, gotoPop and onActivityResult feed traceData back into
 * doTrace, and every submission goes through traceFlowManager.doTrace with the shared
 * managerCallback and the current traceInitData.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.exception.OaException;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.proxy.TraceActivityInterface;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.TraceFragmentInterface;
import com.oa8000.trace.proxy.init.TraceCreateInitData;
import com.oa8000.trace.proxy.init.TraceInitData;
import com.oa8000.trace.tracedetail.PopDataCallback;

/**
 * <p>TraceExternalModulesActivity说明: 外部模块跟踪界面</p>
 *
 */
public class TraceExternalModulesActivity extends TraceDetailBase implements TraceActivityInterface,PopDataCallback {

    /**
     * The hosted fragment seen through its trace interface; getEntityData asks it to serialise its
     * entity for submission.
     */
    private TraceFragmentInterface traceInterface;

    private LinearLayout detailLayout;

    private String externalModulesId;

    /**
     * Stays null unless the intent carries "msgType"; it is passed as is to the index-id lookup in
     * gotoPop.
     */
    private Integer msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_detail);
        Intent intent = this.getIntent();
        externalModulesId = intent.getStringExtra("externalModulesId");
        if(intent.hasExtra("msgType")){
            msgType = intent.getIntExtra("msgType", -1);
        }
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();

        // The fragment is created and given the module id before the transaction is committed, and
        // commit runs asynchronously. initView on it is therefore called before the fragment is
        // attached to the container.
        Fragment fragment = traceFlowManager.getFragmentByTraceMark(traceMark, externalModulesId);
        traceInterface = (TraceFragmentInterface) fragment;
        traceInterface.initView(externalModulesId);
        // 向容器内加入Fragment
        transaction.replace(R.id.external_module_fragment_container, fragment);
        // 提交事务
        transaction.commit();
        // Started last, so traceInterface is already set when the async callbacks later build the
        // view and may call into it.
        initData();
    }

    /**
     * Chooses the init-data request from the inherited state. An empty traceInstanceIndexId means
     * a new trace: the create result is forced to page mark 0 and stamped with traceMark.
     * Otherwise the trace is loaded by tracePageMark. Both callbacks finish in
     * initByTraceInitData.
     */
    private void initData(){
        if(OaBaseTools.isEmpty(traceInstanceIndexId)){
            // traceInitData holds an empty create object until the callback replaces it with the
            // server result.
            traceInitData = new TraceCreateInitData();
            traceFlowManager.getInitDataForMoreTraceUserRoleForPlugCreate(new ManagerCallback<TraceCreateInitData>() {
                @Override
                public void setResult(TraceCreateInitData result) {
                    traceInitData = result;
                    traceInitData.setTracePageMark(0);
                    traceInitData.setTraceMark(traceMark);
                    initByTraceInitData();
                }
            },"");
        }else{
            final String tempTraceInstanceIndexId;
            // On page mark 6 with a non-empty handout view list id, that id is sent instead of the
            // instance id. For example, mark 6 with handout id "h1" requests "h1", while mark 3
            // always uses traceInstanceIndexId.
            if(tracePageMark == 6&&!OaBaseTools.isEmpty(traceHandoutViewListId)){
                tempTraceInstanceIndexId = traceHandoutViewListId;
            }else{
                tempTraceInstanceIndexId = traceInstanceIndexId;
            }
            traceFlowManager.getTraceInitDataByTracePageMark(new ManagerCallback<TraceInitData>() {
                @Override
                public void setResult(TraceInitData result) {
                    traceInitData = result;
                    initByTraceInitData();
                }
            }, tempTraceInstanceIndexId, tracePageMark, null);
        }
    }


    /**
     * Runs after init data arrives, from initByTraceInitData. Only a null traceInstanceIndexId
     * hides the bottom menu; an empty string leaves it as it is.
     */
    @Override
    protected void initView() {
        super.initView();
        detailLayout = (LinearLayout) getViewById(R.id.trace_detail_layout);
        if(traceInstanceIndexId == null){
            hiddenBottom();
        }
    }




    /**
     * Adopts the server's page mark, which overrides the activity's tracePageMark, and derives the
     * yes button from the init data. It then fills traceData and builds the view. The navigation
     * right part is shown only when a yes button exists.
     */
    private void initByTraceInitData(){
        traceInitData.setTraceListPageMark(traceListPageMark);
        LoggerUtil.e("result:" + traceInitData.getTracePageMark());
        tracePageMark = traceInitData.getTracePageMark();
        yesButton = traceFlowManager.getYesButtonModel(traceInitData);
        setTraceDataByInit(traceData);
        initView();
        if(yesButton != null){
            navigationDetailFragment.showNavigationRightPart();
            // Under the App.ISDALIANJIANTOU flag, list page mark 0 with trace mark 203 shows fixed
            // send and new-meeting titles instead of the button name.
            if(App.ISDALIANJIANTOU&&traceListPageMark==0&&traceMark==203){
                navigationDetailFragment.setNavigationRrghtPartTitle("发送");
                navigationDetailFragment.setNavigationTitle("新建会议");
            }else{
                navigationDetailFragment.setNavigationRrghtPartTitle(yesButton.getName());
            }
            navigationDetailFragment.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                @Override
                public void onRightClick() {
                    // The link type always comes from the yes button's action mark. Page marks 0
                    // to 4 then submit; any other mark, such as 6, makes the click do nothing.
                    traceData.setLinkType(yesButton.getActionMark());
                    switch (tracePageMark){
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            doTrace(traceData);
                            break;

                        case 0: //创建
                            traceData.setLinkType(yesButton.getActionMark());
                            doTrace(traceData);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    /**
     * The 50dp bottom padding keeps the detail content clear of the visible bottom menu;
     * hiddenBottom removes it again.
     */
    private void showBottom(){
        detailLayout.setPadding(0, 0, 0, OaBaseTools.dip2px(this, 50));
        bottomMenu.setVisibility(View.VISIBLE);
    }

    private void hiddenBottom(){
        detailLayout.setPadding(0, 0, 0, 0);
        bottomMenu.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        switch(requestCode){
            // Request 11007 returns the new instance index id, which is stored and the trace
            // submitted straight away; a cancelled result or one without extras is ignored.
            case 11007 :
                if(resultCode != RESULT_OK || data == null || data.getExtras() == null){
                    break;
                }
                bundle = data.getExtras();
                traceInstanceIndexId = bundle.getString("traceInstanceIndexId");
                traceData.setTraceInstanceIndexId(traceInstanceIndexId);
                doTrace(traceData);
                break;
        }
    }

    /**
     * "GETINDEXID" fetches a new instance index id for traceMark and msgType, then submits. Note
     * that it submits the activity's own traceData, not the traceData parameter. Any other pop
     * shows the bottom menu first and then defers to the base class.
     */
    @Override
    public void gotoPop(String popName, TraceData traceData) {
        if("GETINDEXID".equals(popName)){
            traceFlowManager.getTraceInstanceIndexIdByTraceMark(new ManagerCallback<String>() {
                @Override
                public void setResult(String result) {
                    TraceExternalModulesActivity.this.traceData.setTraceInstanceIndexId(result);
                    doTrace(TraceExternalModulesActivity.this.traceData);
                }
            },traceMark,msgType,"");
        }else{
            showBottom();
            super.gotoPop(popName,traceData);
        }
    }

    @Override
    public void doTrace(TraceData traceData) {
        LoggerUtil.e("doTrace:" + traceData.getLinkType());
        traceFlowManager.doTrace(managerCallback, this, traceData,traceInitData);
    }

    /**
     * Submits the same way as doTrace, without the log line.
     */
    @Override
    public void writeMind(TraceData traceData) {
        traceFlowManager.doTrace(managerCallback, this, traceData,traceInitData);
    }


    /**
     * Asks the fragment for its entity JSON and submits only when it succeeds. An OaException
     * shows its message, and a null result shows the no-data alert; neither case calls doTrace.
     */
    @Override
    public void getEntityData(TraceData traceData) {
        String json;
        try{
            json = traceInterface.getEntityData(traceData);
        }catch (OaException e){
            alert(e.message());
            return;
        }
        if(json == null){
            alert(getMessage(R.string.traceNoData));
            return;
        }
        traceData.setExternalModulesDataJsonStr(json);
        doTrace(traceData);
    }
}
