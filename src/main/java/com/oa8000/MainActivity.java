/*
 * Hosts the main screen. On a fresh start it adds the portal fragment, and when App.userChatFlag
 * is set it registers the chat client. That registration carries callbacks that turn chat actions
 * (picking or viewing documents and bills, system message jumps, the mail entry, unread counts,
 * login or password failures) into this app's screens. It also shows a new-version banner when
 * App.appVersion is ahead of the installed version name, throttled by a time saved under
 * "oldTimeStr". Launch extras decide what opens first: linkType "msg" switches to messages,
 * otherwise the "action" extra goes to clickModule. The bottom menu reports the visible fragment
 * through swichFragment, and handlerRecieveMsg and onError use that reference to reach a
 * MsgFragment.
 */
package com.oa8000;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvaza.ezchat.activity.P2GroupChatMsgActivity;
import com.velvaza.ezchat.activity.P2PChatMsgActivity;
import com.velvaza.ezchat.comm.util.JsonUtil;
import com.velvaza.ezchat.fragment.RecentMsgFragment;
import com.velvaza.ezchat.service.AppResultCall;
import com.velvaza.ezchat.service.GotoMsgFragment;
import com.velvaza.ezchat.service.MsgListCallListener;
import com.velvaza.ezchat.service.RegisterClient;
import com.velvaza.ezchat.service.SendBillsCallListener;
import com.velvaza.ezchat.service.SendDocumentCallListener;
import com.velvaza.ezchat.service.SystemMsgCallListener;
import com.velvaza.ezchat.service.UpdateMsgUnreadNumListener;
import com.velvaza.ezchat.utils.Constant;
import com.oa8000.android_8.R;
import com.oa8000.base.DeviceUtil;
import com.oa8000.base.activity.OaBaseMainActivity;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.ModuleJumpUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.fragment.BottomMenuFragment;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.internalmail.activity.InternalMailBuiltActivity;
import com.oa8000.login.activity.LoginActivity;
import com.oa8000.main.activity.PortalFragment;
import com.oa8000.msg.activity.MsgFragment;
import com.oa8000.my.activity.ModifyPsActivity;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.activity.TraceRelevanceListActivity;
import com.oa8000.trace.model.TraceOtherViewModel;
import com.oa8000.util.AESUtils3;
import com.oa8000.util.PhoneDto;
import com.oa8000.util.PhoneUtil;
import com.oa8000.util.Util;
import com.oa8000.util.VersionControl;
import com.suntek.commonlibrary.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acting as the bottom menu's FragmentSwitchListener is what keeps currentFragment up to date;
 * without it, messages forwarded to MsgFragment would be dropped.
 */
public class MainActivity extends OaBaseMainActivity implements BottomMenuFragment.FragmentSwitchListener{


