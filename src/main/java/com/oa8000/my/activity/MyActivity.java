/*
 * Builds the user's personal page as a list fragment. It shows the profile header and links to
 * several settings screens. It also drives four switches: message push and fingerprint, gesture
 * and face sign-in. Sign-in switch states come from the server through LoginManager when the
 * version check allows it, and changes go back through MyPageManager.saveUserSettingForPhone, with
 * fingerprint and gesture flags also cached in SharedUtil. The font-size sheet writes
 * App.FONT_SIZE and restarts MainActivity so the new size is applied on the next onCreateView. The
 * privacy row opens a dialog showing the privacy text read from the app assets.
 */
package com.oa8000.my.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.oa8000.App;
import com.oa8000.MainActivity;
import com.oa8000.android_8.R;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.fragment.OaBaseListFragment;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.UserUser;
import com.oa8000.chat.activity.ChatSettingActivity;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.viewPictrue.viewPictureActivity;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.login.manager.LoginManager;
import com.oa8000.login.recognition.model.RecognizeModel;
import com.oa8000.my.manager.MyPageManager;
import com.oa8000.my.recognition.fingerprint.FingerDialog;
import com.oa8000.my.recognition.gesture.CreateGestureActivity;
import com.oa8000.trace.activity.traceOutline.TraceTemplateDownloadActivity;
import com.oa8000.util.VersionControl;
import com.oa8000.util.recognition.face.PermissionActivity;
import com.oa8000.util.recognition.fingerprint.Finger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles clicks for every plain row itself through onClick. Rows with their own behaviour (push,
 * the three sign-in switches, privacy) get anonymous listeners inside initView instead.
 */
public class MyActivity extends OaBaseListFragment implements View.OnClickListener {
    private static final String TAG = "MyActivity";
    /**
     * Request codes passed to startActivityForResult. onActivityResult compares requestCode
     * against these three distinct values to tell the skin, face and gesture results apart.
     */
    public static final int SWITCH_PEELER = 14322;
    public static final int SWITCH_FACE = 10001;
    public static final int ISGESTURE = 15879;

