/*
 * Binds a list of system message models to list rows, picking one of four row layouts for each
 * item from its module type string. getItemViewType and getViewTypeCount tell the list how many
 * layouts exist and which one a position needs. getView inflates that layout once, caches its
 * child views in a holder kept as the view tag, and fills the fields from the model on every call.
 * getPicByModuleType turns the same module type into a drawable id for the row's head image. The
 * batch flag set through setBatchOperationFlg is shared by all rows and is read only while a row
 * is bound.
 */
package com.oa8000.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.msg.model.MsgDetailSystemModel;

import java.util.List;

/**
 * 消息适配器
 */
public class MsgSystemAdapter extends OaBaseSimpleListAdapter<MsgDetailSystemModel> {
    /**
     * 查询结果列表
     */
    private List<MsgDetailSystemModel> list;
    /**
     * 是否为批量操作状态
     */
    private boolean isBatchOperation = false;
    /**
     * Used by View.inflate in getView and to resolve the meeting state strings and colors; it is
     * the context passed to the constructor.
     */
    private Context context;
    private LayoutInflater mInflater;

    /**
     * 构造方法
     *
     * @param context           上下文
     * @param list              列表对象
     */
    public MsgSystemAdapter(Context context, List<MsgDetailSystemModel> list) {
        super(context, 0, list);
        // The list is kept by reference, and getCount, getItem and getItemViewType all read this
        // field, so the adapter's rows are the caller's list.
        this.list = list;
        this.context = context;
        mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends to the end of the backing list, then notifies the list view so it lays out again
     * with the new row count and binds the new row.
     */
    public void addItem(MsgDetailSystemModel msgDetail) {
        list.add(msgDetail);
        notifyDataSetChanged();
    }

    /**
     * View type ids must lie in 0 to TYPE_ITEM_COUNT - 1, because the list keeps one recycle pool
     * per type and uses the id as its index. TYPE_ITEM_COUNT is the number of ids, not a type of
     * its own.
     */
    private static final int TYPE_COMM = 0;
    private static final int TYPE_INTERNALMAIL = 1;
    private static final int TYPE_LEADERBOX = 2;
    private static final int TYPE_MEETING = 3;
    private static final int TYPE_ITEM_COUNT = 4;

    @Override
    public int getItemViewType(int position) {
        // The null check below is needed because a Java switch on a null string throws
        // NullPointerException. Any other string not listed falls to TYPE_COMM, so "traceWait"
        // gives TYPE_COMM (0) while "mail01" gives TYPE_INTERNALMAIL (1). Matching is exact and
        // case sensitive. getView casts a recycled view's tag by this type, so each type must keep
        // using one holder class.
        MsgDetailSystemModel msg = list.get(position);
        String type = msg.getModuleType();
        if (type == null) {
            return TYPE_COMM;
        }
        switch (type) {
            case "mail01":
                return TYPE_INTERNALMAIL;
            case "leaderBox":
                return TYPE_LEADERBOX;
            case "meeting":
                return TYPE_MEETING;
            default:
                return TYPE_COMM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, here 0 to 3, or the list has no
        // recycle pool for the higher ids.
        return TYPE_ITEM_COUNT;
    }

    /**
     * 返回列表数据数量
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 返回指定数组下标的对象
     */
    @Override
    public MsgDetailSystemModel getItem(int position) {
        // Follows List.get, so a position outside 0 to size - 1 throws IndexOutOfBoundsException.
        return list.get(position);
    }

    /**
     * 返回list选项id
     */
    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id shifts when rows are inserted before it;
        // it is not tied to a message.
        return position;
    }

    /**
     * Builds or reuses the row for a position. The head image id is found before the branch
     * because all four layouts share the detail_head view, and the view type then picks the
     * layout, the holder class and the extra fields. Each part is set on every bind, not only on
     * inflation, because a recycled view keeps the text and visibility left by the previous item
     * of the same type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type;
        MsgDetailSystemModel msg = getItem(position);
        // For example "meeting" gives the msg_adm_meeting drawable, an unknown non-empty type
        // gives msg_catalog_custom, and a null or empty type gives 0.
        int headResId = getPicByModuleType(msg.getModuleType());
        type = getItemViewType(position);
        View view = convertView;
        switch (type) {
            // Common layout: the module name fills both the outer name and the inner title, and
            // the message title goes into the content line.
            case TYPE_COMM: {
                CommViewHolder holder = new CommViewHolder();
                if (view == null) {
                    // Inflated with a null parent, so it is not attached to the list here; the
                    // list attaches the returned view itself.
                    view = View.inflate(context, R.layout.msg_detail_comm, null);
                    holder.headImage = (HeadImageView) view.findViewById(R.id.detail_head);
                    holder.timeTop = (TextView) view.findViewById(R.id.detail_time);
                    holder.nameOut = (TextView) view.findViewById(R.id.detail_name);
                    holder.titleInner = (TextView) view.findViewById(R.id.msg_content_title);
                    holder.contentInner = (TextView) view.findViewById(R.id.msg_content_detail);
                    holder.isReadOut = (ImageView) view.findViewById(R.id.msg_unread);
                    holder.selectBox = (PopChooseView) view.findViewById(R.id.msg_select_pop);
                    // Storing the holder as the tag lets a later call that gets this view as
                    // convertView skip the findViewById lookups.
                    view.setTag(holder);
                } else {
                    holder = (CommViewHolder) view.getTag();
                }
                // A zero id comes only from an empty module type. The image is then left as it is,
                // holding whatever the layout or an earlier item put there.
                if (headResId != 0) {
                    holder.headImage.setImageResource(headResId);
                }
                holder.timeTop.setText(msg.getSendTime());
                holder.nameOut.setText(msg.getModuleName());
                holder.titleInner.setText(msg.getModuleName());
                holder.contentInner.setText(msg.getMsgTitle());
                // An isRead of 0 shows the unread marker; any other value, not only 1, hides it.
                if (msg.getIsRead() == 0) {
                    holder.isReadOut.setVisibility(View.VISIBLE);
                } else {
                    holder.isReadOut.setVisibility(View.GONE);
                }
                // On every bind the choice box is made non-clickable, unpressed and disabled, so
                // by these View flags it does not respond to taps itself. The chosen state lives
                // in the model's chooseFlag and is copied into the box below.
                holder.selectBox.setClickable(false);
                holder.selectBox.setPressed(false);
                holder.selectBox.setEnabled(false);
                // In batch mode the box mirrors msg.isChooseFlag(). Outside batch mode it is
                // hidden and its state is left alone, and the next bind in batch mode sets the
                // state again.
                if (isBatchOperation) {
                    holder.selectBox.setState(msg.isChooseFlag());
                    holder.selectBox.setVisibility(View.VISIBLE);
                } else {
                    holder.selectBox.setVisibility(View.GONE);
                }
            }
            break;
            // Leader box rows use the mail layout and holder but show a category in parentheses
            // and hide the sender block. This case has its own view type, so its recycled views
            // only come back to this branch.
            case TYPE_LEADERBOX: {
                MailViewHolder holder = new MailViewHolder();
                if (view == null) {
                    view = View.inflate(context, R.layout.msg_detail_mail, null);
                    holder.headImage = (HeadImageView) view.findViewById(R.id.detail_head);
                    holder.timeTop = (TextView) view.findViewById(R.id.detail_time);
                    holder.nameOut = (TextView) view.findViewById(R.id.detail_name);
                    holder.titleInner = (TextView) view.findViewById(R.id.msg_content_title);
                    holder.contentInner = (TextView) view.findViewById(R.id.msg_content_detail);
                    holder.isReadOut = (ImageView) view.findViewById(R.id.msg_unread);
                    holder.categoryInner = (TextView) view.findViewById(R.id.msg_content_category);
                    holder.attachInner = (ImageView) view.findViewById(R.id.msg_content_attach);
                    holder.senderInfoLay = (RelativeLayout) view.findViewById(R.id.name_time_outer);
                    holder.selectBox = (PopChooseView) view.findViewById(R.id.msg_select_pop);
                    view.setTag(holder);
                } else {
                    holder = (MailViewHolder) view.getTag();
                }
                if (headResId != 0) {
                    holder.headImage.setImageResource(headResId);
                }
                holder.timeTop.setText(msg.getSendTime());
                holder.nameOut.setText(msg.getModuleName());
                holder.titleInner.setText(msg.getModuleName());
                holder.contentInner.setText(msg.getMsgTitle());
                if (msg.getIsRead() == 0) {
                    holder.isReadOut.setVisibility(View.VISIBLE);
                } else {
                    holder.isReadOut.setVisibility(View.GONE);
                }
                // Wrapped with no emptiness check: a category "Admin" becomes "(Admin)", an empty
                // one gives "()" and a null one gives "(null)", since string concatenation writes
                // null as that word.
                String category = "(" + msg.getCategoryName() + ")";
                holder.categoryInner.setText(category);
                holder.categoryInner.setVisibility(View.VISIBLE);
                if (msg.getAttachFlg()) {
                    holder.attachInner.setVisibility(View.VISIBLE);
                } else {
                    holder.attachInner.setVisibility(View.GONE);
                }
                // The inner sender name and time block is not shown for leader box rows.
                holder.senderInfoLay.setVisibility(View.GONE);
                holder.selectBox.setClickable(false);
                holder.selectBox.setPressed(false);
                holder.selectBox.setEnabled(false);
                if (isBatchOperation) {
                    holder.selectBox.setState(msg.isChooseFlag());
                    holder.selectBox.setVisibility(View.VISIBLE);
                } else {
                    holder.selectBox.setVisibility(View.GONE);
                }
            }
            break;
            // Internal mail rows show importance and attachment icons plus the sender name and a
            // time inside the content. This branch looks up nameInner, sendTime and importantInner
            // but not categoryInner, the opposite of the leader box branch.
            case TYPE_INTERNALMAIL: {
                MailViewHolder holder = new MailViewHolder();
                if (view == null) {
                    view = View.inflate(context, R.layout.msg_detail_mail, null);
                    holder.headImage = (HeadImageView) view.findViewById(R.id.detail_head);
                    holder.timeTop = (TextView) view.findViewById(R.id.detail_time);
                    holder.nameOut = (TextView) view.findViewById(R.id.detail_name);
                    holder.titleInner = (TextView) view.findViewById(R.id.msg_content_title);
                    holder.contentInner = (TextView) view.findViewById(R.id.msg_content_detail);
                    holder.isReadOut = (ImageView) view.findViewById(R.id.msg_unread);
                    holder.importantInner = (ImageView) view.findViewById(R.id.msg_content_important);
                    holder.attachInner = (ImageView) view.findViewById(R.id.msg_content_attach);
                    holder.nameInner = (TextView) view.findViewById(R.id.msg_content_sender);
                    holder.sendTime = (TextView) view.findViewById(R.id.msg_content_time);
                    holder.senderInfoLay = (RelativeLayout) view.findViewById(R.id.name_time_outer);
                    holder.selectBox = (PopChooseView) view.findViewById(R.id.msg_select_pop);
                    view.setTag(holder);
                } else {
                    holder = (MailViewHolder) view.getTag();
                }
                if (headResId != 0) {
                    holder.headImage.setImageResource(headResId);
                }
                holder.timeTop.setText(msg.getSendTime());
                holder.nameOut.setText(msg.getModuleName());
                holder.titleInner.setText(msg.getModuleName());
                holder.contentInner.setText(msg.getMsgTitle());
                if (msg.getIsRead() == 0) {
                    holder.isReadOut.setVisibility(View.VISIBLE);
                } else {
                    holder.isReadOut.setVisibility(View.GONE);
                }
                // An importance of 0 hides the icon; any non-zero value, negative ones included,
                // shows it.
                if (msg.getImportance() == 0) {
                    holder.importantInner.setVisibility(View.GONE);
                } else {
                    holder.importantInner.setVisibility(View.VISIBLE);
                }
                if (msg.getAttachFlg()) {
                    holder.attachInner.setVisibility(View.VISIBLE);
                } else {
                    holder.attachInner.setVisibility(View.GONE);
                }
                holder.nameInner.setText(msg.getSenderName());
                holder.nameInner.setVisibility(View.VISIBLE);
                // The inner time line shows getStartTime, while the top time line set above shows
                // getSendTime.
                holder.sendTime.setText(msg.getStartTime());
                holder.senderInfoLay.setVisibility(View.VISIBLE);
                holder.selectBox.setClickable(false);
                holder.selectBox.setPressed(false);
                holder.selectBox.setEnabled(false);
                if (isBatchOperation) {
                    holder.selectBox.setState(msg.isChooseFlag());
                    holder.selectBox.setVisibility(View.VISIBLE);
                } else {
                    holder.selectBox.setVisibility(View.GONE);
                }
            }
            break;
            // Meeting rows add an optional category, a time range, a department and a colored
            // state label to the common fields.
            case TYPE_MEETING: {
                MeetingViewHolder holder = new MeetingViewHolder();
                if (view == null) {
                    view = View.inflate(context, R.layout.msg_detail_meeting, null);
                    holder.headImage = (HeadImageView) view.findViewById(R.id.detail_head);
                    holder.timeTop = (TextView) view.findViewById(R.id.detail_time);
                    holder.nameOut = (TextView) view.findViewById(R.id.detail_name);
                    holder.titleInner = (TextView) view.findViewById(R.id.msg_content_title);
                    holder.contentInner = (TextView) view.findViewById(R.id.msg_content_detail);
                    holder.isReadOut = (ImageView) view.findViewById(R.id.msg_unread);
                    holder.categoryInner = (TextView) view.findViewById(R.id.msg_content_category);
                    holder.meetingTime = (TextView) view.findViewById(R.id.msg_content_time);
                    holder.department = (TextView) view.findViewById(R.id.msg_content_depart);
                    holder.meetingState = (TextView) view.findViewById(R.id.msg_content_name);
                    holder.selectBox = (PopChooseView) view.findViewById(R.id.msg_select_pop);
                    view.setTag(holder);
                } else {
                    holder = (MeetingViewHolder) view.getTag();
                }
                if (headResId != 0) {
                    holder.headImage.setImageResource(headResId);
                }
                holder.timeTop.setText(msg.getSendTime());
                holder.nameOut.setText(msg.getModuleName());
                holder.titleInner.setText(msg.getModuleName());
                holder.contentInner.setText(msg.getMsgTitle());
                if (msg.getIsRead() == 0) {
                    holder.isReadOut.setVisibility(View.VISIBLE);
                } else {
                    holder.isReadOut.setVisibility(View.GONE);
                }
                // A category that OaBaseTools.isEmpty judges empty hides the label with GONE;
                // otherwise a category such as "Board" shows as "(Board)".
                String category = msg.getCategoryName();
                if (OaBaseTools.isEmpty(category)) {
                    holder.categoryInner.setVisibility(View.GONE);
                } else {
                    String categoryResult = "(" + category + ")";
                    holder.categoryInner.setText(categoryResult);
                    holder.categoryInner.setVisibility(View.VISIBLE);
                }
                // The time line goes INVISIBLE, not GONE, and keeps its space in the layout, but
                // only when both ends are empty. If either end is present, both are joined, so
                // "09:00" and "10:30" give "09:00 - 10:30".
                if (OaBaseTools.isEmpty(msg.getStartTime()) && OaBaseTools.isEmpty(msg.getEndTime())) {
                    holder.meetingTime.setVisibility(View.INVISIBLE);
                } else {
                    String meetingTime = msg.getStartTime() + " - " + msg.getEndTime();
                    holder.meetingTime.setText(meetingTime);
                    holder.meetingTime.setVisibility(View.VISIBLE);
                }
                // The department text is set as given, with no emptiness check, and the state
                // label below is always visible.
                holder.department.setText(msg.getDepartment());
                holder.meetingState.setVisibility(View.VISIBLE);
                // Maps the state code to a label and a text color from resources. -1 and 0 share
                // msg_meeting_trace, 1 uses msg_meeting_over, 2, 4 and -911 use msg_meeting_no,
                // and -999 uses msg_meeting_fail. Each label comes from SystemTitleUtil.message
                // with the context.
                if(msg.getMeetingState() == -1) {
                    holder.meetingState.setText(SystemTitleUtil.message(context,R.string.msgProcess));
                    holder.meetingState.setTextColor(context.getResources().getColor(R.color.msg_meeting_trace));
                } else if (msg.getMeetingState() == 0) {
                    holder.meetingState.setText(SystemTitleUtil.message(context,R.string.msgWillHold));
                    holder.meetingState.setTextColor(context.getResources().getColor(R.color.msg_meeting_trace));
                } else if (msg.getMeetingState() == 1) {
                    holder.meetingState.setText(SystemTitleUtil.message(context,R.string.msgFinished));
                    holder.meetingState.setTextColor(context.getResources().getColor(R.color.msg_meeting_over));
                } else if (msg.getMeetingState() == 2) {
                    holder.meetingState.setText(SystemTitleUtil.message(context,R.string.msgCancelled));
                    holder.meetingState.setTextColor(context.getResources().getColor(R.color.msg_meeting_no));
                } else if (msg.getMeetingState() == 4) {
                    holder.meetingState.setText(SystemTitleUtil.message(context,R.string.msgUnsent));
                    holder.meetingState.setTextColor(context.getResources().getColor(R.color.msg_meeting_no));
                } else if (msg.getMeetingState() == -911) {
                    holder.meetingState.setText(SystemTitleUtil.message(context,R.string.msgRetired));
                    holder.meetingState.setTextColor(context.getResources().getColor(R.color.msg_meeting_no));
                } else if (msg.getMeetingState() == -999) {
                    holder.meetingState.setText(SystemTitleUtil.message(context,R.string.msgRejected));
                    holder.meetingState.setTextColor(context.getResources().getColor(R.color.msg_meeting_fail));
                } else {
                    // Any code not tested above, such as 3 or 5, gets the msgDelete label with the
                    // msg_meeting_no color.
                    holder.meetingState.setText(SystemTitleUtil.message(context,R.string.msgDelete));
                    holder.meetingState.setTextColor(context.getResources().getColor(R.color.msg_meeting_no));
                }
                holder.selectBox.setClickable(false);
                holder.selectBox.setPressed(false);
                holder.selectBox.setEnabled(false);
                if (isBatchOperation) {
                    holder.selectBox.setState(msg.isChooseFlag());
                    holder.selectBox.setVisibility(View.VISIBLE);
                } else {
                    holder.selectBox.setVisibility(View.GONE);
                }
            }
            break;
            default:
                break;
        }
        return view;
    }


    /**
     * 设置批量操作模式
     *
     * @param batchOperationFlg 批量操作模式
     */
    public void setBatchOperationFlg(boolean batchOperationFlg) {
        // Only stores the flag. Rows already on screen keep their current choice boxes until the
        // caller makes the list bind them again, for example with notifyDataSetChanged, because
        // getView reads the flag only while binding.
        this.isBatchOperation = batchOperationFlg;
    }

    /**
     * 根据不同的模式名称获取不同的图片
     *
     * @param moduleType 模式名称
     * @return 资源id
     */
    private int getPicByModuleType(String moduleType) {
        // Works in two steps: the module type string maps to a number, then the number maps to a
        // drawable id. Null and empty strings return 0 here, before the string switch, which would
        // throw on null. A non-empty string that matches no case becomes -1 and gets the
        // msg_catalog_custom drawable, so only an empty type leaves the head image unset.
        if (OaBaseTools.isEmpty(moduleType)) {
            return 0;
        }
        // These numbers only link the two switches and are not the view type ids above: "mail01"
        // is 0 here but TYPE_INTERNALMAIL (1) in getItemViewType, and "leaderBox" is 1 here but
        // TYPE_LEADERBOX (2) there.
        int type = -1;
        switch (moduleType) {
            case "leaderBox":// 领导信箱
                type = 1;
                break;
            case "traceMe":// 流程申请
                type = 2;
                break;
            case "traceView":// 流程查阅
                type = 3;
                break;
            case "traceWait":// 流程待办
                type = 4;
                break;
            case "traceHandout":// 流程待阅
                type = 5;
                break;
            case "traceIssue":// 发送
                type = 6;
                break;
            case "traceHandle":// 己办
                type = 7;
                break;
            case "traceReply":// 办理留言
                type = 8;
                break;
            case "HTMSG2":// 内部动态
                type = 9;
                break;
            case "HTMSG3":// 快讯
                type = 10;
                break;
            case "HTMSG4":// 通知
                type = 11;
                break;
            case "picMsg":// 图报
                type = 12;
                break;
            case "car":// 车辆管理
                type = 13;
                break;
            case "meeting":// 会议管理
                type = 14;
                break;
            case "office":// 文件
                type = 15;
                break;
            case "archive":// 档案管理
                type = 16;
                break;
            case "book":// 图书档案管理
                type = 17;
                break;
            case "meetingSummary":// 会议纪要
                type = 18;
                break;
            case "certificate":// 证件管理
                type = 19;
                break;
            case "assets":// 固定资产管理
                type = 20;
                break;
            case "warehouse":// 仓库管理
                type = 21;
                break;
            case "seal":// 印章
                type = 22;
                break;
            case "HR":// HR
                type = 23;
                break;
            case "hrwork":// 员工管理
                type = 24;
                break;
            case "EXAMJOIN":// 在线考试
                type = 25;
                break;
            case "salary":// 薪酬管理
                type = 26;
                break;
            case "train":// 培训发展
                type = 27;
                break;
            case "KPI":// 绩效考核
                type = 28;
                break;
            case "calendar":// 日历
                type = 29;
                break;
            case "leaderSchedule":// 领导日程安排
                type = 30;
                break;
            case "plan":// 计划总结
                type = 31;
                break;
            case "task":// 工作任务
                type = 32;
                break;
            case "project":// 项目管理
                type = 33;
                break;
            case "file":// 文件管理
                type = 34;
                break;
            case "reception":// 接待管理
                type = 35;
                break;
            case "supervise":// 督察系统
                type = 36;
                break;
            case "SURVEYJOIN":// 在线调查
                type = 37;
                break;
            case "FORUM":// 论坛
                type = 38;
                break;
            case "photo":// 相册
                type = 39;
                break;
            case "contract1":// 销售合同
                type = 40;
                break;
            case "contract2":// 采购合同
                type = 41;
                break;
            case "CRM":// 客户管理
                type = 42;
                break;
            case "mail01":// 内部邮件
                type = 0;
                break;
            default:
                type = -1;
                break;
        }
        // Drawables come from two resource classes, the imported R and a second R class written
        // out in full. Cases 9 to 12, 23, 33, 34, 38 and 40 use the imported one. For example
        // "HTMSG3" maps to 10 in the first switch and then to R.drawable.msg_catalog_news here.
        switch (type) {
            case 1:
                return com.velvaza.ezchat.R.drawable.msg_mail_leaderbox;
            case 2:
                return com.velvaza.ezchat.R.drawable.msg_trace_apply;
            case 3:
                return com.velvaza.ezchat.R.drawable.msg_trace_view;
            case 4:
                return com.velvaza.ezchat.R.drawable.msg_trace_wait;
            case 5:
                return com.velvaza.ezchat.R.drawable.msg_trace_toread;
            case 6:
                return com.velvaza.ezchat.R.drawable.msg_trace_issue;
            case 7:
                return com.velvaza.ezchat.R.drawable.msg_trace_handle;
            case 8:
                return com.velvaza.ezchat.R.drawable.msg_trace_reply;
            case 9:
                return R.drawable.msg_catalog_infrom;
            case 10:
                return R.drawable.msg_catalog_news;
            case 11:
                return R.drawable.msg_catalog_notice;
            case 12:
                return R.drawable.msg_catalog_tabloid;
            case 13:
                return com.velvaza.ezchat.R.drawable.msg_adm_car;
            case 14:
                return com.velvaza.ezchat.R.drawable.msg_adm_meeting;
            case 15:
                return com.velvaza.ezchat.R.drawable.msg_adm_office;
            case 16:
                return com.velvaza.ezchat.R.drawable.msg_adm_archive;
            case 17:
                return com.velvaza.ezchat.R.drawable.msg_adm_book;
            case 18:
                return com.velvaza.ezchat.R.drawable.msg_adm_summary;
            case 19:
                return com.velvaza.ezchat.R.drawable.msg_adm_certificate;
            case 20:
                return com.velvaza.ezchat.R.drawable.msg_adm_assets;
            case 21:
                return com.velvaza.ezchat.R.drawable.msg_adm_warehouse;
            case 22:
                return com.velvaza.ezchat.R.drawable.msg_adm_seal;
            case 23:
                return R.drawable.msg_hr_hr;
            case 24:
                return com.velvaza.ezchat.R.drawable.msg_hr_hrwork;
            case 25:
                return com.velvaza.ezchat.R.drawable.msg_hr_onlinetest;
            case 26:
                return com.velvaza.ezchat.R.drawable.msg_hr_salary;
            case 27:
                return com.velvaza.ezchat.R.drawable.msg_hr_train;
            case 28:
                return com.velvaza.ezchat.R.drawable.msg_hr_kpi;
            case 29:
                return com.velvaza.ezchat.R.drawable.msg_work_calendar;
            case 30:
                return com.velvaza.ezchat.R.drawable.msg_work_schedule;
            case 31:
                return com.velvaza.ezchat.R.drawable.msg_work_plan;
            case 32:
                return com.velvaza.ezchat.R.drawable.msg_work_task;
            case 33:
                return R.drawable.msg_work_project;
            case 34:
                return R.drawable.msg_work_file;
            case 35:
                return com.velvaza.ezchat.R.drawable.msg_work_reception;
            case 36:
                return com.velvaza.ezchat.R.drawable.msg_work_inspector;
            case 37:
                return com.velvaza.ezchat.R.drawable.msg_work_surveyjoin;
            case 38:
                return R.drawable.msg_communicate_forum;
            case 39:
                return com.velvaza.ezchat.R.drawable.msg_communicate_photo;
            case 40:
                return R.drawable.msg_other_salescontract;
            case 41:
                return com.velvaza.ezchat.R.drawable.msg_other_purchasecontract;
            case 42:
                return com.velvaza.ezchat.R.drawable.msg_other_crm;
            case 0:
                return com.velvaza.ezchat.R.drawable.msg_mail_internal;
            default:
                // Reached by -1, which the first switch gives to any non-empty type it does not
                // list.
                return com.velvaza.ezchat.R.drawable.msg_catalog_custom;
        }
    }

    /**
     * Holds the child views that all three layouts share. senderInfoLay is declared here, but only
     * the two mail branches look it up.
     */
    static class CommViewHolder {
        HeadImageView headImage;
        TextView timeTop;
        TextView nameOut;
        TextView titleInner;
        TextView contentInner;
        ImageView isReadOut;
        PopChooseView selectBox;
        RelativeLayout senderInfoLay;
    }

    /**
     * Adds the mail-only views. The leader box branch fills categoryInner and attachInner, while
     * internal mail fills importantInner, attachInner, nameInner and sendTime.
     */
    static class MailViewHolder extends CommViewHolder {
        ImageView importantInner;
        ImageView attachInner;
        TextView nameInner;
        TextView sendTime;
        TextView categoryInner;
    }

    /**
     * Adds the meeting-only views. Its categoryInner is a separate field from the one in
     * MailViewHolder, because the two classes share only the common base holder.
     */
    static class MeetingViewHolder extends CommViewHolder {
        TextView categoryInner;
        TextView meetingTime;
        TextView department;
        TextView meetingState;
    }
}
