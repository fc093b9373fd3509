/*
 * Shows the current user's attendance sign records for one month in a list, with the month shown
 * in the navigation bar's right-hand text. On start it titles that text with the current month and
 * loads records with empty start and end dates. Tapping the right text opens the date picker, and
 * the chosen month comes back through onActivityResult. The manager then turns that month into a
 * start and end date, and initData reloads the list. initData refills the same list object the
 * adapter wraps, so the adapter is created once and only told to refresh.
 */
package com.oa8000.hrwork.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.UserUser;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.hrwork.adapter.HrWorkDateSignAdapter;
import com.oa8000.hrwork.manager.HrworkManager;
import com.oa8000.hrwork.model.HrWorkDateSignModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述　: -- 签到 -- 签到记录
 * 包名　: com.oa8000.hrwork.activity
 */

public class HrWorkSignRecord extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    /**
     * 请求码-》选择日期
     */
    public static final int CHOICE_SIGN_MONDY = 1601;
    /**
     * 标题部分
     */
    private NavigationDetail navigation;
    /**
     * listview
     */
    private ListView listView;
    /**
     * adapter
     */
    private HrWorkDateSignAdapter adapter;
    /**
     * 用户对象
     */
    private UserUser user = App.userInfo.getAppUser();

    /**
     * 存储列表数据
     */
    private List<HrWorkDateSignModel> list = new ArrayList<>();

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrwork_sign_record);
        initView();
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {

        // Formats the current month as "yyyy-MM", with a zero-padded month, for the initial
        // right-hand title.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String curreTitle = format.format(date);

        //标题
        navigation = (NavigationDetail) findViewById(R.id.sign_record_head);
        navigation.setNavigationTitle(getMessage(R.string.hrworkHistoricalRecords));
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightText();//显示选择按钮
        navigation.setNavigationRrghtPartTitle(curreTitle);//当前月份
        navigation.setOnRightClickInterface(this);

        listView = (ListView) findViewById(R.id.sign_record_listview);
        adapter = new HrWorkDateSignAdapter(HrWorkSignRecord.this, R.layout.hrwork_sign_record_item, list);
        listView.setAdapter(adapter);
        // First load happens right after the adapter is attached, with empty start and end dates
        // because no month has been picked yet.
        initData("", "");
    }

    /**
     * 请求数据
     */
    private void initData(String startDate, String endDate) {
        HrworkManager hrworkManager = new HrworkManager(HrWorkSignRecord.this);
        hrworkManager.fetchHrWorkAttendRecordList(new ManagerCallback<List<HrWorkDateSignModel>>() {
            @Override
            public void setResult(List<HrWorkDateSignModel> data) {
                // Clearing before adding replaces the shown rows instead of appending them to the
                // previous month's rows; notifyDataSetChanged then redraws from the shared list.
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }, "", "", user.getUserId(), "", startDate, endDate, 1, 9999, true, "", "");

    }


    /**
     * 点击右边选项事件
     */
    @Override
    public void onRightClick() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(HrWorkSignRecord.this, DateAndTimeActivity.class);
        Date date = new Date();
        // getYear counts from 1900 and getMonth from 0, so month index 0 gives month part "1";
        // this string is not zero-padded, unlike the "yyyy-MM" title.
        String time = (date.getYear() + 1900) + "-" + (date.getMonth() + 1);
        bundle.putString("date", time);
        bundle.putInt("dateType", 3);
        intent.putExtras(bundle);
        startActivityForResult(intent, CHOICE_SIGN_MONDY);
        startRightToLeftAnim();
    }

    /**
     * 跳转回来之后才的内容
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A closed picker that returns no intent or no extras leaves the current title and list
        // unchanged.
        if (data == null || data.getExtras() == null) {
            return;
        }
        switch (requestCode) {
            case CHOICE_SIGN_MONDY:
                final String date = data.getStringExtra("date");
                // The title updates at once, while the records refresh only when the asynchronous
                // month-to-range conversion below calls back.
                navigation.setNavigationRrghtPartTitle(date);
                //处理月份 转换成开始时间、结束时间
                HrworkManager hrworkManager = new HrworkManager(this);
                hrworkManager.getHrWorkMonthDate(new ManagerCallback<String[]>() {
                    @Override
                    public void setResult(String[] time) {
                        // The callback's array carries the start date at index 0 and the end date
                        // at index 1.
                        initData(time[0], time[1]);
                    }
                }, date, "");
                break;
            default:
                break;
        }

    }
}