    private LinearLayout wipeCache;
    private TextView username, deptname, userphone, pushTitle, wipeCacheTitle, quitTitle, gestureTitle,
            faceTitle, fingerTitle, chatSettingTitle, modifPasswordTitle, modifFontSizeTitle, nocturnalPushTitle;
    private LinearLayout about, quit, chatSetting, modifPassword, modifFontSize, traceDownloadSetting;
    private RelativeLayout qrCode, switchskip, personalSettings;
    private SwitchView pushBtn, gestureBtn, fingerBtn, faceBtn;
    private ImageView switchId;
    private boolean isGesture = false, fingerSwitch, faceSwitch;
    private HeadImageView img_round;
    private ActionSheetDialog dialog;
    private ArrayList<DialogMenuItem> selectList = new ArrayList<>();
    private LinearLayout safeLayout, yszc;
    private FingerDialog fingerDialog;
    private LinearLayout assetQrcode;
    private View hualiaoLine;
    private boolean finClkFlg = true;
    /**
     * Any message delivered to this handler sets finClkFlg back to true, whatever its what or
     * payload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finClkFlg = true;
        }
    };

    /**
     * Calls App.setFontSize before inflating so the layout picks up the current App.FONT_SIZE. The
     * restart in setFontSize depends on this to make a new size visible. initDialogMenuItem runs
     * here after initView, so selectList is filled before the font-size row can be tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        App.setFontSize(getActivity());
        View v = inflater.inflate(R.layout.my, container, false);
        initView(v);
        initDialogMenuItem();
        return v;
    }

    /**
     * Looks up every row and sets its localised title through getMessage. It registers this
     * fragment as the click listener, sets visibility from the App flags, wires the switch
     * listeners and fills the profile header. The views found here are kept in fields, and later
     * callbacks, onResume and onActivityResult use them.
     */
    protected void initView(View view) {
        pushTitle = view.findViewById(R.id.my_messagepush_title);
        pushTitle.setText(getMessage(R.string.myMessagePush));

        nocturnalPushTitle = view.findViewById(R.id.my_nocturnalpush_title);
        nocturnalPushTitle.setText(getMessage(R.string.assetQrcode));

        chatSettingTitle = view.findViewById(R.id.chat_setting_title);
        chatSettingTitle.setText(getMessage(R.string.myChatSet));

        modifPasswordTitle = view.findViewById(R.id.my_laymodifps_title);
        modifPasswordTitle.setText(getMessage(R.string.myModifPassword));

        modifFontSizeTitle = view.findViewById(R.id.my_part_fontSize_title);
        modifFontSizeTitle.setText(getMessage(R.string.myFontSize));

        wipeCacheTitle = view.findViewById(R.id.my_layempty_title);
        wipeCacheTitle.setText(getMessage(R.string.myEmptyCache));

        quitTitle = view.findViewById(R.id.my_quit_title);
        quitTitle.setText(getMessage(R.string.myQuit));

        fingerTitle = view.findViewById(R.id.my_finger_title);
        fingerTitle.setText(getMessage(R.string.myFinger));

        gestureTitle = view.findViewById(R.id.my_gesture_title);
        gestureTitle.setText(getMessage(R.string.myGesture));

        faceTitle = view.findViewById(R.id.my_face_title);
        faceTitle.setText(getMessage(R.string.myFace));

        switchId = view.findViewById(R.id.my_switchId);
        switchId.setOnClickListener(this);//切换用户

        switchskip = view.findViewById(R.id.my_switch_skip);
        switchskip.setOnClickListener(this);//显示应用皮肤

        // When App.ISZLSFLAG is set, the skin row is hidden. It still gets the click listener, but
        // a hidden row cannot be tapped.
        if (App.ISZLSFLAG) {
            switchskip.setVisibility(View.GONE);
        } else {
            switchskip.setVisibility(View.VISIBLE);
        }

        modifFontSize = view.findViewById(R.id.my_part_fontSize);
        modifFontSize.setOnClickListener(this);//修改字号

        modifPassword = view.findViewById(R.id.my_laymodifps);
        modifPassword.setOnClickListener(this);//修改密码

        qrCode = view.findViewById(R.id.my_qrcode_click);
        qrCode.setOnClickListener(this);//显示二维码

        personalSettings = view.findViewById(R.id.my_setting);
        personalSettings.setOnClickListener(this);//显示个人设置

        chatSetting = view.findViewById(R.id.chat_setting_layout);
        hualiaoLine = view.findViewById(R.id.hualiaoLine);
        if(App.ISZLSFLAG){
            chatSetting.setVisibility(View.GONE);
            hualiaoLine.setVisibility(View.GONE);
        }else{
            chatSetting.setVisibility(View.VISIBLE);
            hualiaoLine.setVisibility(View.VISIBLE);
        }
        // This check runs after the ISZLSFLAG branch, so a user with userChatFlag has the chat row
        // hidden even where that branch made it visible. The divider line keeps whatever the first
        // branch set.
        if(App.userChatFlag){
            chatSetting.setVisibility(View.GONE);
        }
        chatSetting.setOnClickListener(this);//聊天设置

        traceDownloadSetting = view.findViewById(R.id.out_line_template_layout);
        traceDownloadSetting.setOnClickListener(this);//轨迹文件模版下载

        wipeCache = view.findViewById(R.id.my_empty_part);
        if(App.userChatFlag){
            wipeCache.setVisibility(View.GONE);
        }
        wipeCache.setOnClickListener(this);//清空缓存

        about = view.findViewById(R.id.my_about);
        about.setOnClickListener(this);//关于

        quit = view.findViewById(R.id.my_quit);
        quit.setOnClickListener(this);//退出

        pushBtn = view.findViewById(R.id.my_messagepush_btn);
        // With the new chat enabled for this user, the switch only reflects the system
        // notification permission and opens the system settings. Otherwise it stores the
        // server-side push preference. onResume also resets it from the system permission in the
        // new chat mode.
        if(App.isNewChatOk && App.userChatFlag){
            pushBtn.setOpened(isNotificationEnabled(getContext()));
            // A tap does not change the switch here. It only sends the user to the system
            // notification settings, and the switch picks up any change in onResume.
            pushBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Opens the per-channel notification settings page for this package with a
                        // fixed channel id. If that Intent cannot be started, the catch falls back
                        // to the application details settings page.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, "16010000");
                        intent.putExtra("app_package", activity.getPackageName());
                        intent.putExtra("app_uid","16010000");
                        startActivity(intent);
                    }catch (Exception e){
                        // 无法打开通知设置时跳转到应用详情页
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        startActivity(intent);
                    }
                }
            });
        }else{
            // The initial state is read from the locally held client setup. Each toggle then
            // updates that copy through setPushFlg, so a recreated view shows the last choice
            // without a new fetch.
            pushBtn.setOpened(App.userInfo.clientSetup.isReceivePush());
            pushBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView v) {
                    pushBtn.setOpened(true);
                    // Sends "1" or "0" to the server. The result is ignored, so the switch and the
                    // local flag change even if the update fails.
                    isReceivePush("1");
                    App.userInfo.clientSetup.setPushFlg(1);
                }

                @Override
                public void toggleToOff(SwitchView v) {
                    pushBtn.setOpened(false);
                    isReceivePush("0");
                    App.userInfo.clientSetup.setPushFlg(0);
                }
            });
        }
        assetQrcode = view.findViewById(R.id.assetQrcode);
        assetQrcode.setOnClickListener(this);

        // The asset QR row is shown only when activity.checkRank returns true for this rank code.
        if(!activity.checkRank("FUNCAssets01003")){
            assetQrcode.setVisibility(View.GONE);
        }

        username = view.findViewById(R.id.my_username);
        deptname = view.findViewById(R.id.my_deptno);
        userphone = view.findViewById(R.id.my_phone);

        img_round = view.findViewById(R.id.img_round);
        img_round.setOnClickListener(this);
        showUserinfo();

        safeLayout = view.findViewById(R.id.my_safe_part);
        yszc = view.findViewById(R.id.yszc);
        yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yinsiClick("yszc.txt", "隐私政策");
            }
        });
        // The sign-in section is made visible, and its switch states fetched, only when
        // get805VersionRank is true. Otherwise the three switches keep their layout defaults.
        if (VersionControl.get805VersionRank()) {
            safeLayout.setVisibility(View.VISIBLE);
            fetchUserSettingForPhone();
        }
        fingerBtn = view.findViewById(R.id.my_finger_btn);
        fingerBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView v) {
                LoggerUtil.e(TAG, "toggleToOn");
                // The switch is forced back off at once. It turns on only after two things: the
                // fingerprint dialog reports success and the server save returns. If
                // finger.canStart() is false, nothing else happens and the switch stays off.
                fingerBtn.setOpened(false);
                Finger finger = new Finger(getActivity());
                if (finger.canStart()) {
                    fingerDialog = new FingerDialog(getActivity());
                    fingerDialog.setResultCallback(new FingerDialog.onFingerResultCallback() {
                        @Override
                        public void onFingerResult(boolean success) {
                            if (success) {
                                // The first of the six arguments carries the fingerprint flag. The
                                // gesture and face switches use the second and third slots, and
                                // the other slots are left empty. The local "isFinger" flag is
                                // written only inside the callback, together with the switch.
                                new MyPageManager(getActivity()).saveUserSettingForPhone("1", "", "", "", "", "", new ManagerCallback() {
                                    @Override
                                    public void setResult(Object result) {
                                        fingerBtn.setOpened(true);
                                        SharedUtil.putBoolean(getContext(), "isFinger", true);
                                    }
                                });
                            }
                        }
                    });

                    fingerDialog.show();
                }
            }

            @Override
            public void toggleToOff(SwitchView v) {
                new MyPageManager(getActivity()).saveUserSettingForPhone("0", "", "", "", "", "", new ManagerCallback() {
                    @Override
                    public void setResult(Object result) {
                        fingerBtn.setOpened(false);
                        SharedUtil.putBoolean(getContext(), "isFinger", false);
                    }
                });

            }
        });

        gestureBtn = view.findViewById(R.id.my_gesture_btn);
        gestureBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView v) {
                // Like the fingerprint switch, this resets to off and clears "isGesture" before
                // creating a gesture. The final state is set in onActivityResult under ISGESTURE
                // from the returned "isGesture" extra.
                gestureBtn.setOpened(false);
                SharedUtil.putBoolean(getContext(), "isGesture", false);
                Intent i = new Intent(getActivity(), CreateGestureActivity.class);
                startActivityForResult(i, ISGESTURE);
            }

            @Override
            public void toggleToOff(SwitchView v) {
                // Turning gesture sign-in off saves "0" in the second slot. The switch and the
                // local flag are cleared only when the callback arrives.
                new MyPageManager(getActivity()).saveUserSettingForPhone("", "0", "", "", "", "", new ManagerCallback() {
                    @Override
                    public void setResult(Object result) {
                        gestureBtn.setOpened(false);
                        SharedUtil.putBoolean(getContext(), "isGesture", false);
                    }
                });
            }
        });
        faceBtn = view.findViewById(R.id.my_face_btn);
        faceBtn.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView v) {
                // Face sign-in is enabled only through PermissionActivity, started with faceType
                // false. onActivityResult opens the switch when that screen returns resultCode 1.
                // No local flag is kept for face, unlike fingerprint and gesture.
                faceBtn.setOpened(false);
                Intent i = new Intent(getActivity(), PermissionActivity.class);
                i.putExtra("faceType", false);
                startActivityForResult(i, SWITCH_FACE);
            }

            @Override
            public void toggleToOff(SwitchView v) {
                new MyPageManager(getActivity()).saveUserSettingForPhone("", "", "0", "", "", "", new ManagerCallback() {
                    @Override
                    public void setResult(Object result) {
                        faceBtn.setOpened(false);
                    }
                });

            }
        });

    }

    /**
     * Reads the whole stream as UTF-8 and appends "\n" after each line. A two-line input "a","b"
     * therefore gives "a\nb\n", and an empty stream gives "". If an IOException occurs part way,
     * the text read up to that point is returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 判断是否含有中文
     */
    public static boolean isContainChinese(String str) {
        // Returns true as soon as find() meets any one character from the class. That class covers
        // the CJK range plus the listed full-width punctuation. A string such as "abc，" matches
        // because of the comma alone.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;

    }

    /**
     * Opens the named file from the app assets and returns its text. It returns null when the file
     * cannot be opened or read, and that null is then passed straight to setText in yinsiClick.
     */
    public String initAssets(String url) {
        String text = null;
        try {
            InputStream inputStream = activity.getAssets().open(url);
            text = getString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Shows the asset text in the shared agreement/privacy layout. The agree section is hidden and
     * the bottom buttons are shown. The agree, disagree and cancel buttons all just hide the
     * dialog, so none of them records a choice.
     */
    public void yinsiClick(final String url, String title) {
        final String text = initAssets(url);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_xieyi_yinsi_style, null, false);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout agreeLayout = (LinearLayout) view.findViewById(R.id.agreeLayout);
        LinearLayout buttomLayout = (LinearLayout) view.findViewById(R.id.ll_btn_bottom);
        titleView.setText(title);
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(text);
        // The window parameters can only be adjusted after show(). That is why the size and
        // transparent background are applied at the end, to a dialog that is already visible.
        Dialog dlg = new AlertDialog.Builder(activity).setView(view).show();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        agreeLayout.setVisibility(View.GONE);
        buttomLayout.setVisibility(View.VISIBLE);
        Button agreeBtn = (Button) view.findViewById(R.id.agreeBtn);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.hide();
            }
        });
        Button disAgreeBtn = (Button) view.findViewById(R.id.disAgreeBtn);
        disAgreeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.hide();
            }
        });
        Button canclebtn = (Button) view.findViewById(R.id.tv_cancle);
        canclebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.hide();
            }
        });

        // The dialog window is given a fixed size in pixels, 800 by 1200, regardless of the screen
        // density.
        params.width = 800;
        params.height = 1200;
        dlg.getWindow().setAttributes(params);
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Called from initView and again from every onResume, so name, department, phone and avatar
     * reflect the current App.userInfo.
     */
    private void showUserinfo() {
        UserUser user = App.userInfo.getAppUser();
        username.setText(user.getUserName());
        deptname.setText(user.getDeptName());
        userphone.setText(user.getMobilePhone());

        if (user.getHeadImg() != null && !user.getHeadImg().isEmpty()) {
            // The remote avatar URL is the concatenation of App.BASE_DOMAIN, the server's
            // head-image path and the user's image value. With no image value, HeadImageView draws
            // a default avatar from the user id and name.
            String url = App.BASE_DOMAIN + App.serverInfo.getHeadImgPath() + user.getHeadImg();
            Glide.with(this).load(url).into(img_round);
        } else {
            img_round.showHeadImage(user.getUserId(), user.getUserName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In the new chat mode this refreshes the switch every time the user returns, for example
        // from the system notification settings. It also reloads the user info in case the avatar
        // or profile changed elsewhere.
        if(App.isNewChatOk && App.userChatFlag){
            pushBtn.setOpened(isNotificationEnabled(getContext()));
        }
        showUserinfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A fingerprint prompt still showing when the fragment stops is dismissed. The next toggle
        // builds a new FingerDialog anyway.
        if (fingerDialog != null && fingerDialog.isShowing()) {
            fingerDialog.dismiss();
        }
    }

    /**
     * Loads the server-side sign-in settings for the current login id and applies them to the
     * three switches. Only the exact value "1" counts as on, so null or any other value turns a
     * switch off.
     */
    private void fetchUserSettingForPhone() {
        new LoginManager(getActivity()).fetchUserSettingForPhone(App.userInfo.getLoginId(), "", new ManagerCallback<RecognizeModel>() {
            @Override
            public void setResult(RecognizeModel recognizeModel) {
                // The gesture string is cached before the switch flags. The fingerprint and
                // gesture flags are mirrored into SharedUtil, while face state only drives the
                // switch.
                SharedUtil.putString(getContext(), "guestureStr", recognizeModel.getGuestureStr());
                if ("1".equals(recognizeModel.getIsFinger())) {
                    fingerBtn.setOpened(true);
                    SharedUtil.putBoolean(getContext(), "isFinger", true);
                } else {
                    fingerBtn.setOpened(false);
                    SharedUtil.putBoolean(getContext(), "isFinger", false);

                }
                if ("1".equals(recognizeModel.getIsFace())) {
                    faceBtn.setOpened(true);
                } else {
                    faceBtn.setOpened(false);

                }
                if ("1".equals(recognizeModel.getIsGesture())) {
                    gestureBtn.setOpened(true);
                    SharedUtil.putBoolean(getContext(), "isGesture", true);

                } else {
                    gestureBtn.setOpened(false);
                    SharedUtil.putBoolean(getContext(), "isGesture", false);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that SingleClickSync reports as a fast double click are dropped. This keeps a
        // double tap from starting the same screen twice.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_round:
                seeBigImage();
                break;
            case R.id.my_part_fontSize:
                toSelectModule();
                break;
            case R.id.my_laymodifps:
                modifPassword();
                break;
            case R.id.my_qrcode_click:
                qrCode();
                break;
            case R.id.my_setting:
                personalSettings();
                break;
            case R.id.my_switch_skip:
                switchPeeler();
                break;
            case R.id.my_switchId:
                switchId();
                break;
            case R.id.chat_setting_layout:
                Intent intent = new Intent(this.getActivity(), ChatSettingActivity.class);
                activity.startActivityRightToLeftAnim(intent);
                break;
            case R.id.out_line_template_layout: {
                Intent intent2 = new Intent(this.getActivity(), TraceTemplateDownloadActivity.class);
                activity.startActivityRightToLeftAnim(intent2);
            }
            break;
            case R.id.assetQrcode:
                assetCode();
                break;
            case R.id.my_empty_part:
                // Clears the cache through FileUtil, then confirms with an alert. The alert does
                // not depend on what the clear did.
                FileUtil.clear(activity);
                activity.alert(R.string.commonClearFinish);
                break;
            case R.id.my_about:
                jumpAbout();
                break;
            case R.id.my_quit:
                activity.quit();
                break;
        }
    }

    /**
     * Each menu item carries a code, 1001 to 1003, that toSelectModule maps back to a font size.
     * Items are appended to the existing list on each call.
     */
    private void initDialogMenuItem() {
        selectList.add(new DialogMenuItem(getMessage(R.string.myFontNormal), 1001));//普通
        selectList.add(new DialogMenuItem(getMessage(R.string.myFontMiddle), 1002));//大
        selectList.add(new DialogMenuItem(getMessage(R.string.myFontBig), 1003));//特大
    }

    /**
     * A new ActionSheetDialog is built on every tap, and the selected item is looked up by
     * position in selectList. For example, tapping the second item gives code 1002, which sets
     * App.FONT_SIZE to 2 and restarts the main screen.
     */
    private void toSelectModule() {
        dialog = new ActionSheetDialog(getActivity(), selectList, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (selectList.get(position).mResId) {
                    case 1001:
                        App.FONT_SIZE = 1;
                        setFontSize();
                        break;
                    case 1002:
                        App.FONT_SIZE = 2;
                        setFontSize();
                        break;
                    case 1003:
                        App.FONT_SIZE = 3;
                        setFontSize();
                        break;
                }
            }
        });
    }

    /**
     * Finishing the host activity and starting MainActivity rebuilds the UI. The new onCreateView
     * then calls App.setFontSize with the updated value. The sheet is dismissed first, while its
     * activity still exists.
     */
    private void setFontSize() {
        dialog.dismiss();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().finish();
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host activity is finished only when the skin screen returned data with a non-empty
        // extras bundle. Backing out without a result leaves the page as it is.
        if (requestCode == SWITCH_PEELER) {//更换应用皮肤
            if (null == data || data.getExtras() == null || data.getExtras().isEmpty())
                return;
            getActivity().finish();
        } else if (requestCode == SWITCH_FACE) {
            // Only resultCode 1 turns the face switch on. Any other code leaves it in the off
            // state that toggleToOn set.
            if (resultCode == 1) {
                faceBtn.setOpened(true);
            }

        } else if (data != null && requestCode == ISGESTURE) {
            // A missing extra reads as false, so a gesture screen that returns data without
            // "isGesture" leaves gesture sign-in off. A null data Intent skips this branch, and
            // the switch stays off from toggleToOn.
            isGesture = data.getBooleanExtra("isGesture", false);
            gestureBtn.setOpened(isGesture);
            SharedUtil.putBoolean(getContext(), "isGesture", isGesture);
        }
    }

    private void switchPeeler() {
        Intent intent = new Intent(getActivity(), SwitchSkipActivity.class);
        startActivityForResult(intent, SWITCH_PEELER);
    }

    private void switchId() {
        Intent intent = new Intent(getActivity(), SwitchIdActivity.class);
        startActivity(intent);
    }

    private void modifPassword() {
        Intent intent = new Intent(getActivity(), ModifyPsActivity.class);
        startActivity(intent);
    }

    private void qrCode() {
        Intent intent = new Intent(getActivity(), QRcodeActivity.class);
        startActivity(intent);
    }

    /**
     * Uses the same QR screen as the personal QR code and adds the "isAsset" extra set to true.
     */
    private void assetCode() {
        Intent intent = new Intent(getActivity(), QRcodeActivity.class);
        intent.putExtra("isAsset",true);
        startActivity(intent);
    }

    private void personalSettings() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        // Uses FLAG_ACTIVITY_CLEAR_TOP, so an existing SettingActivity higher in the task is
        // brought back rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    private void jumpAbout() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
    }

    private void seeBigImage() {
        String base64Str = App.userInfo.getAppUser().getHeadImg();
        // The avatar viewer opens only when the user has a non-empty head image. Otherwise a toast
        // asks the user to set an avatar first. No image data is passed in the Intent.
        if (!"".equals(base64Str) && base64Str != null) {
            Intent intent = new Intent(getActivity(), viewPictureActivity.class);
            startActivity(intent);
        } else {
            CommToast.show(getContext(), "请先设置头像");
        }
    }


    /**
     * 是否允许推送
     */
    public void isReceivePush(String receivePush) {
        // Sends the push preference to the server with an empty callback. Callers update the
        // switch and the local client setup themselves, before any reply.
        MyPageManager myPageManager = new MyPageManager(activity);
        myPageManager.updateClientSetup(receivePush, new ManagerCallback<String>() {
            @Override
            public void setResult(String result) {

            }
        });
    }


    /**
     * 判断通知权限（判断APP是否允许通知）
     */
    private boolean isNotificationEnabled(Context context) {
        // Starts from false, so an exception thrown by the permission check is reported as
        // notifications disabled.
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOpened;

    }
}
