/*
 * Shows a group chat's settings screen. It loads the group from the server on each resume, fills
 * nowChatGroup and a grid of member avatars, and writes a TblGroupDb record to the local table and
 * to OtherSideCache. Grid tiles lead to member-selection, member-removal and profile screens.
 * Switches and rows toggle do-not-disturb and pin-to-top, edit the name and notice, search
 * history, clear messages, leave or disband the group. searchPerson derives master and admin
 * status from each member's groupPosition, and that status decides which controls show. Several
 * handlers read masterId, groupAdminIdStr and tblGroupDb, so their results depend on searchPerson
 * having succeeded first.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.GroupHeadImgItemAdapter;
import com.velvaza.ezchat.base.ActivityManagerApplication;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.GroupBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.comm.util.JsonUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.proxy.db.TblGroupDb;
import com.velvaza.ezchat.search.activity.SearchRecordListForContactGroup;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.UIUtils;
import com.velvaza.ezchat.widget.MyScrollGrideView;
import com.velvaza.ezchat.widget.SwitchView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAddActivity extends BaseActivity {
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_notice)
    TextView groupNotice;
    @BindView(R.id.group_notice_content)
    TextView groupNoticeContent;
    @BindView(R.id.clear_msg_record)
    LinearLayout clearMsgRecord;
    @BindView(R.id.delete_group)
    LinearLayout deleteGroup;
    @BindView(R.id.msg_not_notice)
    SwitchView msgNotNotice;
    @BindView(R.id.group_headimg_list)
    MyScrollGrideView groupHeadimgList;
    @BindView(R.id.parent_scroll_web_view)
    ScrollView parentScrollWebView;
    @BindView(R.id.disband_group)
    LinearLayout disbandGroup;
    @BindView(R.id.make_msg_top)
    SwitchView makeMsgTop;
    @BindView(R.id.group_control_layout)
    RelativeLayout groupControLayout;
    @BindView(R.id.search_content_layout)
    RelativeLayout searchContentLayout;
    @BindView(R.id.group_notice_click)
    RelativeLayout groupNoticeClick;
    @BindView(R.id.group_name_click)
    RelativeLayout groupNameClick;
    /**
     * Backing list of the avatar grid adapter. It holds the members with the master moved to the
     * front, then the add tile, then the remove tile for the master only, so it can differ from
     * nowChatGroup.members.
     */
    private List<PersonBean> groupMembersList = new ArrayList<>();
    private GroupHeadImgItemAdapter groupHeadImgItemAdapter;
    /**
     * The group being shown. Only groupId is known at creation; searchPerson fills the rest, and
     * the toggles and activity results below edit it.
     */
    private GroupBean nowChatGroup = new GroupBean();
    /**
     * Semicolon-joined uuids of members whose groupPosition is 99, built in searchPerson. Callers
     * test admin status with contains on this string.
     */
    private String groupAdminIdStr = "";
    /**
     * Local record built on each successful parse in searchPerson. It stays null until then, and
     * the toggle callbacks check for that before writing it back.
     */
    private TblGroupDb tblGroupDb = null;

    private TblOtherSideManager otherSideManager = new TblOtherSideManager(this);
    private TblMessageManager tblMessageManager;

    /**
     * Values for the FLAG extra given to FriendInfoActivity; this screen sends FLAG_SHOW_FRIEND
     * when a member tile is tapped.
     */
    public static final int FLAG_ADD_FRIEND = 10001;
    public static final int FLAG_SHOW_FRIEND = 10002;

    /**
     * The content view must be set before ButterKnife.bind and the title bar lookups, since both
     * find views in it, and bindViewByIntent needs the bound fields. Group data is not loaded here
     * but in onResume.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_group_add);
        tblMessageManager = new TblMessageManager(this);
        ButterKnife.bind(this);
        setTitleBar1("聊天信息", true, false);
        bindViewByIntent();
    }

    /**
     * Fills the inherited title bar fields from the layout, tints the bar with
     * UIUtils.getSystemColor and shows or hides the back and menu icons; INVISIBLE keeps their
     * space. Any exception, such as a missing view, is printed and leaves the rest of the bar
     * unset.
     */
    protected void setTitleBar1(String title, boolean isShowBackBtn, boolean isShowMenuBtn) {
        try {
            tvTitle = findViewById(R.id.tv_title);
            title_layout = findViewById(R.id.title_layout);
            title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
            tvTitle.setText(title);
            mIvBack = findViewById(R.id.iv_back_btn);
            mIvMenu = findViewById(R.id.iv_menu_btn);
            if (isShowBackBtn) {
                mIvBack.setVisibility(View.VISIBLE);
            } else {
                mIvBack.setVisibility(View.INVISIBLE);
            }
            if (isShowMenuBtn) {
                mIvMenu.setVisibility(View.VISIBLE);
            } else {
                mIvMenu.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wires the avatar grid to its adapter and click handler and reads the group id from the
     * launching Intent. The grid stays empty until searchPerson fills groupMembersList.
     */
    private void bindViewByIntent() {
        groupHeadimgList.setParentScrollView(parentScrollWebView);
        groupHeadImgItemAdapter = new GroupHeadImgItemAdapter(GroupAddActivity.this, groupMembersList);
        groupHeadimgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap is ignored when CommUtil reports a fast double click; each click handler
                // below starts with the same guard.
                if (CommUtil.isFastDoubleClick()) {
                    return;
                }
                // Tiles are told apart by uuid. The two marker values are the synthetic tiles
                // appended in searchPerson; any other uuid is a real member.
                if (groupMembersList.get(i).uuid.equals("addPersonForGroup")) {
                    Intent intent = new Intent(GroupAddActivity.this, SelectPersonActivity.class);
                    // The full current member list is serialized with Gson into the
                    // selectedPersonId extra.
                    List<PersonBean> selectPersonIdList = new ArrayList<>();
                    selectPersonIdList.addAll(nowChatGroup.members);
                    intent.putExtra("selectedPersonId", new Gson().toJson(selectPersonIdList));
                    intent.putExtra("selectType", SelectPersonActivity.addPersonForGroup);
                    intent.putExtra("groupId", nowChatGroup.groupId);
                    // This screen finishes before starting the next one, so it is not left on the
                    // back stack under the selection screen.
                    finish();
                    startActivity(intent);
                } else if (groupMembersList.get(i).uuid.equals("deletePersonForGroup")) {
                    Intent intent = new Intent(GroupAddActivity.this, DeletePersonActivity.class);
                    List<PersonBean> selectPersonIdList = new ArrayList<>();
                    // The removal list skips the member whose uuid equals Constant.uuid.
                    for (int d = 0; d < nowChatGroup.members.size(); d++) {
                        if (!nowChatGroup.members.get(d).uuid.equals(Constant.uuid)) {
                            selectPersonIdList.add(nowChatGroup.members.get(d));
                        }
                    }
                    intent.putExtra("selectedPersonId", new Gson().toJson(selectPersonIdList));
                    intent.putExtra("selectType", SelectPersonActivity.addPersonForGroup);
                    intent.putExtra("groupId", nowChatGroup.groupId);
                    finish();
                    startActivity(intent);
                } else {
                    // A real member opens the profile screen with FLAG_SHOW_FRIEND, started for a
                    // result with request code 20001.
                    Intent intent = new Intent(GroupAddActivity.this, FriendInfoActivity.class);
                    intent.putExtra("personId", groupMembersList.get(i).uuid);
                    intent.putExtra("FLAG", FLAG_SHOW_FRIEND);
                    startActivityForResult(intent, 20001);
                }
            }
        });
        groupHeadimgList.setAdapter(groupHeadImgItemAdapter);

        Intent intent = getIntent();
        // Only the id is read here; every other field of nowChatGroup comes from the server
        // response in searchPerson.
        nowChatGroup.groupId = intent.getStringExtra("groupId");
        // The management row starts hidden. searchPerson shows it once the user is found to be the
        // master or an admin.
        groupControLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchPerson();
    }

    /**
     * Fetches the group by id and copies the JSON into nowChatGroup, then builds a fresh
     * TblGroupDb. It rebuilds the grid list, derives master and admins, saves the record locally
     * and in OtherSideCache, and finally updates the views on the main thread. onFailed does
     * nothing, so the screen keeps whatever it showed before.
     */
    public void searchPerson() {
        HttpSendService.getInstance().reqGroup(nowChatGroup.groupId, new OnRegisterListener() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    nowChatGroup.avatar = jsonObject.getString("avatar");
                    nowChatGroup.groupId = jsonObject.getString("groupId");
                    nowChatGroup.name = jsonObject.getString("name");
                    String type = jsonObject.getString("type");
                    // type, noDisturb and onTop may be JSON null, which getString returns as the
                    // text "null". Only a real value is parsed; otherwise type and noDisturb keep
                    // their previous value. A missing key throws JSONException and ends the parse.
                    if (type != null && !"null".equals(type)) {
                        nowChatGroup.type = jsonObject.getInt("type");
                    }

                    nowChatGroup.notice = jsonObject.getString("notice");

                    // When inviteMode is null it falls back to 0, unlike type and noDisturb, which
                    // keep their old value.
                    if (String.valueOf(jsonObject.get("inviteMode")) != null && !"null".equals(String.valueOf(jsonObject.get("inviteMode")))) {
                        nowChatGroup.inviteMode = jsonObject.getInt("inviteMode");
                    } else {
                        nowChatGroup.inviteMode = 0;
                    }
                    nowChatGroup.description = jsonObject.getString("description");
                    nowChatGroup.createDate = jsonObject.getDouble("createDate");
                    String noDisturb = jsonObject.getString("noDisturb");
                    if (noDisturb != null && !"null".equals(noDisturb)) {
                        nowChatGroup.noDisturb = jsonObject.getInt("noDisturb");
                    }

                    // onTop is reduced to 0 or 1. Any nonzero number, for example 5, becomes 1,
                    // and null becomes 0.
                    String onTop = jsonObject.getString("onTop");
                    if (onTop != null && !"null".equals(onTop)) {
                        if (jsonObject.getLong("onTop") != 0) {
                            nowChatGroup.onTop = 1;
                        } else {
                            nowChatGroup.onTop = 0;
                        }
                    } else {
                        nowChatGroup.onTop = 0;
                    }

                    nowChatGroup.msgShowMember = jsonObject.getString("msgShowMember");
                    nowChatGroup.notifyType = jsonObject.getString("notifyType");

                    // Members are rebuilt from scratch; Gson maps each JSON object to PersonBean
                    // by field name.
                    JSONArray members = jsonObject.getJSONArray("members");
                    nowChatGroup.members.clear();
                    for (int i = 0; i < members.length(); i++) {
                        JSONObject person = members.getJSONObject(i);
                        PersonBean personBean = gson.fromJson(person.toString(), PersonBean.class);
                        nowChatGroup.members.add(personBean);
                    }

                    // A new record is created on every successful parse and replaces any earlier
                    // one, so the toggle callbacks write back values from the latest load.
                    tblGroupDb = new TblGroupDb();
                    tblGroupDb.setUuid(nowChatGroup.groupId);
                    String AvatarUrl = "";
                    // The stored avatar is a full URL built from Constant.chatIMPublicIp and the
                    // avatar name. It is an empty string when JsonUtil, given "" as the default,
                    // finds no avatar value.
                    if (!"".equals(JsonUtil.getJasonValue(jsonObject, "avatar", ""))) {
                        AvatarUrl = Constant.chatIMPublicIp + "/v1/group/avatar/" + nowChatGroup.avatar;
                    }
                    Log.e("avatar =====", AvatarUrl);
                    tblGroupDb.setAvatar(AvatarUrl);
                    tblGroupDb.setName(nowChatGroup.name);
                    tblGroupDb.setOnTop(nowChatGroup.onTop);
                    tblGroupDb.setDescription(nowChatGroup.description);
                    tblGroupDb.setNoDisturb(nowChatGroup.noDisturb);
                    tblGroupDb.setNotifyType(nowChatGroup.notifyType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The grid list is cleared before refilling, so repeated resumes do not pile up
                // duplicate tiles.
                groupMembersList.clear();
                groupMembersList.addAll(nowChatGroup.members);
                // Each switch is set to open only when its value is 1.
                if (nowChatGroup.noDisturb != null && nowChatGroup.noDisturb == 1) {
                    msgNotNotice.setOpened(true);
                }

                if (nowChatGroup.onTop != null && nowChatGroup.onTop == 1) {
                    makeMsgTop.setOpened(true);
                }

                // A member with groupPosition 100 or 1 becomes masterId and is moved to the front
                // of the grid list. Members with 99 are added to adminMembers and appended to
                // groupAdminIdStr. For example, members A (0) and B (100) give the grid order B,
                // A.
                for (int i = 0; i < nowChatGroup.members.size(); i++) {
                    if (nowChatGroup.members.get(i).groupPosition == 100 || nowChatGroup.members.get(i).groupPosition == 1) {
                        nowChatGroup.masterId = nowChatGroup.members.get(i).uuid;
                        PersonBean adminPerson = nowChatGroup.members.get(i);
                        groupMembersList.remove(i);
                        groupMembersList.add(0, adminPerson);
                    } else if (nowChatGroup.members.get(i).groupPosition == 99) {
                        nowChatGroup.adminMembers.add(nowChatGroup.members.get(i));
                        groupAdminIdStr = groupAdminIdStr + nowChatGroup.members.get(i).uuid + ";";
                    }
                }
                // The add tile always goes after the members. The remove tile follows it only when
                // the current user is the master, so the grid has members plus one or members plus
                // two cells.
                PersonBean addPerson = new PersonBean();
                addPerson.uuid = "addPersonForGroup";
                groupMembersList.add(addPerson);
                if (Constant.userInfo.uuid.equals(nowChatGroup.masterId)) {
                    PersonBean deletePersonBean = new PersonBean();
                    deletePersonBean.uuid = "deletePersonForGroup";
                    groupMembersList.add(deletePersonBean);
                }
                // Skipped while no record has been built yet. masterId is set here because it is
                // only known after the member loop.
                if (tblGroupDb != null) {
                    tblGroupDb.setMasterId(nowChatGroup.masterId);
                    otherSideManager.updateGroup(tblGroupDb);
                    OtherSideCache.addGroup(tblGroupDb);
                }

                // View changes are posted to the main looper so they run on the UI thread,
                // whichever thread delivers onSuccess; the extra Thread only makes that post.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty, missing or "null" notice shows the placeholder view
                                // instead of the notice text.
                                if (nowChatGroup.notice == null || "".equals(nowChatGroup.notice) || "null".equals(nowChatGroup.notice)) {
                                    groupNotice.setVisibility(View.VISIBLE);
                                    groupNoticeContent.setVisibility(View.GONE);
                                } else {
                                    groupNotice.setVisibility(View.GONE);
                                    groupNoticeContent.setVisibility(View.VISIBLE);
                                    groupNoticeContent.setText(nowChatGroup.notice);
                                }
                                // The management row appears for the master, or when the user's
                                // uuid occurs anywhere in the joined admin string.
                                if (Constant.userInfo.uuid.equals(nowChatGroup.masterId) || groupAdminIdStr.contains(Constant.userInfo.uuid)) {
                                    groupControLayout.setVisibility(View.VISIBLE);
                                }
                                // The master sees the disband row and not the leave row; every
                                // other member sees the leave row.
                                if (Constant.userInfo.uuid.equals(nowChatGroup.masterId)) {
                                    disbandGroup.setVisibility(View.VISIBLE);
                                    deleteGroup.setVisibility(View.GONE);
                                } else {
                                    disbandGroup.setVisibility(View.GONE);
                                    deleteGroup.setVisibility(View.VISIBLE);
                                }
                                groupName.setText(nowChatGroup.name);

                                // Grid height is 85 dp per row of 5 cells, capped at 4 rows. For
                                // example, 7 members plus the add tile make 8 cells, ceil(8/5) = 2
                                // rows, so 170 dp. Sixteen or more cells give 4 rows, 340 dp. A
                                // zero count still gets one row's height.
                                int lineInt = 85;
                                int lineCount = (int) Math.ceil(groupMembersList.size() / 5.0);
                                if (lineCount == 0) {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(GroupAddActivity.this, lineInt));
                                    groupHeadimgList.setLayoutParams(layoutParams);
                                } else if (lineCount < 4) {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(GroupAddActivity.this, (lineCount * lineInt)));
                                    groupHeadimgList.setLayoutParams(layoutParams);
                                } else {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(GroupAddActivity.this, (85 * 4)));
                                    groupHeadimgList.setLayoutParams(layoutParams);
                                }
                                // The adapter redraws from the rebuilt groupMembersList after the
                                // height is set.
                                groupHeadImgItemAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailed(String json) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010) {
            if (data != null) {
                Bundle groupBack = data.getExtras();
                nowChatGroup.name = groupBack.getString("groupName");
                groupName.setText(nowChatGroup.name);
                otherSideManager.updateGroup(nowChatGroup.groupId, null, nowChatGroup.name);
                otherSideManager.findGroupList();
                updataGroupChache();
            }
        }
    }

    /**
     * Sends OtherSideCache a record that holds only the group id and the new name.
     */
    public void updataGroupChache() {
        TblGroupDb tblGroupDb = new TblGroupDb();
        tblGroupDb.setUuid(nowChatGroup.groupId);
        tblGroupDb.setName(nowChatGroup.name);
        OtherSideCache.updataGroup(tblGroupDb);
    }

    @OnClick(R.id.msg_not_notice)
    public void msgNotNoticeClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        if (null == nowChatGroup.noDisturb) {
            nowChatGroup.noDisturb = 1;
        } else {
            nowChatGroup.noDisturb = 1 - nowChatGroup.noDisturb;
        }
        noDistribu(nowChatGroup.groupId, nowChatGroup.noDisturb, 1);
    }

    /**
     * Writes the setting to the local other-side table and through the message manager first. It
     * then sends the setting to the server with the given type; only on success is the cached
     * group record updated. onFailed is empty, so the local change stays after a server failure.
     */
    private void noDistribu(final String uuid, final int noDisturb, int type) {
        otherSideManager.updateOhterSide(1, uuid, noDisturb, null);
        new TblMessageManager(GroupAddActivity.this).noDistribu(nowChatGroup.groupId, OtherSideType.getEum(1));
        HttpSendService.getInstance().noDisturb(new OnRegisterListener() {
            @Override
            public void onSuccess(String json) {
                // tblGroupDb is the record built in searchPerson, so a tap before that load
                // finishes, or after it failed, finds it null; the local table is updated above.
                if (tblGroupDb != null) {
                    tblGroupDb.setNoDisturb(noDisturb);
                    otherSideManager.updateGroup(tblGroupDb);
                    OtherSideCache.addGroup(tblGroupDb);
                }
            }

            @Override
            public void onFailed(String json) {
            }
        }, uuid, "" + noDisturb, type);
    }

    @OnClick(R.id.make_msg_top)
    public void makeMsgTopClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        if (null == nowChatGroup.onTop) {
            nowChatGroup.onTop = 1;
        } else {
            nowChatGroup.onTop = 1 - nowChatGroup.onTop;
        }
        noTop(nowChatGroup.groupId, "" + nowChatGroup.onTop);
    }

    /**
     * Unlike noDistribu, nothing is written locally before the request. The local table and the
     * cache change only in onSuccess, using nowChatGroup.onTop as it is when the response arrives.
     */
    private void noTop(final String uuid, final String onTop) {
        HttpSendService.getInstance().onTop(new OnRegisterListener() {
            @Override
            public void onSuccess(String json) {
                if (tblGroupDb != null) {
                    tblGroupDb.setOnTop(nowChatGroup.onTop);
                    otherSideManager.updateGroup(tblGroupDb);
                    OtherSideCache.addGroup(tblGroupDb);
                }
            }

            @Override
            public void onFailed(String json) {
            }
        }, uuid, onTop, 1);
    }

    @OnClick(R.id.search_content_layout)
    public void searchContentClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, SearchRecordListForContactGroup.class);
        intent.putExtra("contentType", "1");
        intent.putExtra("uuid", nowChatGroup.groupId);
        intent.putExtra("name", nowChatGroup.name);
        startActivity(intent);
    }

    @OnClick(R.id.group_name_click)
    public void changeGroupName() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        if (Constant.userInfo.uuid.equals(nowChatGroup.masterId)) {
            Intent intent = new Intent(this, ChangeGroupNameAvtivity.class);
            intent.putExtra("groupId", nowChatGroup.groupId);
            intent.putExtra("groupName", nowChatGroup.name);
            startActivityForResult(intent, 10010);
        }
    }

    @OnClick(R.id.group_notice_click)
    public void groupNoticeClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, GroupNoticeActivity.class);
        intent.putExtra("groupId", nowChatGroup.groupId);
        if (Constant.userInfo.uuid.equals(nowChatGroup.masterId) || groupAdminIdStr.contains(Constant.userInfo.uuid)) {
            intent.putExtra("isMaster", true);
        } else {
            intent.putExtra("isMaster", false);
        }
        if ("null".equals(nowChatGroup.notice) || nowChatGroup.notice == null) {
            nowChatGroup.notice = "";
        }
        intent.putExtra("content", nowChatGroup.notice);
        startActivity(intent);
    }

    @OnClick(R.id.group_control_layout)
    public void groupContreClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(GroupAddActivity.this, GroupSettingActivity.class);
        List<PersonBean> personBeanList = new ArrayList<>();
        personBeanList.addAll(nowChatGroup.members);
        intent.putExtra("groupMembers", new Gson().toJson(personBeanList));
        intent.putExtra("inviteMode", nowChatGroup.inviteMode);
        intent.putExtra("groupId", nowChatGroup.groupId);
        startActivity(intent);
    }

    @OnClick(R.id.clear_msg_record)
    public void clearMsgRecordClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        tblMessageManager.delMessageList(nowChatGroup.groupId);
        tblMessageManager.clearMessage(nowChatGroup.groupId, OtherSideType.GROUP);
        Intent intent = getIntent();
        intent.putExtra("clearDataMark", true);
        setResult(10011, intent);
        finish();
    }

    @OnClick(R.id.delete_group)
    public void deleteGroup() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        HttpSendService.getInstance().quitGroup(nowChatGroup.groupId, new OnRegisterListener() {
            @Override
            public void onSuccess(String json) {
                ActivityManagerApplication.destoryActivity("P2GroupChatMsgActivity");
                GroupAddActivity.this.finish();
            }

            @Override
            public void onFailed(String json) {
                ActivityManagerApplication.destoryActivity("P2GroupChatMsgActivity");
                GroupAddActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.iv_back_btn)
    public void backClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("groupName", nowChatGroup.name);
        intent.putExtras(bundle);
        setResult(2, intent);
        finish();
    }

    @OnClick(R.id.disband_group)
    public void disbandGroup() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        HttpSendService.getInstance().disbandGroup(nowChatGroup.groupId, new OnRegisterListener() {
            @Override
            public void onSuccess(String json) {
                ActivityManagerApplication.destoryActivity("P2GroupChatMsgActivity");
                GroupAddActivity.this.finish();
            }

            @Override
            public void onFailed(String json) {
                ActivityManagerApplication.destoryActivity("P2GroupChatMsgActivity");
                GroupAddActivity.this.finish();
            }
        });
    }
}
