/*
 * Shows one colleague's detail card and lets the user call them, add them to the phone's contacts,
 * open a chat, or mark them as a frequent contact. The starting intent supplies the person id, an
 * optional ContactModel (read only when deptFlg is 1) and the caller's frequent-contact list. The
 * card is first filled from that model, then overwritten when ContactManager returns the server
 * detail. topContact edits topLists in memory and notifies the server. The back key, a right swipe
 * and the navigation back button each hand that list back with result code 1, so the previous
 * screen can refresh.
 */
package com.oa8000.contacts.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatNewItemModel;
import com.oa8000.component.dropdown.DropDownList;
import com.oa8000.component.dropdown.DropDownModel;
import com.oa8000.component.dropdown.DropDownSelectedInterface;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.component.widget.SwitchView;
import com.oa8000.contacts.manager.ContactManager;
import com.oa8000.contacts.model.ContactDetailModel;
import com.oa8000.contacts.model.ContactModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:联系人详细
 */
public class ContactDetailActivity extends OaBaseActivity {

    /**
     * 滑动返回的最小距离
     */
    private static final int MIN_MOVE = 200;
    /**
     * 导航控件
     */
    private NavigationDetail navigationDetail;
    /**
     * 常用联系人集合
     */
    private List<ContactModel> topLists = new ArrayList<>();
    /**
     * 联系人模型
     */
    private ContactModel contactModel = new ContactModel();


    /**
     * 打电话语言
     */
    private TextView callLang;
    /**
     * 添加到手机通讯录语言
     */
    private TextView expertLang;
    /**
     * 设置常用联系人语言
     */
    private TextView setcommLang;
    /**
     * 设置常用联系人
     */
    private SwitchView setTopContact;
    /**
     * 聊天
     */
    private RelativeLayout chatLayout;
    /**
     * 基本信息语言
     */
    private TextView infoLang;
    /**
     * 打电话的图标
     */
    private TextView picCall;
    /**
     * 个人邮箱
     */
    private TextView contracts_person_mail;
    /**
     * 工作邮箱
     */
    private TextView contracts_bussiness_mail;
    /**
     * 基本信息图标
     */
    private TextView picInfo;
    /**
     * 添加到手机通讯录图标
     */
    private TextView picExpert;
    /**
     * 用户头像
     */
    private HeadImageView headPic;
    /**
     * 姓名
     */
    private TextView name;
    /**
     * 部门
     */
    private TextView depart;
    /**
     * 手机号
     */
    private TextView phone;
    /**
     * 单位名称
     */
    private TextView company;
    /**
     * 办公电话
     */
    private TextView wire;
    /**
     * 添加到手机通讯录
     */
    private RelativeLayout contactExpert;
    /**
     * 拨打电话
     */
    private RelativeLayout contactCall;


    private static final String TAG = "ContactsDetailActivity";

    /**
     * Holds the same id as mId; it is the key for matching entries in topLists, for the
     * frequent-contact server call and for building the chat id.
     */
    private String userId;

    /**
     * 手势监听
     */
    private GestureDetector mDetector;
    /**
     * 判断依据
     */
    private int deptFlg;
    /**
     * mId
     */
    private String mId;

