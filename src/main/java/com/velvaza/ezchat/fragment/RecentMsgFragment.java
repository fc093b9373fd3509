package com.velvaza.ezchat.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.P2GroupChatMsgActivity;
import com.velvaza.ezchat.activity.P2PChatMsgActivity;
import com.velvaza.ezchat.activity.PcLoginNoticeActivity;
import com.velvaza.ezchat.base.BaseFragment;
import com.velvaza.ezchat.bean.DropDownModel;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.cache.SimpleContact;
import com.velvaza.ezchat.comm.cache.SimpleGroup;
import com.velvaza.ezchat.comm.em.OtherSideType;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblMessageListDb;
import com.velvaza.ezchat.search.activity.SearchActivity;
import com.velvaza.ezchat.service.AppCallListener;
import com.velvaza.ezchat.utils.ChatTimeShowUtil;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.widget.GroupHeadImageView;
import com.velvaza.ezchat.widget.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话列表（消息页）
 * <p>会话按置顶、时间排序，显示未读数；收到新消息、消息更新、全部已读时刷新，并把未读总数告诉宿主应用。
 * 电脑端在线时顶部显示提示，点击进入电脑登录设置。</p>
 */
public class RecentMsgFragment extends BaseFragment {

    private static final int REQUEST_PC_LOGIN = 0x9001;

    private static final String ACTION_NEW_MSG = "com.example.broadcasttest.MY_BROADCAST";
    private static final String ACTION_UPDATE = "com.example.broadcasttest.MY_BROADCASTUPDATE";
    private static final String ACTION_UPDATE_GROUP = "com.example.broadcasttest.MY_BROADCASTUPDATE_GROUP";
    private static final String ACTION_ALL_READ = "com.example.broadcasttest.ALLREADBROADCAST";
    private static final String ACTION_PC_LOGIN = "com.example.broadcasttest.PCLOGINSTATUS";

    private ListView mListView;
    private TextView mTvEmpty;
    private View mPcLoginLayout;
    private final List<TblMessageListDb> sessionList = new ArrayList<>();
    private SessionAdapter mAdapter;
    private TblMessageManager tblMessageManager;

