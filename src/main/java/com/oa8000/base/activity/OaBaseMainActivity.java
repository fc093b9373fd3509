/*
 * Base for the main screen: on creation it takes the application's message database, wires the
 * chat message thread to that database and to this activity, starts the thread, and loads the chat
 * face tables. Subclasses must implement executeChangeMainUncheckNum to receive changes to the
 * unchecked count. initView is left empty.
 */
package com.oa8000.base.activity;

import android.os.Bundle;

import com.oa8000.App;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.chat.interfacee.ChatRecieveMsgInterface;
import com.oa8000.chat.util.ChatGetMessageThread;
import com.oa8000.chat.util.ChatUtil;
import com.oa8000.chat.util.MessageDB;

/**
 * 公共基础类，主页面继承此类。
 *
 */
public abstract class OaBaseMainActivity extends OaBaseActivity implements ChatRecieveMsgInterface,ChatGetMessageThread.ChatMessageBackgroundThreadInterface {

    public MessageDB mDB = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initData runs only after super.onCreate has completed.
        initData();
    }

    @Override
    protected void initView() {
    }


    @Override
    public abstract void executeChangeMainUncheckNum(int checkNum);

    /**
     * 描述：初始化数据
     */
    private void initData() {
        mDB = ((App) this.getApplication()).getMessageDB();
        //数据库操作类
        startChatConfig();
        loadChatFace();
        // App.LOGIN is set only after the chat thread has started and the faces are loaded.
        App.LOGIN = true;
    }

    private void startChatConfig() {
        // The thread gets its database, context, registration under "baseActivity" and background
        // callback before start(), and App.isKickOff is reset before the thread begins.
        chatGetMessageThread = getChatGetMessageThread();
        chatGetMessageThread.setMessageDb(mDB);
        chatGetMessageThread.setContext(this);
        chatGetMessageThread.registerObj("baseActivity", this);
        chatGetMessageThread.setChatMessageBackgroundThreadInterface(this);
        App.isKickOff = false;
        chatGetMessageThread.start();
    }

    /**
     * 描述：启动表情定义
     */
    private void loadChatFace() {
        // The face maps are static, so they are parsed only while still null or empty; the loop
        // runs once, with i = 1, reading face-set1.ini.
        if(ChatUtil.mapEnglish==null || ChatUtil.mapEnglish.isEmpty()){
            for (int i = 1; i >= 1; i--) {
                ChatUtil.getFaceMap(ChatUtil.getPListXMLParser(this,"face-set"+i+".ini"),i);
            }
        }

    }

}
