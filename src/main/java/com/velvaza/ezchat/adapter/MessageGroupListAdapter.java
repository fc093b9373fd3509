/*
 * Renders a chat conversation in a RecyclerView, one row per TblMessage, where a row is either a
 * formatted time marker or a message bubble. getItemViewType turns each message's sender flag and
 * type into an internal kind, then maps that kind to a layout resource id, which
 * onCreateViewHolder inflates directly. onBindViewHolder hands message rows to bindMsgView, which
 * fills the layout for that kind and wires taps and long presses to the listeners set through the
 * two setters. Rows whose media is not yet on disk start requests through HttpSendService, and
 * FileStateHandler carries download progress back onto the row.
 */
package com.velvaza.ezchat.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvaza.emojilibrary.EmojiUtils;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.activity.FriendInfoActivity;
import com.velvaza.ezchat.bean.ImageAttrBean;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.chat.RViewHolder;
import com.velvaza.ezchat.comm.cache.OtherSideCache;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.comm.util.FileUtil;
import com.velvaza.ezchat.comm.util.JsonUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnDataListener;
import com.velvaza.ezchat.listener.OnDownloadListener;
import com.velvaza.ezchat.listener.OnItemClickListener;
import com.velvaza.ezchat.listener.OnItemLongClickListener;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.manager.TblMessageManager;
import com.velvaza.ezchat.proxy.db.TblMessage;
import com.velvaza.ezchat.service.AppCallListener;
import com.velvaza.ezchat.table.MySqliteHelper;
import com.velvaza.ezchat.table.SqliteManagerDb;
import com.velvaza.ezchat.utils.ChatTimeShowUtil;
import com.velvaza.ezchat.utils.UIUtils;
import com.velvaza.ezchat.widget.HeadImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageGroupListAdapter extends RecyclerView.Adapter<RViewHolder> {

    /**
     * Message type codes compared with TblMessage.getType() in getMsgViewType; any code not
     * handled there is drawn as a text row.
     */
    public static final int TEXT = 1;         // 文本消息
    public static final int IMAGE = 2;        // 图片消息
    public static final int AUDIO = 3;        // 语音消息
    public static final int FILE = 4;        // 文件
    public static final int FOLDER = 5;
    public static final int VIDEO = 6;        // 视频
    public static final int LOCA = 7;
    public static final int PERSONCONFIRM = 8;
    public static final int ADDEDPERSONHINT = 9;
    /**
     * BILLS and DOCUMENT are only honoured when the message has a non-empty fromId; otherwise
     * getMsgViewType falls back to a text row.
     */
    public static final int BILLS = 102;
    public static final int DOCUMENT = 112;

    /**
     * Internal row kinds for received messages, produced by getMsgViewType and turned into layout
     * ids by getViewLayoutId; they are never handed to RecyclerView themselves.
     */
    private static final int MSG_TEXT_L = 131072;          // 接收的文本消息
    private static final int MSG_IMG_L = 131073;    // 接收的图片消息
    private static final int MSG_AUDIO_L = 131074;    // 接收的语音消息
    private static final int MSG_FILE_L = 131077;    // 接收的文件消息
    private static final int MSG_FOLDER_L = 131081;    // 接收的文件夹消息
    private static final int MSG_VIDEO_L = 131075;    // 接收的视频消息
    private static final int MSG_LOC_L = 131076;
    private static final int MSG_CONFIRM_ADD_L = 131088;
    private static final int MSG_BILLS_L = 131080;
    private static final int MSG_DOCUMENT_L = 131079;
    private static final int MSG_ADD_L = 131089;

    /**
     * Sent-message kinds; each is exactly 65536 above its received counterpart, e.g. MSG_IMG_R
     * 196609 against MSG_IMG_L 131073, but the code only ever compares them for equality.
     */
    private static final int MSG_TEXT_R = 196608;      // 发送的文本消息
    private static final int MSG_IMG_R = 196609;     // 发送的图片消息
    private static final int MSG_AUDIO_R = 196610;    // 发送的语音消息
    private static final int MSG_FILE_R = 196613;    // 发送的文件消息
    private static final int MSG_FOLDER_R = 196617;    // 发送的文件夹消息
    private static final int MSG_VIDEO_R = 196611;    // 发送的视频消息
    private static final int MSG_LOC_R = 196612;
    private static final int MSG_CONFIRM_ADD_R = 196624;
    private static final int MSG_BILLS_R = 196616;
    private static final int MSG_DOCUMENT_R = 196615;
    private static final int MSG_ADD_R = 196625;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied: the caller's list is the single source for getItemCount and
     * every position lookup, so the caller must notify the adapter after changing it.
     */
    private List<TblMessage> mMessageList;
    /**
     * Both listener fields start null and every click path checks them, so taps and long presses
     * do nothing until the setters are called.
     */
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Sent with the accept or refuse request in comfirmGroupAddMemeber; nothing else in this
     * adapter reads it.
     */
    private String  groupId;


    /**
     * The inflater is built once from the given context and reused for every row; the third
     * argument is stored as groupId.
     */
    public MessageGroupListAdapter(Context context, List<TblMessage> msgBeans,String groupTd) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mMessageList = msgBeans;
        this.groupId = groupTd;
    }

    /**
     * 根据数据项的位置返回对应的view 的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Reads the entry at position minus one, the same offset onBindViewHolder uses, so the
        // type picked here and the data bound later refer to the same message. A time-mark entry
        // takes the time layout whatever its message type.
        if (1 == mMessageList.get(position-1).getIsTimeMark()) {
            return R.layout.item_msg_list_time;
        } else {
            int msgType = mMessageList.get(position - 1).getType();
            int whichUser = mMessageList.get(position - 1).getIsSenderFlag();
            int msgViewType = getMsgViewType(whichUser,
                    msgType, mMessageList.get(position - 1));
            // The returned value is a layout resource id, not a small ordinal, and
            // onCreateViewHolder relies on that by inflating viewType directly. Kinds that share a
            // layout, file and folder or the two add-status kinds, therefore share recycled
            // holders.
            return getViewLayoutId(msgViewType);
        }
    }


    /**
     * 根据 View 类型得到对应 ViewHolder
     */
    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType; attaching to the parent is left to
        // RecyclerView, hence attachToRoot false.
        View itemView = mInflater.inflate(viewType, parent, false);
        return new RViewHolder(mContext, itemView);
    }


    /**
     * ViewHolder 填充数据
     *
     * @param holder
     * @param position recyclerView 的 data 的数据位置。
     */
    @Override
    public void onBindViewHolder(final RViewHolder holder, final int position) {
        // Time-mark rows show only the send time, shortened by ChatTimeShowUtil; the send time is
        // rebuilt from its milliseconds into a new Date before formatting.
        if (1 == mMessageList.get(position-1).getIsTimeMark()) {
            long times = mMessageList.get(position-1).getSendTime().getTime();
            Date date = new Date(times);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String gettime = ChatTimeShowUtil.getTimeStringAutoShort(date,true);
            holder.setText(R.id.tv_msg_time, gettime);
        } else {
            final TblMessage message = mMessageList.get(position-1);
               // bindMsgView gets the list index, position minus one, and uses it for index
               // bookkeeping and for long-press lookups in mMessageList.
               bindMsgView(holder, message,position-1);
        }

    }


    /**
     * 得到 recyclerView 数据的 item 总数
     */
    @Override
    public int getItemCount() {
        // Every list entry, time marks included, counts as one row.
        return mMessageList.size();
    }

    /**
     * Builds a new TblMessage carrying only the fields set here, so long-press listeners work on a
     * separate object from the bound one. Anything not set here, such as delivery state, the index
     * stored by setIndexNum and the cached ImageAttrBean, keeps the value a new TblMessage starts
     * with.
     */
    public TblMessage copyTblMessage(TblMessage msg) {
        TblMessage message = new TblMessage();
        message.setFromId(msg.getFromId());
        message.setMsgId(msg.getMsgId());
        message.setUuid(msg.getUuid());
        message.setName(msg.getName());
        message.setType(msg.getType());
        message.setContent(msg.getContent());
        message.setPayload(msg.getPayload());
        message.setReadFlag(msg.getReadFlag());
        message.setFileKey(msg.getFileKey());
        message.setFileName(msg.getFileName());
        message.setExtraData(msg.getExtraData());
        message.setSendTime(msg.getSendTime());
        message.setCreateTime(msg.getCreateTime());
        message.setIsTimeMark(msg.getIsTimeMark());
        message.setFilePath(msg.getFilePath());
        message.setThumbnail(msg.getThumbnail());
        message.setMessageSaveTimestamp(msg.getMessageSaveTimestamp());
        message.setIsSenderFlag(msg.getIsSenderFlag());
        message.setAudioToWord(msg.getAudioToWord());
        message.setIsTraceWait(msg.getIsTraceWait());
        message.setOtherReadFlag(msg.getOtherReadFlag());
        return message;
    }


    /**
     * 消息content 填充
     */
    private void bindMsgView(RViewHolder holder, final TblMessage message,int position) {
        // Avatar and display name come from OtherSideCache when the sender is cached; otherwise
        // the name falls back to the one stored on the message and the avatar URI stays empty.
        final HeadImageView headImageView = (HeadImageView) holder.getImageView(R.id.iv_head_picture);
        String headUri = "";
        if (OtherSideCache.getContact(message.getFromId())!=null){
            headUri = OtherSideCache.getContact(message.getFromId()).getAvator();
        }
        String userName = "";
        if (OtherSideCache.getContact(message.getFromId())!=null){
            userName = OtherSideCache.getContact(message.getFromId()).getName();
        }else {
            userName = message.getName();
        }
        Log.e("groupavatar===",""+headUri);
        Log.e("groupname===",""+userName);
        // Filled with the sender name only by received-message cases in the switch below.
        final TextView textView = holder.getTextView(R.id.group_user_name);


        // Recomputed from the message rather than passed down from getItemViewType, so both calls
        // must stay consistent for the inflated layout to hold the views used below.
        int msgViewType = getMsgViewType(message.getIsSenderFlag(),
                message.getType(),message);
        // The two literals equal MSG_ADD_L and MSG_ADD_R; add-status rows get no avatar, profile
        // click or delivery indicator, so all of that is skipped for them.
        if (msgViewType != 131089&& msgViewType != 196625)  {
            // A null name, from a cached contact without one or a message without one, shows the
            // default head drawable instead of calling showHeadImage.
            if (userName == null){
                RequestOptions picOptions = new RequestOptions()
                        .placeholder(R.drawable.default_headimg);
                Glide.with(mContext).load(R.drawable.default_headimg).apply(picOptions).into(headImageView);
            }else {
                headImageView.showHeadImage(message.getFromId(), userName, headUri);
            }
            // Tapping the avatar opens FriendInfoActivity for the sender's fromId with
            // FLAG_SHOW_FRIEND, after returning early when CommUtil.isFastDoubleClick reports a
            // repeated tap.
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommUtil.isFastDoubleClick()) return;
                    Intent intent = new Intent(mContext, FriendInfoActivity.class);
                    intent.putExtra("personId",message.getFromId());
                    intent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
                    mContext.startActivity(intent);
                }
            });




            // File and folder rows are left out here; their transfer state is handled by their own
            // switch branches and putFileLayout.
            if (message.getType()!= FILE&&message.getType()!= FOLDER) {
                // State 1 shows the spinner, 2 and 3 hide both indicators, and any other value, 0
                // included, shows the failure icon. Both views are set in every branch because a
                // recycled holder keeps the previous row's visibility.
                if (message.getDeliveryState() == 1) {
                    holder.setVisible(R.id.progress_status, true);
                    holder.setVisible(R.id.failSendImg, false);
                } else if (message.getDeliveryState() == 2) {

                    holder.setVisible(R.id.progress_status, false);
                    holder.setVisible(R.id.failSendImg, false);
                } else if (message.getDeliveryState() == 3) {

                    holder.setVisible(R.id.progress_status, false);
                    holder.setVisible(R.id.failSendImg, false);
                } else {
                    holder.setVisible(R.id.failSendImg, true);
                    holder.setVisible(R.id.progress_status, false);
                }
            }
        }
        final int indexT = position;

        // The received folder, document, bills, text and file cases set and show the sender name,
        // then fall through into the matching sent case that fills the shared body. Image, video,
        // location and audio have separate received blocks, and every body ends in return, so only
        // one kind is rendered.
        switch (msgViewType) {

            case MSG_FOLDER_L:
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);
            case MSG_FOLDER_R:
            {
                // Once the message is in state 2 the transfer bar is hidden; other states leave it
                // as the recycled holder had it.
                if (message.getDeliveryState() == 2) {
                   holder.setInVisible(R.id.progress_statut);
                }
                // Name, size and folder icon are set before any listener is wired.
                putFolderLayout(holder,message);
                // The list index is stored on the message before any folder request receives the
                // message.
                message.setIndexNum(indexT);
                // With a local path the tap opens the folder through the item-click listener, but
                // the file is checked for existence at tap time and a toast is shown instead when
                // it has been removed.
                if (message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                    holder.getReltiveLayout(R.id.detail_file).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (new File(message.getFilePath()).exists()) {
                                if (message.getFilePath() != null && !"".equals(message.getFilePath())) {
                                    if (mItemClickListener != null) {
                                        mItemClickListener.onItemClick(holder, message);
                                    }
                                }
                            }else{
                                Toast.makeText(mContext,"本地文件已被移除",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    // The long-press listener receives a copy from copyTblMessage so it cannot
                    // alter the bound message; mySelf is true when the list entry's sender flag is
                    // 1, and returning false leaves the long press unconsumed.
                    holder.getReltiveLayout(R.id.detail_file).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf, chatImgLayout,position);
                            }
                            return false;
                        }
                    });
                    // Returning here keeps the download click listener below from replacing the
                    // open-folder listener.
                    return;
                }
                message.setIndexNum(indexT);
                holder.getReltiveLayout(R.id.detail_file).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }
                        }else {
                            // Without a local path the tap starts a folder listing through
                            // getFolderNet, passing this index minus one.
                            getFolderNet(holder, mContext, message,position-1);
                        }
                    }
                });
                return;
            }
            case MSG_DOCUMENT_L:
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);
            case MSG_DOCUMENT_R:
            {
                final int finalPosition = position;
                // extraData holds a JSON object whose content field is itself a JSON string; an
                // empty content becomes an empty object so the lookups below return their
                // defaults.
                String content = message.getExtraData();
                try {
                    JSONObject job = new JSONObject(content);
                    String jobcontent =  JsonUtil.getJasonValue(job, "content","");
                    if ("".equals(jobcontent)){
                        jobcontent =   "{}";
                    }
                    JSONObject jsonObject = new JSONObject(jobcontent);
                    final String setTitle =  JsonUtil.getJasonValue(jsonObject, "msgTitle","");
                    holder.setText(R.id.tv_file_name,setTitle);
                    String applyContent = JsonUtil.getJasonValue(jsonObject, "msgContent","");
                    // msgContent is a JSON array string whose first three entries are label and
                    // value pairs split on the full-width colon, the value going to status, length
                    // and date. The second entry also loses its parentheses, so an entry a：(b)
                    // shows b.
                    if (!"".equals(applyContent)) {
                        JSONArray applyBeansArray = new JSONArray(applyContent);
                        String jstatue =  applyBeansArray.get(0).toString();
                        String[]  statueSP =  jstatue.split("：");
                        holder.setText(R.id.tv_file_statue,statueSP[1]);
                        String jtype =  applyBeansArray.get(1).toString();
                        String[]  jlang1 =  jtype.split("：");
                        String jlang2 = jlang1[1].replace("(","");
                        String jlang = jlang2.replace(")","");
                        holder.setText(R.id.tv_file_length,jlang);
                        String jdate =  applyBeansArray.get(2).toString();
                        String[]  jdateSP =  jdate.split("：");
                        holder.setText(R.id.tv_file_date,jdateSP[1]);
                    }
                    LinearLayout billsLayout = holder.getLinearLayout(R.id.document_layout);
                    billsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap hands the raw extraData string, not the parsed title, to the
                            // document listener registered on AppCallListener; nothing happens
                            // while that static listener is null.
                            if (AppCallListener.sendDocumentCallListener != null) {
                                AppCallListener.sendDocumentCallListener.viewDocumentCall(content, mContext);
                            }
                        }
                    });
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    holder.getLinearLayout(R.id.document_layout).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(finalPosition).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf, chatImgLayout,finalPosition);
                            }
                            return false;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            case MSG_BILLS_L:
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);
            case MSG_BILLS_R:
            {
                final int finalPosition = position;
                String content = message.getExtraData();
                try {
                    // Bills use the same two-level extraData layout as documents: an outer object
                    // whose content field is parsed again.
                    JSONObject job = new JSONObject(content);

                    String jobcontent =  JsonUtil.getJasonValue(job, "content","");
                    if ("".equals(jobcontent)){
                        jobcontent =   "{}";
                    }
                    JSONObject jsonObject = new JSONObject(jobcontent);
                    final String setTitle =  JsonUtil.getJasonValue(jsonObject, "msgTitle","");
                    holder.setText(R.id.tv_file_name,setTitle);

                    String applyContent = JsonUtil.getJasonValue(jsonObject, "msgContent","");
                    LinearLayout applyContentLayout = holder.getLinearLayout(R.id.apply_content_layout);
                    // Lines added by an earlier bind of this recycled holder are removed first;
                    // without this the detail rows would pile up.
                    applyContentLayout.removeAllViews();
                    if (!"".equals(applyContent)) {
                        JSONArray applyBeansArray = new JSONArray(applyContent);
                        // One gray 14sp TextView is added per array entry, showing the entry's
                        // string form as is, so a three-entry array yields three lines.
                        for (int j = 0;applyBeansArray.length() > 0 && j < applyBeansArray.length(); j++) {
                            TextView detailContent = new TextView(mContext);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(1,4,0,0);
                            detailContent.setLayoutParams(layoutParams);
                            detailContent.setGravity(Gravity.CENTER_VERTICAL);
                            detailContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            detailContent.setTextColor(mContext.getResources().getColor(R.color.gray_color));
                            detailContent.setText(applyBeansArray.get(j).toString());
                            applyContentLayout.addView(detailContent);
                        }
                    }
                    LinearLayout billsLayout = holder.getLinearLayout(R.id.bills_layout);
                    billsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Like documents, bills open through a static AppCallListener hook
                            // that receives the raw extraData.
                            if (AppCallListener.sendBillsCallListener != null) {
                                AppCallListener.sendBillsCallListener.viewBillsCall(content, mContext);
                            }
                        }
                    });
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    holder.getLinearLayout(R.id.bills_layout).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(finalPosition).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf, chatImgLayout,finalPosition);
                            }
                            return false;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }

            case MSG_TEXT_L: // 内容
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);
            case MSG_TEXT_R: {// 内容
                TextView content = holder.getTextView(R.id.tv_chat_msg);
                // text2Emoji sizes emoji to the view's current text size; null or empty content
                // clears the view so text from a recycled holder does not linger.
                if (!"".equals(message.getContent()) && message.getContent() != null) {
                    content.setText(EmojiUtils.text2Emoji(mContext, message.getContent(), content.getTextSize()));
                } else {
                    content.setText("");
                }
                final LinearLayout chatTextImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                // The long press is attached to the bubble container rather than to the text view.
                chatTextImgLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                            TblMessage messageitem = copyTblMessage(message);
                            mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatTextImgLayout,position);
                        }
                        return false;
                    }
                });
                return;
            }
            case MSG_IMG_L: { // 名字
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);

                // A non-empty thumbnail is treated as a local file path and drawn here; without
                // one, a fetch is started and nothing is drawn in this pass.
                String FileKey = message.getThumbnail();
                if(FileKey!=null&&!"".equals(FileKey)){
                    final SelectableRoundedImageView contentImage = (SelectableRoundedImageView) holder.getImageView(R.id.iv_msg_img);
                    //获取屏幕密度
                    float mScreenDensity = mContext.getResources().getDisplayMetrics().density;
                    // The bounds are 300dp and 180dp in pixels, rounded; at density 3 they are 900
                    // and 540.
                    int maxHeigh = (int) (300 * mScreenDensity + 0.5f);
                    int minHeigh = (int) (180 * mScreenDensity + 0.5f);
                    Log.e("maxHeight:", "" + maxHeigh);
                    Log.e("minHeight:", "" + minHeigh);
                    String fileInfo = message.getExtraData();
                    Log.e("fileInfo:", fileInfo);
                    RequestOptions options = new RequestOptions();
                    int finalHeigh = maxHeigh;
                    int finalWidth = 600;

                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    try {
                        JSONObject imgJson = new JSONObject(fileInfo);
                        JsonUtil.getJasonIntValue(imgJson, "orientation");
                        int height = JsonUtil.getJasonIntValue(imgJson, "height");
                        int width = JsonUtil.getJasonIntValue(imgJson, "width");
                        // Both ratio tests use integer division. At density 3, maxHeigh/300 is 3
                        // and 600/minHeigh is 1, so a 1000 wide by 3000 high image gives 3 > 3,
                        // false, then 0 > 1, false, and lands in the last branch.
                        if (height / width > maxHeigh / 300) {
                            //长图
                            if (height <= 0)
                                finalHeigh = height;
                            Log.e("heightL1:", "" + finalHeigh);
                            Log.e("width1:", "" + 600);
                            options = new RequestOptions().override(finalHeigh, 600).placeholder(R.drawable.default_headimg).error(R.drawable.default_headimg);
                        } else if (width / height > 600 / minHeigh) {
                            Log.e("height2:", "" + minHeigh);
                            Log.e("width2:", "" + 600);
                            options = new RequestOptions().override(minHeigh, 600).placeholder(R.drawable.default_headimg).error(R.drawable.default_headimg);
                            finalHeigh = minHeigh;
                        } else {
                            // Here the height picks the bucket: strictly between the bounds it is
                            // kept with the original width (600 by 600 stays 600 and 600 at
                            // density 3); below minHeigh it becomes minHeigh with 300; otherwise,
                            // including a height exactly at either bound, maxHeigh with 600, as in
                            // the 1000 by 3000 case.
                            int fixw = width;
                            if (height > minHeigh && height < maxHeigh) {
                                Log.e("height3:", "" + height);
                                Log.e("width3:", "" + width);
                                finalHeigh = height;
                            } else if (height < minHeigh) {
                                finalHeigh = minHeigh;
                                fixw = 300;
                                Log.e("height4:", "" + finalHeigh);
                                Log.e("width4:", "" + fixw);
                            } else {
                                fixw = 600;
                                Log.e("height5:", "" + maxHeigh);
                                Log.e("width5:", "" + 600);
                            }
                            options = new RequestOptions().override(finalHeigh, fixw).placeholder(R.drawable.default_headimg).error(R.drawable.default_headimg);
                            // finalWidth only records the chosen width for the log lines below.
                            finalWidth = fixw;
                        }
                    } catch (JSONException e) {
                        // On a parse failure, options stays empty and the thumbnail loads with no
                        // size override. The zeroed sizes are only logged.
                        finalHeigh = 0;
                        finalWidth = 0;
                        e.printStackTrace();
                    }
                    Log.e("height:", "" + finalHeigh);
                    Log.e("width:", "" + finalWidth);
                    // The thumbnail path is loaded from disk by Glide with the options chosen
                    // above; in the sized branches both placeholder and error use the default head
                    // drawable.
                    File file = new File(message.getThumbnail());

                    Glide.with(mContext).load(file).apply(options).into(contentImage);
                    // The tap passes the bound message itself, not a copy, to the item-click
                    // listener.
                    contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CommUtil.isFastDoubleClick()) return;
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }
                        }
                    });
                    contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf, chatImgLayout,position);
                            }
                            return false;
                        }
                    });

                    return;
                }

                // Without a thumbnail the index is stored and the request is picked by a plain
                // substring test: extraData text containing thumb fetches the small image,
                // anything else fetches the image without a thumbnail.
                message.setIndexNum(position);
                String jsonStr = message.getExtraData();
                if (jsonStr.contains("thumb")) {
                    getSmallImageImgerFormNetByUrl(message,holder);
                } else {
                    getImgerFormNetByUrlNoThumkb(message, holder);
                }
                return;
            }
            case MSG_IMG_R: { //
                Log.e("tblMessage", "11++"+ new Gson().toJson(message));
                String FileKey = message.getThumbnail();
                if(FileKey!=null&&!"".equals(FileKey)){
                    final SelectableRoundedImageView contentImage = (SelectableRoundedImageView) holder.getImageView(R.id.iv_msg_img);
                    //获取屏幕密度
                    float scale = mContext.getResources().getDisplayMetrics().density;
                    Log.e("scale':",""+scale);
                    int maxHeigh = (int) (300 * scale + 0.5f);
                    int minHeigh = (int) (180 * scale + 0.5f);
                    Log.e("maxHeight:",""+maxHeigh);
                    Log.e("minHeight:",""+minHeigh);
                    String fileInfo = message.getExtraData();
                    Log.e("fileInfo:",fileInfo);
                    RequestOptions options = new RequestOptions();
                    int finalHeigh = maxHeigh;
                    int finalWidth = 600;
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    try {
                        JSONObject imgJson = new JSONObject(fileInfo);
                        JsonUtil.getJasonIntValue(imgJson, "orientation");
                        int height = JsonUtil.getJasonIntValue(imgJson, "height");
                        int width = JsonUtil.getJasonIntValue(imgJson, "width");
                        // Sent images are aligned right and top inside the bubble; the call sits
                        // after the JSON parse, so a parse failure skips the alignment.
                        chatImgLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
                        // Sizing follows the same integer-division ratio tests and height buckets
                        // as the received branch.
                        if (height / width > maxHeigh / 300) {
                            //长图
                            if (height <= 0)
                                finalHeigh = height;
                            Log.e("heightL1:",""+finalHeigh);
                            Log.e("width1:",""+600);
                            options = new RequestOptions().override(finalHeigh, 600).placeholder(R.drawable.default_headimg).error(R.drawable.default_headimg);
                        } else if (width / height > 600 / minHeigh) {
                            Log.e("height2:",""+minHeigh);
                            Log.e("width2:",""+600);
                            options = new RequestOptions().override( minHeigh, 600).placeholder(R.drawable.default_headimg).error(R.drawable.default_headimg);
                            finalHeigh = minHeigh;
                        } else {
                            int fixw = width;
                            if (height > minHeigh && height < maxHeigh) {
                                Log.e("height3:",""+height);
                                Log.e("width3:",""+width);
                                finalHeigh = height;
                            } else if (height < minHeigh) {
                                finalHeigh = minHeigh;
                                fixw =300;
                                Log.e("height4:",""+finalHeigh);
                                Log.e("width4:",""+fixw);
                            } else {
                                fixw =600;
                                Log.e("height5:",""+maxHeigh);
                                Log.e("width5:",""+600);
                            }
                            options = new RequestOptions().override(finalHeigh, fixw).placeholder(R.drawable.default_headimg).error(R.drawable.default_headimg);
                            finalWidth = fixw;
                        }
                    } catch (JSONException e) {
                        finalHeigh = 0;
                        finalWidth = 0;
                        e.printStackTrace();
                    }
                    Log.e("height:",""+finalHeigh);
                    Log.e("width:",""+finalWidth);
                    File file = new File(message.getThumbnail());

                    Glide.with(mContext).load(file).apply(options).into(contentImage);
                    contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CommUtil.isFastDoubleClick()) return;
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }
                        }
                    });
                    contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf, chatImgLayout,position);
                            }
                            return false;
                        }
                    });

                    return;
                }

                // Same thumbnail-less fallback as the received branch: store the index, then
                // choose the request by whether extraData mentions thumb.
                message.setIndexNum(position);
                String jsonStr = message.getExtraData();
                if (jsonStr.contains("thumb")) {
                    getSmallImageImgerFormNetByUrl(message, holder);
                } else {
                    getImgerFormNetByUrlNoThumkb(message,holder);
                }
                return;
            }
            case MSG_VIDEO_L: {
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);
                // A missing cover starts the cover fetch and returns before listeners or duration
                // are set, so the row has neither on this bind.
                if(message.getThumbnail()==null||"".equals(message.getThumbnail())){
                    //下载缩略图
                    message.setIndexNum(position);
                    getVideoImgerFormNetByUrl(message,holder);
                    return;
                }
                SelectableRoundedImageView contentImage = (SelectableRoundedImageView) holder.getImageView(R.id.iv_video_cover);
                String coverPath = message.getThumbnail();
                // getLoacalBitmap decodes the whole file during binding with no sampling; a
                // missing or undecodable file falls back to the default drawable.
                Bitmap bitmap = getLoacalBitmap(coverPath);//从本地取图片
                if (bitmap != null) {
                    contentImage.setImageBitmap(bitmap);

                } else {
                    contentImage.setImageResource(R.drawable.default_headimg);
                }

                ImageView playImg = holder.getImageView(R.id.iv_btn_play);
                contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommUtil.isFastDoubleClick()) return;
                        //下载
                        if (message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }
                        }else {
                            getVideoNet(message,holder,position-1);
                        }
                    }
                });

                final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                            TblMessage messageitem = copyTblMessage(message);
                            mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatImgLayout,position);
                        }
                        return false;
                    }
                });
                String content = message.getExtraData();
                try {
                    JSONObject job = new JSONObject(content);

                    // Duration is shown as the bare number of seconds read from extraData; audio
                    // rows add a trailing quote mark.
                    int second = JsonUtil.getJasonIntValue(job, "duration");
                    holder.setText(R.id.tv_video_time, String.valueOf(second));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            }
            case MSG_VIDEO_R: {
                if(message.getThumbnail()==null||"".equals(message.getThumbnail())){
                    //下载缩略图
                    message.setIndexNum(position);
                    getVideoImgerFormNetByUrl(message,holder);
                    return;
                }
                // The sent video branch repeats the received one without the sender name: cover
                // fetch when missing, local cover decode, tap to open or download, and duration
                // label.
                SelectableRoundedImageView contentImage = (SelectableRoundedImageView) holder.getImageView(R.id.iv_video_cover);
                String coverPath = message.getThumbnail();
                Bitmap bitmap = getLoacalBitmap(coverPath);//从本地取图片
                if (bitmap != null) {
                    contentImage.setImageBitmap(bitmap);

                } else {
                    contentImage.setImageResource(R.drawable.default_headimg);
                }

                ImageView playImg = holder.getImageView(R.id.iv_btn_play);
                contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(CommUtil.isFastDoubleClick()) return;
                        //下载
                        if (message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }
                        }else {
                            getVideoNet(message,holder,position-1);
                        }
                    }
                });
                final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                            TblMessage messageitem = copyTblMessage(message);
                            mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatImgLayout,position);
                        }
                        return false;
                    }
                });
                String content = message.getExtraData();
                try {
                    JSONObject job = new JSONObject(content);

                    int second = JsonUtil.getJasonIntValue(job, "duration");
                    holder.setText(R.id.tv_video_time, String.valueOf(second));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            }
            case MSG_LOC_L: {
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);
                // The ImageAttrBean is parsed from extraData once and cached on the message, so
                // later binds of the same object skip Gson; the index is stored only on that first
                // parse.
                if (message.getImageAttrBean() == null) {
                    message.setIndexNum(position);
                    ImageAttrBean attrBean = new ImageAttrBean();
                    attrBean = new Gson().fromJson(
                            message.getExtraData(),
                            new TypeToken<ImageAttrBean>() {
                            }.getType());
                    message.setImageAttrBean(attrBean);
                }
                if(message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                    holder.setText(R.id.tv_loc_name, message.getImageAttrBean().locationName);
                    holder.setText(R.id.tv_loc_address, message.getImageAttrBean().locationStreet);
                    final ImageView contentImage = holder.getRoundImageView(R.id.iv_msg_img);
                    // The map snapshot is sized by override from 90dp and 150dp converted to
                    // pixels.
                    int maxHeigh = UIUtils.dp2px(mContext, 90);
                    int minHeigh = UIUtils.dp2px(mContext, 150);
                    RequestOptions options = new RequestOptions().override(maxHeigh, minHeigh);
                    File file = new File(message.getFilePath());
                    Uri imageUri = Uri.fromFile(file);

                    Glide.with(mContext).load(imageUri).apply(options).into(contentImage);
                    contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }
                        }
                    });
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    chatImgLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatImgLayout,position);
                            }
                            return false;
                        }
                    });
                }else {
                    // Without a local snapshot path getImgerFormNetByUrl requests it; its
                    // callbacks do nothing here, so this bind leaves the image and both location
                    // texts unset.
                    getImgerFormNetByUrl(message, holder);
                }
                return;
            }
            case MSG_LOC_R: {
                if (message.getImageAttrBean() == null) {
                    message.setIndexNum(position);
                    ImageAttrBean attrBean = new ImageAttrBean();
                    attrBean = new Gson().fromJson(
                            message.getExtraData(),
                            new TypeToken<ImageAttrBean>() {
                            }.getType());
                    message.setImageAttrBean(attrBean);
                }
                // Same local-snapshot test as the received location branch, without the sender
                // name.
                if(message.getFilePath()!=null&&!"".equals(message.getFilePath())) {
                    holder.setText(R.id.tv_loc_name, message.getImageAttrBean().locationName);
                    holder.setText(R.id.tv_loc_address, message.getImageAttrBean().locationStreet);
                    final ImageView contentImage = holder.getRoundImageView(R.id.iv_msg_img);
                    int maxHeigh = UIUtils.dp2px(mContext, 90);
                    int minHeigh = UIUtils.dp2px(mContext, 150);
                    RequestOptions options = new RequestOptions().override(maxHeigh, minHeigh);
                    File file = new File(message.getFilePath());
                    Uri imageUri = Uri.fromFile(file);
                    Glide.with(mContext).load(imageUri).apply(options).into(contentImage);
                    contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }
                        }
                    });
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    chatImgLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatImgLayout,position);
                            }
                            return false;
                        }
                    });
                }else {
                    getImgerFormNetByUrl(message, holder);
                }

                return;
            }
            case MSG_AUDIO_L: {
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);
                String content = message.getExtraData();
                try {
                    JSONObject job = new JSONObject(content);
                    // The duration in seconds becomes the label, e.g. 12 shows 12", and also sets
                    // the bubble width through setAudioWidth.
                    int second = JsonUtil.getJasonIntValue(job, "duration");
                    holder.setText(R.id.tv_audio_time, String.valueOf(second) + "\"");
                    holder.setAudioWidth(R.id.layout_audio_msg, second);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A local file plays through the item-click listener; otherwise the tap downloads
                // via getAudioNet, whose success callback then calls the same listener.
                if(message.getFilePath()!=null&&!"".equals(message.getFilePath())) {
                    holder.getReltiveLayout(R.id.layout_audio_msg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CommUtil.isFastDoubleClick()) return;
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }

                        }
                    });
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    holder.getReltiveLayout(R.id.layout_audio_msg).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatImgLayout,position);
                            }
                            return false;
                        }
                    });
                    return;
                } else {
                    holder.getReltiveLayout(R.id.layout_audio_msg).setOnClickListener(new View.OnClickListener() {
                         @Override
                        public void onClick(View v) {
                             if(CommUtil.isFastDoubleClick()) return;
                            getAudioNet(message, holder,position-1);
                        }
                    });

                    return;
                }
            }
            case MSG_AUDIO_R: {
                String content = message.getExtraData();
                try {
                    JSONObject job = new JSONObject(content);
                    int second = JsonUtil.getJasonIntValue(job, "duration");
                    holder.setText(R.id.tv_audio_time, String.valueOf(second) + "\"");
                    holder.setAudioWidth(R.id.layout_audio_msg, second);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent audio uses the same play-or-download split as received audio.
                if(message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                    holder.getReltiveLayout(R.id.layout_audio_msg).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CommUtil.isFastDoubleClick()) return;
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }

                        }
                    });
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    holder.getReltiveLayout(R.id.layout_audio_msg).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatImgLayout,position);
                            }
                            return false;
                        }
                    });
                    return;
                } else {
                    holder.getReltiveLayout(R.id.layout_audio_msg).setOnClickListener(new View.OnClickListener() {
                         @Override
                        public void onClick(View v) {
                             if(CommUtil.isFastDoubleClick()) return;
                            getAudioNet(message, holder,position-1);
                        }
                    });

                    return;
                }
            }
            case MSG_FILE_L: { // 发送人名
                textView.setText(userName);
                textView.setVisibility(View.VISIBLE);
            }
            case MSG_FILE_R: {

                // In state 2 the transfer bar is hidden; in other states it keeps whatever the
                // holder last showed.
                if (message.getDeliveryState() == 2) {
                    holder.setInVisible(R.id.progress_statut);
                }
                // putFileLayout fills name, size, status text and icon before listeners are wired.
                putFileLayout(holder,message);

                if (message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                    holder.getReltiveLayout(R.id.detail_file).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The path is tested again inside the handler, against the message as
                            // it is at tap time.
                            if (message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                                if (mItemClickListener != null) {
                                    mItemClickListener.onItemClick(holder, message);
                                }
                            }
                        }
                    });
                    final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                    holder.getReltiveLayout(R.id.detail_file).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mItemLongClickListener != null) {
                                boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                                TblMessage messageitem = copyTblMessage(message);
                                mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatImgLayout,position);
                            }
                            return false;
                        }
                    });
                    return;
                }
                // The list index is stored on the message before getFileNet can receive it.
                message.setIndexNum(position);
                holder.getReltiveLayout(R.id.detail_file).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(holder, message);
                            }
                        }
                       else {
                            // Without a local copy the tap starts getFileNet with this index minus
                            // one; unlike the folder branch, a long-press listener is still
                            // attached below.
                            getFileNet(message,holder,position-1);
                        }
                    }
                });
                final LinearLayout chatImgLayout = holder.getLinearLayout(R.id.chat_img_layout);
                holder.getReltiveLayout(R.id.detail_file).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mItemLongClickListener != null) {
                            boolean mySelf = (mMessageList.get(position).getIsSenderFlag() == 1);
                            TblMessage messageitem = copyTblMessage(message);
                            mItemLongClickListener.onItemLongClick(holder, messageitem, mySelf,chatImgLayout,position);
                        }
                        return false;
                    }
                });

                return;
            }

            case MSG_CONFIRM_ADD_L:
            case MSG_CONFIRM_ADD_R: {
                try {
                    Log.e("msgIdadapter:",message.getMsgId().toString());
                    // Confirmation data lives in fileKey as a JSON object with a title, an
                    // optional agree flag and a widgets array.
                    JSONObject fileKey = new JSONObject(message.getFileKey());
                    String title = fileKey.getString("title");
                    holder.setText(R.id.add_per_title,title);
                    // An absent agree key, a JSON null or the text null all mean undecided: both
                    // buttons show and the status is hidden. Otherwise 0 shows the refused text
                    // and any other integer the agreed text.
                    if (!fileKey.toString().contains("agree")||fileKey.get("agree")==null||"null".equals(String.valueOf(fileKey.get("agree")))) {
                        holder.getTextView(R.id.agree_button).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.refused_button).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.confirm_status).setVisibility(View.GONE);
                    } else {
                        int agreeFlag = fileKey.getInt("agree");
                        holder.getTextView(R.id.agree_button).setVisibility(View.GONE);
                        holder.getTextView(R.id.refused_button).setVisibility(View.GONE);
                        holder.getTextView(R.id.confirm_status).setVisibility(View.VISIBLE);
                        if (agreeFlag == 0) {
                            holder.setText(R.id.confirm_status, "已拒绝");
                        } else {
                            holder.setText(R.id.confirm_status, "已同意");
                        }

                    }

                        // Only a widget whose key is GROUP_CONFIRM_ADD_MEMBER supplies the row
                        // text, with its trailing accept and refuse prompt removed; when several
                        // match, the last one wins.
                        JSONArray widgetsReqs =  fileKey.getJSONArray("widgets");
                        for (int i = 0; i < widgetsReqs.length(); i++) {
                            JSONObject jsonItem =  widgetsReqs.getJSONObject(i);
                            String keyName =  jsonItem.getString("key");
                            if ("GROUP_CONFIRM_ADD_MEMBER".equals(keyName)) {
                                String text =  jsonItem.getString("text");
                                text = text.replace("，[同意] / [拒绝]","");
                                holder.setText(R.id.tv_name,text);
                            }
                        }
                    // The buttons send 1 for accept and 0 for refuse; they are rebound on every
                    // bind, and the request updates both the stored fileKey and this holder.
                    holder.getTextView(R.id.agree_button).setOnClickListener(new View.OnClickListener() {//同意
                        @Override
                        public void onClick(View view) {
                            comfirmGroupAddMemeber(holder,message, 1, mContext);
                        }
                    });
                    holder.getTextView(R.id.refused_button).setOnClickListener(new View.OnClickListener() {//拒绝
                        @Override
                        public void onClick(View view) {
                            comfirmGroupAddMemeber(holder,message, 0, mContext);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            case MSG_ADD_L:
            case MSG_ADD_R: {
                String content = message.getExtraData();
                try {
                    JSONObject job = new JSONObject(content);
                    // The recall button shows only when extraData contains reqRecall and that
                    // field reads as 1; every other case hides it explicitly so a recycled holder
                    // cannot keep a visible button.
                    if (content.contains("reqRecall")) {
                        JsonUtil.getJasonValue(job, "oldContent");
                        if (JsonUtil.getJasonIntValue(job, "reqRecall") == 1) {
                            holder.getTextView(R.id.reCallButton).setVisibility(View.VISIBLE);
                            holder.getTextView(R.id.reCallButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(CommUtil.isFastDoubleClick()) return;
                                    if (mItemClickListener != null) {
                                        mItemClickListener.onItemClick(holder, message);
                                    }
                                }
                            });
                        } else {
                            holder.getTextView(R.id.reCallButton).setVisibility(View.GONE);
                        }
                    } else {
                        holder.getTextView(R.id.reCallButton).setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The status line always comes from the message content, even when extraData fails
                // to parse.
                holder.setText(R.id.tv_msg_add_status, message.getContent());
                return;
            }

        }
    }


    /**
     * Sends accept (1) or refuse (0) together with this adapter's groupId. On success the choice
     * is written into the message's fileKey, saved through TblMessageManager and shown in place of
     * the buttons; on failure only a log line is written and the buttons stay.
     */
    public void comfirmGroupAddMemeber(RViewHolder holder,TblMessage message, int agree,Context context) {
        HttpSendService.getInstance().comfirmGroupAddMemeber(message, agree,groupId, new OnRegisterListener() {
            @Override
            public void onSuccess(String response) {
               //更新我的改变
                Log.e("comfirmAddMemeber===",response);
                // The worker thread only posts to a Handler on the main looper, so the JSON
                // update, the database write and the view changes all run on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Handler mHandler;
                        mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post( new Runnable() {//通知主线程
                            @Override
                            public void run() {//修改消息状态
                                try {
                                    // The bound message is changed in place, so the list entry
                                    // itself carries the new agree value on later binds.
                                    JSONObject fileKey = new JSONObject(message.getFileKey());
                                    fileKey.put("agree",agree);
                                    message.setFileKey(fileKey.toString());
                                    TblMessageManager myMsgManager = new TblMessageManager(context);
                                    myMsgManager.updateMessage(message);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The view updates sit outside the try, so the buttons are
                                // replaced even if rewriting fileKey fails.
                                holder.getTextView(R.id.agree_button).setVisibility(View.GONE);
                                holder.getTextView(R.id.refused_button).setVisibility(View.GONE);
                                holder.getTextView(R.id.confirm_status).setVisibility(View.VISIBLE);
                                if (agree==0) {
                                    holder.setText(R.id.confirm_status,"已拒绝");
                                } else {
                                    holder.setText(R.id.confirm_status,"已同意");
                                }
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void onFailed(String stateString) {

                Log.e("comfirmAddMemeber===",stateString);

            }
        });
    }

    /**
     * Shows the progress bar, then requests the folder listing. The handler is created on the
     * calling thread, the main thread when called from a tap, so callbacks from any thread reach
     * the row through it as what 1 with progress in arg1, 2 for done and 3 for failed.
     */
    public void getFolderNet(RViewHolder holder,Context context, final TblMessage details,int position){
        holder.setVisible(R.id.progress_statut,true);
        FileStateHandler myHandler = new FileStateHandler(holder);
        HttpSendService.getInstance().reqListFolderSubs(position, context,new OnDownloadListener() {
            @Override
            public void onSuccess(String filePather) {
                Message msg = new Message();
                msg.what = 2;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onDownloading(int progress) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = progress;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onFailed(String stateString) {
                Message msg = new Message();
                msg.what = 3;
                myHandler.sendMessage(msg);
            }}, details);


    }

    /**
     * Name and formatted size come from extraData's name and length fields; a parse failure leaves
     * both texts unset and the name empty for the icon lookup.
     */
    public void putFileLayout(RViewHolder holder, TblMessage message) {

        String content = message.getExtraData();
        String remarkName = "";

        try {
            JSONObject job = new JSONObject(content);
            remarkName =  JsonUtil.getJasonValue(job, "name","");
            Long length =  0L;
            length = JsonUtil.getJasonLongValue(job, "length");
            holder.setText(R.id.tv_file_name,remarkName);
            holder.setText(R.id.tv_file_length, FileUtil.FormentFileSize(length));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Received files (sender flag 0) report whether a local copy exists; sent files report
        // state 1 as sending, 2 as sent and anything else as failed.
        if (message.getIsSenderFlag() == 0) {
            if(message.getFilePath()!=null&&!"".equals(message.getFilePath())){
                holder.setText(R.id.tv_file_statue,"已下载");
            }else {
                holder.setText(R.id.tv_file_statue,"点击下载");
            }
        } else {
                if(message.getDeliveryState() == 1){
                holder.setText(R.id.tv_file_statue,"发送中");
            }else if(message.getDeliveryState() == 2){
                holder.setText(R.id.tv_file_statue,"发送成功");
            }else {
                holder.setText(R.id.tv_file_statue,"发送失败");
            }
        }

        // The key is FileUtil.getFileType of the name, lowercased, so a result of PDF also matches
        // pdf. docx, pptx and xlsx reuse the doc, ppt and xls icons, and any unmatched type uses
        // the other icon.
        switch (FileUtil.getFileType(remarkName).toLowerCase()) {
            case "doc":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.doc);
                break;

            case "jpg":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.jpg);
                break;
            case "pdf":

                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.pdf);
                break;

            case "rar":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.rar);
                break;

            case "xls":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.xls);
                break;

            case "docx":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.doc);
                break;
            case "exe":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.exe);
                break;
            case "png":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.png);
                break;
            case "ppt":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.ppt);
                break;
            case "pptx":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.ppt);
                break;
            case "txt":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.txt);
                break;
            case "xlsx":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.xls);
                break;
            case "zip":
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.zip);
                break;
            default:
                holder.getImageView(R.id.iv_map).setImageResource(R.drawable.other);
                break;
        }
    }
    /**
     * Reads the name from the folder field rather than name, formats length the same way as files,
     * and always shows the folder drawable with no status text.
     */
    public void putFolderLayout(RViewHolder holder, TblMessage message) {

        String content = message.getExtraData();
        String remarkName = "";
        try {
            JSONObject job = new JSONObject(content);

            remarkName =  JsonUtil.getJasonValue(job, "folder","");
            Long length =  0L;
            length = JsonUtil.getJasonLongValue(job, "length");
            holder.setText(R.id.tv_file_name,remarkName);
            holder.setText(R.id.tv_file_length, FileUtil.FormentFileSize(length));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.getImageView(R.id.iv_map).setImageResource(R.drawable.floder);
    }
    /**
     * Inner Handler bound to one holder, running on the Looper of the thread that creates it; only
     * what codes 1 to 3 are handled and any other code is ignored.
     */
    class FileStateHandler extends Handler {
        private RViewHolder  holder;
        public FileStateHandler(RViewHolder viewHolder) {
            holder = viewHolder;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int NPprogress = 0;
                    NPprogress = msg.arg1;
                    // arg1 carries the value from onDownloading straight into the progress_statut
                    // view.
                    holder.setProgress(R.id.progress_statut,NPprogress);
                    holder.setText(R.id.tv_file_statue,"下载中");
                    break;

                case 2:
                    // Success and failure both hide the bar and differ only in the status text.
                    holder.setInVisible(R.id.progress_statut);
                    holder.setText(R.id.tv_file_statue,"已下载");
                    break;
                case 3:
                    holder.setInVisible(R.id.progress_statut);
                    holder.setText(R.id.tv_file_statue,"下载失败");
                    break;
            }
        }
    }
    /**
     * Static and independent of adapter state; returns null when the file cannot be opened, and
     * BitmapFactory.decodeStream returns null for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Requests the video cover; both callbacks are empty and holder is not used, so this adapter
     * neither redraws nor reports anything when the request ends.
     */
    public void getVideoImgerFormNetByUrl(TblMessage msgBean, RViewHolder holder) {


        HttpSendService.getInstance().getVideoImgerFormNetByUrl(msgBean, new OnDataListener() {


            @Override
            public void onSuccess(TblMessage details) {
            }


            @Override
            public void onFailed(String stateString) {

            }
        },mContext);
    }

    /**
     * Downloads the video and, on success only, calls the item-click listener with the original
     * message so the tap that started the download then opens it. Progress and failure are
     * ignored, so the row shows no feedback for either.
     */
    public void getVideoNet(final TblMessage msgBean, final RViewHolder holder, int position) {


        HttpSendService.getInstance().reqDownlodFile(msgBean, position, new OnDownloadListener() {
            @Override
            public void onSuccess(String filePath) {

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder, msgBean);
                }
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onFailed(String stateString) {

            }
        },mContext);
    }


    /**
     * Same progress plumbing as getFolderNet, through reqDownlodFile with the message, the passed
     * index and the adapter's context.
     */
    public void getFileNet(final TblMessage details, final RViewHolder holder, int position){
        holder.setVisible(R.id.progress_statut,true);
        FileStateHandler myHandler = new FileStateHandler(holder);
        HttpSendService.getInstance().reqDownlodFile(details, position, new OnDownloadListener() {
            @Override
            public void onSuccess(String filePather) {
                Message msg = new Message();
                msg.what = 2;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onDownloading(int progress) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = progress;
                myHandler.sendMessage(msg);
            }
            @Override
            public void onFailed(String stateString) {
                Message msg = new Message();
                msg.what = 3;
                myHandler.sendMessage(msg);
            }}, mContext);


    }

    /**
     * Downloads the audio file and, on success, calls the item-click listener so playback follows
     * the tap that started it; progress and failure are ignored.
     */
    public void getAudioNet(TblMessage msgBean,final RViewHolder holder, int position) {
        HttpSendService.getInstance().reqDownlodFile(msgBean, position, new OnDownloadListener() {
            @Override
            public void onSuccess(String filePath) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder, msgBean);
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onFailed(String stateString) {
            }
        }, mContext);

    }


    /**
     * Requests the image when extraData has no thumb entry; callbacks are empty and holder is
     * unused, so nothing on the row changes from here.
     */
    public void getImgerFormNetByUrlNoThumkb(TblMessage msgBean, RViewHolder holder) {

        HttpSendService.getInstance().getImgerFormNetByUrlNoThumkb(msgBean, new OnDataListener() {


            @Override
            public void onSuccess(TblMessage details) {
            }


            @Override
            public void onFailed(String stateString) {

            }
        }, mContext);
    }


    /**
     * Requests the location snapshot; as with the other fetch helpers, the callbacks are empty and
     * holder is unused.
     */
    public void getImgerFormNetByUrl(TblMessage message, RViewHolder holder) {

        HttpSendService.getInstance().getImgerFormNetByUrl(message, new OnDataListener() {


            @Override
            public void onSuccess(TblMessage details) {
            }


            @Override
            public void onFailed(String stateString) {

            }
        }, mContext);
    }


    /**
     * Requests the small image for messages whose extraData mentions thumb; the callbacks are
     * empty, and the callback parameter shadows the method's own details parameter.
     */
    public void getSmallImageImgerFormNetByUrl(TblMessage details, final RViewHolder holder) {
        HttpSendService.getInstance().getSmallImageFormNetByUrl(details, new OnDataListener() {

            @Override
            public void onSuccess(TblMessage details) {
            }

            @Override
            public void onFailed(String stateString) {

            }
        }, mContext);
    }


    /**
     * 根据view 类型获取对应 view 的Layout Id
     */
    private int getViewLayoutId(int msgType) {
        // Every kind getMsgViewType can return is listed; anything else falls to the time-mark
        // layout.
        switch (msgType) {
            case MSG_TEXT_L: // 接收的文本消息
                return R.layout.item_msg_text_left;
            case MSG_IMG_L: // 接收的图片消息
                return R.layout.item_msg_img_left;
            case MSG_AUDIO_L: // 接收的语音消息
                return R.layout.item_msg_audio_left;
            case MSG_FILE_L: // 接收的文件
                return R.layout.item_msg_file_left;
            case MSG_FOLDER_L: // 接收的文件夹
                // Folders reuse the file layouts, so both kinds share a view type and recycled
                // holders.
                return R.layout.item_msg_file_left;
            case MSG_VIDEO_L: // 接收的视频
                return R.layout.item_msg_video_left;
            case MSG_LOC_L:
                return R.layout.item_msg_loc_left;
            case MSG_CONFIRM_ADD_L:
                return R.layout.item_msg_add_per_confirm_left;
            case MSG_ADD_L:
                // Both add-status kinds use one layout with no received or sent variant.
                return R.layout.item_msg_list_add_status;
            case MSG_BILLS_L:
                return R.layout.item_msg_bills_left;
            case MSG_DOCUMENT_L:
                return R.layout.item_msg_document_left;


            case MSG_TEXT_R: // 发送的文本消息
                return R.layout.item_msg_text_right;
            case MSG_IMG_R: // 发送的图片消息
                return R.layout.item_msg_img_right;
            case MSG_AUDIO_R: // 发送的语音消息
                return R.layout.item_msg_audio_right;
            case MSG_FILE_R: // 发送的文件
                return R.layout.item_msg_file_right;
            case MSG_FOLDER_R: // 发送的文件夹
                return R.layout.item_msg_file_right;
            case MSG_VIDEO_R: // 发送的视频
                return R.layout.item_msg_video_right;
            case MSG_LOC_R:
                return R.layout.item_msg_loc_right;
            case MSG_CONFIRM_ADD_R:
                return R.layout.item_msg_add_per_confirm_right;
            case MSG_ADD_R:
                return R.layout.item_msg_list_add_status;
            case MSG_BILLS_R:
                return R.layout.item_msg_bills_right;
            case MSG_DOCUMENT_R:
                return R.layout.item_msg_document_right;
            default:
                return R.layout.item_msg_list_time;
        }
    }


    /**
     * 根据消息发送方和消息类型获取消息的 view 类型
     *
     * @param Type 0：收到的消息 1：发出的消息
     * @param type 1：文本消息 2：图片 3：语音 7:位置
     * @return
     */
    private int getMsgViewType(int Type, int type,TblMessage message) {
        // Any sender flag other than 0 counts as sent. Unknown types, and bills or documents
        // without a fromId, fall back to text rows, e.g. a received type 102 with an empty fromId
        // yields MSG_TEXT_L.
        if (Type == 0) {
            if (type == TEXT) {//文本
                return MSG_TEXT_L;
            }
            if (type == IMAGE) {//图片
                return MSG_IMG_L;
            }

            if (type == AUDIO) {//音频
                return MSG_AUDIO_L;
            }
            if (type == VIDEO) {
                return MSG_VIDEO_L;
            }
            if (type == LOCA) {
                return MSG_LOC_L;
            }
            if (type == FILE) {
                return MSG_FILE_L;
            }
            if (type == FOLDER) {
                return MSG_FOLDER_L;
            }


            if (type == DOCUMENT&&message.getFromId()!=null&&!"".equals(message.getFromId())) {
                return MSG_DOCUMENT_L;
            }
            if (type == BILLS&&message.getFromId()!=null&&!"".equals(message.getFromId())) {
                return MSG_BILLS_L;
            }

            if(type == PERSONCONFIRM){
                return MSG_CONFIRM_ADD_L;
            }
            if(type == ADDEDPERSONHINT){
                return MSG_ADD_L;
            }

            return MSG_TEXT_L;
        } else {
            if (type == TEXT) {//文本
                return MSG_TEXT_R;
            }
            if (type == IMAGE) {//图片
                return MSG_IMG_R;
            }
            if (type == AUDIO) {//音频
                return MSG_AUDIO_R;
            }
            if (type == VIDEO) {
                return MSG_VIDEO_R;
            }
            if (type == LOCA) {
                return MSG_LOC_R;
            }
            if (type == FILE) {
                return MSG_FILE_R;
            }
            if (type == FOLDER) {
                return MSG_FOLDER_R;
            }

            if (type == DOCUMENT&&message.getFromId()!=null&&!"".equals(message.getFromId())) {
                return MSG_DOCUMENT_R;
            }
            if (type == BILLS&&message.getFromId()!=null&&!"".equals(message.getFromId())) {
                return MSG_BILLS_R;
            }

            if(type == PERSONCONFIRM){
                return MSG_CONFIRM_ADD_R;
            }
            if(type == ADDEDPERSONHINT){
                return MSG_ADD_R;
            }

            return MSG_TEXT_R;
        }
    }

    /**
     * Listeners already attached read this field at tap time, so a replacement also applies to
     * rows bound earlier.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Long-press listeners read this field at press time, so a replacement applies to rows already
     * on screen.
     */
    public void setItemLongClickListener(OnItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }


    //查询数据
    public String selectAvater(String Uid) {
        // Opens the database, selects tbl_group_user_model rows whose uuid matches, converts them
        // with cursorUserToList and closes the database, returning the first row's avatar or null
        // when none match; it all runs synchronously on the calling thread.
        MySqliteHelper msh = new MySqliteHelper(mContext);
        SQLiteDatabase db = msh.getWritableDatabase();
        Cursor cursor = SqliteManagerDb.selectSQL(db, "select * from tbl_group_user_model where uuid = ?", new String[]{Uid});
        List<PersonBean> msgList = SqliteManagerDb.cursorUserToList(cursor);
        db.close();
        if (msgList.size() == 0)
            return null;

        return msgList.get(0).avatar;
    }

}
