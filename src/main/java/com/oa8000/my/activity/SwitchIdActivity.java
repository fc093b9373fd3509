/*
 * Lists the accounts saved in the local account database and lets the user pick one to switch to,
 * or edit or delete a saved account. initData loads the rows from AccountDao and ticks the row
 * whose login id and server address match the current user. initView then binds that list to a
 * swipe-menu list view. Tapping a row moves the single tick. The right navigation button
 * unregisters push and hands the ticked row to quitAndSwitch. The swipe menu's remark and delete
 * actions write to the database, reload the same list object, and apply the default tick again.
 */
package com.oa8000.my.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velvaza.ezchat.service.RegisterClient;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.db.AccountDao;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.model.UserUser;
import com.oa8000.component.dialog.DeleteDialog;
import com.oa8000.component.dialog.dialog.InputDialog;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.swipemenulistview.SwipeMenu;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuCreator;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuItem;
import com.oa8000.component.widget.swipemenulistview.SwipeMenuListView;
import com.oa8000.my.adapter.AccoutAdapter;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：切换账号界面
 */
public class SwitchIdActivity extends OaBaseActivity implements NavigationDetail.OnRightPartClickInterface {

    // 导航栏
    private NavigationDetail navigation;
    // 适配器
    private AccoutAdapter adapter;
    // 自定义ListView属性
    private SwipeMenuListView listView;
    // 账号信息
    private List<AccountDb> list = new ArrayList<AccountDb>();
    // 当前用户
    private UserUser user = App.userInfo.getAppUser();
    // 账号信息库对象
    AccountDao dao = new AccountDao(this);
    /**
     * Index of the ticked row that onRightClick switches to. A row tap sets it, setAccoutChoiceFlg
     * sets it, and a delete sets it to -1. If no saved row matches the current user at startup, it
     * keeps its default of 0.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.setFontSize(this);
        setContentView(R.layout.my_comm_switch_list);
        //初始化数据
        initData();
        //初始化
        initView();
    }

    @Override
    protected void initView() {
        //顶部导航栏
        navigation = (NavigationDetail) findViewById(R.id.my_comm_list_top);
        navigation.setNavigationTitle(getMessage(R.string.mySwitchId));
        navigation.showNavigationLeftPart();
        navigation.showNavigationRightText();
        navigation.setNavigationRrghtPartTitle(getMessage(R.string.commonSure));
        navigation.setOnRightClickInterface(this);
        listView = (SwipeMenuListView) findViewById(R.id.my_comm_list);
        // 设置侧滑菜单
        listView.setMenuCreator(new CustomSwipeMenuCreator());

        // 侧滑菜单项点击事件
        listView.setOnMenuItemClickListener(new CustomSwipeMenuItemClickListener());
        //为Adapter准备数据
        adapter = new AccoutAdapter(SwitchIdActivity.this, R.layout.my_account_item, list);
        //给listView绑定matAdapter
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                // Repeated taps that come too quickly are dropped, so one touch does not change
                // the tick twice.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                position=p;
                // Every flag is cleared before the tapped row is set, so only one row is ever
                // ticked. For example, tapping row 2 while row 0 is ticked leaves only row 2
                // ticked.
                for (int i = 0; i < list.size(); i++) {
                    AccountDb accountDb = list.get(i);
                    accountDb.setChoiceFlg(false);
                }
                AccountDb accountDb = list.get(position);
                accountDb.setChoiceFlg(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化账号列表
     * 初始化已选账号列表
     */
    protected void initData() {
        // 获取账号信息
        dao.startWritableDatabase(false);
        // The database is opened before the query and closed right after it. The rows arrive with
        // no tick until setAccoutChoiceFlg marks the current account.
        list = dao.queryList();
        dao.closeDatabase();
        this.setAccoutChoiceFlg();
    }

    /**
     * 顶部确定按钮事件
     */
    @Override
    public void onRightClick() {
        // This rejects -1, which is left after deleting the current account, and any index past
        // the end of the list.
        if (position < 0 || position >= list.size()) {
            return;
        }
        // Push is unregistered for the current account before the chosen row goes to
        // quitAndSwitch.
        RegisterClient.unregisterPush(this);
        AccountDb model = list.get(position);
        quitAndSwitch(model);
    }

