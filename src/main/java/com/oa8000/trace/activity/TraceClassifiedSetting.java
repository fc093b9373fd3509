/*
 * Lets the user pick which fields appear in the approval list for one trace template, and in what
 * order, then saves that choice as a view. onCreate reads the template and mode from the intent,
 * initView wires the drag list, header bar and confirm button, and initData makes two chained
 * server calls. The first call loads any saved view; the second loads the usable fields and merges
 * them with the saved ones, saved fields first. Tapping a row toggles whether it is chosen, and
 * the header switches between normal and sort mode. Confirm saves the chosen rows, either updating
 * the existing view or creating one and opening it.
 */
package com.oa8000.trace.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.forward.androids.utils.ViewUtil;
import cn.forward.androids.views.DragListView;

import com.oa8000.android_8.R;
import com.oa8000.base.activity.OaBaseListActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.widget.ActivityManagerApplication;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.adapter.PluginListAdapter;
import com.oa8000.trace.manager.TraceManager;
import com.oa8000.trace.model.TraceClassifiedSettingModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程审批列表设置
 */
public class TraceClassifiedSetting extends OaBaseListActivity{

    /**
     * Rows can be reordered by dragging, but a drag only starts when the touch lands on the row's
     * visible handle icon (see canDrag).
     */
    private DragListView mListView;
    /**
     * The adapter is built on the same list object as this activity, so changing the list and
     * calling notifyDataSetChanged is enough to redraw the rows.
     */
    private PluginListAdapter mAdapter;
    private LinearLayout confirmBtn;
    /**
     * Set by the first response in initData; confirm uses it to choose between updating the view
     * under viewId and creating a new view.
     */
    private boolean isExist = false;
    /**
     * Fields stored in the existing view's showFields; initData marks them chosen and places them
     * at the top.
     */
    private List<TraceClassifiedSettingModel> isChooseList = new ArrayList<TraceClassifiedSettingModel>();
    private TraceTemplateModel traceTemplateModel;
    /**
     * Stays empty when no view exists yet.
     */
    private String viewId = "";

    /**
     * Sent with the save; the usable-field response assigns it last, after the view response, so
     * its "indexId" replaces the value taken from viewCondition.
     */
    private String traceInstanceIndexId = "";

    /**
     * Rows behind the adapter; confirm walks this list in order, so its order is the order that
     * gets saved.
     */
    private List<TraceClassifiedSettingModel> list = new ArrayList<TraceClassifiedSettingModel>();

    //头部视图navigationDetail
    private NavigationDetail navigationDetail;

    /**
     * Sort mode changes the title, hides confirm, and makes back leave sort mode instead of
     * closing the screen.
     */
    private boolean isSortView = false;  //该标志用来标识当前是普通视图还是排序视图

    private boolean isFromApproval = false;

