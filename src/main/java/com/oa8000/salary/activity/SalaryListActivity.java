/*
 * Shows the signed-in user's salary slip for one month as a list of title and value rows. onCreate
 * sets date to the current month in year-month form and loads it; tapping the time button opens a
 * date picker, and onActivityResult stores the picked date and reloads. Each load clears the
 * panel, fetches the month's salary data through SalaryManager, converts it in a second manager
 * call, then inflates one row per value. initView must run before the date is shown and data is
 * loaded, since both use the views it finds.
 */
package com.oa8000.salary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.salary.manager.SalaryManager;
import com.oa8000.salary.model.SalaryValueModel;

import java.util.Date;
import java.util.List;

/**
 * 个人工资条显示
 *
 */
public class SalaryListActivity extends OaBaseActivity {

    //显示工资的面板
    private LinearLayout showSalaryContent;

    //返回按钮
    private LinearLayout backToLastPage;

    //显示时间文本框
    private TextView selectTime;

    //显示选择限定条件的按钮
    private LinearLayout selectTimeButton;

    //选择的日期
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.salary_detail_list);
        // On API 21 and later the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        initView();
        Date dt = new Date();
        // Date.getMonth counts from 0 and getYear counts years since 1900, so month index 2
        // becomes 3, is padded to "-03", and the year gets 1900 added back.
        int month = dt.getMonth()+1;
        if(month < 10)
            date = (dt.getYear() + 1900) + "-0" + month;
        else
            date = (dt.getYear() + 1900) + "-" + month;
        selectTime.setText(date);
        initData();
    }

    @Override
    protected void initView() {

        showSalaryContent = (LinearLayout) findViewById(R.id.showSalaryContent);

        backToLastPage = (LinearLayout) findViewById(R.id.backToLastPage);
        backToLastPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectTime = (TextView) findViewById(R.id.selectTime);

        //选择时间的按钮
        selectTimeButton = (LinearLayout) findViewById(R.id.selectTimeButton);
        selectTimeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 时间处理
                timeHandle();

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No result intent means nothing was picked, so the current date and rows are kept.
        if (data == null) {
            return;
        }

        //日期选择
        if (requestCode == 15001) {
            // The picker's "date" string replaces the current one and is passed as-is to the next
            // load.
            date = data.getStringExtra("date");
            selectTime.setText(date);
            initData();
        }

    }

    //选择日期和时间
    private void timeHandle() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(SalaryListActivity.this, DateAndTimeActivity.class);
        // The current date is passed so the picker opens on the month already shown.
        bundle.putString("date", date);
        bundle.putInt("dateType", 3);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 15001);

    }


    private void initData() {

        // Clearing first keeps rows from a previous month from piling up when a new month is
        // loaded.
        showSalaryContent.removeAllViews();

        SalaryManager salaryManager = new SalaryManager(SalaryListActivity.this);

        // The two calls chain: the first reply string is handed to checkSalaryInfoList, and rows
        // are only added once that second callback fires.
        salaryManager.persionSalaryInfoList(date, new ManagerCallback<String>(){
            @Override
            public void setResult(String result) {
                //个人字段
                SalaryManager salManager = new SalaryManager(SalaryListActivity.this);
                salManager.checkSalaryInfoList(1,result, new ManagerCallback<List<SalaryValueModel>>() {
                    @Override
                    public void setResult(List<SalaryValueModel> result) {

                        // One row per value in list order; an empty list leaves the panel empty.
                        for(int i = 0;i< result.size();i++){
                            View view = LayoutInflater.from(SalaryListActivity.this).inflate(R.layout.salary_one_tab,null);
                            TextView title = (TextView)view.findViewById(butterknife.R.id.title);
                            title.setText(result.get(i).detailInfoSmallName);
                            TextView value = (TextView)view.findViewById(R.id.value);
                            value.setText(result.get(i).detailInfoValue);
                            showSalaryContent.addView(view);
                        }

                    }
                });
            }
        });
    }
}
