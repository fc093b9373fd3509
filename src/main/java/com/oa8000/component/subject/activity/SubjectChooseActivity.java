/*
 * Lets the user pick subject keywords from a category tree and hands the picks back to the calling
 * web page. onCreate reads the earlier selection from the JSON in webviewDataModel, as
 * semicolon-joined idList and nameList, into accomplishList. initDatas then fetches the top-level
 * categories asynchronously and rebuilds the adapter once they arrive. accomplishList is passed to
 * both the adapter and SubjectClickListener, which adds a keyword to it when its row is checked.
 * The finish button turns the list back into the model's select data.
 */
package com.oa8000.component.subject.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.subject.adapter.SubjectChooseAdapter;
import com.oa8000.component.subject.manager.SubjectChooseManager;
import com.oa8000.component.subject.model.SubjectChooseModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectChooseActivity extends OaBaseActivity {
    private RelativeLayout backFinish;
    private TextView accomplish;
    private TextView subject;
    private ListView listView;

    private SubjectChooseAdapter subjectChooseAdapter;

    /**
     * Count of selected keywords shown in the finish button's label; it is set from the incoming
     * selection and is also passed to the adapter.
     */
    private int numCount = 0;

    /**
     * Keywords currently chosen. It is the same list object the adapter and click listener
     * receive, so their additions are visible to the finish button.
     */
    private List<SubjectChooseModel> accomplishList = new ArrayList<SubjectChooseModel>();
    /**
     * Top-level category rows as returned by the server; it only grows, and it is non-empty once
     * the first fetch has delivered rows.
     */
    private List<SubjectChooseModel> showList = new ArrayList<SubjectChooseModel>();
    /**
     * Rows actually bound to the ListView; initDatas replaces it with a fresh ArrayList on each
     * call.
     */
    private List<SubjectChooseModel> showSubjectList = new LinkedList<SubjectChooseModel>();


    //区分信息类型标记
    private int subjectFlg = 2;

    private String[] stringIdList;

    private String[] stringNameList;

    //webview数据传值
    private WebviewDataModel webviewDataModel = new WebviewDataModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_choose);

        Bundle bundle = getIntent().getExtras();

        //webview 传值
        subjectFlg = bundle.getInt("subjectFlg");
        // The page's data must be present, because getData() is read without a null check just
        // below.
        webviewDataModel = bundle.getParcelable("webviewDataModel");

        LoggerUtil.e("webviewDataModel"+webviewDataModel.getData());

        try {
            JSONObject json = new JSONObject(webviewDataModel.getData());
            //分类Id传过来的字段
            String idList = OaBaseTools.getJasonValue(json, "idList", "");
            //分类名称传过来的字段
            String nameList = OaBaseTools.getJasonValue(json, "nameList", "");
            // An empty idList means no earlier selection, so accomplishList stays empty and
            // numCount stays 0.
            if (idList != null && !idList.equals("")) {
                stringIdList = idList.split(";");
                stringNameList = nameList.split(";");
                // Ids and names are paired by index. For example, idList "a;b" and nameList "A;B"
                // give two models, (a, A) and (b, B), and numCount becomes 2.
                for (int i = 0; i < stringIdList.length; i++) {
                    SubjectChooseModel subjectChooseModel = new SubjectChooseModel();
                    subjectChooseModel.setTraceKeyId(stringIdList[i]);
                    subjectChooseModel.setKeyName(stringNameList[i]);
                    accomplishList.add(subjectChooseModel);
                }
                numCount = accomplishList.size();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the layout extends under a transparent status bar.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        initView();

    }

    @Override
    protected void initView() {

        //标题栏
        initTab();
        //初始化数据
        initDatas();
    }

    /**
     * 标题栏
     */
    public void initTab() {
        backFinish = (RelativeLayout) findViewById(R.id.backFinish);
        // Back returns RESULT_OK with only a selectPerson flag of 1 and no selected data, so the
        // page's selection is left as it was.
        backFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置参数
                Bundle bundle = new Bundle();
                bundle.putInt("selectPerson",1);
                Intent intent = getIntent();
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                SubjectChooseActivity.this.finish();
            }
        });

        accomplish = (TextView) findViewById(R.id.accomplish);
        // The label is the accomplish string followed by the count and a closing bracket; with two
        // preselected keywords it ends in "2)". setAccomplish rebuilds it the same way.
        accomplish.setText(getMessage(R.string.accomplish) + numCount + ")");
        accomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry is followed by ";", so two picks give "a;b;" and "A;B;", and an
                // empty selection gives two empty strings.
                String nameList = "";
                String idList = "";
                for (int i=0;i<accomplishList.size();i++){
                    nameList += accomplishList.get(i).getKeyName() + ";";
                    idList += accomplishList.get(i).getTraceKeyId() + ";";
                }

                //存储jsonobject对象
                JSONObject json = new JSONObject();
                try {
                    json.put("idList",idList);
                    json.put("nameList",nameList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //webview 传值
                String data = json.toString();
                // The selection is written to selectData, while the data field the screen was
                // opened with is left unchanged.
                webviewDataModel.setSelectData(data);
                Bundle bundle = new Bundle();
                bundle.putParcelable("webviewDataModel", webviewDataModel);
                Intent intent = getIntent();
                intent.putExtras(bundle);
                // This exit returns with result code 0 and the updated webviewDataModel, unlike
                // the back button's RESULT_OK.
                setResult(0, intent);
                finish();
            }
        });

        subject = (TextView) findViewById(R.id.subject);
        subject.setText(R.string.subjectTitle);

        listView = (ListView) findViewById(R.id.subjectList);

    }

    /**
     * Label refresh for the selection count, using the same format as in initTab.
     */
    public void setAccomplish(int numCount){
        accomplish.setText(getMessage(R.string.accomplish) + numCount + ")");
    }

    /**
     * 初始化数据
     */
    public void initDatas(){
        showSubjectList = new ArrayList<>();
        // On the first call the tree is empty, so the fetch starts and returns at once. The async
        // callback then fills showList and, when rows came back, calls this method again.
        if (showList.size() == 0){
            fetchKeyWordCategoryTreeList();
        }
        showSubjectList.addAll(showList);

        // Rows whose category id matches a selected entry are marked checked, but only when there
        // is a selection and more than one row. Otherwise every row is cleared.
        if (accomplishList != null && accomplishList.size() != 0 && showSubjectList.size() > 1){
            for (int i=0;i<accomplishList.size();i++){
                for (int j=0;j<showSubjectList.size();j++){
                    String accomplishNum = accomplishList.get(i).getTraceCategoryId();
                    if (showSubjectList.get(j).getTraceCategoryId().equals(accomplishNum)){
                        showSubjectList.get(j).setChecked(true);
                    }
                }
            }
        }else{
            for (int i=0;i<showSubjectList.size();i++){
                showSubjectList.get(i).setChecked(false);
            }
        }

        // A new adapter and listener are built on each call, so the second call, after the fetch,
        // replaces the empty adapter from the first.
        subjectChooseAdapter = new SubjectChooseAdapter(showSubjectList,this,accomplishList,this,numCount);
        SubjectClickListener subjectClickListener = new SubjectClickListener(subjectChooseAdapter,this,accomplishList);
        listView.setOnItemClickListener(subjectClickListener);
        listView.setAdapter(subjectChooseAdapter);
    }

    /**
     * 获取第一级分类的关键字列表数据
     */
    public void fetchKeyWordCategoryTreeList(){
        SubjectChooseManager subjectChooseManager = new SubjectChooseManager(this);
        subjectChooseManager.fetchKeyWordCategoryTreeList(subjectFlg,new ManagerCallback<List<SubjectChooseModel>>() {
            @Override
            public void setResult(List<SubjectChooseModel> subjectChooseModels) {
                // The rows are appended to the current showSubjectList too, but the follow-up
                // initDatas call replaces that list straight away.
                showList.addAll(subjectChooseModels);
                showSubjectList.addAll(showList);
                if (showList.size() != 0) {
                    initDatas();
                }
            }
        });
    }
}
