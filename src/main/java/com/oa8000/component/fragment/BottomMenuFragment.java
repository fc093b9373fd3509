package com.oa8000.component.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.contacts.activity.ContactFragment;
import com.oa8000.main.activity.PortalFragment;
import com.oa8000.msg.activity.MsgFragment;
import com.oa8000.my.activity.MyActivity;
import com.velvaza.ezchat.fragment.RecentMsgFragment;

/**
 * 主页面底部菜单：工作台（门户）、消息、通讯录、我的。
 * 点击时在主页面的main_framelayout中切换对应页面，并在消息上显示未读数。
 */
public class BottomMenuFragment extends Fragment implements View.OnClickListener {

    /** 聊天未读数变化的广播，附带"unReadNum" */
    public static final String UPDATEMSGUNREADNUM = "com.oa8000.component.fragment.UPDATEMSGUNREADNUM";
    /** 消息页面回传系统消息未读数（"msgNum"）的请求码 */
    public static final int FRAGMENT_REQUESTCODE = 1001;
    /** 当前是否在工作台（门户） */
    public static boolean isPotal = true;

    private PortalFragment portalFragment;
    private Fragment msgFragment;
    private ContactFragment contactFragment;
    private MyActivity myFragment;
    private Fragment currentFragment;

    private View[] tabs;
    private TextView msgUnreadText;
    /** 聊天未读数 */
    private int chatUnreadNum;
    /** 系统消息未读数 */
    private int msgUnreadNum;

    private BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            chatUnreadNum = intent.getIntExtra("unReadNum", 0);
            showUnreadNum();
        }
    };

    /**
     * 主页面实现，得知当前显示的页面
     */
    public interface FragmentSwitchListener {
        void swichFragment(Fragment fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.component_bottom_menu, container, false);
        tabs = new View[]{view.findViewById(R.id.bottom_menu_portal), view.findViewById(R.id.bottom_menu_msg),
                view.findViewById(R.id.bottom_menu_contact), view.findViewById(R.id.bottom_menu_my)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        msgUnreadText = (TextView) view.findViewById(R.id.bottom_menu_msg_num);
        selectTab(0);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(unreadReceiver, new IntentFilter(UPDATEMSGUNREADNUM));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(unreadReceiver);
    }

    /**
     * 工作台页面，由主页面首次加入
     */
    public PortalFragment getPortalFragment() {
        if (portalFragment == null) {
            portalFragment = new PortalFragment();
            currentFragment = portalFragment;
        }
        return portalFragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_menu_portal) {
            workingClick();
        } else if (id == R.id.bottom_menu_msg) {
            messageClick();
        } else if (id == R.id.bottom_menu_contact) {
            if (contactFragment == null) {
                contactFragment = new ContactFragment();
            }
            switchTo(contactFragment, 2);
        } else if (id == R.id.bottom_menu_my) {
            if (myFragment == null) {
                myFragment = new MyActivity();
            }
            switchTo(myFragment, 3);
        }
    }

    /**
     * 切换到工作台
     */
    public void workingClick() {
        switchTo(getPortalFragment(), 0);
    }

    /**
     * 切换到消息：聊天可用时为聊天的最近会话，否则为系统消息
     */
    public void messageClick() {
        if (msgFragment == null) {
            msgFragment = App.isNewChatOk && App.userChatFlag ? new RecentMsgFragment() : new MsgFragment();
            // 消息页面通过onActivityResult回传未读数
            msgFragment.setTargetFragment(this, FRAGMENT_REQUESTCODE);
        }
        switchTo(msgFragment, 1);
    }

    private void switchTo(Fragment fragment, int index) {
        isPotal = index == 0;
        selectTab(index);
        if (fragment == currentFragment && fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_framelayout, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        if (getActivity() instanceof FragmentSwitchListener) {
            ((FragmentSwitchListener) getActivity()).swichFragment(fragment);
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FRAGMENT_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            msgUnreadNum = data.getIntExtra("msgNum", 0);
            showUnreadNum();
        }
    }

    /**
     * 消息上显示未读总数，超过99显示99+
     */
    private void showUnreadNum() {
        int num = chatUnreadNum + msgUnreadNum;
        msgUnreadText.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        msgUnreadText.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