    /**
     * 弹出删除对话框
     * @param model
     */
    private void deleteDialog(final AccountDb model) {
        final DeleteDialog dialog = new DeleteDialog(SwitchIdActivity.this);
        dialog.setMessage(getMessage(R.string.commonSureToDelete));
        dialog.setCancelable(true);
        dialog.setNoOnclickListener(getMessage(R.string.commonCancel), new DeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure), new DeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // 获取账号信息
                dao.startWritableDatabase(false);
                // The row is deleted by its _id. The list is then cleared and refilled in place
                // rather than reassigned, because the adapter holds this same list object.
                dao.delete(model.get_id());
                list.clear();
                List<AccountDb> queryList = dao.queryList();
                list.addAll(queryList);
                dao.closeDatabase();
                // The rows come back as new objects with no tick, so the default tick is set
                // again. If the current account was deleted, no row is ticked and position points
                // at no row.
                position = -1;
                setAccoutChoiceFlg();
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 弹出备注框
     * @param model
     */
    private void setMark(final AccountDb model) {
        final InputDialog dialog = new InputDialog(this);
        dialog.setCancelable(true);
        if (!OaBaseTools.isEmpty(model.getRemark())) {
            dialog.setMessage(model.getRemark());
        }
        dialog.setNoOnclickListener(getMessage(R.string.commonCancel),
                new InputDialog.onNoOnclickListener() {

                    @Override
                    public void onNoClick() {
                        dialog.dismiss();

                    }
                });
        dialog.setYesOnclickListener(getMessage(R.string.commonSure),
                new InputDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick(String inputText) {
                        dao.startWritableDatabase(false);
                        // A new object is built from the row's stored fields, with only the remark
                        // replaced by the typed text, and then passed to update.
                        AccountDb db=new AccountDb();
                        db.set_id(model.get_id());
                        db.setUserId(model.getUserId());
                        db.setUserName(model.getUserName());
                        db.setUserPassword(model.getUserPassword());
                        db.setUserIp(model.getUserIp());
                        db.setHeadImg(model.getHeadImg());
                        db.setRemark(inputText);
                        dao.update(db);
                        // The list is refilled in place so the adapter sees the stored remark.
                        // setAccoutChoiceFlg then ticks the current account again on the new row
                        // objects.
                        list.clear();
                        List<AccountDb> queryList = dao.queryList();
                        list.addAll(queryList);
                        dao.closeDatabase();
                        setAccoutChoiceFlg();
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }


    /**
     * Builds the same two actions for every row: remark first, then delete.
     */
    private class CustomSwipeMenuCreator implements SwipeMenuCreator {

        @Override
        public void create(SwipeMenu menu, int position) {
            menu.clear();
            SwipeMenuItem openItem = new SwipeMenuItem(
                    SwitchIdActivity.this);
            // The ids, not the positions in the menu, are what CustomSwipeMenuItemClickListener
            // switches on: 2 opens the remark dialog and 1 opens the delete dialog.
            openItem.setId(2);
            openItem.setTitle(getMessage(R.string.traceRemarkTitle));
            openItem.setBgColor(getResources().getColor(R.color.sideslip_bg_red));
            openItem.setTitleColor(Color.WHITE);
            if (App.FONT_SIZE != 1) {
                openItem.setTitleSize(17);
            } else {
                openItem.setTitleSize(15);
            }
            openItem.setTitleSize(15);
            // Each action is 70 dp wide, converted to pixels for the current screen density.
            openItem.setWidth(Util.dip2px(SwitchIdActivity.this, 70));
            // add to menu
            menu.addMenuItem(openItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    SwitchIdActivity.this);
            deleteItem.setId(1);
            deleteItem.setTitle(getMessage(R.string.fileDelete));
            deleteItem.setBgColor(getResources().getColor(R.color.sideslip_bg_yellow));
            deleteItem.setTitleColor(Color.WHITE);
            if (App.FONT_SIZE != 1) {
                deleteItem.setTitleSize(17);
            } else {
                deleteItem.setTitleSize(15);
            }
            // set item width
            deleteItem.setWidth(Util.dip2px(SwitchIdActivity.this, 70));
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    }

    private class CustomSwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(int pos, SwipeMenu menu, int index) {
            // pos indexes the same list the adapter shows. The open swipe menu is closed before a
            // dialog appears.
            AccountDb model = list.get(pos);
            listView.getTouchView().closeMenu();
            switch (menu.getMenuItem(index).getId()) {
                case 1:
                    // 点击删除
                    deleteDialog(model);
                    return true;
                case 2:
                    setMark(model);
                    return true;
            }
            // An id other than 1 or 2 is reported as not handled.
            return false;
        }
    }

    /**
     * 默认选中
     */
    private void setAccoutChoiceFlg() {
        // With no saved accounts, nothing is ticked and position is left unchanged.
        if (list==null || list.size()==0) {
            return;
        }
        for (int i=0;i<list.size();i++) {
            AccountDb accountDb = list.get(i);
            // A row counts as the current account only if both the login id and the server address
            // match. The first such row is ticked and its index stored, so a later duplicate stays
            // unticked.
            if (user.getLoginId().equals(accountDb.getUserId()) && App.BASE_IP.equals(accountDb.getUserIp())) {
                accountDb.setChoiceFlg(true);
                position =i;
                return;
            }
        }
    }
}