    /**
     * 添加和取消
     */
    private int addOrCancel;
    /**
     * 自定义手势监听
     */
    private MyGestureListener mgListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail);
        Intent intent = getIntent();
        // A missing extra gives 0; only 1 makes the passed model be used, otherwise contactModel
        // stays the empty default and the header shows blank text until the server replies.
        deptFlg = intent.getIntExtra("deptFlg", 0);
        mId = intent.getStringExtra("mId");
        if (deptFlg == 1) {
            contactModel = (ContactModel) intent.getSerializableExtra("contactModel");
        }
        // This list is the one topContact edits and every exit path sends back under the same
        // "topLists" key.
        topLists = (ArrayList<ContactModel>) intent.getSerializableExtra("topLists");
        userId = mId;//将mid赋值给userId接收参数

        // initView must run first because getDetailInfo writes straight into the views it binds.
        initView();
        getDetailInfo(mId);
        mgListener = new MyGestureListener();
        // onTouchEvent forwards touches to this detector, so onFling only sees touches that no
        // child view consumed.
        mDetector = new GestureDetector(this, mgListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    /**
     * 自定义手势监听类
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocity, float veloctiyY) {
            // A positive difference means a leftward swipe, which does nothing; a rightward swipe
            // from x=100 to x=400 gives -300 < -200, so the list is returned and the screen
            // closes.
            if (e1.getX() - e2.getX() > MIN_MOVE) {
            } else if (e1.getX() - e2.getX() < -MIN_MOVE) {
                //向右滑，返回
                Bundle bundle = new Bundle();
                bundle.putSerializable("topLists", (Serializable) topLists);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();//返回上一层
            }
            // Every fling is reported as handled, whatever its direction or length.
            return true;
        }
    }

    /**
     * 获取联系人详细信息
     *
     * @param mId 人员ID
     */
    private void getDetailInfo(String mId) {
        // Shows the passed-in values at once so the card is not empty during the network call; the
        // switch starts off and is turned on only by the server's flag.
        headPic.showHeadImage(contactModel.getId(), contactModel.getName());//设置头像
        name.setText(contactModel.getName());
        depart.setText(contactModel.getDep());
        phone.setText(contactModel.getPhone());
        setTopContact.setOpened(false);
        ContactManager manager = new ContactManager(this);
        // The reply arrives later; copying name, id and department into contactModel means a model
        // added to topLists afterwards carries the server values. A null reply keeps the
        // preliminary values.
        manager.getDetailInfo(mId, new ManagerCallback<ContactDetailModel>() {
            @Override
            public void setResult(ContactDetailModel result) {
                if (result != null) {
                    headPic.showHeadImage(result.getId(), result.getName());//设置头像
                    name.setText(result.getName());
                    contactModel.setName(result.getName());
                    contactModel.setId(result.getId());
                    contactModel.setDep(result.getDepart());
                    depart.setText(result.getDepart());
                    phone.setText(result.getPhone());
                    contracts_person_mail.setText(result.getPersonalEmail());
                    contracts_bussiness_mail.setText(result.getBusinessEmail());
                    company.setText(result.getCompany());
                    wire.setText(result.getWire());
                    // The switch follows the server's frequent-contact flag, not the membership of
                    // topLists.
                    if (result.isFrequentContacts()) {
                        setTopContact.setOpened(true);
                    } else {
                        setTopContact.setOpened(false);
                    }
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        navigationDetail = (NavigationDetail) findViewById(R.id.contactDetail);//拿到导航栏控件
        //设置导航栏标题的内容

        navigationDetail.setNavigationTitle(getMessage(R.string.contactDetailTitle));
        navigationDetail.showNavigationLeftPart();
        navigationDetail.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {

                // Fast repeated taps are ignored, and a tap that gets through sets the same result
                // as onBackPressed.
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("topLists", (Serializable) topLists);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(1, intent);
            }
        });
        //语言包
        //打电话
        callLang = (TextView) findViewById(R.id.contracts_lang_call);
        callLang.setText(getMessage(R.string.contractsCall));
        //基本信息
        infoLang = (TextView) findViewById(R.id.contracts_lang_info);
        infoLang.setText(getMessage(R.string.contractsInfo));
        //添加到手机通讯录
        expertLang = (TextView) findViewById(R.id.contracts_lang_expert);
        expertLang.setText(getMessage(R.string.contractsExport));
        //设置常用联系人
        setcommLang = (TextView) findViewById(R.id.contracts_lang_setcomm);
        setcommLang.setText(getMessage(R.string.contractsSetComm));
        //图标
        picCall = (TextView) findViewById(R.id.contracts_pic_call);
        //个人邮箱
        contracts_person_mail = (TextView) findViewById(R.id.contracts_person_mail);
        //工作邮箱
        contracts_bussiness_mail = (TextView) findViewById(R.id.contracts_bussiness_mail);
        picInfo = (TextView) findViewById(R.id.contracts_pic_info);
        //添加到手机通讯录图标
        picExpert = (TextView) findViewById(R.id.contracts_pic_expert);

        //聊天图标
        chatLayout = (RelativeLayout) findViewById(com.velvaza.ezchat.R.id.chat_layout);
        // The chat row uses an id from a second resource class, and onClick matches it against
        // that same class.
        chatLayout.setOnClickListener(this);
        //name
        headPic = (HeadImageView) findViewById(R.id.contracts_head_img);
        name = (TextView) findViewById(R.id.contracts_text_name);
        depart = (TextView) findViewById(R.id.contracts_text_depart);
        phone = (TextView) findViewById(R.id.contracts_text_phone);
        company = (TextView) findViewById(R.id.contracts_text_company);
        wire = (TextView) findViewById(R.id.contracts_text_wire);
        setTopContact = (SwitchView) findViewById(R.id.setTopContact);
        // The switch, export row and call row all route into this activity's onClick.
        setTopContact.setOnClickListener(this);
        contactExpert = (RelativeLayout) findViewById(R.id.contactExpert);
        contactExpert.setOnClickListener(this);
        contactCall = (RelativeLayout) findViewById(R.id.contactCall);
        contactCall.setOnClickListener(this);
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // Sets result code 1 with the current topLists and then closes explicitly, without calling
        // the superclass.
        Bundle bundle = new Bundle();
        bundle.putSerializable("topLists", (Serializable) topLists);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();//返回上一层
    }

    @Override
    public void onClick(View v) {
        // Every button passes through this double-tap guard before any action runs.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case com.velvaza.ezchat.R.id.chat_layout:
                goChat();//聊天
                break;
            case R.id.contactCall:
                // A call is attempted if either the mobile or the office number has non-blank
                // text; otherwise a toast is shown.
                if ((phone.getText() != null && !phone.getText().toString().trim().equals("")) ||
                        (wire.getText() != null && !wire.getText().toString().trim().equals(""))) {
                    callPhoneNumControl();
                } else {
                    Toast.makeText(this, R.string.phoneNumNull, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contactExpert:
                //添加到手机通讯录
                Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                // Opens the contacts app's insert screen with the trimmed name and mobile number
                // as extras; the office number and emails are not passed.
                intent.setType("vnd.android.cursor.dir/person");
                intent.putExtra("name", name.getText().toString().trim());
                intent.putExtra("phone", phone.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.setTopContact:
                // topContact reads the switch's current opened state to decide between adding and
                // removing.
                topContact(); // 常用联系人
                break;
        }
    }

    /**
     * 打电话控制
     */
    private void callPhoneNumControl() {
        // Each non-blank number becomes {"phoneNum": value}, mobile first, then office. Two
        // entries open a chooser, one is dialed directly, none gives a toast. Example: blank
        // mobile and office "1234" give a length-1 array, so "1234" is dialed.
        JSONArray jsonArray = new JSONArray();
        //处理手机号
        if (phone.getText() != null && !phone.getText().toString().trim().equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phoneNum", phone.getText().toString().trim());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //处理办公电话
        if (wire.getText() != null && !wire.getText().toString().trim().equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phoneNum", wire.getText().toString().trim());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //根据手机号个数，调用显示
        if (jsonArray.length() > 1) {
            //显示两个手机号
            showPhoneList(jsonArray);
        } else if (jsonArray.length() == 1) {
            try {
                //拿到电话号码
                String mPhoneNum = jsonArray.getJSONObject(0).getString("phoneNum");
                //拨打电话
                callPhoneNum(mPhoneNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.phoneNumNull, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 拨打电话
     */
    private void callPhoneNum(String phoneNum) {
        // Without the CALL_PHONE grant, this requests it with request code 1 and returns without
        // dialing; the number is not kept here for later.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        //进行权限申请
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        } else {
            startActivity(intent);
        }
    }

    /**
     * 显示手机列表
     */
    public void showPhoneList(JSONArray jsonArray) {
        // Builds one dropdown row per array entry, with "id" as the hidden value and "phoneNum" as
        // the text shown.
        DropDownList mDropDownList = new DropDownList(this);
        List<DropDownModel> mList;
        try {
            mList = new ArrayList<DropDownModel>();
            int selected = 0;
            boolean selectedFlag = false;
            //遍历所有电话号码
            for (int i = 0; i < jsonArray.length(); i++) {
                //获取对象
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DropDownModel dropDownModel = new DropDownModel();
                //放入隐藏值
                dropDownModel.setRealValue(OaBaseTools.getJasonValue(jsonObject, "id", ""));
                //放入显示值
                dropDownModel.setShowValue(OaBaseTools.getJasonValue(jsonObject, "phoneNum", ""));
                //判断是否被选择
                if (OaBaseTools.getJasonBooleanValue(jsonObject, "selected")) {
                    // Only if an entry carries a true "selected" flag is that row preselected; the
                    // last such entry wins.
                    selectedFlag = true;
                    selected = i;
                }
                mList.add(dropDownModel);
            }
            //判断集合是否为空
            if (mList.isEmpty()) {
                //加一个“请选择”选项
                DropDownModel dropDownModel = new DropDownModel();
                // The "please select" row is added only when the array produced no rows.
                dropDownModel.setRealValue("");
                dropDownModel.setShowValue(SystemTitleUtil.message(this, R.string.commonPleaseSelect));
                mList.add(dropDownModel);
            }
            //判断是否被选择
            if (selectedFlag) {
                mDropDownList.setListData(mList, selected);
            } else {
                mDropDownList.setListData(mList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener is attached after show(); a chosen row dials its displayed text, so the
        // show value must be the bare number.
        mDropDownList.show();
        //选择后事件
        mDropDownList.setOnItemChooseistener(new DropDownSelectedInterface() {
            @Override
            public void selectedCall(DropDownModel dm) {
                String telephoneNumber = dm.getShowValue();
                callPhoneNum(telephoneNumber);
            }
        });
    }


    /**
     * 跳转聊天
     */
    private void goChat() {
        ChatNewItemModel chatNew = new ChatNewItemModel();
        // The chat id is the signed-in user's id followed by the contact's id, e.g. "u1" + "u2"
        // gives "u1u2"; the contact is set as the sender.
        chatNew.setId(userInfo.getAppUser().getUserId() + userId);
        chatNew.setSenderId(userId);
        chatNew.setSenderName(contactModel.getName());
        Intent intent = new Intent();
        intent.setClass(ContactDetailActivity.this, ChatTalkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatNewItem", chatNew);
        // These flags tell ChatTalkActivity it was opened from this screen.
        bundle.putString("activityType", "ContactDetailActivity");//设置标识
        bundle.putInt("groupType", 2);//设置组类型
        bundle.putBoolean("isContactSkipFlg", true);//设置跳转标记
        intent.putExtra("bundle", bundle);
        startActivityRightToLeftAnim(intent);
    }


    /**
     * 常用联系人
     */
    public void topContact() {
        // A closed switch means remove (addOrCancel 0); an open one means add (1). Both branches
        // give the model a fixed group label in place of its initial letter.
        if (!setTopContact.isOpened()) {
            addOrCancel = 0;
            contactModel.setTopPerson(false);
            contactModel.setFirstLetter("常用联系人");
            //从常用联系人集合中移除该人员
            for (int i = 0; i < topLists.size(); i++) {
                if (userId.equals(topLists.get(i).getId())) {
                    topLists.remove(i);
                }
            }
            ContactManager manager = new ContactManager(this);
            // The callback reads the field addOrCancel at reply time, not the value passed into
            // the call.
            manager.setTopContacts(userId, addOrCancel, new ManagerCallback<Integer>() {//调用生成常用联系人接口
                @Override
                public void setResult(Integer result) {
                    LoggerUtil.e("result------==" + result);
                    LoggerUtil.e("addOrCancel++++++++++" + addOrCancel);
                }
            });
        } else {
            addOrCancel = 1;
            contactModel.setTopPerson(true);
            contactModel.setFirstLetter("常用联系人");
            LoggerUtil.e("changyonglianxiren" + contactModel.getDep());
            // The same contactModel object that getDetailInfo updated is added, so its later field
            // changes show through in topLists.
            topLists.add(contactModel);
            ContactManager manager = new ContactManager(this);
            manager.setTopContacts(userId, addOrCancel, new ManagerCallback<Integer>() {//调用生成常用联系人接口
                @Override
                public void setResult(Integer result) {
                    LoggerUtil.e("result------==" + result);
                    LoggerUtil.e("userId-------" + userId + "addOrCancel++++++++++" + addOrCancel);

                }
            });
        }
    }
}
