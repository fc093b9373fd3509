/*
 * Drives the chat contact list in one of two modes: a department browser with a breadcrumb bar
 * across the top, or a flat list sorted by pinyin with a side letter index and a floating letter
 * bubble. The constructor binds the views and picks the mode, and refreshDivideList can switch
 * mode later; each mode hands contactlist to ChatUserByNewDeptAdapter once a background task
 * finishes. Tapping a department row calls deptOnClick, which appends a breadcrumb and loads that
 * department, while tapping a breadcrumb trims the trail back to it and reloads. Typing in the
 * search box filters contactlist by name without changing it, and clearing the box restores the
 * list. The letter bubble stays attached to the window manager until removeView is called.
 */
package com.oa8000.chat.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.chat.activity.ChatMainActivity;
import com.oa8000.chat.adapter.ChatUserByNewDeptAdapter;
import com.oa8000.contacts.model.ContactModel;
import com.oa8000.util.PinyinComparator;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the adapter as its department click handler, so department rows call back
 * into deptOnClick.
 */
public class ChatUserListViewByNewDept extends ChatUserListViewParent implements ChatUserByNewDeptAdapter.DeptOnClickInterface{
    public SideBar indexBar;
    public ListView listView;
    //本地联系人集合
    private LinkedList<ContactModel> contactlist = new LinkedList<ContactModel>();
    //联系人点击事件位置
    public int currentPosition = -1;
    //activity
    private Activity activity;
    //触摸移动选定字母显示
    private TextView mDialogText;
    /**
     * Hosts mDialogText as a floating window outside the activity layout.
     */
    private WindowManager mWindowManager;
    //当前拼音
    private String mCurrentName = "";
    private ShortUITask msgTask = null;
    protected LinearLayout listNoContentImg;
    private TextView title;
    private LinearLayout titleLayout;
    public EditText edtSearch;
    /**
     * True while the trimmed search text is non-empty; it stops the scroll listener from updating
     * the letter header, whose row index refers to contactlist and not to the filtered results.
     */
    private boolean isSearchFlg;
    private ChatUserByNewDeptAdapter chatUserAdapter;
    private boolean isDeptFlg;
    private String searchModelList = "";

    private LinearLayout contentLayoutUser;
    private ChatMainActivity chatMain;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout deptSrollLayout;
    /**
     * textViewList, imageViewList and horizontalDeptList run in parallel: index i holds the
     * breadcrumb label, its leading arrow and the department for level i + 1, while the root label
     * is kept apart in firstDeptTextView.
     */
    private List<TextView> textViewList;
    private List<ImageView> imageViewList;
    private List<ContactModel> horizontalDeptList;
    private TextView firstDeptTextView;
    /**
     * Department whose contents are shown; composeSearchStr overwrites it, and ROOT marks the top
     * level.
     */
    private String currentDeptId = "ROOT";
    /**
     * Pixel size of one dp, used as the unit for breadcrumb arrow size, text size, padding and
     * margin.
     */
    private int item;
    /**
     * Set only by refreshDivideList, so it is null before the first refresh and each use checks
     * for null.
     */
    private LinearLayout progressBarLayout;

    public ChatUserListViewByNewDept(LinearLayout contentLayoutUser, ChatMainActivity chatMain, Activity activity,
                                     boolean isDeptFlg) {
        this.contentLayoutUser = contentLayoutUser;
        this.chatMain = chatMain;
        this.activity = activity;
        this.isDeptFlg = isDeptFlg;
        // Fetched before init, because init adds the letter bubble to it.
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The breadcrumb views must be bound first, since init shows or hides
        // horizontalScrollView.
        initNewDeptLayout();
        init();
    }


