/*
 * Shows a searchable list of people, passed in as JSON, from which the user picks members; picks
 * appear as a horizontal strip of avatars and as a count on the done button. The activity is
 * handed to DeletePersonAdapter and implements its OnSearchChangedListener callback, which copies
 * in the new selection, resizes the avatar strip and resets the search. selectedIdList holds every
 * candidate, searchPersonList the filtered subset the list shows, and both adapters share the one
 * selectedPersonList instance. On done, selectType decides whether the picks go back to the caller
 * with result code 2 or the first pick is kicked from groupId through HttpSendService.
 */
package com.velvaza.ezchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.DeletePersonAdapter;
import com.velvaza.ezchat.adapter.HeadImgItemAdapter;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.GroupKickBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeletePersonActivity extends BaseActivity implements DeletePersonAdapter.OnSearchChangedListener{
    @BindView(R.id.head_view_list)
    RecyclerView headViewList;
    @BindView(R.id.iv_search_icon)
    ImageView searchImg;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.people_list)
    ListView peopleList;
    @BindView(R.id.complish_btn)
    TextView complishBtn;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    private HeadImgItemAdapter adapter;
    private DeletePersonAdapter deletePersonAdapter;
    /**
     * Screen width in pixels, given to HeadImgItemAdapter and used to cap the avatar strip at
     * three quarters of the screen.
     */
    private int width;
    /**
     * When true, tapping an avatar in the strip removes that person; it stays true if the caller
     * passes no extra.
     */
    private boolean isSingleChoose = true;

    /**
     * Only an exact match with selectPersonReturnToActivity returns the picks in complishClick;
     * this default and any other value lead to a kick.
     */
    public String selectType = selectPersonForGroup;
    public static String selectPersonForGroup="selectPersonForGroup";
    public static String addPersonForGroup="addPersonForGroup";
    public static String deletePersonForGroup="deletePersonForGroup";
    public static String selectPersonReturnToActivity="selectPersonReturnToActivity";
    public String groupId="";
    /**
     * The same list object is given to both adapters, so it is only cleared, refilled or trimmed
     * in place and never reassigned.
     */
    private List<PersonBean> selectedPersonList = new ArrayList<>();
    private int isShowFragmentState = 0;
    /**
     * What the people list displays; DeletePersonAdapter holds this instance, so it is rebuilt in
     * place from selectedIdList rather than replaced.
     */
    private List<PersonBean> searchPersonList = new ArrayList<>();
    /**
     * Every candidate, parsed from the selectedPersonId extra; replaced once in onCreate and only
     * read after that.
     */
    private List<PersonBean> selectedIdList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_person_activity);
        ButterKnife.bind(this);
        title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        width = getResources().getDisplayMetrics().widthPixels;
        Intent intent = getIntent();
        String selectPerson = intent.getStringExtra("selectedPersonId");
        String str = intent.getStringExtra("selectType");
        isSingleChoose = intent.getBooleanExtra("isSingleChoose",true);
        if (str != null)
            selectType = str;
        groupId = intent.getStringExtra("groupId");
        Gson gson = new Gson();
        // The TypeToken supplies the generic List<PersonBean> type so Gson builds PersonBean
        // elements instead of generic maps.
        selectedIdList = gson.fromJson(selectPerson,new TypeToken<List<PersonBean>>(){}.getType());
        // Starts unfiltered so everyone is listed before any search is typed.
        searchPersonList.addAll(selectedIdList);
        initUI();
    }

    private void initUI() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headViewList.setLayoutManager(manager);
        adapter = new HeadImgItemAdapter(this,selectedPersonList,width);
        if (isSingleChoose) {
            adapter.setOnItemClickListener(new HeadImgItemAdapter.OnClickLisenerI() {
                @Override
                public void setOnClickListener(View view, int position) {
                    // The strip position is used directly as an index into selectedPersonList, the
                    // list this adapter was built on, and the done-button count is refreshed to
                    // match, for example going from 3 to 2.
                    selectedPersonList.remove(position);
                    adapter.notifyDataSetChanged();
                    complishBtn.setText("完成(" + selectedPersonList.size() + ")");
                }
            });
        }
        headViewList.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query shows everyone again.
                searchPersonList.clear();
                if (s.length() == 0) {
                    searchPersonList.addAll(selectedIdList);
                } else {
                    String str = String.valueOf(searchEdit.getText());
                    // Case-sensitive substring match on either uuid or name: the query "an" keeps
                    // a name "Dan" but not "DAN".
                    for (int i = 0; i < selectedIdList.size(); i++) {
                        if (selectedIdList.get(i).uuid.contains(str)||selectedIdList.get(i).name.contains(str))
                            searchPersonList.add(selectedIdList.get(i));
                    }
                }
                // deletePersonAdapter is assigned later in initUI, after this watcher is
                // registered, so the watcher must not fire before initUI finishes.
                deletePersonAdapter.notifyDataSetChanged();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        // Built over searchPersonList and selectedPersonList, so later in-place changes to either
        // reach the list through notifyDataSetChanged.
        deletePersonAdapter = new DeletePersonAdapter(searchPersonList,this,true,selectedPersonList,isSingleChoose);
        peopleList.setAdapter(deletePersonAdapter);
    }

    @Override
    public void OnSearchChangedListener(List<PersonBean> list) {
        //搜索点击item之后，将列表初始化
        searchEdit.setText("");
        // Copied in rather than assigned because the avatar adapter holds this list instance.
        selectedPersonList.clear();
        selectedPersonList.addAll(list);
        complishBtn.setText("完成(" + selectedPersonList.size() + ")");
        if (selectedPersonList.size() > 0) {
            searchImg.setVisibility(View.GONE);
            headViewList.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            int count = adapter.getItemCount();
            ViewGroup.LayoutParams p = headViewList.getLayoutParams();
            // With five or more avatars the strip is fixed at three quarters of the screen, so a
            // 1080 px screen gives 810 px, and it scrolls; with fewer, it wraps its content.
            if (count >= 5)
                p.width = 3 * width / 4;
            else
                p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            headViewList.setLayoutParams(p);
            // Brings the last avatar in the strip into view.
            headViewList.scrollToPosition(count - 1);
        } else {
            searchImg.setVisibility(View.VISIBLE);
            headViewList.setVisibility(View.GONE);
        }
        // Returns the people list to its unfiltered state after each pick, matching the cleared
        // query.
        searchPersonList.clear();
        searchPersonList.addAll(selectedIdList);
        deletePersonAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.complish_btn)
    public void complishClick() {
        // With nothing selected, the button does nothing.
        if (selectedPersonList.size() > 0) {
            // Only selectPersonReturnToActivity returns the picks; every other selectType kicks
            // just the first picked member, even when several are chosen.
            if (selectPersonReturnToActivity.equals(selectType)) {
                Bundle bundle = new Bundle();
                // The cast holds because selectedPersonList is always the ArrayList created with
                // the field; the caller reads it under "selectModel".
                bundle.putSerializable("selectModel", (Serializable) selectedPersonList);
                Intent intent = getIntent();  //先获取到Intent实例
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }else{
                //移除群成员
                kickMember(selectedPersonList.get(0).uuid+"");
            }
        }
    }
    /**
     * Sends a kick request for the given member id in groupId and closes the screen on success.
     */
    public void kickMember(String memberId){
        // Unlike the return path, success closes without setting a result, and a failed request
        // leaves the screen open with no message.
        GroupKickBean kickBean = new GroupKickBean();
        kickBean.memberId = memberId;
        kickBean.groupId = groupId;
        HttpSendService.getInstance().kick(kickBean,new OnRegisterListener(){
            @Override
            public void onSuccess(String datas) {
                finish();
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }
    @OnClick(R.id.iv_back_btn)
    public void backBtnClick(){
        finish();
    }
}