    // 底部按钮碎片
    private BottomMenuFragment bottomMenuFragment;
    // 门户碎片
    private PortalFragment portalFragment;
    // 当前选中碎片
    private Fragment currentFragment;
    // 最近消息碎片
    private RecentMsgFragment msgFragment;
    //不依赖权限的设备信息集合
    private List<PhoneDto> phoneDtos;
    /**
     * Banner for a newer version; tapping it saves the time of this onCreate and hides it, which
     * starts the 18-hour quiet period.
     */
    private RelativeLayout alertNewAppConfirm;
    /**
     * Button inside the banner that opens the fixed download address through an ACTION_VIEW
     * intent.
     */
    private Button confirmNewApp;
    @Override
    protected void initView() {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The bottom menu is declared in the layout, so it is looked up by id rather than added,
        // and it must exist before the portal fragment is taken from it.
        bottomMenuFragment = (BottomMenuFragment) this.getSupportFragmentManager().findFragmentById(R.id.bottom_menu);
        // The portal fragment is added only on a fresh start; after recreation the fragment
        // manager restores it, and adding again would stack a second copy. On recreation
        // portalFragment stays null.
        if(savedInstanceState == null) {
          FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
          portalFragment = bottomMenuFragment.getPortalFragment();
          transaction.add(R.id.main_framelayout, portalFragment);
          transaction.commit();
      }
        App.ISLOGIN = true;
        String pwd = "";
        // If decryption throws, the stored value is used as it is, so the password still reaches
        // initChat.
        try {
            pwd = AESUtils3.decrypt(SharedUtil.getString(this, "password"),App.AESKEY);
        } catch (Exception e) {
            e.printStackTrace();
            pwd = SharedUtil.getString(this, "password");
        }
        //进入过我聊后才进行通信
        if (App.userChatFlag) {
            initChat(pwd);
        }
        //检查通知是否开启
       isNotificationEnabled(this);
        check();
        String nowVersionName = DeviceUtil.getVersionName(this);
        // The time is captured once and kept final, so the banner click saves the time of this
        // onCreate, not the time of the click.
        final Long timeStr=new Date().getTime();
        String oldTimeStr=SharedUtil.getString(this,"oldTimeStr");
        Long oldTimes =null;
        // A missing or empty saved time leaves oldTimes null, which counts as never dismissed, so
        // the banner shows right away when a newer version exists.
        if(!(oldTimeStr==null||"".equals(oldTimeStr))){
            oldTimes=Long.parseLong(oldTimeStr);
        }
        alertNewAppConfirm= findViewById(R.id.alertNewAppConfirm);
        alertNewAppConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved as a decimal string and read back with Long.parseLong on the next
                // creation.
                SharedUtil.putString(MainActivity.this,"oldTimeStr",timeStr+"");
                alertNewAppConfirm.setVisibility(View.GONE);
            }
        });
        confirmNewApp=findViewById(R.id.confirmNewApp);
        confirmNewApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("https://a.app.qq" +
                        ".com/o/simple.jsp?pkgname=com.oa8000.android_8"));
                intent.setAction(Intent.ACTION_VIEW);
                MainActivity.this.startActivity(intent);
            }
        });
        // 有新版本时提示，关闭后18小时内不再提示
        if(!checkVersion(App.appVersion,nowVersionName)){
            // 18*3600*1000 is 64,800,000 ms. A dismissal 20 hours ago passes and the banner shows;
            // one 10 hours ago fails and it stays hidden.
            if((oldTimes!=null)&&(timeStr-oldTimes>18*3600*1000)){
                alertNewAppConfirm.setVisibility(View.VISIBLE);
            }else if (oldTimes==null){
                alertNewAppConfirm.setVisibility(View.VISIBLE);
            }
        }
        // 首次创建时：从消息提醒进入则切换到消息页，否则处理推送通知带来的跳转
        if (savedInstanceState == null && checkModule()) {
            clickModule(getIntent().getStringExtra("action"));
        }
    }
    /**
     * Returns false only when appVersion is strictly newer than nowVersionName. It compares major,
     * then minor, then patch as integers, and each later part counts only when the earlier ones
     * are equal. "2.10.0" vs "2.9.5" gives false at the minor step. "1.5" vs "2.3" gives true,
     * because the minor part is compared only when the majors are equal. "2.9" vs "2.9.1" gives
     * true, since only two parts exist on one side. A null or empty appVersion gives true. A part
     * that is not an integer makes Integer.parseInt throw.
     */
    public boolean checkVersion(String appVersion,String nowVersionName){
        if(!(appVersion==null||"".equals(appVersion))) {
            String[] appVersionArray=appVersion.split("\\.");
            String[] nowVersionNameArray=  nowVersionName.split("\\.");
            if(appVersionArray.length>0&&nowVersionNameArray.length>0){
                if(Integer.parseInt(appVersionArray[0])>Integer.parseInt(nowVersionNameArray[0])) {
                    return false;
                }
                if(appVersionArray.length>1&&nowVersionNameArray.length>1){
                    if(Integer.parseInt(appVersionArray[0])==Integer.parseInt(nowVersionNameArray[0])&&Integer.parseInt(appVersionArray[1])>Integer.parseInt(nowVersionNameArray[1])) {
                        return false;
                    }
                    if(appVersionArray.length>2&&nowVersionNameArray.length>2){
                        if(Integer.parseInt(appVersionArray[0])==Integer.parseInt(nowVersionNameArray[0])&& Integer.parseInt(appVersionArray[1])==Integer.parseInt(nowVersionNameArray[1])&&Integer.parseInt(appVersionArray[2])>Integer.parseInt(nowVersionNameArray[2])){
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
    private void check() {

    }

    /**
     * 注册聊天服务及各回调
     * @param pwd
     */
    public void initChat(String pwd) {

        LoggerUtil.e("App.isNewChatOk===" + App.isNewChatOk);
        //聊天组件是否可用
        if (App.isNewChatOk) {
            // 按手机厂商选择推送token
            String token="";
            LoggerUtil.e("android.os.Build.MANUFACTURER.toUpperCase()===" + android.os.Build.MANUFACTURER.toUpperCase());
            // A push token is chosen only when the uppercased manufacturer matches one of three
            // names and VersionControl.get804VersionRank() is true. In every other case the empty
            // string is sent as the token.
            if("HUAWEI".equals(android.os.Build.MANUFACTURER.toUpperCase())&& VersionControl.get804VersionRank()){
                token=App.HPUSH_ID;
                LoggerUtil.e("pushId===" + token);
            } else if("XIAOMI".equals(android.os.Build.MANUFACTURER.toUpperCase())&& VersionControl.get804VersionRank()){
                token=App.XPUSH_ID;
            } else if("OPPO".equals(android.os.Build.MANUFACTURER.toUpperCase())&& VersionControl.get804VersionRank()){
                token= App.oppoRegisterID;
            }
            Log.e("islogin", "99999999999999999999999999999999999999999999999999999999999999999999999999999999999999");

            Intent intent = getIntent();

            // Both ids come from the intent that launched this activity and are captured final, so
            // the later go-to-message callback acts on those launch values.
            final String fromId = intent.getStringExtra("fromId");       // 点击通知进入点对点会话
            final String groupId = intent.getStringExtra("groupId");
            Log.e("chatIMPublicIp===", App.chatIMPublicIp);
            Log.e("userName===", App.userInfo.getLoginId());
            Log.e("androidId===", App.androidOnlyId);


            //注册服务
            RegisterClient.registerDoCall(this,
                    App.androidOnlyId,
                    App.userInfo.getLoginId(),
                    pwd,
                    App.userInfo.getAppUser().getUserId(),
                    App.userInfo.getAppUser().getDeptId(),
                    App.chatIMPublicIp,
                    App.chatPushPublicIp,
                    App.BASE_DOMAIN,
                    android.os.Build.MANUFACTURER.toUpperCase(),//HUAWEI
                    token,
                    App.STYLE_TYPE);
            //聊天中的本人带上姓名（新群以成员姓名命名）
            Constant.userInfo.name = App.userInfo.getAppUser().getUserName();
            //注册代码
            new RegisterClient.Builder()
                    .registerSendDocument(new SendDocumentCallListener() {
                        @Override
                        public void startActivityForChooseDocument(Activity activity) {
                            // Starts the document picker for the chat screen; the picked result
                            // comes back through chooseDocumentCall.
                            UploadUtil.uploadDocCenterFunction(activity, null, null);
                        }
                        @Override
                        public void chooseDocumentCall(Intent data, AppResultCall
                                appResultCall) {

                            // The empty list is replaced by the one stored under
                            // "upload_attachments" in the result extras.
                            List<FileModel> documentList = new ArrayList<>();
                            Bundle bundle = data.getExtras();
                            // 获取文档列表
                            documentList = bundle.getParcelableArrayList("upload_attachments");
                            // Each picked file becomes an object with msgId, msgTitle, a formatted
                            // fileSize, the modification time and the modifying user. The array's
                            // string form is what the chat side receives.
                            JSONArray jsonArray = new JSONArray();
                            try {
                                for (FileModel fileModel : documentList) {
                                    JSONObject jb = new JSONObject();
                                    jb.put("msgId", fileModel.getFileId());
                                    jb.put("msgTitle", fileModel.getFileName());
                                    jb.put("fileSize", FileUtil.fileSizeToString(fileModel.getFileSize()));
                                    jb.put("modifyTime", fileModel.getModifiedTime());
                                    jb.put("modifyUser", fileModel.getModifiedUser());
                                    jsonArray.put(jb);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            appResultCall.resultCall(jsonArray.toString());
                        }
                        @Override
                        public void viewDocumentCall(String content, Context context) {
                            // The outer JSON holds msgId and a nested "content" string. Empty
                            // nested content is swapped for "{}", so the second parse gives an
                            // empty object and an empty title instead of throwing.
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String contentJson = JsonUtil.getJasonValue(jsonObject, "content", "");
                                String msgId = JsonUtil.getJasonValue(jsonObject, "msgId", "");
                                if ("".equals(contentJson)) {
                                    contentJson = "{}";
                                }
                                jsonObject = new JSONObject(contentJson);
                                String msgTitle = JsonUtil.getJasonValue(jsonObject, "msgTitle", "");
                                // The part before the first dot becomes the temp name and the part
                                // after it becomes the type. With "a.b.pdf" the type is "b". A
                                // title with no dot gets an empty type.
                                String[] split = msgTitle.split("\\.");
                                String fileType = split.length > 1 ? split[1] : "";
                                String tempFileName = split[0];
                                FileModel fileModel = new FileModel();
                                fileModel.setFileId(msgId);
                                fileModel.setFileType(fileType);
                                fileModel.setTempFileName(tempFileName);
                                fileModel.setFileName(msgTitle);
                                String msgContent = JsonUtil.getJasonValue(jsonObject, "msgContent", "");
                                if (!"".equals(msgContent)) {
                                    // 从消息内容中解析文件大小并换算为字节
                                    String fileSize = new JSONArray(msgContent).get(1).toString().split("：")[1].replace("(", "").replace(")", "").toUpperCase();
                                    double f = 0;
                                    // KB, MB and GB are tested before plain B because they all end
                                    // in "B". Traced: "1.5MB" gives 1.5*1024*1024 = 1,572,864. A
                                    // value with none of these suffixes leaves f at 0.
                                    if (fileSize.endsWith("KB")) {
                                        f = Double.parseDouble(fileSize.substring(0, fileSize.indexOf("KB"))) * 1024;
                                    } else if (fileSize.endsWith("MB")) {
                                        f = Double.parseDouble(fileSize.substring(0, fileSize.indexOf("MB"))) * 1024 * 1024;
                                    } else if (fileSize.endsWith("GB")) {
                                        f = Double.parseDouble(fileSize.substring(0, fileSize.indexOf("GB"))) * 1024 * 1024 * 1024;
                                    } else if (fileSize.endsWith("B")) {
                                        f = Double.parseDouble(fileSize.substring(0, fileSize.indexOf("B")));
                                    }
                                    // The cast drops any fraction, so "1.5KB" is stored as 1536
                                    // and "0.3B" as 0.
                                    fileModel.setFileSize((long) f);
                                }
                                FileUtil.viewFileAction(MainActivity.this, fileModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2)
                    .registerGotoMsg(new GotoMsgFragment() {
                        @Override
                        public void startActivityGoMsg() {
                            if (!OaBaseTools.isEmpty(fromId)) {
                                if (!OaBaseTools.isEmpty(groupId)) {
                                    Intent gotoIntent = new Intent(MainActivity.this, P2GroupChatMsgActivity.class);
                                    gotoIntent.putExtra("groupId", groupId);
                                    startActivity(gotoIntent);
                                } else {
                                    Intent gotoIntent = new Intent(MainActivity.this, P2PChatMsgActivity.class);
                                    gotoIntent.putExtra("personId", fromId);
                                    startActivity(gotoIntent);
                                }
                            } else {
                                if (App.isLeaveFromChat) {
                                    // The worker thread only posts back to the main looper, so
                                    // messageClick always runs on the UI thread, after the
                                    // main-thread work already queued.
                                    new Thread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // 跳转消息模块
                                                            bottomMenuFragment.messageClick();
                                                        }
                                                    });
                                                }
                                            }
                                    ).start();
                                }
                            }
                        }

                        @Override
                        public void failToConnectChat(String registerQygwExpireTips) {
                            ToastUtils.showMessage(MainActivity.this, registerQygwExpireTips);
                            Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            MainActivity.this.finish();
                        }

                        @Override
                        public void needToChangePassword(String needToChangePassword) {
                            ToastUtils.showMessage(MainActivity.this, needToChangePassword);
                            Intent modifyPsIntent = new Intent(MainActivity.this, ModifyPsActivity.class);
                            startActivity(modifyPsIntent);
                            MainActivity.this.finish();
                        }
                    })
    .registerSendBills(new SendBillsCallListener() {
        @Override
        public void startActivityForChooseBills(Activity activity) {
            // Opens the relevance list with tracePageMark 1 for a result. The request code is the
            // same number passed with registerSendBills below.
            Intent relevanceFormIntent = new Intent(activity, TraceRelevanceListActivity.class);
            int tracePageMark = 1;
            relevanceFormIntent.putExtra("tracePageMark", tracePageMark);
            activity.startActivityForResult(relevanceFormIntent, 10004);
        }

        @Override
        public void chooseBillsCall(Intent data, AppResultCall
                appResultCall) {
            // The picked forms arrive as one JSON string under "relevanceFormModel" and are turned
            // into TraceOtherViewModel items before being reduced to six fields each.
            String relevanceFormModelValueJson = data.getExtras().getString("relevanceFormModel");
            List<TraceOtherViewModel> relevanceFormModelList = OaBaseTools.jsonToArrayList
                    (relevanceFormModelValueJson, TraceOtherViewModel.class);
            JSONArray jsonArray = new JSONArray();
            if(relevanceFormModelList.size()>0) {
                for(int i=0;i<relevanceFormModelList.size();i++) {
                    TraceOtherViewModel aLink = relevanceFormModelList.get(i);
                    JSONObject jb = new JSONObject();
                    // The try sits inside the loop, so a failing put skips only that one form and
                    // the rest are still sent.
                    try {
                        jb.put("pageMark", aLink.getPageMark());
                        jb.put("startTime", aLink.getTrace_start_time());
                        jb.put("id", aLink.getTraceInstanceIndexId());
                        jb.put("title", aLink.getTraceTitle());
                        jb.put("applyName", aLink.getUser_name());
                        jb.put("create_user_id", aLink.getCreate_user_id());
                        jsonArray.put(jb);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(relevanceFormModelList!=null) {
                appResultCall.resultCall(jsonArray.toString());
            }
        }

        @Override
        public void viewBillsCall(String content,Context context) {
            try {
                // Same nested parse as viewDocumentCall. msgId becomes traceInstanceIndexId and
                // the nested msgTitle becomes the detail title.
                JSONObject jsonObject = new JSONObject(content);
                String contentJson = JsonUtil.getJasonValue(jsonObject, "content", "");
                String msgId = JsonUtil.getJasonValue(jsonObject, "msgId", "");
                if ("".equals(contentJson)) {
                    contentJson = "{}";
                }
                jsonObject = new JSONObject(contentJson);
                String msgTitle = JsonUtil.getJasonValue(jsonObject, "msgTitle", "");
                // 流程标记 0 正常流程 1 正常流程日程 2已办流程 3 草稿流程 4 撤销流程 5 被拒绝流程 6联系人分享流程 7 关注流程 8关联流程 9已阅流程
                int traceMark = 0;
                // 设置跳转参数
                String traceDetailTitle = msgTitle;
                // traceMark 0 means a normal trace in the list above, and both page marks are
                // fixed at 8 for every bill opened from chat.
                Intent traceDetailIntent = new Intent(context, TraceDetailActivity.class);
                traceDetailIntent.putExtra("traceMark", traceMark);
                traceDetailIntent.putExtra("traceListPageMark", 8);
                traceDetailIntent.putExtra("tracePageMark", 8);
                traceDetailIntent.putExtra("traceDetailTitle", traceDetailTitle);
                traceDetailIntent.putExtra("traceInstanceIndexId", msgId);
                context.startActivity(traceDetailIntent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    },10004)
                    // 注册主系统消息跳转
                    .registerSystemMsg(new SystemMsgCallListener() {
                        @Override
                        public void startActivityForSystemMsg(Activity activity, String jsonData) {
                            String linkType = "";
                            String linkId = "";
                            JSONObject jsonObjectMsg=new JSONObject();

                            try {
                                JSONObject obj = new JSONObject(jsonData);
                                LoggerUtil.e("data====" + jsonData);
                                if (OaBaseTools.isNotEmpty(OaBaseTools.getJasonValue(obj, "title"))) {
                                    jsonObjectMsg.put("msgTitle", OaBaseTools.getJasonValue(obj, "title"));
                                    jsonObjectMsg.put("msgId", OaBaseTools.getJasonValue(obj, "msgId"));
                                }
                                linkType = OaBaseTools.getJasonValue(obj, "linkType");
                                linkId = OaBaseTools.getJasonValue(obj, "linkId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The passed message JSON is "{}" when there was no title or parsing
                            // failed.
                            ModuleJumpUtil.jumpToModule(activity, linkType, linkId, 2, jsonObjectMsg.toString(),false, true);
                        }
                    })
                    // 消息创建列表配置
                    .registerMsgListCreate(new MsgListCallListener() {
                        @Override
                        public void startActivityForMail(Activity activity) {
                            // Opens a new internal mail with applyFlg 0 from the chat's create
                            // list.
                            Intent mailIntent = new Intent(activity, InternalMailBuiltActivity.class);
                            int applyFlg = 0;
                            mailIntent.putExtra("applyFlg", applyFlg);
                            activity.startActivity(mailIntent);
                        }
                        @Override
                        public String getList() {
                            boolean isMail = false;
                            String mail = "mail";
                            String mailMsg = "{mail:false}";
                            if (checkRank("FUNCMail01")) {
                                if(checkRank("FUNCMail0101")) {
                                    isMail = true;
                                }
                            }
                            if(isMail)
                                mailMsg = "{" + mail + ":true}";
                            else
                                mailMsg = "{" + mail + ":false}";
                            return mailMsg;
                        }
                    })
                    // 同步未读数
                    .registerUpdateMsgUnreadNum(new UpdateMsgUnreadNumListener() {
                        @Override
                        public void updateUnreadNumCall(int unReadNum) {
                            // Sent through LocalBroadcastManager, so only receivers in this
                            // process registered for BottomMenuFragment.UPDATEMSGUNREADNUM get the
                            // count.
                            Intent intent = new Intent(BottomMenuFragment.UPDATEMSGUNREADNUM);
                            intent.putExtra("unReadNum", unReadNum);
                            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                        }
                    }, new AppResultCall() {
                        @Override
                        public <T> void resultCall(T value) {
                            // This second path takes the count as a String. Values of any other
                            // type are ignored, and a non-numeric string makes Integer.parseInt
                            // throw.
                            if (value instanceof String) {
                                Intent intent = new Intent(BottomMenuFragment.UPDATEMSGUNREADNUM);
                                intent.putExtra("unReadNum", Integer.parseInt((String) value));
                                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                            }
                        }
                    }, this);
        }
    }

/*
* 点击通知进入指定模块
* */

    private void clickModule(String customContent) {
        // A null customContent does nothing, which is the usual case when the activity was not
        // opened from a notification.
        LoggerUtil.e("HPushInterface customContentString.... : " + customContent);
        if (customContent != null) {
            //聊天组件是否可用
            LoggerUtil.e("userChatFlag3===" + App.userChatFlag);
            // With chat enabled, the whole text is treated as a person id and opens the person
            // chat. Otherwise it is parsed as JSON, msgType is used as the link type, and the
            // module jump happens only when msgType is non-empty.
            if (App.userChatFlag) {
                Intent intent = new Intent(this, P2PChatMsgActivity.class);
                LoggerUtil.e("HPushInterface personId--->" + customContent);
                intent.putExtra("personId", customContent); //聊天界面显示ID，依据首页跳转过来的来设置，在聊天界面可以更换名称
                startActivity(intent);
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(customContent);
                    String linkType = Util.getJasonValue(jsonObject, "msgType", "");
                    String linkId = Util.getJasonValue(jsonObject, "linkId", "");
                    String traceFlag=Util.getJasonValue(jsonObject,"traceFlag","");
                    String hasPhoneForm=Util.getJasonValue(jsonObject,"hasPhoneForm","");
                    LoggerUtil.e("HPushInterface linkType--->" + linkType);
                    LoggerUtil.e("HPushInterface linkId--->" + linkId);
                    if (!"".equals(linkType)) {
                        ModuleJumpUtil.jumpToModule(MainActivity.this, linkType, linkId, 2, customContent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * check module
     * false 直接跳转 true 继续其他流程
     */
    private boolean checkModule() {

        // Returns true when there are no extras or linkType is not "msg". With "msg" it switches
        // the bottom menu to messages and returns false.
        boolean flag = true;

        // 获取跳转参数mark
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return flag;
        }
        String mark = bundle.getString("linkType");
        String msg = "msg";

        if (msg.equals(mark)) {
            bottomMenuFragment.messageClick();
            return false;
        }
        return flag;
    }

    /**
     * 返回键监听
     */
    @Override
    public void onBackPressed() {
        // When App.ISDALIANJIANTOU is set, back quits only from the portal. On any other page it
        // sets isPotal to true and shows the workbench, so a second back quits.
        if(App.ISDALIANJIANTOU){//该版本下不在门户页时点击返回键回到工作台而不退出程序
            if(BottomMenuFragment.isPotal){
                this.quitMypage();
            }else {
                bottomMenuFragment.isPotal=true;
                bottomMenuFragment.workingClick();
            }
        }else {
            this.quitMypage();
        }
    }

    /**
     * 退出应用
     */
    private void quitMypage() {
        // quit comes from OaBaseMainActivity.
        quit();
    }


    @Override
    public void executeChangeMainUncheckNum(int number) {
        // The count is only logged; refreshMsgFragment is called without it.
        LoggerUtil.e("MainActivity:", "uncheckNum:" + number);

        // 刷新消息碎片
        refreshMsgFragment();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    /**
     * 刷新消息列表
     */
    private void refreshMsgFragment() {
    }

    /**
     * 设备信息读取决议
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes 222 and 201 are handled here with no action and never reach the base class; every
        // other code goes to super.
        switch (requestCode) {
    case 222:
    case 201:
        break;
    default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

    @Override
    public void swichFragment(Fragment fragment) {
        // The only place currentFragment changes; handlerRecieveMsg and onError depend on it.
        this.currentFragment = fragment;
    }

    /**
     * 解析子页面推送信息
     *
     * @param msg extra
     */
    @Override
    public void handlerRecieveMsg(Message msg) {
        // Messages arriving while the current fragment is not a MsgFragment are dropped.
        if (currentFragment instanceof MsgFragment) {
            ((MsgFragment) currentFragment).handlerRecieveMsg(msg);
        }
    }

    /**
     * 更新门户/工作台角标数字红点数
     */
    public void reloadPortalNum() {
        // portalFragment is set only on a fresh creation, so after a recreation this does nothing.
        if (portalFragment != null)
            portalFragment.reloadNum();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onError() {
        // An error is passed on as a Message with what set to 1; how that is handled is up to
        // MsgFragment.
        if (currentFragment instanceof MsgFragment) {
            MsgFragment msgFragment = (MsgFragment) currentFragment;
            Message message = Message.obtain();
            message.what = 1;
            msgFragment.handlerRecieveMsg(message);
        }
    }

    private void initViews() {
        // phoneDtos holds the device details that PhoneUtil reads without needing permissions.
        phoneDtos = new PhoneUtil(this).getPhone();
    }

    /**
     * On API 26 and later it returns false at once when the app's notification importance is
     * IMPORTANCE_NONE. Otherwise it calls AppOpsManager.checkOpNoThrow through reflection for
     * OP_POST_NOTIFICATION with this app's uid and package, and returns true only for
     * MODE_ALLOWED. Any reflection failure, such as a missing method or field, gives false.
     */
    public static boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getImportance() == NotificationManager.IMPORTANCE_NONE
        ) {
            return false;
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // 通过反射调用隐藏的 checkOpNoThrow 检查通知权限
            appOpsClass = Class.forName(AppOpsManager.class.getName());

            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // OP_POST_NOTIFICATION is a static field, so Field.get ignores the object argument and
            // returns the int op code.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取设备的androidId
     */
    private String getAndroidId() {
        // Reads the ANDROID_ID value from Settings.Secure through this activity's content
        // resolver.
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


}