    /**
     * Stays 2 when the intent has no "modelMark"; it is passed to the field query and to the next
     * screen as functionId.
     */
    private int traceInitFlg = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_classified_approval_list_setting);
        Bundle bundle = getIntent().getExtras();
        // The template's dict id and title are used by every later call, so the caller must put it
        // in the extras under "TraceTemplateModel".
        traceTemplateModel = (TraceTemplateModel)bundle.getSerializable("TraceTemplateModel");
        traceInitFlg = bundle.getInt("modelMark", 2);
        // initView runs first so that mAdapter exists before the data callback calls
        // notifyDataSetChanged on it.
        initView();
        initData();
    }

    /**
     * 判断头部显示类型以便动态更换
     */
    private void makeTopView(){
        if(isSortView){
            confirmBtn.setVisibility(View.GONE);
            navigationDetail.setNavigationTitle(getMessage(R.string.traceHoleRightMove));
            navigationDetail.hiddenNavigationRightPart();
        }else{
            confirmBtn.setVisibility(View.VISIBLE);
            navigationDetail.setNavigationTitle(traceTemplateModel.getTemplateTitle());
            navigationDetail.showNavigationRightPart();
            navigationDetail.setNavigationRrghtPartTitle(getMessage(R.string.traceSort));
            // The right part switches to sort mode, flags every row to show its sort image,
            // redraws, and rebuilds the header through makeTopView.
            navigationDetail.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
                @Override
                public void onRightClick() {
                    isSortView = true;
                    for (int i = 0; i < list.size(); i ++) {
                        list.get(i).setShowSortImg(isSortView);
                    }
                    mAdapter.notifyDataSetChanged();
                    makeTopView();
                }
            });
        }
    }

    /**
     *
     * setDragItemListener(DragListView.DragItemListener dragItemListener) isSelected 拖拽的item选中是否有变化
     *
     */
    @Override
    protected void initView() {
        mListView = (DragListView) findViewById(R.id.traceClassifiedApprovalListSetting);
        mListView.setDragItemListener(new DragListView.SimpleAnimationDragItemListener() {
            private Rect mFrame = new Rect();

            //判断是否为可以拖拽的view
            @Override
            public boolean canDrag(View view, int x, int y) {
                View dragView = view.findViewById(R.id.dl_plugin_icon);
                if (dragView != null && dragView.getVisibility() == View.VISIBLE) {
                    // The touch point is moved into the row's own coordinates so it can be
                    // compared with the handle's hit rect, which is measured relative to the row.
                    x -= ViewUtil.getX(view);
                    y -= ViewUtil.getY(view);
                    dragView.getHitRect(mFrame);
                    return mFrame.contains(x, y);
                }
                return false;
            }


              private boolean mIsSelected;

              @Override
              public void beforeDrawingCache(View view) {
                   // Remembers the row's selection so afterDrawingCache can restore it; the drag
                   // image is captured with the row and handle drawn as selected.
                   mIsSelected = view.isSelected();
                   View dragView = view.findViewById(R.id.dl_plugin_icon);
                   view.setSelected(true);
                   if (dragView != null) {
                          dragView.setSelected(true);
                          }
             }

             @Override
             public Bitmap afterDrawingCache(View view, Bitmap bitmap) {
                  // Puts the row back to its earlier selection state once the bitmap has been
                  // taken.
                  view.setSelected(mIsSelected);
                  View dragView = view.findViewById(R.id.dl_plugin_icon);
                  if (dragView != null) {
                          dragView.setSelected(false);
                          }
                   return bitmap;
                   }

            //拖拽到指定位置交换item
            @Override
            public boolean canExchange(int position, int toPosition) {
                // The adapter's exchange result decides whether the list view accepts the move to
                // toPosition.
                return mAdapter.exchange(position, toPosition);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping flips the chosen flag in either mode; only chosen rows are saved.
                list.get(position).setChoosed(!list.get(position).isChoosed());
                mAdapter.notifyDataSetChanged();
            }
        });

        // isSortView is still false here; later mode changes reach the rows through setShowSortImg
        // on each model.
        mAdapter = new PluginListAdapter(this,list, isSortView);
        mListView.setAdapter(mAdapter);

        navigationDetail = (NavigationDetail) findViewById(R.id.traceClassifiedApprovalSettingTop);
        // Turning off auto-finish sends back presses to onBackClick, which in sort mode only
        // returns to normal mode.
        navigationDetail.setNeedFinish(false);
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface(){

            @Override
            public void onBackClick() {
                if (isSortView) {
                   isSortView = false;
                   for (int i = 0; i < list.size(); i ++) {
                       list.get(i).setShowSortImg(isSortView);
                   }
                   mAdapter.notifyDataSetChanged();
                   makeTopView();
                }else {
                    finish();
                }
            }
        });

        confirmBtn = (LinearLayout)findViewById(R.id.confirmBtn);
        // Clicks go to this activity's onClick, which handles confirmBtn.
        confirmBtn.setOnClickListener(this);
        makeTopView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.confirmBtn:

                //要传的list
                List<TraceClassifiedSettingModel> sendList = new ArrayList<TraceClassifiedSettingModel>();
                // Keeps the current on-screen order, so drags carry into the saved view; for
                // example [A chosen, B, C chosen] gives sendList [A, C].
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChoosed()) {
                        sendList.add(list.get(i));
                    }
                }

                if (isExist) {
                    TraceManager traceManager = new TraceManager(this);
                    // The chosen rows are turned into JSON and then Base64-encoded; passing the
                    // existing viewId saves over that view, and the screen closes once the call
                    // returns.
                    traceManager.saveMacroViewForPhone(viewId,traceTemplateModel.getTemplateTitle(), OaBaseTools.encodeBase64String(OaBaseTools.toJson(sendList)), traceTemplateModel.getTraceTemplateDictId(), traceInstanceIndexId, new ManagerCallback() {
                        @Override
                        public void setResult(Object object) {

                            finish();
                        }
                    });
                }else {
                    //传需要的viewId
                    TraceManager traceManager = new TraceManager(this);
                    // An empty viewId makes a new view; the response is read for the new "viewId"
                    // to open it.
                    traceManager.saveMacroViewForPhone("",traceTemplateModel.getTemplateTitle(), OaBaseTools.encodeBase64String(OaBaseTools.toJson(sendList)), traceTemplateModel.getTraceTemplateDictId(), traceInstanceIndexId ,new ManagerCallback() {
                        @Override
                        public void setResult(Object object) {

                            try{
                                // If parsing fails, the error is only logged, and the list screen
                                // and this screen are still closed.
                                JSONObject jsonObject = new JSONObject(object.toString());
                                String newViewId = OaBaseTools.getJasonValue(jsonObject,"viewId");
                                Intent intent = new Intent(TraceClassifiedSetting.this,TraceClassifiedView.class);
                                intent.putExtra("traceMarcoViewId", newViewId);
                                intent.putExtra("functionId", traceInitFlg);
                                intent.putExtra("tempDictId", traceTemplateModel.getTraceTemplateDictId());
                                startActivity(intent);

                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            // Closes the registered "TraceListActivity" so the new view screen
                            // takes its place.
                            ActivityManagerApplication.destoryActivity("TraceListActivity");
                            finish();
                        }
                    });
                }

                break;
        }
    }

    public void initData() {
        TraceManager traceManager = new TraceManager(this);
        // The second request starts inside this callback, so it can rely on isExist and
        // isChooseList already being set.
        traceManager.getInitViewDataForPhoneByTemplateIdAndUserId(traceTemplateModel.getTraceTemplateDictId(), "", new ManagerCallback() {
            @Override
            public void setResult(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    isExist = OaBaseTools.getJasonBooleanValue(jsonObject,"isExist");
                    if (isExist) {
                        viewId = OaBaseTools.getJasonValue(jsonObject,"viewId");
                        String viewCondition = OaBaseTools.getJasonValue(jsonObject,"viewCondition");
                        // viewCondition arrives as a JSON string inside the response and is parsed
                        // a second time.
                        JSONObject jsonObject1 = new JSONObject(viewCondition);
                        traceInstanceIndexId = OaBaseTools.getJasonValue(jsonObject1,"traceInstanceIndexId");
                        JSONArray jsonArrayChoose = jsonObject1.getJSONArray("showFields");
                        isChooseList = OaBaseTools.jsonToArrayList(jsonArrayChoose.toString(), TraceClassifiedSettingModel.class);
                    }

                    TraceManager traceManager = new TraceManager(TraceClassifiedSetting.this);
                    // Requests the fields usable for this template, using the template's first
                    // instance index id and the mode flag.
                    traceManager.getTraceViewSetCanUseField(traceTemplateModel.getTraceTemplateDictId(),traceTemplateModel.getFirstTraceInstanceIndexId(), traceInitFlg,"", new ManagerCallback() {
                        @Override
                        public void setResult(Object object) {

                            try{
                                JSONObject jsonObject = new JSONObject(object.toString());
                                traceInstanceIndexId = OaBaseTools.getJasonValue(jsonObject,"indexId");
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                List<TraceClassifiedSettingModel> dataList = OaBaseTools.jsonToArrayList(jsonArray.toString(), TraceClassifiedSettingModel.class);
                                // The list is emptied before refilling, so a repeated response
                                // does not duplicate rows.
                                list.clear();
                                if (isExist) {

                                    // Saved fields come first, in their saved order, already
                                    // marked chosen.
                                    for (int i = 0; i < isChooseList.size(); i++) {
                                        isChooseList.get(i).setChoosed(true);
                                    }
                                    list.addAll(isChooseList);


                                    //匹配list和isChooseList
                                    for (int i = 0; i < isChooseList.size(); i++) {
                                        for (int j = 0; j < dataList.size(); j++) {
                                            if (isChooseList.get(i).getFieldName().equals(dataList.get(j).getFieldName())){
                                                dataList.remove(j);
                                            }
                                        }
                                    }
                                    list.addAll(dataList);

                                }else {
                                    list.addAll(dataList);
                                }
                                // A single redraw after the list is rebuilt.
                                mAdapter.notifyDataSetChanged();

                            }catch (JSONException e){
                                // On malformed JSON the error is only logged and the rows are not
                                // rebuilt.
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }
}
