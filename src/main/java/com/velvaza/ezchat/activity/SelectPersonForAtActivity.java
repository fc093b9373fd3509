/*
 * Lets the user pick one member of the current chat group, or everyone, and returns that choice to
 * the caller. onCreate reads the group id, binds views and calls initUI, which wires list clicks
 * and pull-to-refresh and starts the first initPersonData fetch. onResume refetches only once a
 * fetch has succeeded. initPersonData refills showPersonList, the adapter's backing list, and
 * refreshes the adapter on the main thread. A tapped row is sent back with result code 2 under
 * selectName and selectId.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.SelectPersonForAtAdapter;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.GroupBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonForAtActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter, so it is cleared and refilled in place rather than
     * replaced; after a successful load, index 0 holds the synthetic everyone entry.
     */
    private List<PersonBean> showPersonList = new ArrayList<>();
    private SelectPersonForAtAdapter selectPersonForAtAdapter;
    /**
     * Stays true until the first successful fetch posts its update; onResume uses it to skip a
     * second request right after onCreate.
     */
    private boolean isFirstOnCreate = true;
    /**
     * Set by a pull-to-refresh so the success path knows to stop the spinner; nothing in this
     * class sets it back to false.
     */
    private boolean isRefreshingFlag = false;
    /**
     * At first holds only the id from the intent; a successful fetch replaces the whole object
     * with the parsed group.
     */
    private GroupBean nowChatGroup = new GroupBean();
    @BindView(R.id.person_list)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_person_froat);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without a groupId extra this stays null and is passed as is to reqGroup.
        nowChatGroup.groupId = intent.getStringExtra("groupId");//当前的聊天组id
        setTitleBar("选择人员", true, false);

        initUI();

    }

    /**
     * Overload that looks up the title widgets inside v, tints the bar with the system color and
     * shows or hides the back and menu buttons. Any exception, such as a missing view, is printed
     * and the bar is left partly set up. Setting a listener on mIvMenu replaces any click listener
     * the view already had.
     */
    protected void setTitleBar(View v, String title, boolean showBackBtn, boolean showMenuBtn) {
        try {
            tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            title_layout = v.findViewById(R.id.title_layout);
            title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
            mIvBack = v.findViewById(R.id.iv_back_btn);
            mIvMenu = v.findViewById(R.id.iv_menu_btn);

            if (showBackBtn) {
                mIvBack.setVisibility(View.VISIBLE);
            } else {
                mIvBack.setVisibility(View.INVISIBLE);
            }

            if (showMenuBtn) {
                mIvMenu.setVisibility(View.VISIBLE);
                mIvMenu.setImageDrawable(getResources().getDrawable(R.drawable.app_title_add));
                mIvMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();

                    }
                });
            } else {
                mIvMenu.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because initUI has already started the load; later resumes,
        // such as on return from another screen, refetch the group.
        if (!isFirstOnCreate) {
            initPersonData();
        }

    }

    @OnClick(R.id.iv_back_btn)
    public void finishActivity() {
        finish();
    }

    @OnClick(R.id.iv_menu_btn)
    public void newGroup() {
        // Opens SelectPersonActivity with the current user preselected, passed as a JSON array
        // holding one PersonBean, and then finishes, so this screen leaves the back stack.
        Intent intent = new Intent(this, SelectPersonActivity.class);
        List<PersonBean> selectedPersonList = new ArrayList<>();//已经选择的人员
        selectedPersonList.add(Constant.userInfo);//将本人加入进去
        Gson gson = new Gson();
        intent.putExtra("selectedPersonId", gson.toJson(selectedPersonList));
        startActivity(intent);
        finish();
    }


    private void initUI() {
        //点击列表项，将所选人员的名称和id返回给调用方
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle b = new Bundle();
                b.putString("selectName", showPersonList.get(i).name);
                b.putString("selectId", showPersonList.get(i).uuid);
                // The result reuses the launching intent, so its extras, such as groupId, go back
                // to the caller along with the selection.
                Intent intent = getIntent();
                intent.putExtras(b);
                setResult(2, intent);
                finish();
            }
        });

        selectPersonForAtAdapter = new SelectPersonForAtAdapter(showPersonList, this);
        listView.setAdapter(selectPersonForAtAdapter);

        //下拉更新组成员信息
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshingFlag = true;
                initPersonData();
            }
        });

        // initUI is called only from onCreate, where this flag is still true, so the first load
        // always starts here.
        if (isFirstOnCreate) {
            initPersonData();
        }

    }


    /**
     * Fetches the group and rebuilds the list as the "all" entry followed by the members. On
     * failure the list stays as it was, a running refresh spinner stops and a message is shown.
     */
    public void initPersonData() {
        //更新当前 分组信息
        HttpSendService.getInstance().reqGroup(nowChatGroup.groupId, new OnRegisterListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Replaces nowChatGroup wholesale, so later refreshes use the groupId from the
                // server response.
                nowChatGroup = gson.fromJson(result, new TypeToken<GroupBean>() {
                }.getType());
                showPersonList.clear();
                PersonBean p = new PersonBean();
                p.name = "全体人员";
                p.uuid = "all";
                showPersonList.add(p);
                // members must be non-null, because ArrayList.addAll throws NullPointerException
                // on a null collection.
                showPersonList.addAll(nowChatGroup.members);
                // After two hops through background threads, each of which posts to the main
                // looper, the adapter refresh finally runs on the UI thread, as ListView adapters
                // require.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The spinner is stopped only when a pull-to-refresh
                                                // set the flag.
                                                if (isRefreshingFlag) {
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                                selectPersonForAtAdapter.notifyDataSetChanged();
                                                // Marks the first load as done, so later onResume
                                                // calls start refetching.
                                                isFirstOnCreate = false;
                                            }
                                        });
                                    }
                                }).start();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailed(String msg) {
                // Posted to the main looper so the spinner and the Toast are handled on the UI
                // thread; the spinner is stopped whether or not a refresh was running.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(SelectPersonForAtActivity.this, "获取组成员失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


}
