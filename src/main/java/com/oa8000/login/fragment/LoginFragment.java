/*
 * Builds the server-setup screen, where the user types or picks a server address, sets the https
 * switch and accepts an agreement text before the real save/confirm button appears. setFirstFlag
 * must run after onCreateView has inflated the view, because it calls initDate, which looks up
 * every widget in that view and wires the click handlers. On confirm, the fragment sets the app
 * base URL and asks LoginManager for the server's logo config. It then stores the address through
 * rememberPassword and passes ip, user id, password, https state and the logo model to the hosting
 * activity through LoginFragmemtCallBack. An int stored under "isChooseYinsi" decides whether the
 * agreement area and dialog are shown or the working login button is shown.
 */
package com.oa8000.login.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SharedUtil;
import com.oa8000.base.db.model.AccountDb;
import com.oa8000.base.fragment.OaBaseComponentFragment;
import com.oa8000.base.manager.AccountManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.component.drowDrop.XCDropDownListView;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.login.manager.LoginManager;
import com.oa8000.login.model.LoginPicModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *<p>Title:LoginFragment.java<／p>
 *<p>Description:初始化页面fragment<／p>
 *
 */
public class LoginFragment extends OaBaseComponentFragment implements View.OnClickListener {

    public boolean isFirstFlag() {
        return isFirstFlag;
    }

    /**
     * When the flag is false, the given user id, password, https state and ip replace the fields,
     * so initDate pre-fills the dropdown and switch with them. When it is true, the fields keep
     * their current values. initDate runs on every call, so each call rebinds every widget and
     * reopens the agreement dialog if it is still not accepted.
     */
    public void setFirstFlag(boolean isFirstFlag,String userid,String password,boolean ishttps,String ip) {
        this.isFirstFlag = isFirstFlag;
        if(!this.isFirstFlag){
            this.userId = userid;
            this.password = password;
            this.ishttpsOpen = ishttps;
            this.ip = ip;
        }

        // Needs the view from onCreateView; calling this before the fragment is inflated fails on
        // the first findViewById.
        initDate();

    }

    /**
     * ip地址
     */
    private String ip = "";
    /**
     * 用户名
     */
    private String userId = "";
    /**
     * 密码
     */
    private String password = "";
    /**
     * switchview控制  https-开关
     */
    private SwitchView https;


    private RelativeLayout login_fragment_bg;
    private Button btnLogin;
    private TextView titleName;
    /**
     * 进入fragment页面的判断；  true 直接进入    false  退回页面再进入
     */
    private boolean isFirstFlag = true;

    /**
     * Set in onCreateView from the host activity and cleared in onDetach; the server callback
     * checks it for null before saving and reporting.
     */
    private LoginFragmemtCallBack listterner;

    private View view;

    /**
     * Seeded by setFirstFlag and refreshed from the switch on each back or login click, so it
     * always reflects the switch at the moment of the last click.
     */
    private boolean ishttpsOpen = false;

    private LinearLayout backBtn;

    private ListView listView;

    private XCDropDownListView dropDownListView;

    private List<AccountDb> accountList;

    private RelativeLayout ipPart;

