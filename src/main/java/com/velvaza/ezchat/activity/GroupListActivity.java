/*
 * Shows the user's groups in a list and opens a group chat for the tapped one. onCreate wires the
 * list to an adapter over groupList and requests the groups; the response is parsed from JSON off
 * the UI thread and applied on it, refilling the same list the adapter reads and toggling the
 * empty hint.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.SelectGroupListAdapter;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.GroupBean;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的群组列表，点击进入群聊
 */
public class GroupListActivity extends BaseActivity {

    /**
     * 群组列表的查询类型：全部群组
     */
    private static final int GROUP_TYPE_ALL = 0;

    private ListView mGroupListView;
    private TextView mTvEmpty;
    /**
     * Shared by reference with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private final List<GroupBean> groupList = new ArrayList<>();
    private SelectGroupListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_group_list);
        setTitleBar("群组", true, false);
        findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGroupListView = findViewById(R.id.group_list_view);
        mTvEmpty = findViewById(R.id.tv_group_empty);
        adapter = new SelectGroupListAdapter(groupList, this);
        mGroupListView.setAdapter(adapter);
        mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When CommUtil reports a fast repeat tap nothing opens, so one tap cannot launch
                // the chat twice.
                if (CommUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(GroupListActivity.this, P2GroupChatMsgActivity.class);
                // position indexes groupList directly, which holds because the adapter is built
                // over this very list.
                intent.putExtra("groupId", groupList.get(position).groupId);
                startActivity(intent);
            }
        });
        loadGroups();
    }

    /**
     * 从服务器取群组列表
     */
    private void loadGroups() {
        HttpSendService.getInstance().reqGroups(GROUP_TYPE_ALL, new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                // Parsing runs on the callback's thread and only the view updates are posted to
                // the UI thread; JSON null yields a null array, treated below as an empty result.
                final GroupBean[] groups = new Gson().fromJson(data, GroupBean[].class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding replaces the old entries rather than appending to
                        // them.
                        groupList.clear();
                        if (groups != null) {
                            groupList.addAll(Arrays.asList(groups));
                        }
                        adapter.notifyDataSetChanged();
                        mTvEmpty.setVisibility(groupList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the previous list stays; the empty hint appears only if
                        // nothing was loaded before.
                        mTvEmpty.setVisibility(groupList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }
}
