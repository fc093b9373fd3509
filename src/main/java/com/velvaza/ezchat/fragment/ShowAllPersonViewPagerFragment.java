/*
 * Shows the people from the organisation employee request in a pull-to-refresh list, where they
 * can be picked or browsed, and reports the picked set to the host. onCreateView builds the views
 * and creates new showPersonList and selectedIdList objects, which the SelectAllPersonAdapter then
 * shares, and it starts the first load. initPersonData fetches the employee JSON and stores it
 * both as contacts and as rows of tbl_user_model. It then groups the people into letter sections
 * with sortPerson and marks each one whose uuid is in selectedList, and the side bar jumps the
 * list to a section. The setters that touch the adapter or the listener need onCreateView to have
 * run first, and isSelectFlag has to be set before then.
 */
package com.velvaza.ezchat.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.GroupListActivity;
import com.velvaza.ezchat.activity.P2PChatMsgActivity;
import com.velvaza.ezchat.adapter.SelectAllPersonAdapter;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.manager.thread.MessageReceiveThread;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.table.MySqliteHelper;
import com.velvaza.ezchat.table.SqliteManagerDb;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.UIUtils;
import com.velvaza.ezchat.widget.SideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowAllPersonViewPagerFragment extends Fragment {

    private List<PersonBean> personLists = new ArrayList<PersonBean>();
    /**
     * Backing list of the adapter. onCreateView replaces it with a new list that it hands to the
     * adapter, so later changes must be made in place with clear and addAll, not by reassigning
     * the field.
     */
    private List<PersonBean> showPersonList = new ArrayList<PersonBean>();
    private SelectAllPersonAdapter selectAllPersonAdapter;
    private SideBar sideBar;
    private ListView listView;
    /**
     * People marked as chosen. They are matched against the shown entries by uuid only, so two
     * beans with the same uuid count as one person when marking.
     */
    private List<PersonBean> selectedList = new ArrayList<PersonBean>();
    /**
     * Shared with the adapter once onCreateView has run. setSelectedIdList copies into this list
     * instead of replacing it, so the adapter keeps seeing the same list object.
     */
    private List<PersonBean> selectedIdList = new ArrayList<PersonBean>();
    private LinearLayout groupDetailList;
    private LinearLayout myComputer;
    /**
     * Set by the first pull-to-refresh and never cleared, so from then on every load result also
     * stops the refresh spinner.
     */
    private boolean isRefreshingFlag = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnSelectedChangedListener onSelectedChangedlistener;


    /**
     * When false, the layout shows the group-list and my-computer rows. The value is read while
     * onCreateView builds the views and the adapter, so it needs setting before the view is
     * created.
     */
    public boolean isSelectFlag = true;
    public String isSelectId = "";

    public String getIsSelectId() {
        return isSelectId;
    }

    public void setIsSelectId(String isSelectId) {
        this.isSelectId = isSelectId;
    }

    public List<PersonBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Stores the given list itself rather than a copy, then notifies the listener captured in
     * onCreateView. This needs the view to have been created and the host context to implement
     * OnSelectedChangedListener.
     */
    public void setSelectedList(List<PersonBean> selectedList) {
        this.selectedList = selectedList;
        onSelectedChangedlistener.OnSelectedChanged(this.selectedList);
    }

    public void setSelectedListFromActivity(List<PersonBean> selectedList) {
        setSelectedListFromActivity(selectedList, new ArrayList<PersonBean>());
    }

    public List<PersonBean> getSelectedIdList() {
        return selectedIdList;
    }

    public void setSelectedIdList(List<PersonBean> selectedIdList) {
        this.selectedIdList.clear();
        this.selectedIdList.addAll(selectedIdList);
    }


    /**
     * Copies both lists in, then recomputes isSelected on every shown person: it clears the old
     * mark first and sets it again on a uuid match. For 3 shown people and a selection holding the
     * second one's uuid, only that entry ends up true. Needs the adapter, so it must run after
     * onCreateView.
     */
    public void setSelectedListFromActivity(List<PersonBean> newSelectedList, List<PersonBean> newSelectedIdList) {
        selectedList.clear();
        selectedIdList.clear();
        selectedList.addAll(newSelectedList);
        selectedIdList.addAll(newSelectedIdList);
        for (int i = 0; i < showPersonList.size(); i++) {
            showPersonList.get(i).isSelected = false;
            for (int j = 0; j < newSelectedList.size(); j++) {
                if (newSelectedList.get(j).uuid.equals(showPersonList.get(i).uuid)) {
                    showPersonList.get(i).isSelected = true;
                }
            }
        }
        selectAllPersonAdapter.notifyDataSetChanged();
    }

    public boolean isIsSelectFlag() {
        return isSelectFlag;
    }

    public void setIsSelectFlag(boolean isSelectFlag) {
        this.isSelectFlag = isSelectFlag;
    }

    /**
     * Defaults handed to every load, both from onCreateView and from a refresh.
     */
    public int size = 1000;
    public int page = 1;
    /**
     * Recreated on each savePersonInfo call, so it only holds the most recent helper.
     */
    private MySqliteHelper mySqliteHelper = null;
    private View v = null;

    public static ShowAllPersonViewPagerFragment newInstance(Bundle extras) {
        ShowAllPersonViewPagerFragment showProcPersonFragment = new ShowAllPersonViewPagerFragment();
        showProcPersonFragment.setArguments(extras);
        return showProcPersonFragment;
    }

    public static ShowAllPersonViewPagerFragment newInstance(Bundle extras, boolean flag) {
        ShowAllPersonViewPagerFragment showProcPersonFragment = new ShowAllPersonViewPagerFragment();
        showProcPersonFragment.setArguments(extras);
        return showProcPersonFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public interface OnSelectedChangedListener {
        void OnSelectedChanged(List<PersonBean> selectedList);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The host context is cast to the listener. If the host does not implement it, the
            // exception is swallowed and the listener stays null.
            onSelectedChangedlistener = (OnSelectedChangedListener) getContext();

        } catch (Exception ce) {

        }

        v = inflater.inflate(R.layout.select_person_fragment, container, false);

        groupDetailList = (LinearLayout) v.findViewById(R.id.groupDetailList);
        // The group-list and own-chat shortcuts appear only when not in select mode.
        if (!isSelectFlag) {
            groupDetailList.setVisibility(View.VISIBLE);
            groupDetailList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), GroupListActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } else {
            groupDetailList.setVisibility(View.GONE);
        }
        myComputer = (LinearLayout) v.findViewById(R.id.myComputer);
        if (!isSelectFlag) {
            myComputer.setVisibility(View.VISIBLE);
            myComputer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // Rapid repeat taps are dropped so the chat screen is not opened twice.
                        if (CommUtil.isFastDoubleClick()) {
                            return;
                        }

                        Intent intent = new Intent(getActivity(), P2PChatMsgActivity.class);
                        intent.putExtra("personId", Constant.uuid);
                        startActivity(intent);
                    }
                }
            });
        } else {
            myComputer.setVisibility(View.GONE);
        }
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list is what lets initPersonData pass its empty-list guard and
                // fetch again.
                isRefreshingFlag = true;
                showPersonList.clear();
                selectAllPersonAdapter.notifyDataSetChanged();
                initPersonData(page, size);
            }
        });
        listView = (ListView) v.findViewById(R.id.people_list);
        // New lists replace the field values here and go to the adapter, so any selection ids set
        // through setSelectedIdList before this point are dropped.
        selectedIdList = new ArrayList<PersonBean>();
        showPersonList = new ArrayList<PersonBean>();
        selectAllPersonAdapter = new SelectAllPersonAdapter(showPersonList, selectedIdList, getContext(), isSelectFlag, this);
        listView.setAdapter(selectAllPersonAdapter);

        sideBar = (SideBar) v.findViewById(R.id.sideBar);
        sideBar.setVisibility(View.VISIBLE);

        // The side-bar listener is wired before the first load. It reads adapter positions only
        // when the bar is touched.
        initPerson();
        initPersonData(page, size);

        return v;
    }

    /**
     * Fetches only when the list is empty, which prevents a second load from adding duplicates.
     * The page and size values are passed on unchanged, and the defaults ask for page 1 with 1000
     * entries. When the request fails the refresh spinner stops and the failure is shown.
     */
    public void initPersonData(int page, int size) {
        if (showPersonList.size() == 0) {
            // The page and size passed on here are the parameters, which shadow the fields of the
            // same names.
            HttpSendService.getInstance().reqOrgEmploees(new OnRegisterListener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // First pass: each JSON object becomes a contact through
                        // MessageReceiveThread.makeContact, and the whole batch is saved. A JSON
                        // error stops only this pass, not the display step that follows.
                        List<TblContactDb> contactDbs = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TblContactDb contactDb = new TblContactDb();
                            contactDb = MessageReceiveThread.makeContact(jsonArray.getJSONObject(i).toString());
                            contactDbs.add(contactDb);
                        }
                        TblOtherSideManager tblOtherSideManager = new TblOtherSideManager(getContext());
                        tblOtherSideManager.saveContacts(contactDbs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    List<PersonBean> personLists;
                    // Second pass over the same text, where Gson builds the beans. Arrays.asList
                    // gives a fixed-size list, which is enough because sortPerson only reads and
                    // flags the beans and returns a new ArrayList.
                    personLists = Arrays.asList(gson.fromJson(result, PersonBean[].class));
                    showPersonList.addAll((sortPerson(personLists)));
                    // Each shown person is written to tbl_user_model and then marked selected if
                    // its uuid appears in selectedList. The cost is the number shown times the
                    // number selected.
                    for (int i = 0; i < showPersonList.size(); i++) {
                        savePersonInfo(showPersonList.get(i));
                        for (int j = 0; j < selectedList.size(); j++) {
                            if (selectedList.get(j).uuid.equals(showPersonList.get(i).uuid)) {
                                showPersonList.get(i).isSelected = true;
                            }
                        }
                    }
                    // A short-lived thread posts the spinner stop and the adapter notification to
                    // the main looper, the thread that view changes need.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRefreshingFlag) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    selectAllPersonAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                }

                @Override
                public void onFailed(String result) {
                    // On failure the list stays empty, so the next refresh or load tries again.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefreshingFlag) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            if (getContext() != null) {
                                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }, page, size);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Puts people in A to Z order by the first character of userId, ignoring case, and keeps the
     * input order inside each letter. People whose first character is not A to Z go at the end
     * under "#"; their userId is kept as it is. isfirstLetter is true only on the
     * first person of each group. The input beans are changed in place, isCheck included. For
     * example, userIds "bob", "7x" and "amy" become amy(A, first), bob(B, first), 7x(#, first).
     */
    public List<PersonBean> sortPerson(List<PersonBean> dataList) {
        String[] headLetters = new String[]{
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K"
                , "L", "M", "N", "O", "P", "Q", "R"
                , "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        List<PersonBean> sortPersonLists = new ArrayList<PersonBean>();
        // One pass over the input for each of the 27 headings, which keeps input order within a
        // letter and makes the work 27 times the list size.
        for (int i = 0; i < headLetters.length; i++) {
            for (int j = 0; j < dataList.size(); j++) {
                // An empty userId makes substring throw and a null one throws on access, so every
                // bean needs a non-empty userId.
                String firstLetter = dataList.get(j).userId.substring(0, 1).toUpperCase();
                if (firstLetter.equals(headLetters[i])) {
                    dataList.get(j).letter = firstLetter;
                    // A heading starts when nothing has been added yet or when the last added
                    // person has a different letter. This works because all people of one letter
                    // are added one after another.
                    if (sortPersonLists.size() == 0 || !(sortPersonLists.get(sortPersonLists.size() - 1).letter.equals(firstLetter))) {
                        dataList.get(j).isfirstLetter = true;
                    } else {
                        dataList.get(j).isfirstLetter = false;
                    }
                    dataList.get(j).noHeadBackColor = UIUtils.setHeadBgColor(dataList.get(j).userId.charAt(0));
                    sortPersonLists.add(dataList.get(j));
                    // isCheck records that the bean was placed, so the second loop collects only
                    // the ones left over.
                    dataList.get(j).isCheck = true;
                }
            }
        }
        List<PersonBean> tempList = new ArrayList<PersonBean>();
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).isCheck) {
                // Only the first leftover is flagged as a heading, and the rest keep whatever
                // isfirstLetter they already had.
                if (tempList.size() == 0) {
                    dataList.get(i).isfirstLetter = true;
                }

                dataList.get(i).letter = "#";
                tempList.add(dataList.get(i));
            }
        }
        sortPersonLists.addAll(tempList);

        return sortPersonLists;
    }

    /**
     * 判断是否不存在
     */
    public boolean isNonePerson(String userId, MySqliteHelper helper) {
        // Opens the database through the given helper and returns true only when the query finds
        // no row whose userid equals userId.
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        // The id is quoted with escapeSql, so a quote inside it, as in a'b, becomes a''b and stays
        // part of the literal.
        String sql = "select * from tbl_user_model where userid = '" + escapeSql(userId) + "'";
        Cursor cursor = SqliteManagerDb.selectSQL(sqLiteDatabase, sql, null);
        List<PersonBean> perLists = SqliteManagerDb.cursorUserToList(cursor);
        if (perLists.size() > 0) {
            return false;
        }
        return true;
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Inserts the person if no row has its userid, and otherwise updates the row whose uuid
     * matches, using a transaction of one statement. Failures are printed and swallowed, and the
     * database is closed in finally.
     */
    public void savePersonInfo(PersonBean personBean) {
        if (getContext() != null) {
            mySqliteHelper = new MySqliteHelper(getContext());
            if (mySqliteHelper != null) {
                SQLiteDatabase sqLiteDatabase = mySqliteHelper.getWritableDatabase();
                try {
                    String sql = null;

                    if (isNonePerson(personBean.userId, mySqliteHelper)) {
                        // The insert gives values by position, so their order has to match the
                        // column order of tbl_user_model. escapeSql turns a null field into the
                        // text null.
                        sql = "insert into tbl_user_model values ('" +
                                escapeSql(personBean.uuid) + "','" +
                                escapeSql(personBean.userId) + "','" +
                                escapeSql(personBean.name) + "','" +
                                escapeSql(personBean.avatar) + "','" +
                                escapeSql(personBean.gender) + "','" +
                                escapeSql(personBean.nickName) + "','" +
                                escapeSql(personBean.phone) + "','" +
                                escapeSql(personBean.remark) + "','" +
                                escapeSql(personBean.orgName) + "','" +
                                escapeSql(personBean.orgId) + "','" +
                                escapeSql(personBean.status) + "')";
                    } else {
                        sql = "UPDATE tbl_user_model SET " +
                                "userid = '" + escapeSql(personBean.userId) + "'," +
                                "name = '" + escapeSql(personBean.name) + "'," +
                                "avatar = '" + escapeSql(personBean.avatar) + "'," +
                                "gender = '" + escapeSql(personBean.gender) + "'," +
                                "nick_name = '" + escapeSql(personBean.nickName) + "'," +
                                "phone = '" + escapeSql(personBean.phone) + "'," +
                                "remark = '" + escapeSql(personBean.remark) + "'," +
                                "org_name = '" + escapeSql(personBean.orgName) + "'," +
                                "org_id = '" + escapeSql(personBean.orgId) + "'," +
                                "status = '" + escapeSql(personBean.status) + "' where uuid = '" + escapeSql(personBean.uuid) + "'";
                    }
                    sqLiteDatabase.beginTransaction();
                    sqLiteDatabase.execSQL(sql);
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    sqLiteDatabase.endTransaction();
                    sqLiteDatabase.close();
                }
            }
        }

    }

    public void initPerson() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter is mapped to the first adapter
                // position of that section. A result of -1 means there is no such section, so the
                // list stays where it is.
                int position = selectAllPersonAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }
}