    /**
     * Stays null until the server response is parsed, so a back click before any successful
     * confirm hands the activity a null model.
     */
    private LoginPicModel loginPicModel;
    private TextView tv_yinsi;
    private TextView tv_xieyi;
    private Button btnLoginNo;
    private CheckBox checkBox;
    private LinearLayout yinsiLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_fragment, container,false);
        // The host activity must implement LoginFragmemtCallBack, otherwise this cast throws
        // ClassCastException.
        listterner= (LoginFragmemtCallBack) getActivity();

        return view;
    }

    private void initDate() {

        dropDownListView = (XCDropDownListView) view.findViewById(R.id.drop_down_list_view);
        // Choosing a saved account overwrites ip, userId and password with that record. A later
        // confirm then finds ip equal to the edit text and keeps the account's credentials.
        dropDownListView.setCallBackListener(new XCDropDownListView.XCDropDownListCallback() {
            @Override
            public void getResult(int position, List<AccountDb> list) {
                AccountDb account = list.get(position);
                ip = account.getUserIp();
                userId = account.getUserId();
                password = account.getUserPassword();
                LoggerUtil.e("Welcome--password=====6===");
            }
        });
        // The dropdown starts from the current userId and ip, which setFirstFlag may have just
        // replaced.
        dropDownListView.initView(userId, ip, getActivity());

        login_fragment_bg = (RelativeLayout) view.findViewById(R.id.login_fragment_bg);
        login_fragment_bg.setOnClickListener(this);

        https = (SwitchView) view.findViewById(R.id.login_https_btn);
        https.setOpened(ishttpsOpen);

        backBtn= (LinearLayout) view.findViewById(R.id.backBtn);
        // On first entry there is nothing to return to, so the back button is hidden; on re-entry
        // it sends back the values without contacting the server.
        if(isFirstFlag){
            backBtn.setVisibility(View.GONE);
        }else{
            backBtn.setVisibility(View.VISIBLE);
        }
        backBtn.setOnClickListener(this);

        titleName = (TextView) view.findViewById(R.id.titleName);
        if(isFirstFlag){
            titleName.setText(getMessage(R.string.server));
        }else{
            titleName.setText(getMessage(R.string.switchServer));
        }


        btnLogin = (Button) view.findViewById(R.id.btn_login);
        btnLoginNo = (Button) view.findViewById(R.id.btn_login_none);
        if(isFirstFlag){
            btnLogin.setText(getMessage(R.string.commonSave));
        }else{

            btnLogin.setText(getMessage(R.string.commonSure));
        }

        btnLogin.setOnClickListener(this);

        ipPart = (RelativeLayout) view.findViewById(R.id.login_ip_part);
        ipPart.setOnClickListener(this);

        listView = (ListView) view.findViewById(R.id.login_listView);
        tv_xieyi = (TextView) view.findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(this);
        tv_yinsi = (TextView) view.findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(this);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        checkBox.setOnClickListener(this);
        yinsiLayout = (LinearLayout) view.findViewById(R.id.yinsiLayout);

        // A stored value of 1 means the agreement was accepted. Any other value shows the
        // agreement row and the placeholder button, and opens the dialog with that value as bt.
        // Agree/disagree buttons therefore appear only when the stored value is 0.
        int choose = SharedUtil.getInt(activity, "isChooseYinsi");
        if (choose == 1) {
            yinsiLayout.setVisibility(View.GONE);
            btnLoginNo.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        } else {
            yinsiLayout.setVisibility(View.VISIBLE);
            btnLoginNo.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            yinsiClick("yszc.txt", "隐私政策", choose);
        }
    }

    /**
     * Loads the named asset text into a dialog under the given title. A bt of 0 shows
     * agree/disagree: agree stores 1 and swaps in the real login button, while disagree stores 0
     * and only closes the dialog. Any other bt shows just the bottom button row for read-only
     * viewing.
     */
    public void yinsiClick(String name, String title, int bt) {
        String str = initAssets(name);
        // 将布局文件转为View
        LayoutInflater inflater = LayoutInflater.from(activity);
        View yinsiView = inflater.inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView titleTv = (TextView) yinsiView.findViewById(R.id.tv_title);
        LinearLayout agreeLayout = (LinearLayout) yinsiView.findViewById(R.id.agreeLayout);
        LinearLayout ll_btn_bottom = (LinearLayout) yinsiView.findViewById(R.id.ll_btn_bottom);

        titleTv.setText(title);

        TextView tv_content = (TextView) yinsiView.findViewById(R.id.tv_content);

        tv_content.setText(str);
        // 创建出一个AlertDialog对象的引用
        final Dialog yinsiDialog;

        // 构造出Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(yinsiView);
        // show() creates and displays the dialog, so its window exists and the attributes read
        // next can be changed.
        yinsiDialog = builder.show();

        WindowManager.LayoutParams params = yinsiDialog.getWindow().getAttributes();

        if (bt == 0) {
            agreeLayout.setVisibility(View.VISIBLE);
            ll_btn_bottom.setVisibility(View.GONE);
            Button agreeBtn = (Button) yinsiView.findViewById(R.id.agreeBtn);
            agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    yinsiLayout.setVisibility(View.GONE);
                    btnLoginNo.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                    SharedUtil.putInt(LoginFragment.this.getContext(), "isChooseYinsi", 1);
                    yinsiDialog.hide();
                }
            });

            Button disAgreeBtn = (Button) yinsiView.findViewById(R.id.disAgreeBtn);
            disAgreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedUtil.putInt(LoginFragment.this.getContext(), "isChooseYinsi", 0);
                    yinsiDialog.hide();
                }
            });

        } else {
            agreeLayout.setVisibility(View.GONE);
            ll_btn_bottom.setVisibility(View.VISIBLE);
        }
        // The tv_cancle button is wired in both modes, so the dialog can be closed without
        // choosing.
        Button btn = (Button) yinsiView.findViewById(R.id.tv_cancle);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yinsiDialog.hide();
            }
        });
        // The size is applied after show() as a fixed 800 by 1200 pixels, not scaled by screen
        // density.
        params.width = 800;
        params.height = 1200;
        yinsiDialog.getWindow().setAttributes(params);
        yinsiDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Returns null when the asset cannot be opened, because the IOException is only logged; the
     * dialog then shows empty text.
     */
    public String initAssets(String name) {
        String content = null;
        try {
            InputStream is = activity.getAssets().open(name);
            content = LoginFragment.getString(is);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Decodes the stream as UTF-8 and adds "\n" after every line, so line breaks survive and CRLF
     * input is normalised. For example, "a\r\nb" becomes "a\nb\n", and an empty stream gives "".
     * Read errors are logged, and the text gathered so far is returned.
     */
    public static String getString(InputStream inStream) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(inStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader bfReader = new BufferedReader(reader);

        String line = null;
        StringBuffer contentBuf = new StringBuffer("");
        try {
            while ((line = bfReader.readLine()) != null)
            {
                contentBuf.append(line);
                contentBuf.append("\n");// 保留格式
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentBuf.toString();
    }

    public static boolean isContainChinese(String str) {

        // The class covers the CJK range U+4E00 to U+9FA5 plus the listed full-width punctuation
        // marks.
        String regEx = "[\\u4E00-\\u9FA5|\\！|\\，|\\。|\\（|\\）|\\《|\\》|\\“|\\”|\\？|\\：|\\；|\\【|\\】]"; // 加入所有中文的符号

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backBtn:
                ishttpsOpen = https.isOpened();
                listterner.getResult(ip, userId, password,ishttpsOpen,loginPicModel);
                break;
            case R.id.btn_login:
                ishttpsOpen = https.isOpened();

                if(!ip.equals(dropDownListView.getEdText())){
                    ip = dropDownListView.getEdText().replace(" ", "");
                    userId = "";
                    password = "";
                }
                if(!isContainChinese(ip)){
                        // The base URL is built from the raw edit text, not from the
                        // space-stripped ip above.
                        App.setBaseUrl(https.isOpened() ? "https://" : "http://", dropDownListView.getEdText());
                        LoginManager loginManager = new LoginManager(activity);
                        // The server reply arrives asynchronously, and the logoCustomImgConfig
                        // value is converted into loginPicModel before anything is saved or
                        // reported.
                        loginManager.doLoginFragmentInit(new ManagerCallback<String>() {
                            @Override
                            public void setResult(String result) {
                                LoggerUtil.e("loginfragment=====>"+result);
                                    try {
                                        String result1 = OaBaseTools.getJasonValue(
                                                new JSONObject(result),"logoCustomImgConfig");

                                        if("".equals(result1)&&result1==null){
                                            return;
                                        }
                                        loginPicModel = OaBaseTools
                                                .toBean(result1, LoginPicModel.class);
                                        // The listener is null once the fragment has detached, so
                                        // a late reply stops here before saving the address or
                                        // reporting it.
                                        if (listterner == null) {
                                            return;
                                        }
                                        // The address is stored before the activity is notified,
                                        // so it is already in the account store and preferences
                                        // when the activity continues.
                                        rememberPassword(ip);
                                        listterner.getResult(ip, userId, password,ishttpsOpen,loginPicModel);

                                    } catch (JSONException e) {
                                        // A malformed reply is only logged; the activity gets no
                                        // result and the screen stays as it is.
                                        e.printStackTrace();
                                    }
                            }
                        });
                }else{
                    Toast.makeText(getContext(), "请输入正确ip地址", Toast.LENGTH_LONG).show();
                }

                break;
                // Ticking the box stores 1 and shows the real login button; unticking stores 0 and
                // brings back the placeholder. The agreement row stays visible in both cases.
                case R.id.checkBox:
                if (checkBox.isChecked()) {
                    yinsiLayout.setVisibility(View.VISIBLE);
                    btnLoginNo.setVisibility(View.GONE);
                    btnLogin.setVisibility(View.VISIBLE);
                    SharedUtil.putInt(LoginFragment.this.getContext(), "isChooseYinsi", 1);

                } else {

                    btnLoginNo.setVisibility(View.VISIBLE);
                    btnLogin.setVisibility(View.GONE);
                    SharedUtil.putInt(LoginFragment.this.getContext(), "isChooseYinsi", 0);
                }

                break;
                case R.id.tv_xieyi:

                // A bt of 2 opens the text read-only, with no agree/disagree buttons and no change
                // to the stored choice.
                yinsiClick("yhsyxy.txt", "用户使用协议", 2);

                break;
                case R.id.tv_yinsi:

                yinsiClick("yszc.txt", "隐私政策", 2);
                break;
                case R.id.login_ip_part:
                    ipPart.setVisibility(View.GONE);
                break;
                default:break;
        }


    }

    /**
     * 记住账号的方法，该ip尚未保存时才保存
     *
     * @param myIP
     */
    public void rememberPassword(String myIP) {
        List<AccountDb> newlistADB = new ArrayList<AccountDb>();
        // An address is inserted only if no stored account has a userIp that is exactly equal to
        // it; a null or empty list counts as no match.
        boolean isneedInsert = true;
        AccountManager accountManager = new AccountManager(getContext());
        //获取数据
        List<AccountDb> userAccounts = accountManager.fetchAccountDbList();

        if (userAccounts != null && userAccounts.size() > 0) {
            for (int i = 0; i < userAccounts.size(); i++) {
                //判断
                if (userAccounts.get(i).getUserIp().equals(myIP)) {
                    isneedInsert =false;
                }
            }
        }
        if (isneedInsert) {
            try {
                // The new record carries only userIp and the serialized logo model, saved as a
                // one-element array.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userIp", myIP);
                jsonObject.put("loginPic", OaBaseTools
                        .toJson(loginPicModel));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
                //保存
                accountManager.saveObjects(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //设配器保存remember
            SharedUtil.putString(getContext(), "loginip", myIP);
            SharedUtil.putString(getContext(), "loginId", "");
            SharedUtil.putString(getContext(), "password", "");
            SharedUtil.putString(getContext(), "loginPic", OaBaseTools.toJson(loginPicModel));
            // The https preference is read from the switch itself at save time.
            SharedUtil.putBoolean(getContext(), "httpsIsOpened", https.isOpened());
        }

    }

    /**
     * fragment与activity交互接口
     *
     */
    public interface LoginFragmemtCallBack{
        /**获取结果数据的方法
         * @param myIP ip
         * @param myuserId  用户名
         * @param myPassword 密码
         * @param isOpened  https开关状态
         */
        void getResult(String myIP,String myuserId,String myPassword,boolean isOpened,LoginPicModel loginPicModel);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means replies that arrive after detach are never delivered to the
        // old activity.
        listterner = null;
    }
}