    /**
     * 初始化组织结构布局
     */
    private void initNewDeptLayout() {
        horizontalScrollView = (HorizontalScrollView) contentLayoutUser.findViewById(R.id.dept_sroll);
        deptSrollLayout = (LinearLayout) contentLayoutUser.findViewById(R.id.dept_sroll_layout);
        firstDeptTextView = (TextView) contentLayoutUser.findViewById(R.id.first_dept);
        // The root label carries position 0, so a click on it trims the whole trail and reloads
        // ROOT.
        firstDeptTextView.setOnClickListener(new TextViewOnClickListener(0, firstDeptTextView));
        listNoContentImg = (LinearLayout) contentLayoutUser.findViewById(R.id.list_no_content);
        // paintTextView multiplies this unit, for example item * 10 for the 10 dp square arrow.
        item = Util.dip2px(activity, 1);
        textViewList = new ArrayList<TextView>();
        imageViewList = new ArrayList<ImageView>();
        horizontalDeptList = new ArrayList<ContactModel>();
    }

    /**
     * 初始化
     */
    public void init() {
        titleLayout = (LinearLayout) contentLayoutUser.findViewById(mabeijianxi.camera.R.id.title_layout);
        title = (TextView) contentLayoutUser.findViewById(butterknife.R.id.title);
        this.listView = (ListView) contentLayoutUser.findViewById(R.id.chat_user_listView);
        listView.setOnScrollListener(new ChatListViewOnScrollListener());
        //实例化适配器
        chatUserAdapter = new ChatUserByNewDeptAdapter(activity, chatMain, contactlist, isDeptFlg);
        listView.setAdapter(chatUserAdapter);
        chatUserAdapter.setChatUserAdapterInterface(chatMain);
        chatUserAdapter.setDeptOnClickInterface(this);
        //右侧字母排序列表
        indexBar = (SideBar) contentLayoutUser.findViewById(R.id.sideBar);
        // 调整"字母表"高度
        indexBar.setItemHeight((Util.getActiveHeight(activity, true) - Util.dip2px(activity, Util.getActiveHeight(activity, true) / 27 + 145)));//取得指标条的高度
        indexBar.setListView(listView);//传递listView
        indexBar.setScale(Util.getActiveHeight(activity, true));
        mDialogText = (TextView) LayoutInflater.from(activity).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        // The letter bubble is its own translucent window that takes neither touch nor focus, so
        // it floats over the list without taking input from the side bar.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);//指标条设置"字母"
        indexBar.postInvalidate();
        edtSearch = (EditText) contentLayoutUser.findViewById(R.id.searchInput);
        edtSearch.setVisibility(View.VISIBLE);
        edtSearch.addTextChangedListener(new SearchTextWatcher());
        // Department mode hides the letter index and loads the current department; the other mode
        // shows the index and sorts the list already held.
        if (isDeptFlg) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            indexBar.setVisibility(View.GONE);
            new GetAddressListByDeptIdTask().execute();
        } else {
            horizontalScrollView.setVisibility(View.GONE);
            indexBar.setVisibility(View.VISIBLE);
            msgTask = new ShortUITask();
            msgTask.execute();
        }
    }

    /**
     * 添加初始化数据
     */
    private void addInitListDate() {
        // Two fixed entries, group chat and discussion group, each using one value for both id and
        // deptId.
        ContactModel chatGroupModel = new ContactModel();
        chatGroupModel.setId("group_chat");
        chatGroupModel.setName(activity.getResources().getString(R.string.chatGroup));
        chatGroupModel.setDeptId("group_chat");
        ContactModel chatDiscussionGroupModel = new ContactModel();
        chatDiscussionGroupModel.setId("discuss_group_chat");
        chatDiscussionGroupModel.setName(activity.getResources().getString(R.string.chatDiscussionGroup));
        chatDiscussionGroupModel.setDeptId("discuss_group_chat");
        // Each entry is appended only when contains finds no equal model already in the list.
        if (!contactlist.contains(chatGroupModel)) {
            contactlist.add(chatGroupModel);
        }
        if (!contactlist.contains(chatDiscussionGroupModel)) {
            contactlist.add(chatDiscussionGroupModel);
        }
    }

    /**
     * 动态刷新用户列表
     */
    public void refreshDivideList(boolean isDeptFlg, LinearLayout progressBarLayout) {
        // Kept so that later loads can hide this caller's progress bar.
        this.progressBarLayout = progressBarLayout;
        // Clearing the box fires onTextChanged and so search(), which puts the full list back; it
        // runs while isDeptFlg still holds the previous mode.
        edtSearch.setText("");
        this.isDeptFlg = isDeptFlg;
        if (isDeptFlg) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            indexBar.setVisibility(View.GONE);
            // Returning to department mode starts again at ROOT.
            currentDeptId = "ROOT";
            searchModelList = composeSearchStr(currentDeptId);
            new GetAddressListByDeptIdTask().execute();
        } else {
            horizontalScrollView.setVisibility(View.GONE);
            indexBar.setVisibility(View.VISIBLE);
            msgTask = new ShortUITask();
            msgTask.execute();
        }

    }

    /**
     * 移除悬浮字母按钮
     */
    @Override
    public void removeView() {
        if (mWindowManager != null) {
            // Detaches the letter bubble that init added to the window manager.
            mWindowManager.removeView(mDialogText);
        }
    }


    /**
     * Does no background work; onPostExecute, on the UI thread, sorts the contacts already held by
     * pinyin and hands them to the adapter.
     */
    private class ShortUITask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            listNoContentImg.setVisibility(View.GONE);
            //队集合进行排序
            Collections.sort(contactlist, new PinyinComparator());
            // 设置适配器展示
            chatUserAdapter.setDataList(contactlist, isDeptFlg);
            chatUserAdapter.setShowClass(true);
            chatUserAdapter.notifyDataSetChanged();
            // Hidden only when a caller has supplied one through refreshDivideList.
            if (progressBarLayout != null)
                progressBarLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 联系人滚到效果监听
     *
     */
    private class ChatListViewOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * Starts at -1 so that the first onScroll call counts as a change.
         */
        private int lastFirstVisibleItem = -1;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (null != contactlist && contactlist.size() != 0) {
                // When the top row is position 0 or 1, the floating letter header is hidden.
                if (firstVisibleItem == 0 || firstVisibleItem == 1) {
                    titleLayout.setVisibility(View.GONE);
                }
                if (firstVisibleItem != 0 && firstVisibleItem != 1) {
                    // The header is rewritten only when the top row changes and no search is
                    // active, because firstVisibleItem indexes contactlist, which the adapter
                    // shows only outside a search.
                    if (firstVisibleItem != lastFirstVisibleItem && !isSearchFlg) {
                        if (isDeptFlg) {
                            titleLayout.setVisibility(View.GONE);
                        } else {
                            // Example: if row 5 is at the top and its mPy is C, the header shows C
                            // with its top margin reset to 0.
                            ContactModel model = contactlist.get(firstVisibleItem);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            layoutParams.topMargin = 0;
                            titleLayout.setVisibility(View.VISIBLE);
                            titleLayout.setLayoutParams(layoutParams);
                            if (model.getmPy() == null) {
                                title.setText("");
                            } else {
                                title.setText(String.valueOf(model.getmPy()));
                            }

                        }
                    }
                }
            } else {
                // An empty list hides the header.
                titleLayout.setVisibility(View.GONE);
            }
            lastFirstVisibleItem = firstVisibleItem;

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }

    /**
     * 搜索
     */
    private void search() {
        // Empty or whitespace-only text ends the search and puts the full list back.
        if (edtSearch.getText().toString().trim().length() == 0) {
            isSearchFlg = false;
            // Department mode keeps the order the load returned; the other mode sorts by pinyin
            // first.
            if (isDeptFlg) {
                if (chatUserAdapter != null) {
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    chatUserAdapter.setDataList(contactlist, isDeptFlg);
                    chatUserAdapter.setShowClass(true);
                    chatUserAdapter.notifyDataSetChanged();
                }
            } else {
                Collections.sort(contactlist, new PinyinComparator());
                if (chatUserAdapter != null) {
                    horizontalScrollView.setVisibility(View.GONE);
                    chatUserAdapter.setDataList(contactlist, isDeptFlg);
                    chatUserAdapter.setShowClass(true);
                    chatUserAdapter.notifyDataSetChanged();
                }
            }

        } else {
            isSearchFlg = true;
            // The breadcrumb is hidden while results are shown, since they are not tied to one
            // level.
            horizontalScrollView.setVisibility(View.GONE);
            List<ContactModel> searchList = new ArrayList<ContactModel>();
            for (int i = 0; i < contactlist.size(); i++) {
                // Case-sensitive substring match on the trimmed text; for example, an matches
                // Zhang but AN does not.
                if (contactlist.get(i).getName().contains(edtSearch.getText().toString().trim())) {
                    searchList.add(contactlist.get(i));
                }
            }
            // Only the new result list is sorted, so contactlist keeps its own order for when the
            // search is cleared.
            Collections.sort(searchList, new PinyinComparator());
            chatUserAdapter.setShowClass(false);
            chatUserAdapter.setDataList(searchList, isDeptFlg);
            chatUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索监听事件
     *
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit runs the whole filter again against contactlist.
            search();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 组织结构列表点击事件
     */
    @Override
    public void deptOnClick(ContactModel contactModel) {
        // Shown while the department loads; the load's onPostExecute hides it.
        if (progressBarLayout != null)
            progressBarLayout.setVisibility(View.VISIBLE);
        // The root label turns blue because it is no longer the current level.
        firstDeptTextView.setTextColor(activity.getResources().getColor(R.color.pop_blue));
        horizontalDeptList.add(contactModel);
        // Passes the new list size as the breadcrumb position, so the first department pushed gets
        // position 1 and its label sits at index 0 in textViewList.
        paintTextView(contactModel.getName(), horizontalDeptList.size());
        // Also makes the clicked department the current one through currentDeptId.
        searchModelList = composeSearchStr(contactModel.getDeptId());
        new GetAddressListByDeptIdTask().execute();
    }

    /**
     * 动态添加布局
     */
    private void paintTextView(String textPrett, int position) {
        // Each level adds an arrow and then a label, so the arrow at index i in imageViewList
        // leads the label at index i in textViewList.
        ImageView imageViewRow = new ImageView(activity);
        imageViewRow.setImageDrawable(activity.getResources().getDrawable(R.drawable.row_right));
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(item * 10, item * 10);
        imageViewRow.setLayoutParams(rowParams);
        deptSrollLayout.addView(imageViewRow);
        imageViewList.add(imageViewRow);
        // Earlier labels turn blue and the new label black, marking the newest level as current.
        for (TextView textView : textViewList) {
            textView.setTextColor(activity.getResources().getColor(R.color.pop_blue));
        }
        TextView textView1 = new TextView(activity);
        textView1.setGravity(Gravity.CENTER);
        // Sizes scale from item: 13 dp text, 5 dp padding and a 5 dp right margin.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, item * 13);
        textView1.setPadding(item * 5, item * 5, item * 5, item * 5);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
        textViewParams.setMargins(0, 0, item * 5, 0);
        textView1.setLayoutParams(textViewParams);
        textView1.setText(textPrett);
        textView1.setTextColor(activity.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
        textView1.setOnClickListener(new TextViewOnClickListener(position, textView1));
        deptSrollLayout.addView(textView1);
        textViewList.add(textView1);
        executeScrollDown();
    }

    /**
     * Trims the breadcrumb back to the label at pos and reloads that level.
     */
    private class TextViewOnClickListener implements View.OnClickListener {
        private int pos;
        private TextView selectedTextView;

        public TextViewOnClickListener(int pos, TextView selectedTextView) {
            this.pos = pos;
            this.selectedTextView = selectedTextView;
        }


        @Override
        public void onClick(View v) {
            selectedTextView.setTextColor(activity.getResources().getColor(com.velvaza.ezchat.R.color.black_color));
            List<TextView> deleteTextList = new ArrayList<TextView>();
            List<ImageView> deleteImageList = new ArrayList<ImageView>();
            // The label for position p sits at index p - 1, so indexes from pos onward are the
            // labels after the clicked one, each removed with its arrow at the same index.
            // Example: with Root > A > B, clicking A (pos 1) removes B and its arrow.
            int count = textViewList.size();
            for (int j = pos; j < count; j++) {
                TextView textView = textViewList.get(j);
                deptSrollLayout.removeView(textView);
                deleteTextList.add(textView);
                ImageView imageView = imageViewList.get(j);
                deptSrollLayout.removeView(imageView);
                deleteImageList.add(imageView);
            }

            // Removal from the lists waits until the loop ends so the indexes stay valid while it
            // reads them.
            for (TextView textView : deleteTextList) {
                textViewList.remove(textView);
            }
            for (ImageView imageView : deleteImageList) {
                imageViewList.remove(imageView);
            }
            count = horizontalDeptList.size();
            // Removing at index pos each time shifts the next entry into that slot, so count - pos
            // calls leave only the first pos departments.
            for (int j = pos; j < count; j++) {
                horizontalDeptList.remove(pos);
            }
            // For pos above 0 the clicked department is now the last entry, at pos - 1; pos 0 goes
            // back to ROOT.
            if (pos != 0) {
                searchModelList = composeSearchStr(horizontalDeptList.get(pos - 1).getDeptId());
            } else {
                currentDeptId = "ROOT";
                searchModelList = composeSearchStr(currentDeptId);
            }
            new GetAddressListByDeptIdTask().execute();
        }

    }

    /**
     * Builds a one-element JSON array that describes an equality filter on deptId, and as a side
     * effect makes deptId the current department. Example: deptId D1 gives one object with dbName
     * deptId, modelType String, modelValue D1, searchMode = and encodeFlg 0.
     */
    private String composeSearchStr(String deptId) {
        currentDeptId = deptId;
        JSONArray jsonArr = new JSONArray();
        JSONObject job = new JSONObject();
        try {
            job.put("dbName", "deptId");
            job.put("modelType", "String");
            job.put("modelValue", deptId);
            job.put("searchMode", "=");
            job.put("encodeFlg", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArr.put(job);
        return jsonArr.toString();
    }

    /**
     * 展示栏滚动到末尾
     */
    private void executeScrollDown() {
        // Posting to a Handler runs the scroll after the current UI work, once the new label has
        // been added.
        Handler mHandler = new Handler();
        mHandler.post(new ExecuteScrollDownRunnable());
    }

    class ExecuteScrollDownRunnable implements Runnable {

        @Override
        public void run() {
            // Moves focus right so the rightmost breadcrumb comes into view.
            horizontalScrollView.arrowScroll(HorizontalScrollView.FOCUS_RIGHT);
        }

    }

    /**
     * Runs its result through onPostExecute on the UI thread, where it may replace the shown
     * contacts.
     */
    private class GetAddressListByDeptIdTask extends AsyncTask<String, String, List<ContactModel>> {

        @Override
        protected List<ContactModel> doInBackground(String... params) {
            return new LinkedList<ContactModel>();
        }

        @Override
        protected void onPostExecute(List<ContactModel> contactModelList) {
            super.onPostExecute(contactModelList);
            // A non-empty result replaces contactlist and is shown; a null or empty result shows
            // the no-content placeholder and leaves contactlist as it was.
            if (contactModelList != null && contactModelList.size() > 0) {
                if (("ROOT").equals(currentDeptId)) {
                }
                listNoContentImg.setVisibility(View.GONE);
                // Cleared and refilled rather than replaced, so the same list object read by the
                // adapter and the scroll listener stays in use.
                contactlist.clear();
                contactlist.addAll(contactModelList);
                // 设置适配器展示
                chatUserAdapter.setDataList(contactlist, isDeptFlg);
                chatUserAdapter.setShowClass(true);
                chatUserAdapter.notifyDataSetChanged();
            } else {
                listNoContentImg.setVisibility(View.VISIBLE);
            }
            // The progress bar is hidden on both outcomes.
            if (progressBarLayout != null)
                progressBarLayout.setVisibility(View.GONE);
        }
    }


}
