/*
 * Shows the chat-settings screen for one contact, identified by the "personId" extra. From it the
 * user can toggle do-not-disturb and pin-to-top, search this conversation's history, clear it, or
 * start picking people for a group. For ids containing "system", details come from OtherSideCache.
 * For any other id, searchPerson fetches the user over HTTP, replaces nowChatPerson with the
 * parsed reply and stores a contact row. Each toggle flips a 0/1 flag on nowChatPerson, writes it
 * to the local other-side and message tables, and then sends it to the server. Only a server
 * success updates contactDb and re-caches it.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.cache.SimpleContact;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.manager.TblOtherSideManager;
import com.velvaza.ezchat.manager.thread.MessageReceiveThread;
import com.velvaza.ezchat.proxy.db.TblContactDb;
import com.velvaza.ezchat.search.activity.SearchRecordListForContactGroup;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.HeadImageView;
import com.velvaza.ezchat.widget.SwitchView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FriendAddActivity extends BaseActivity {

    public static final int FLAG_ADD_FRIEND = 10001;//查看陌生人，可以添加好友
    public static final int FLAG_SHOW_FRIEND = 10002;//查看好友信息

    @BindView(R.id.iv_head_picture)
    HeadImageView mHeadImg;

    @BindView(R.id.addGroupPerLayout)
    RelativeLayout addGroupPerLayout;
    @BindView(R.id.addGroupPer)
    ImageView addGroupPer;

    @BindView(R.id.iv_head_name)
    TextView ivHeadName;

    @BindView(R.id.msgNotNotice)
    SwitchView msgNotNotice;
    @BindView(R.id.makeMsgTop)
    SwitchView makeMsgTop;
    @BindView(R.id.clear_msg_record)
    LinearLayout clearMsgRecord;

    @BindView(R.id.search_content_layout)
    RelativeLayout searchContentLayout;

    /**
     * Created in onCreate and used by clearMsgRecordClick to delete the conversation entry and its
     * messages.
     */
    private TblMessageManager tblMessageManager;

    /**
     * Assigned only in searchPerson's success callback, so it stays null for system ids and until
     * the user lookup returns. The toggle callbacks check this before saving.
     */
    private TblContactDb contactDb = null;

    /**
     * Built with the activity as context when the instance is constructed, which is before
     * onCreate runs.
     */
    TblOtherSideManager otherSideManager = new TblOtherSideManager(this);

    /**
     * Starts empty with only uuid set. For normal contacts searchPerson replaces the whole object,
     * so its flags and name then come from the server reply.
     */
    private PersonBean nowChatPerson = new PersonBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将通知栏设置成与app一个颜色
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_friend_add);

        tblMessageManager = new TblMessageManager(FriendAddActivity.this);
        // Binding must follow setContentView so the annotated ids exist in the view tree.
        // bindViewByIntent below needs those fields filled.
        ButterKnife.bind(this);
        setTitleBar("聊天信息", true, false);

        bindViewByIntent();
    }

    private void bindViewByIntent() {
        Intent intent = getIntent();
        intent.getIntExtra("FLAG", FLAG_ADD_FRIEND);
        nowChatPerson.uuid = intent.getStringExtra("personId");
        // Requires the personId extra, since contains is called on it directly.
        if (nowChatPerson.uuid.contains("system")) {
            // System conversations cannot be extended into a group, so the add-member control is
            // hidden.
            addGroupPerLayout.setVisibility(View.GONE);
            SimpleContact simpleContact = OtherSideCache.getContact(nowChatPerson.uuid);
            String name = simpleContact.getName();
            setTitleBar(name, true, false);
            // Strips the prefix and parses the rest, e.g. "system3" gives 3. Any non-numeric
            // remainder makes parseInt throw NumberFormatException.
            mHeadImg.showHeadImageBySystemMsg(Integer.parseInt(nowChatPerson.uuid.replace("system", "")));
            ivHeadName.setText(name);

            nowChatPerson.noDisturb = simpleContact.getNoDisturb();
            nowChatPerson.onTop = simpleContact.getOnTop();
            // The flags are Integer, so null or any value other than 1 leaves the switch in its
            // default state.
            if (nowChatPerson.noDisturb != null && nowChatPerson.noDisturb == 1) {
                msgNotNotice.setOpened(true);
            }
            if (nowChatPerson.onTop != null && nowChatPerson.onTop == 1) {
                makeMsgTop.setOpened(true);
            }
        } else {
            searchPerson();
        }
    }

    public void searchPerson() {
        HttpSendService.getInstance().reqUserInfo(nowChatPerson.uuid, new OnRegisterListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Replaces nowChatPerson entirely, so any field the reply leaves out is lost,
                // including the uuid if the reply lacks one.
                nowChatPerson = gson.fromJson(result, new TypeToken<PersonBean>() {
                }.getType());

                // When makeContact yields null, nothing is saved and contactDb stays null, so
                // later toggles skip their server-success updates.
                contactDb = MessageReceiveThread.makeContact(result);
                if (contactDb != null) {
                    otherSideManager.saveContact(contactDb);
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // All view updates are posted to the main looper. The extra thread only
                        // does the posting.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The avatar URL is the login host plus "/htoa/userImg/" plus the
                                // avatar field from the reply.
                                mHeadImg.showHeadImage(nowChatPerson.uuid, nowChatPerson.name, Constant
                                        .loginIp + "/htoa/userImg/" + nowChatPerson.avatar);
                                ivHeadName.setText(nowChatPerson.name);
                                if (nowChatPerson.noDisturb != null && nowChatPerson.noDisturb == 1) {
                                    msgNotNotice.setOpened(true);
                                }
                                if (nowChatPerson.onTop != null && nowChatPerson.onTop == 1) {
                                    makeMsgTop.setOpened(true);
                                }
                            }
                        });
                    }
                }).start();
            }

            // On failure the screen keeps its empty name and head image, and contactDb remains
            // null.
            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    @OnClick(R.id.msgNotNotice)
    public void msgNotNoticeClick() {
        // Rapid repeat taps are ignored, so one tap flips the flag only once.
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        // Null counts as off, so the first tap sets 1. Afterwards 1 - value flips it: 1 becomes 0
        // and 0 becomes 1.
        if (nowChatPerson.noDisturb == null) {
            nowChatPerson.noDisturb = 1;
        } else {
            nowChatPerson.noDisturb = 1 - nowChatPerson.noDisturb;
        }

        noDistribu(nowChatPerson.uuid, nowChatPerson.noDisturb, 0);
    }

    /**
     * Writes the new flag to the other-side table and the message table before the request is
     * sent. A failed request therefore leaves the local change in place.
     */
    private void noDistribu(String uuid, int intNoDisturb, final int type) {

        otherSideManager.updateOhterSide(0, uuid, intNoDisturb, null);

        new TblMessageManager(FriendAddActivity.this).noDistribu(nowChatPerson.uuid, OtherSideType.getEum(0));


        // Final copy so the anonymous callback can capture the value that was sent.
        final int noDisturb = intNoDisturb;
        HttpSendService.getInstance().noDisturb(new OnRegisterListener() {
            @Override
            public void onSuccess(String result) {
                // Without a stored contact there is nothing to update, so the server result is not
                // mirrored into the contact row or cache.
                if (contactDb == null) {
                    return;
                }
                contactDb.setNoDisturb(noDisturb);
                otherSideManager.saveContact(contactDb);
                OtherSideCache.addContact(contactDb);
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        }, uuid, intNoDisturb + "", type);
    }

    @OnClick(R.id.makeMsgTop)
    public void makeMsgTopClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        // Same 0/1 toggle as do-not-disturb, with null treated as off.
        if (nowChatPerson.onTop == null) {
            nowChatPerson.onTop = 1;
        } else {
            nowChatPerson.onTop = 1 - nowChatPerson.onTop;
        }
        otherSideManager.updateOhterSide(0, nowChatPerson.uuid, null, nowChatPerson.onTop);
        noTop(nowChatPerson.uuid, nowChatPerson.onTop + "");

        new TblMessageManager(FriendAddActivity.this).messageOnTop(nowChatPerson.uuid, OtherSideType.getEum(0));
    }

    /**
     * Sends the pin flag as a string.
     */
    private void noTop(String uuid, String isHeadMsg) {
        HttpSendService.getInstance().onTop(new OnRegisterListener() {
            @Override
            public void onSuccess(String result) {
                if (contactDb == null) {
                    return;
                }
                // Reads nowChatPerson.onTop when the reply arrives, not when the request was sent.
                // If the user taps again before then, the newer value is what gets saved.
                contactDb.setOnTop(nowChatPerson.onTop);
                otherSideManager.saveContact(contactDb);
                OtherSideCache.addContact(contactDb);
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        }, uuid, isHeadMsg, 0);
    }

    @OnClick(R.id.search_content_layout)
    public void searchContentClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        // Opens history search for this one conversation, passing its uuid and display name.
        Intent intent = new Intent(this, SearchRecordListForContactGroup.class);
        intent.putExtra("contentType", "0");
        intent.putExtra("uuid", nowChatPerson.uuid);
        intent.putExtra("name", nowChatPerson.name);
        startActivity(intent);
    }

    @OnClick(R.id.clear_msg_record)
    public void clearMsgRecordClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }

        //删除消息列表
        tblMessageManager.delMessageList(nowChatPerson.uuid);
        //清除聊天记录
        tblMessageManager.clearMessage(nowChatPerson.uuid, OtherSideType.CONTACT);
        // Returns the launching intent with clearDataMark set to true under result code 20001,
        // then closes.
        Intent intent = getIntent();
        intent.putExtra("clearDataMark", true);
        setResult(20001, intent);

        finish();
    }

    @OnClick(R.id.addGroupPer)
    public void adGroupPer() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, SelectPersonActivity.class);

        // Pre-selects the logged-in user and this contact, passed as a JSON list under
        // "selectedPersonId".
        List<PersonBean> personBeans = new ArrayList<>();
        personBeans.add(Constant.userInfo);
        personBeans.add(nowChatPerson);

        Gson gson = new Gson();
        String personBeanJson = gson.toJson(personBeans);
        intent.putExtra("selectedPersonId", personBeanJson);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back_btn)
    public void backClick() {
        if (CommUtil.isFastDoubleClick()) {
            return;
        }
        finish();
    }
}
