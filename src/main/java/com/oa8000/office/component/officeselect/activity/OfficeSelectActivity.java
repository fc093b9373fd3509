/*
 * Shows a pickable list of office goods and returns the ticked ones to the caller. On creation it
 * fetches the list through OfficeChooseManager, copies the result into the displayed list with
 * every tick cleared, and gives OfficeChooseAdapter the shared accomplishList, which the adapter
 * fills as rows are ticked. The 完成 button puts that list into the launching Intent under
 * "selectModel" with RESULT_OK. The back button finishes with no result, so the caller receives
 * null data.
 */
package com.oa8000.office.component.officeselect.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.office.component.officeselect.adapter.OfficeChooseAdapter;
import com.oa8000.office.component.officeselect.manager.OfficeChooseManager;
import com.oa8000.office.component.officeselect.model.OfficeChooseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OfficeSelectActivity extends OaBaseActivity {
    private RelativeLayout backFinish;
    private TextView accomplish;
    private TextView subject;
    private ListView listView;
    private OfficeChooseAdapter officeChooseAdapter;
    private int numCount = 0;
    /**
     * Filled and emptied by the adapter's row clicks, and this same list object is what gets
     * returned, so it must not be replaced after initDatas hands it to the adapter.
     */
    private List<OfficeChooseModel> accomplishList = new ArrayList<>();
    /**
     * Holds every model fetched so far; the fetch callback appends to it, so a second fetch would
     * add rows rather than replace them.
     */
    private List<OfficeChooseModel> mEhrSignModels = new ArrayList<>();
    private List<OfficeChooseModel> showSubjectList = new LinkedList<>(); // 列表显示的数据

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.office_choose);

            // From API 21 the layout extends under a transparent status bar; older versions keep
            // the default bar.
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        initView();
    }

    @Override
    protected void initView() {
        initTab();
        fetchKeyWordCategoryTreeList();
    }

    public void initTab() {
        backFinish = (RelativeLayout) findViewById(R.id.backFinish);
        backFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        accomplish = (TextView) findViewById(R.id.accomplish);
        accomplish.setText("完成");
        accomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection keeps the screen open with a toast instead of returning an
                // empty list.
                if (accomplishList.size()!= 0){
                    // 返回到主页面
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    // The cast holds because accomplishList is an ArrayList and OfficeChooseModel
                    // implements Serializable.
                    bundle.putSerializable("selectModel",(Serializable) accomplishList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(OfficeSelectActivity.this, "请选择数据", Toast.LENGTH_LONG).show();
                }

            }
        });
        subject = (TextView) findViewById(R.id.subject);
        subject.setText("物品选择");
        listView = (ListView) findViewById(R.id.subjectList);
    }

    // 重置勾选状态并设置适配器
    public void initDatas() {
        // The new list holds the same model objects as mEhrSignModels, so clearing check below
        // also clears it on those shared objects.
        showSubjectList = new ArrayList<>();
        showSubjectList.addAll(mEhrSignModels);
        for (int i = 0; i < showSubjectList.size(); i++) {
            showSubjectList.get(i).check = false;
        }
        officeChooseAdapter = new OfficeChooseAdapter(showSubjectList, this, accomplishList, this);
        listView.setAdapter(officeChooseAdapter);
    }

    private int subjectFlg = 2;

    public void fetchKeyWordCategoryTreeList() {
        // Sends empty filters, status "0" and page 1. The callback only fires when the reply
        // parses, so a malformed reply leaves the list unset.
        new OfficeChooseManager(this).fetchOfficeGoodsTakeStockList(
                "","","","","0","",1,
                new ManagerCallback<List<OfficeChooseModel>>() {
                    @Override
                    public void setResult(List<OfficeChooseModel> result) {
                        mEhrSignModels.addAll(result);
                        // initDatas replaces showSubjectList right after this, so the rows shown
                        // come from mEhrSignModels.
                        showSubjectList.addAll(mEhrSignModels);
                        initDatas();
                    }
                });
    }
}
