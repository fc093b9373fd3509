/*
 * Shows a single-choice list of cars fetched from the server and returns the picked car to the
 * caller as an activity result. onCreate sets the layout and, on Lollipop and later, lets content
 * draw under a transparent status bar, then initView wires the header buttons and starts the
 * fetch. When the manager's callback delivers the cars, they are copied into showSubjectList,
 * every check flag is cleared and a CarChooseAdapter is built that shares accomplishList with this
 * screen. The adapter fills that list as the user ticks a row, and the "完成" button returns its
 * first element.
 */
package com.oa8000.car.component.carNumSelect.activity;

import android.app.Activity;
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
import com.oa8000.car.component.carNumSelect.adapter.CarChooseAdapter;
import com.oa8000.car.component.carNumSelect.manager.CarChooseManager;
import com.oa8000.car.component.carNumSelect.model.CarChooseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车牌选择
 */
public class CarNumSelectActivity extends OaBaseActivity {
    private RelativeLayout backFinish;
    private TextView accomplish;
    private TextView subject;

    private ListView listView;// 车辆列表
    private int numCount = 0;
    private CarChooseAdapter carChooseAdapter;// 车辆列表的adapter

    /**
     * The adapter holds this same instance and clears and refills it on each tick, so through the
     * adapter it holds at most one car.
     */
    private List<CarChooseModel> accomplishList = new ArrayList<CarChooseModel>();// 表示完成选择后要返回的数据
    /**
     * showList collects the raw fetched rows, while showSubjectList is the list the adapter
     * displays and whose check flags it changes.
     */
    private List<CarChooseModel> showList = new ArrayList<CarChooseModel>();// 表示当前要显示的列表
    private List<CarChooseModel> showSubjectList = new ArrayList<CarChooseModel>();
    private int subjectFlg = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_choose);
        // setStatusBarColor exists only from API 21, hence the version check; the layout flags let
        // the content extend behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        initView();
    }

    @Override
    protected void initView() {
        initTab();
        // initTab runs first so listView is assigned before the fetch callback reaches initDatas.
        fetchKeyWordCategoryTreeList();
    }

    public void initTab() {
        backFinish = (RelativeLayout) findViewById(R.id.backFinish);
        backFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarNumSelectActivity.this.finish();
            }
        });
        accomplish = (TextView) findViewById(R.id.accomplish);
        accomplish.setText("完成");
        accomplish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, a toast is shown and the screen stays open instead of
                // returning an empty result.
                if (null == accomplishList || 0 == accomplishList.size()) {
                    Toast.makeText(CarNumSelectActivity.this, "请选择数据", Toast.LENGTH_LONG).show();
                    return;
                }
                //返回此次选择的车辆
                Intent i = getIntent();
                Bundle mBundle = new Bundle();
                // Only the first element is sent back, which is the single car ticked in the
                // adapter.
                mBundle.putSerializable("selectModel", (Serializable) accomplishList.get(0));
                i.putExtras(mBundle);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });
        subject = (TextView) findViewById(R.id.subject);
        subject.setText("选择");
        listView = (ListView) findViewById(R.id.subjectList);

    }

    /**
     * Clearing every flag starts the list with nothing ticked, whatever check values the parsed
     * models carried.
     */
    public void initDatas() { // 选择界面所用
        for (int i = 0; i < showSubjectList.size(); i++) {
            showSubjectList.get(i).check = false;
        }
        // Passing the same accomplishList instance lets the 完成 handler see the adapter's selection
        // without copying.
        carChooseAdapter = new CarChooseAdapter(showSubjectList, CarNumSelectActivity.this, accomplishList, this);
        listView.setAdapter(carChooseAdapter);
    }

    public void fetchKeyWordCategoryTreeList() {
        // The manager forwards these values as keyword, categoryId and pageIndex.
        new CarChooseManager(this).fetchCarUseList("", "", 0, new ManagerCallback<List<CarChooseModel>>() {
            @Override
            public void setResult(List<CarChooseModel> carChooseModelList) {
                // Both lists are appended to, so rows from any earlier callback would stay in
                // place.
                showList.addAll(carChooseModelList);
                showSubjectList.addAll(showList);
                initDatas();
            }
        });
    }
}