    /**
     * 电脑端消息提醒方式，见 PcLoginNoticeActivity.DEFAULT / NO_DISTURB
     */
    private int pcNoticeType = PcLoginNoticeActivity.DEFAULT;
    private boolean isPcOnline = false;

    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_ALL_READ.equals(intent.getAction())) {
                tblMessageManager.setAllMessageRead();
            } else if (ACTION_PC_LOGIN.equals(intent.getAction())) {
                setPcOnline(intent.getBooleanExtra("pcLoginStatus", false));
                return;
            }
            refreshList();
        }
    };

    @Override
    public int setLayoutID() {
        return R.layout.fragment_recent_msg;
    }

    @Override
    public void initView(View rootView) {
        tblMessageManager = new TblMessageManager(getContext());
        mListView = rootView.findViewById(R.id.recent_msg_list);
        mTvEmpty = rootView.findViewById(R.id.tv_msg_empty);
        mPcLoginLayout = rootView.findViewById(R.id.pc_login_layout);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setText("消息");
        rootView.findViewById(R.id.iv_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtil.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });
        final View menuBtn = rootView.findViewById(R.id.iv_menu_btn);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(menuBtn);
            }
        });
        mPcLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), PcLoginNoticeActivity.class);
                intent.putExtra("isNotice", pcNoticeType);
                startActivityForResult(intent, REQUEST_PC_LOGIN);
            }
        });

        mAdapter = new SessionAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommUtil.isFastDoubleClick()) {
                    return;
                }
                TblMessageListDb session = sessionList.get(position);
                Intent intent;
                if (session.getContactType() != null && session.getContactType() == OtherSideType.GROUP.getValue()) {
                    intent = new Intent(getContext(), P2GroupChatMsgActivity.class);
                    intent.putExtra("groupId", session.getUuid());
                } else {
                    intent = new Intent(getContext(), P2PChatMsgActivity.class);
                    intent.putExtra("personId", session.getUuid());
                }
                startActivity(intent);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NEW_MSG);
        filter.addAction(ACTION_UPDATE);
        filter.addAction(ACTION_UPDATE_GROUP);
        filter.addAction(ACTION_ALL_READ);
        filter.addAction(ACTION_PC_LOGIN);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(msgReceiver, filter);
        loadPcStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(msgReceiver);
    }

    /**
     * 新建菜单：发起聊天、写邮件（宿主应用有邮件权限时）、全部已读
     */
    private void showMenu(View anchor) {
        List<DropDownModel> list = new ArrayList<>();
        list.add(new DropDownModel("发起聊天", "1", R.drawable.add_person));
        if (AppCallListener.sendMsgListCallListeners != null
                && AppCallListener.sendMsgListCallListeners.getList().contains("mail:true")) {
            list.add(new DropDownModel("写邮件", "2", R.drawable.msg_menu_mail));
        }
        list.add(new DropDownModel("全部已读", "3", R.drawable.msg_menu_read));
        new MsgPopList(getActivity(), list, this).show(anchor);
    }

    /**
     * 重新读取会话列表，并通知未读总数
     */
    private void refreshList() {
        if (getActivity() == null) {
            return;
        }
        List<TblMessageListDb> list = tblMessageManager.fetchTblMessageList();
        final List<Integer> unreadList = new ArrayList<>();
        int total = 0;
        for (TblMessageListDb session : list) {
            int type = session.getContactType() == null ? 0 : session.getContactType();
            OtherSideType otherSideType = OtherSideType.getEum(type);
            int unread = tblMessageManager.getUnreadNum(session.getUuid(), otherSideType == null ? OtherSideType.CONTACT : otherSideType);
            unreadList.add(unread);
            total += unread;
        }
        final int unreadTotal = total;
        final List<TblMessageListDb> newList = list;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sessionList.clear();
                sessionList.addAll(newList);
                mAdapter.setUnreadList(unreadList);
                mAdapter.notifyDataSetChanged();
                mTvEmpty.setVisibility(sessionList.isEmpty() ? View.VISIBLE : View.GONE);
                if (AppCallListener.updateMsgUnreadNumListener != null) {
                    AppCallListener.updateMsgUnreadNumListener.updateUnreadNumCall(unreadTotal);
                }
            }
        });
    }

    /**
     * 取电脑端在线状态与消息提醒方式
     */
    private void loadPcStatus() {
        HttpSendService.getInstance().getChangePcLoginType(new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    pcNoticeType = Integer.parseInt(data.trim());
                } catch (NumberFormatException e) {
                    pcNoticeType = PcLoginNoticeActivity.DEFAULT;
                }
                updateNoDisturb();
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
        HttpSendService.getInstance().getPcLoginType(new OnRegisterListener() {
            @Override
            public void onSuccess(String data) {
                setPcOnline("true".equalsIgnoreCase(data.trim()) || "1".equals(data.trim()));
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    private void setPcOnline(final boolean online) {
        isPcOnline = online;
        updateNoDisturb();
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPcLoginLayout.setVisibility(online ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * 电脑端在线且设为手机免打扰时，新消息不再弹出通知
     */
    private void updateNoDisturb() {
        Constant.isNoDisturb = !(isPcOnline && pcNoticeType == PcLoginNoticeActivity.NO_DISTURB);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PC_LOGIN && resultCode == Activity.RESULT_OK && data != null) {
            pcNoticeType = data.getIntExtra("nowLoginType", pcNoticeType);
            setPcOnline(isPcOnline && !data.getBooleanExtra("isOutLoginPc", false));
        }
    }

    /**
     * 会话列表适配器
     */
    private class SessionAdapter extends BaseAdapter {

        private List<Integer> unreadList = new ArrayList<>();

        void setUnreadList(List<Integer> unreadList) {
            this.unreadList = unreadList;
        }

        @Override
        public int getCount() {
            return sessionList.size();
        }

        @Override
        public Object getItem(int position) {
            return sessionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.recent_msg_item, parent, false);
                holder = new ViewHolder();
                holder.headImageView = convertView.findViewById(R.id.iv_head_picture);
                holder.groupHeadImageView = convertView.findViewById(R.id.iv_head_picture_for_4person);
                holder.name = convertView.findViewById(R.id.tv_msg_name);
                holder.time = convertView.findViewById(R.id.tv_msg_time);
                holder.content = convertView.findViewById(R.id.tv_msg_content);
                holder.unread = convertView.findViewById(R.id.tv_msg_unread);
                holder.noDisturb = convertView.findViewById(R.id.iv_msg_no_disturb);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TblMessageListDb session = sessionList.get(position);
            bindHead(holder, session);

            String content = session.getSimpleContent() == null ? "" : session.getSimpleContent();
            if (session.getAtMe() != null && session.getAtMe() == 1) {
                content = "[有人@我]" + content;
            }
            holder.content.setText(content);
            holder.time.setText(session.getSendTime() == null ? "" : ChatTimeShowUtil.getTimeStringAutoShort(session.getSendTime(), false));
            int unread = unreadList.get(position);
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            boolean noDisturb = session.getNoDistribu() != null && session.getNoDistribu() == 1;
            holder.noDisturb.setVisibility(noDisturb ? View.VISIBLE : View.GONE);
            boolean onTop = session.getOnTop() != null && session.getOnTop() == 1;
            convertView.setBackgroundColor(onTop ? Color.parseColor("#F2F2F2") : Color.WHITE);
            return convertView;
        }

        /**
         * 单聊显示对方头像；群聊有群头像时显示群头像，否则显示前四个成员的头像
         */
        private void bindHead(ViewHolder holder, TblMessageListDb session) {
            boolean isGroup = session.getContactType() != null && session.getContactType() == OtherSideType.GROUP.getValue();
            if (isGroup) {
                SimpleGroup group = OtherSideCache.getGroup(session.getUuid());
                holder.name.setText(group == null ? "群聊" : group.getName());
                String avatar = group == null ? null : group.getAvator();
                if (avatar != null && !"".equals(avatar)) {
                    holder.groupHeadImageView.setVisibility(View.GONE);
                    holder.headImageView.setVisibility(View.VISIBLE);
                    holder.headImageView.showHeadImage(session.getUuid(), group.getName(), avatar);
                } else {
                    List<PersonBean> members = new ArrayList<>();
                    if (group != null && group.getMember() != null) {
                        for (String uuid : group.getMember().split(";")) {
                            SimpleContact contact = OtherSideCache.getContact(uuid);
                            if (contact != null && contact.getName() != null && !"".equals(contact.getName())) {
                                PersonBean personBean = new PersonBean();
                                personBean.avatar = contact.getAvator();
                                personBean.name = contact.getName();
                                members.add(personBean);
                            }
                            if (members.size() >= 4) {
                                break;
                            }
                        }
                    }
                    holder.headImageView.setVisibility(View.GONE);
                    holder.groupHeadImageView.setVisibility(View.VISIBLE);
                    holder.groupHeadImageView.setData(members);
                }
            } else {
                SimpleContact contact = OtherSideCache.getContact(session.getUuid());
                String name = contact == null ? "" : contact.getName();
                if (session.getUuid() != null && session.getUuid().equals(Constant.uuid)) {
                    name = "我的电脑";
                }
                holder.name.setText(name);
                holder.groupHeadImageView.setVisibility(View.GONE);
                holder.headImageView.setVisibility(View.VISIBLE);
                holder.headImageView.showHeadImage(session.getUuid(), name, contact == null ? null : contact.getAvator());
            }
        }
    }

    private static class ViewHolder {
        HeadImageView headImageView;
        GroupHeadImageView groupHeadImageView;
        TextView name;
        TextView time;
        TextView content;
        TextView unread;
        ImageView noDisturb;
    }
}
