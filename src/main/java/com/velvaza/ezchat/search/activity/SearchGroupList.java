/*
 * Lists the groups passed in the groupList intent extra, for display only. onCreate binds the
 * views, then initView attaches the adapter to groupList, and initData then sets the title and
 * colour and appends the passed groups into that same list. The back button closes the screen
 * unless CommUtil reports a fast double click.
 */
package com.velvaza.ezchat.search.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.GroupBean;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.search.adapter.SearchGroupListAdapter;
import com.velvaza.ezchat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupList extends BaseActivity{

    @BindView(R.id.search_contact_list_view)
    ListView listView;
    @BindView(R.id.iv_back_btn)
    ImageView backBt;
    @BindView(R.id.tv_title)
    TextView titleText;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;

    private SearchGroupListAdapter adapter;
    /**
     * The list is filled in place by initData, and the adapter keeps this same instance.
     */
    private List<GroupBean> groupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_search_group_list);
        ButterKnife.bind(this);

        // initView runs first. This works because groupList is appended to rather than reassigned,
        // so the adapter sees the groups.
        initView();
        initData();

    }

    private void initData(){
        titleText.setText(getResources().getText(R.string.ht_chat_search_group_title));
        title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
        // The caller must put a serializable List of GroupBean under groupList. The cast is
        // unchecked, and a missing extra makes addAll throw NullPointerException.
        groupList.addAll((List<GroupBean>) getIntent().getSerializableExtra("groupList"));
    }

    private void initView(){

        // No item click listener is set here, so tapping a row starts nothing from this screen.
        adapter = new SearchGroupListAdapter(this, R.layout.chat_search_group_list_item, groupList);
        listView.setAdapter(adapter);

    }

    @OnClick(R.id.iv_back_btn)
    public void backBtnClick(){
        // When CommUtil.isFastDoubleClick() reports true, the press is ignored and the screen
        // stays open.
        if(CommUtil.isFastDoubleClick()){
            return;
        }
        this.finish();
    }
}
