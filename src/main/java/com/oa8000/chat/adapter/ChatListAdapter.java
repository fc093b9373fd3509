/*
 * Binds each chat message in a list to one shared row layout: it hides every sub-view first, then
 * shows the sent or received variant for map, image, voice, file or text content. getView decides
 * between sent and received by comparing the sender id with the logged-in user, and each config
 * method picks the content kind by testing the message fields in a fixed order. Two background
 * threads drain producer queues that binding fills. One downloads missing images and voice files,
 * the other polls receive and read states, and both pass results to the chat activity's handler
 * for UI updates. Map messages without a saved image render an HTML map in a WebView, and five
 * seconds after the page loads a screenshot is saved and its path is sent back to the activity.
 */
package com.oa8000.chat.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.BitmapUtil;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.common.PromptOkCancel;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.chat.activity.ChatImageActivity;
import com.oa8000.chat.activity.ChatLocInfoActivity;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.chat.model.ChatMessageItemModel;
import com.oa8000.chat.util.ChatUtil;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.contacts.activity.ContactDetailActivity;
import com.oa8000.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天或讨论组列表填充Adapter
 * also includes chat image/location/audio
 */
public class ChatListAdapter extends BaseAdapter{

    /**
     * Backing message list. Rows index it by position, and showDateTime also reads the element
     * before the current one, so the list order decides which time headers appear.
     */
    private List<ChatMessageItemModel> list;

    /**
     * Activity used to start detail screens for a result; the constructor also stores it as
     * mContext for inflating rows, reading resources and showing toasts and dialogs.
     */
    private Activity activity;

    private Context mContext;

    /**
     * Chat screen that owns the handler, the message-type constants, the local database helper and
     * the voice player this adapter posts to; nearly every callback dereferences it, so it must be
     * non-null.
     */
    private ChatTalkActivity chatTalkActivity;

    /**
     * Rebuilt by the receiver-state worker on each pass: it is cleared, then filled with the
     * queued messages keyed by message id, and then passed to the activity to look up their
     * current states.
     */
    public HashMap<String,ChatMessageItemModel> stateMap = new HashMap<String,ChatMessageItemModel>();

    /* 是否正在下载状态 */
    private boolean downImg = false;
    /* 长按操作标识 */
    public static boolean onLongClick;

    /**
     * Current download worker. addDownLoadImageVoice starts a fresh one when this is null or when
     * the previous worker has set downStop.
     */
    private DownLoadImgOrVoiceThread downLoadImgOrVoiceThread;

    /**
     * Download worker. Every 100 ms it moves the queued view holders from urlProducer into
     * urlCustomer under the producer lock, then downloads each holder's voice file or image from
     * App.BASE_DOMAIN plus the message's download path. It rebinds the row's listeners and sets
     * downStop itself once a pass ends with both queues empty.
     */
    public class DownLoadImgOrVoiceThread extends Thread{
        @Override
        public void run() {
            // The loop ends only when downStop is true; after a pass that leaves nothing queued,
            // this thread sets the flag itself.
            while (!downStop) {
                try {
                    // The short pause lets several rows queue their holders before the next batch
                    // is taken.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                     /* 将生产者队列转入消费者队列 */
                synchronized (urlProducer) {
                    // Copying and clearing happen under the same lock addDownLoadImageVoice takes,
                    // so a holder added during the swap lands either in this batch or in the next
                    // one, never in neither.
                    urlCustomer.addAll(urlProducer);
                    urlProducer.clear();
                }
                for (int i = 0; i < urlCustomer.size(); i++) {

                    // The holder was queued during binding, but its message field is read now, so
                    // the download uses whatever message that row holds at this moment.
                    ViewHolder viewHolder = (ViewHolder) urlCustomer.get(i);
                    ChatMessageItemModel message = viewHolder.message;
                    try {
                        // When checkSDCard reports false, run returns at once and the thread ends
                        // without touching the rest of the batch.
                        if(ChatUtil.checkSDCard()){
                            // A non-empty voice path marks a voice message; every other queued
                            // holder is treated as an image and saved to getImgPath.
                            if ((message.getVoicePath() != null) && !"".equals(message.getVoicePath())) {
                                URL url = new URL(App.BASE_DOMAIN + message.getDownLoadPath());
                                // The directory is the voice path up to its last slash. For
                                // example ".../voice/a.amr" gives the directory ".../voice" and,
                                // below, the child name "/a.amr", which File joins back into the
                                // full path.
                                File file = new File(message.getVoicePath().substring(0, message.getVoicePath().lastIndexOf("/")));
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                File down = new File(file.getPath(), message.getVoicePath().substring(message.getVoicePath().lastIndexOf("/")));
                                // createNewFile does nothing if the file already exists; the
                                // FileOutputStream opened next truncates it either way.
                                down.createNewFile();
                                FileOutputStream outputStream = new FileOutputStream(down);
                                InputStream is = url.openStream();
                                // The response is copied in 1024-byte chunks, and each write uses
                                // only the count just read, so the last partial chunk is not
                                // padded.
                                byte[] buff = new byte[1024];
                                int hasRead = 0;
                                while ((hasRead = is.read(buff)) != -1) {
                                    outputStream.write(buff, 0, hasRead);
                                }
                                outputStream.flush();
                                outputStream.close();
                                is.close();
                                // 下载完成后重新绑定点击事件
                                viewHolder.chatVoiceLongOther.setOnClickListener(new VoiceOnclickListener(viewHolder, message));
                                if (viewHolder.chatImageOther != null) {
                                    viewHolder.chatImageOther.setOnClickListener(new VoiceOnclickListener(viewHolder, message));
                                }

                                viewHolder.chatVoiceLongOther.setOnLongClickListener(
                                        new messageOnLongClick(viewHolder.message, viewHolder.position));

                                if (viewHolder.chatImageOther != null) {
                                    viewHolder.chatImageOther.setOnLongClickListener(
                                            new messageOnLongClick(viewHolder.message, viewHolder.position));
                                }
                            } else {
                                // The image branch repeats the voice branch's directory, file and
                                // copy steps, with getImgPath as the destination.
                                URL url = new URL(App.BASE_DOMAIN + message.getDownLoadPath());
                                File file = new File(message.getImgPath().substring(0, message.getImgPath().lastIndexOf("/")));
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                File down = new File(file.getPath(), message.getImgPath().substring(message.getImgPath().lastIndexOf("/")));
                                down.createNewFile();
                                FileOutputStream outputStream = new FileOutputStream(down);
                                InputStream is = url.openStream();
                                byte[] buff = new byte[1024];
                                int hasRead = 0;
                                while ((hasRead = is.read(buff)) != -1) {
                                    outputStream.write(buff, 0, hasRead);
                                }
                                outputStream.flush();
                                outputStream.close();
                                is.close();
                                // The saved file is decoded and passed through changeImageFactory
                                // so the holder carries the cropped, scaled and rounded bitmap;
                                // the view itself is updated through the handler, not from this
                                // thread.
                                Bitmap bitmapImage = BitmapFactory.decodeFile(viewHolder.message.getImgPath());
                                bitmapImage = changeImageFactory(bitmapImage);
                                viewHolder.bmp = null;
                                viewHolder.bmp = bitmapImage;

                                // This is the same map test used during binding (non-empty
                                // latitude, non-empty reserve2 and type "4"). Map rows get the
                                // long press on otherMapImageView; all others get it on
                                // chatImageOther.
                                if (!((message.getChatLatitude() != null) && !"".equals(message.getChatLatitude())
                                        && (message.getReserve2() != null) && !"".equals(message.getReserve2())
                                        && message.getType().equals("4"))) {
                                    // 地图类型需要再修改
                                    viewHolder.chatImageOther.setOnLongClickListener(
                                            new messageOnLongClick(viewHolder.message, viewHolder.position));
                                } else {
                                    viewHolder.otherMapImageView.setOnLongClickListener(
                                            new messageOnLongClick(viewHolder.message, viewHolder.position));
                                }
                                // Posts UPDATE_IMAGE with the holder so the activity can show
                                // holder.bmp on its handler's thread.
                                Message msg = chatTalkActivity.handler.obtainMessage();
                                msg.what = chatTalkActivity.UPDATE_IMAGE;
                                msg.obj = viewHolder;
                                chatTalkActivity.handler.sendMessage(msg);
                            }
                        }else {
                        	return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The consumer list is cleared without the lock because only this worker reads or
                // writes it.
                urlCustomer.clear();
                synchronized (urlProducer) {
                    // The worker stops only when a pass ends with nothing newly queued; otherwise
                    // it sleeps and takes the next batch.
                    if (urlProducer.size() == 0 && urlCustomer.size() == 0) {
                        downStop = true;
                    }
                }
            }
        }
    }


    /**
     * 下载停止符
     */
    public boolean downStop;

    /**
     * Loop flag for ThreadReceiverState, with the same role downStop has for the download worker:
     * the worker sets it when idle, and addReceiverState clears it when it starts a new worker.
     */
    public boolean stop;

    /**
     * View holders waiting for a download, added during binding and drained by the worker; every
     * access that moves items synchronizes on this list.
     */
    private List urlProducer = new ArrayList();
    /**
     * Batch the download worker is processing; only that thread uses it.
     */
    private List urlCustomer = new ArrayList();

    /**
     * Producer and consumer pair for rows whose receive state is being polled, handled like the
     * download queues.
     */
    private List urlProducerReceiverState = new ArrayList();
    private List urlCustomerReceiverState = new ArrayList();

    /**
     * Current receiver-state worker; addReceiverState replaces it when it is null or has stopped.
     */
    private ThreadReceiverState threadReceiverState;

    // 图片位置
    private String imagePath = Environment.getExternalStoragePublicDirectory("")
            + "/" + App.APP_DIR_NAME + "/" + App.BASE_KEY + "/headImage";

    // 是否为群组
    private boolean isGroup;

    /* 比例参数 */
    private float scale;
    /* 当前屏幕的宽度 */
    private int currentWidth;
    /**
     * Rebuilt in showDateTime for each row from that message's chat time and used only to produce
     * the header text.
     */
    private OaPubDateManager oaPubDateManager;

    /**
     * scale is the active width divided by chatTalkActivity.normWidth. For example, a width of
     * 1080 against a norm of 720 gives 1.5, which then multiplies bubble widths, margins, corner
     * rounding and the 250-pixel image limit.
     */
    public ChatListAdapter(List<ChatMessageItemModel> list, Activity activity, ChatTalkActivity chatTalkActivity) {
        this.list = list;
        this.activity = activity;
        this.mContext = activity;
        this.chatTalkActivity = chatTalkActivity;
        /* 获取当前的宽度 */
        currentWidth = Util.getActiveWidth(activity, true);

        //换算比例
        scale = (float) currentWidth / chatTalkActivity.normWidth;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ChatMessageItemModel at that position, as an Object.
        return list.get(position);

    }

    /**
     * 画面的标记对象
     */
    private List<ViewHolder> holderList = new ArrayList<ChatListAdapter.ViewHolder>();

    /**
     * Caches a row's sub-views together with the message and position last bound to it, so
     * background workers and listeners can reach the row later. One layout holds both the sender
     * ("my") and receiver ("other") variants, so both sets of fields exist.
     */
    public class ViewHolder {

        /**
         * 时间信息
         */
        public TextView datetime;
        // 对方的头像
        public HeadImageView chatUserIconOther;
        // 自己的头像
        public HeadImageView chatUserIcon;
        // 对方名字
        public TextView chatUserNameOther;
        // 自己的名字字样
        public TextView chatUserName;
        //地图图片
        public ImageView myMapImageView;
        public ImageView otherMapImageView;

        // 对方的文本内容
        public TextView chatContentOther;
        // 对方文件布局
        public LinearLayout chatFileOther;
        // 对方文件名称
        public TextView file_contentOther;
        // 对方文件大小
        public TextView file_sizeOther;
        // 对方文件图标
        public ImageView file_img_other;
        // 自己的文本内容
        public TextView chatContent;
        // 对方的图片
        public ImageView chatImageOther;
        // 自己的图片
        public ImageView chatImage;
        // 对方音频长度
        public TextView chatVoiceTimeOrStateOther;
        // 自己音频长度
        public TextView chatVoiceTime;
        // 状态字样
        public TextView chatState;
        // 对方的整个布局框
        public LinearLayout linerlayoutOther;
        // 自己的整个布局框
        public LinearLayout linerlayoutMy;

        /**
         * Wrappers whose layout params are reset on every bind; the received-side wrapper gets a
         * right margin of 100 × scale except for voice rows.
         */
        public RelativeLayout relativeLayoutMy;
        public RelativeLayout relativeLayoutOther;
        // 对方音频长度
        public TextView chatVoiceLongOther;
        // 自己音频长度
        public TextView chatVoiceLong;
        //是否已读
        public TextView chatVoiceOtherUnclick;
        //对方的地图webView
        public WebView chatOtherMapWebView;
        //自己的地图webView
        public WebView chatMyMapWebView;
        //自己地址标注
        public TextView chatMyLocTextView;
        //对方地址标注
        public TextView chatOtherLocTextView;

        //我发出的地图上覆一层
        public TextView myMapTextView;
        //别人发出的地图上覆一层
        public TextView otherMapTextView;
        // 用于更新图片
        public ChatMessageItemModel message;
        //图片
        public Bitmap bmp;

        // 自己文件布局
        public LinearLayout file_content_layout;
        // 自己文件名称
        public TextView file_content;
        // 自己文件大小
        public TextView file_size;
        // 自己文件图标
        public ImageView file_img;
        /* 记录位置 */
        public int position;
    }

    /**
     * 初始化页面对象
     *
     * @param viewHolder
     */
    private void initConfigData(ViewHolder viewHolder) {
        // Every view toggled by the config methods starts as GONE, so a recycled row shows nothing
        // from the message it displayed before; the config methods then turn on only what the
        // current message needs.
        viewHolder.datetime.setVisibility(View.GONE);
        viewHolder.chatUserIconOther.setVisibility(View.GONE);
        viewHolder.chatUserIcon.setVisibility(View.GONE);
        viewHolder.chatUserNameOther.setVisibility(View.GONE);
        viewHolder.chatUserName.setVisibility(View.GONE);
        viewHolder.chatContentOther.setVisibility(View.GONE);
        viewHolder.chatFileOther.setVisibility(View.GONE);
        viewHolder.chatContent.setVisibility(View.GONE);
        viewHolder.chatImageOther.setVisibility(View.GONE);
        viewHolder.chatImage.setVisibility(View.GONE);
        viewHolder.chatVoiceTimeOrStateOther.setVisibility(View.GONE);
        viewHolder.chatVoiceTime.setVisibility(View.GONE);
        viewHolder.chatState.setVisibility(View.GONE);
        viewHolder.linerlayoutOther.setVisibility(View.GONE);
        viewHolder.linerlayoutMy.setVisibility(View.GONE);
        viewHolder.chatVoiceLongOther.setVisibility(View.GONE);
        viewHolder.chatVoiceLong.setVisibility(View.GONE);
        viewHolder.chatVoiceOtherUnclick.setVisibility(View.GONE);
        viewHolder.chatOtherMapWebView.setVisibility(View.GONE);
        viewHolder.chatMyMapWebView.setVisibility(View.GONE);
        viewHolder.chatMyLocTextView.setVisibility(View.GONE);
        viewHolder.chatOtherLocTextView.setVisibility(View.GONE);
        viewHolder.myMapImageView.setVisibility(View.GONE);
        viewHolder.otherMapImageView.setVisibility(View.GONE);
        viewHolder.myMapTextView.setVisibility(View.GONE);
        viewHolder.otherMapTextView.setVisibility(View.GONE);
        viewHolder.file_content_layout.setVisibility(View.GONE);
    }

    /**
     * 配置时间字体
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void showDateTime(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // The first row never shows a time header, and its header text is never set.
        if (position != 0) {
            long time1 = 0;
            long time2 = 0;
            Date compareDate = null;
            // Create times are parsed as "yyyy-MM-dd HH:mm:ss"; a null or unparsable time leaves
            // that side at 0 and compareDate possibly null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                if (list.get(position - 1).getCreateTime() != null) {
                    time1 = sdf.parse(list.get(position - 1).getCreateTime()).getTime();
                }
                if (message.getCreateTime() != null) {
                    compareDate = sdf.parse(message.getCreateTime());
                    time2 = compareDate.getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The header shows only when this message is more than five minutes (300000 ms) after
            // the previous one. For example, 10:00:00 followed by 10:04:59 stays hidden, while
            // 10:05:01 shows it.
            if ((time2 - time1) > 5 * 60 * 1000) {
                viewHolder.datetime.setVisibility(View.VISIBLE);
            }
            // The text is taken from the date OaPubDateManager builds from getChatTime, but the
            // same-day and seven-day tests use the parsed create time. The text is set even when
            // the header stays hidden.
            oaPubDateManager = new OaPubDateManager(message.getChatTime());
            Date serverTime = oaPubDateManager.currentDate();
            // A message from today shows "HH:mm", one within seven days shows the week name, and
            // anything older shows "yyyy-MM-dd HH:mm".
            if (Util.checkSameDayTime(new Date(), compareDate)) {
                viewHolder.datetime.setText(Util.convertDateToStr(serverTime, "HH:mm"));
            } else if (Util.checkDayTimeInSeven(compareDate, new Date())) {
                viewHolder.datetime.setText(Util.getWeekName(serverTime));
            } else {
                viewHolder.datetime.setText(Util.convertDateToStr(serverTime, "yyyy-MM-dd HH:mm"));
            }
        }
    }

    /**
     * 配置发送者对应的页面对象
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void sendMessageConfig(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Shows the own-side frame and avatar, loaded from the logged-in user's id and name rather
        // than from the message.
        viewHolder.linerlayoutMy.setVisibility(View.VISIBLE);
        viewHolder.chatUserIcon.setVisibility(View.VISIBLE);
        viewHolder.chatUserIcon.showHeadImage(App.userInfo.getAppUser().getUserId(), App.userInfo.getAppUser().getUserName());
        //设置为发送失败，重发
        viewHolder.chatState.setBackgroundResource(com.velvaza.ezchat.R.drawable.chat_chat_unsend);
        // chatState always gets the unsent background and the resend listener, but it becomes
        // visible only when a per-type method sees receiver state "5".
        viewHolder.chatState.setOnClickListener(new SendFailImageOnclick(viewHolder));
        // TODO 接受状态需要重新设置
        if (!isGroup) {
            // In one-to-one chats, receiver states "1" and "2" queue the row for receive-state
            // polling; group rows are never queued.
            if("1".equals(message.getReceiverState())
                    || "2".equals(message.getReceiverState())){
                addReceiverState(viewHolder);
            }
        }
        // INVISIBLE keeps the name's space in the layout while hiding it, so own bubbles line up
        // with received ones.
        viewHolder.chatUserName.setVisibility(View.INVISIBLE);
        viewHolder.chatUserName.setText(message.getSenderName());

        // The content kind is chosen in this order: map (latitude, reserve2 and type "4"), then
        // image path, voice path, reserve3 file JSON, and otherwise text. A map message that also
        // has an image path therefore still takes the map branch.
        if ((message.getChatLatitude() != null) && !"".equals(message.getChatLatitude())
                && (message.getReserve2() != null) && !"".equals(message.getReserve2())
                && message.getType().equals("4")) {
            // 地图类型需要再修改
            //地图配置
            sendMessageConfigForMap(position, viewHolder, message);
        } else if ((message.getImgPath() != null) && !"".equals(message.getImgPath())) {
            // 图片类型
            sendMessageConfigForImage(position, viewHolder, message);
        } else if ((message.getVoicePath() != null) && !"".equals(message.getVoicePath())) {
            // 音频类型
            sendMessageConfigForAudio(position, viewHolder, message);
        } else if ((message.getReserve3() != null) && !"".equals(message.getReserve3())) {
            // 文件类型
            sendMessageConfigForFile(position,viewHolder, message);
        } else {
            // 文本类型
            sendMessageConfigForText(position, viewHolder, message);
        }
    }


    /**
     * 设置接受或者阅读的次数，未显示
     *
     * @param message
     */
    public void setReadState(ViewHolder viewHolder, ChatMessageItemModel message) {
        // Clears chatVoiceTime, then for states "0", "1", "2" and "4" writes the voice length
        // followed by a double quote; for example, length "12" shows as 12". With no voice length,
        // state "0" hides the view and the other states leave it empty.
        viewHolder.chatVoiceTime.setBackgroundDrawable(null);
        viewHolder.chatVoiceTime.setText("");
        if (message.getVoiceLength() != null) {
            if ("0".equals(message.getReceiverState())) {
                viewHolder.chatVoiceTime.setText(message.getVoiceLength() + "\"");
            }
            if ("1".equals(message.getReceiverState())) {
                viewHolder.chatVoiceTime.setText(message.getVoiceLength() + "\"");
            }
            if ("2".equals(message.getReceiverState())) {
                viewHolder.chatVoiceTime.setText(message.getVoiceLength() + "\"");
            }
            if ("4".equals(message.getReceiverState())) {
                //播放
                viewHolder.chatVoiceTime.setText(message.getVoiceLength() + "\"");
            }
        } else {
            if ("0".equals(message.getReceiverState())) {
                viewHolder.chatVoiceTime.setVisibility(View.GONE);
            }
            if ("1".equals(message.getReceiverState())) {
            }
            if ("2".equals(message.getReceiverState())) {
            }
            if ("4".equals(message.getReceiverState())) {
            }
        }
    }

    /**
     * 配置发送地图Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void sendMessageConfigForMap(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Sent map rows never show text or file content.
        viewHolder.chatContent.setVisibility(View.GONE);
        viewHolder.file_content_layout.setVisibility(View.GONE);
        // One-to-one rows always call setReadState and show chatState on state "5"; group rows do
        // both only for state "5".
        if (!isGroup) {
            setReadState(viewHolder, message);
            if ("5".equals(message.getReceiverState())) {
                viewHolder.chatState.setVisibility(View.VISIBLE);
            }
        } else {
            if (isGroup && "5".equals(message.getReceiverState())) {
                viewHolder.chatState.setVisibility(View.VISIBLE);
                setReadState(viewHolder, message);
            }
        }
        //存在图片取图片数据
        if (message.getImgPath() != null && !message.getImgPath().equals("")) {
            // 图片
            sendMessageConfigForMapImage(position, viewHolder, message);
        } else {
            //没拍照或者现场截图
            viewHolder.chatMyMapWebView.setVisibility(View.VISIBLE);
            viewHolder.myMapTextView.setVisibility(View.VISIBLE);
            // On versions before KitKat, automatic image loading is turned off here;
            // ChatWebViewClient turns it back on in onPageFinished.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                viewHolder.chatMyMapWebView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                viewHolder.chatMyMapWebView.getSettings().setLoadsImagesAutomatically(false);
            }
            viewHolder.chatMyMapWebView.getSettings().setJavaScriptEnabled(true);
            //运用mWebView.loadData(data, mimeType, encoding) 或者
            //mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)方法载入到webview后，
            // webview会调用系统相应的应用来处理，
            // 例如处理tel开头的数据会自动启动拨号软件拨打电话。
            // 如果要使webview不调用外部软件，要使用这个方法。
            //要尽量避免html代码里有外链资源，
            //如果手机没联网很容易就会因为这个资源加载失败而产生一个异常，
            //导致程序挂掉。
            viewHolder.chatMyMapWebView.setInitialScale(270);
            viewHolder.chatMyMapWebView.setWebViewClient(new ChatWebViewClient());
            // The chrome client schedules the screenshot once progress reaches 100; its key is
            // reserve2 concatenated with the latitude string.
            viewHolder.chatMyMapWebView.setWebChromeClient(new ChatWebChromeClient(viewHolder.chatMyMapWebView,
                    message.getReserve2() + message.getChatLatitude(),
                        message.getMessageId(), message));
            //加载需要显示的网页
            double longitude = Double.parseDouble(message.getReserve2());
            double latitude = Double.parseDouble(message.getChatLatitude());
            // The page centres a map with dragging, zooming and resizing disabled at zoom 15 on
            // the point, adds a marker there, and then calls window.form.send with the container's
            // inner HTML so LoadHtml can tell whether anything rendered.
            String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title>自定义点标记图标</title> <style type=\"text/css\">body{margin:0;height:100%;width:100%;position:absolute;}#" +
                    "mapContainer{position: absolute;top:0;left: 0;right:0;bottom:0;}</style></head><body><div id=\"mapContainer\"></div><script type=\"text/javascript\" src=\"http://webapi.amap.com/maps?v=1.3&key=YOUR_AMAP_KEY\"></script>" +
                    "<script type=\"text/javascript\">var map = new AMap.Map(\"mapContainer\",{resizeEnable: false,dragEnable: false,zoomEnable: false," +
                    "view: new AMap.View2D({center:new AMap.LngLat("+longitude+"," +
                    latitude+")," +
                    "zoom:15})});var marker = new AMap.Marker({ bubble:true," +
                    "position:new AMap.LngLat("+longitude+"," +
                    latitude+")}); marker.setMap(map); </script> <script type=\"text/javascript\"> window.form.send(document.getElementById('mapContainer').innerHTML);</script></body></html>";
            // Loads the HTML string directly with no base URL or history URL, in UTF-8.
            viewHolder.chatMyMapWebView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
            // Exposes a LoadHtml instance to the page's script under the name "form", which the
            // page calls as window.form.send.
            viewHolder.chatMyMapWebView.addJavascriptInterface(new LoadHtml(),"form");

        }
        viewHolder.chatMyLocTextView.setVisibility(View.VISIBLE);
        viewHolder.chatMyLocTextView.setText(message.getMessage());
        // Taps and long presses go to the overlay text view laid over the map, not to the WebView;
        // a tap opens ChatLocInfoActivity with the coordinates.
        viewHolder.myMapTextView.setOnClickListener(new MessageImageLayoutOnClickListener(message));
        viewHolder.myMapTextView.setOnLongClickListener(new messageOnLongClick(message, position));

    }
    /**
     * Called from the page script with the map container's HTML; an empty string means nothing
     * rendered, and a short toast reports that sending the location failed.
     */
    protected final class LoadHtml{
        @JavascriptInterface
        public void send(String html){
            if("".equals(html)){
                Toast.makeText(mContext,mContext.getResources().getString(R.string.chatSendLocFail),Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Turns automatic image loading back on once the page has finished, pairing with the
     * pre-KitKat setting made before loading.
     */
    private class ChatWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            if(!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

    }
    /**
     * Keeps the row's WebView, the coordinate key, the message id and the message, so the delayed
     * capture uses the same view and saves under that message's id.
     */
    private class ChatWebChromeClient extends WebChromeClient{
        private WebView webView = null;
        private String longLan = null;
        private String id = null;
        private ChatMessageItemModel message = null;
        public ChatWebChromeClient(WebView webView,String longLan,String id,ChatMessageItemModel message){
            this.webView = webView;
            this.longLan = longLan;
            this.id = id;
            this.message = message;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if(newProgress == 100) {//网页加载完毕时,延迟截图
                // Waits 5000 ms on the activity's handler before capturing, giving the map time to
                // draw; the capture then runs on the handler's thread.
                chatTalkActivity.handler.postDelayed(new ChatDelayRunnable(webView,longLan,id,message), 5000);
            }
        }

    }
    /**
     * Captures the stored WebView and hands the bitmap to savePic together with the message it
     * belongs to.
     */
    private class ChatDelayRunnable implements Runnable{
        private WebView webView = null;
        private String longLan = null;
        private String id = null;
        private ChatMessageItemModel message = null;
        public ChatDelayRunnable(WebView webView,String longLan,String id,ChatMessageItemModel message){
            this.webView = webView;
            this.longLan = longLan;
            this.id = id;
            this.message = message;
        }

        @Override
        public void run() {
            savePic(takeScreenShot(webView),longLan,id,message);

        }

    }
    /**
     *保存截图
     * @param bitmap
    */
    private void savePic(Bitmap bitmap,String longLan,String id,ChatMessageItemModel message) {
        // savePic does nothing when the capture produced no bitmap, so no path is recorded for the
        // message.
        if (bitmap == null) {
            return;
        }
        // The output is shareLoc/map_<messageId>.jpg under the app's public directory; for
        // example, id "m7" gives .../shareLoc/map_m7.jpg.
        String path = Environment.getExternalStoragePublicDirectory("") + "/" + App.APP_DIR_NAME + "/" + App.BASE_KEY + "/" +"shareLoc" + "/" +"map_"+id+".jpg";
        File file=new File(Environment.getExternalStoragePublicDirectory("") + "/" + App.APP_DIR_NAME + "/" + App.BASE_KEY + "/" +"shareLoc");
        if(!file.exists()){//如果文件夹不存在,则创建新的文件夹
            file.mkdirs();
        }
        // An open failure is only logged; the code below still records the path.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //保存在本地的聊天信息和图片
        Message messageMap = chatTalkActivity.handler.obtainMessage();
        messageMap.what = chatTalkActivity.UPDATE_IMG_PATH;
        //对图片路径加以修改
        message.setImgPath(path);
        messageMap.obj = message;
        chatTalkActivity.handler.sendMessage(messageMap);
    }
    /**
     *获取截图
     * @param webView
    */
    private Bitmap takeScreenShot(WebView webView) {
        //设置webView可以构建图片缓存
        webView.setDrawingCacheEnabled(true);
        //调用这个方法存储截图
        webView.buildDrawingCache();
        //调用getDrawingCache获取图片
        Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
        //最后别忘了destroyDrawingCache
        webView.destroyDrawingCache();
        // createBitmap copies the drawing cache before destroyDrawingCache releases it, so the
        // returned bitmap stays valid afterwards.
        return bitmap;
    }

    /**
     * 配置发送地图图片Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void sendMessageConfigForMapImage(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Sent map messages that already have a saved screenshot show it as a plain image view.
        viewHolder.chatContent.setVisibility(View.GONE);
        viewHolder.myMapImageView.setVisibility(View.VISIBLE);
        Bitmap bitmapImage = BitmapFactory.decodeFile(message.getImgPath());
        // 避免发生类似空指针的异常
        int z = 0;
        // Decoding is retried while it returns null, up to 102 attempts in total (the first decode
        // plus z from 0 to 100). If every attempt fails, the image view stays visible but empty
        // and no listeners or states are set.
        while (bitmapImage == null && z <= 100) {
            bitmapImage = BitmapFactory.decodeFile(message.getImgPath());
            z++;
        }
        if (bitmapImage != null) {
            viewHolder.myMapImageView.setImageBitmap(bitmapImage);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A two-pixel right margin separates the image from the avatar side.
            param.setMargins(0, 0, 2, 0);
            viewHolder.myMapImageView.setLayoutParams(param);
            viewHolder.myMapImageView.setOnClickListener(new messageImageOnclick(message));
            if (!isGroup) {
                setReadState(viewHolder, message);
                if ("5".equals(message.getReceiverState())) {
                    viewHolder.chatState.setVisibility(View.VISIBLE);
                }
            } else {
                if (isGroup && "5".equals(message.getReceiverState())) {
                    viewHolder.chatState.setVisibility(View.VISIBLE);
                    setReadState(viewHolder, message);
                }
            }
            viewHolder.myMapImageView.setOnLongClickListener(new messageOnLongClick(message, position));
        }

    }

    /**
     * 点击事件，跳转到联系人详情
     */
    private class ChatUserSkipToContactOnClickListener implements View.OnClickListener {

        /**
         * Id of the contact to open in ContactDetailActivity.
         */
        private String userId;

        public ChatUserSkipToContactOnClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View arg0) {
            // Ignores a tap that SingleClickSync reports as too close to the previous one.
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            // Opens the contact detail screen with request code 1, and the extras mark the chat
            // screen as the caller.
            Intent intent = new Intent(activity, ContactDetailActivity.class);
            intent.putExtra("activityType", "ConcernListActivity");
            intent.putExtra("type", 2);
            intent.putExtra("mId", userId);
            intent.putExtra("functionId", "FUNCAddress01001");
            intent.putExtra("chatTalk", "chatTalk");
            activity.startActivityForResult(intent, 1);
        }

    }

    /**
     * 配置发送图片Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void sendMessageConfigForImage(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Sent images hide the text and file views and show chatImage.
        viewHolder.chatContent.setVisibility(View.GONE);
        viewHolder.file_content_layout.setVisibility(View.GONE);
        // 图片
        viewHolder.chatImage.setVisibility(View.VISIBLE);
        Bitmap bitmapImage = null;
        // Logs the image path at error level every time a sent image row is bound.
        LoggerUtil.e("ChatListAdapter", "message.getImgPath():" + message.getImgPath());
        try {
            bitmapImage = BitmapFactory.decodeFile(message.getImgPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int z = 0;
        // Retries decoding up to 102 times in total, as for map images; if all attempts fail,
        // chatImage stays visible with no bitmap and no listeners.
        while (bitmapImage == null && z <= 100) {
            bitmapImage = BitmapFactory.decodeFile(message.getImgPath());
            z++;
        }
        if (bitmapImage != null) {
            // The decoded bitmap is cropped, scaled and rounded for the bubble before display.
            bitmapImage = changeImageFactory(bitmapImage);
            viewHolder.chatImage.setImageBitmap(bitmapImage);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 2, 0);
            viewHolder.chatImage.setLayoutParams(param);
            viewHolder.chatImage.setOnClickListener(new messageImageOnclick(message));
            if (!isGroup) {
                setReadState(viewHolder, message);
                if ("5".equals(message.getReceiverState())) {
                    viewHolder.chatState.setVisibility(View.VISIBLE);
                }
            } else {
                if (isGroup && "5".equals(message.getReceiverState())) {
                    viewHolder.chatState.setVisibility(View.VISIBLE);
                    setReadState(viewHolder, message);
                }
            }
            viewHolder.chatImage.setOnLongClickListener(new messageOnLongClick(message, position));
        }
    }

    /**
     * 配置发送音频Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void sendMessageConfigForAudio(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Sent voice rows reuse chatImage as the voice icon and chatVoiceLong as the bar that
        // grows with duration.
        viewHolder.file_content_layout.setVisibility(View.GONE);
        // 语音类型
        viewHolder.chatImage.setVisibility(View.VISIBLE);
        viewHolder.chatImage.setImageResource(R.drawable.chat_chat_my_voice3);
        // The bar width is 80 × scale plus length × 200 × scale / 60. For example, scale 1.5 and a
        // 30-second clip give 120 + 150 = 270 pixels; a non-numeric length throws
        // NumberFormatException.
        float b = 80 * scale + Integer.parseInt(message.getVoiceLength()) * 200 * scale / 60;
        LinearLayout.LayoutParams voiceParams = new LinearLayout.LayoutParams(((int) b), LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.chatVoiceLong.setLayoutParams(voiceParams);
        viewHolder.chatVoiceLong.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 0, 0, 0);
        // Resets the own-side wrapper to wrap content with no margins, clearing any params from
        // the row's previous message.
        viewHolder.relativeLayoutMy.setLayoutParams(params2);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.setMargins(0, 0, 20, 0);
        viewHolder.chatImage.setLayoutParams(param2);
        viewHolder.chatVoiceLong.setOnClickListener(new VoiceOnclickListener(viewHolder, message));
        viewHolder.chatImage.setOnClickListener(new VoiceOnclickListener(viewHolder, message));
        // In one-to-one chats, state "5" shows the resend marker and any other state shows the
        // length through setReadState; in groups the length is written directly.
        if (!isGroup) {
            if ("5".equals(message.getReceiverState())) {
                viewHolder.chatState.setVisibility(View.VISIBLE);
            } else {
                setReadState(viewHolder, message);
                viewHolder.chatVoiceTime.setVisibility(View.VISIBLE);
            }
        } else {
            if (isGroup && "5".equals(message.getReceiverState())) {
                viewHolder.chatState.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chatVoiceTime.setText(message.getVoiceLength() + "\"");
                viewHolder.chatVoiceTime.setVisibility(View.VISIBLE);
            }
        }

        // Both the bar and the icon open the same delete menu on a long press.
        viewHolder.chatVoiceLong.setOnLongClickListener(new messageOnLongClick(message, position));
        viewHolder.chatImage.setOnLongClickListener(new messageOnLongClick(message, position));

    }

    /**
     * 配置发送文本Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void sendMessageConfigForText(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Sent text rows show chatContent and hide the file layout.
        viewHolder.file_content_layout.setVisibility(View.GONE);
        // 文字
        viewHolder.chatContent.setVisibility(View.VISIBLE);
        viewHolder.chatContent.setId(1);
        // 聊天表情处理
        List face = ChatUtil.checkFace(ChatUtil.checkPhoneNumber(ChatUtil.checkEmail(message.getMessage())));
        // The text passes through email, phone-number and face detection in that order, and the
        // resulting list becomes the view's tag. getURLContent then fills the view from the raw
        // message text.
        viewHolder.chatContent.setTag(face);
        ChatUtil.getURLContent(viewHolder.chatContent, mContext, chatTalkActivity, message.getMessage());
        viewHolder.chatContent.setOnLongClickListener(new messageOnLongClick(message, position));
        // One-to-one rows refresh the read state and show chatState on "5"; group rows show it
        // only on "5" and otherwise hide chatVoiceTime while keeping its space.
        if (!isGroup) {
            setReadState(viewHolder, message);
            if ("5".equals(message.getReceiverState())) {
                viewHolder.chatState.setVisibility(View.VISIBLE);
            }
        } else {
            if (isGroup && "5".equals(message.getReceiverState())) {
                viewHolder.chatState.setVisibility(View.VISIBLE);
                setReadState(viewHolder, message);
            } else {
                viewHolder.chatVoiceTime.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 配置发送文件Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void sendMessageConfigForFile(int position,ViewHolder viewHolder, ChatMessageItemModel message) {
        // Sent file rows hide text and image and show file_content_layout.
        viewHolder.chatContent.setVisibility(View.GONE);
        viewHolder.chatImage.setVisibility(View.GONE);
        viewHolder.file_content_layout.setVisibility(View.VISIBLE);
        try {
            // reserve3 holds a JSON object: aSize, when present and non-empty, becomes a readable
            // size, and fileType picks the icon. Malformed JSON is logged, and the views keep
            // whatever they held before.
            JSONObject fileObject = new JSONObject(message.getReserve3());
            viewHolder.file_content.setText(message.getMessage());
            if(OaBaseTools.getJasonValue(fileObject, "aSize") != null &&
                    !"".equals(OaBaseTools.getJasonValue(fileObject, "aSize"))) {
                // aSize must be a whole number, or Long.parseLong throws NumberFormatException,
                // which is not caught here.
                viewHolder.file_size.setText(FileUtil.fileSizeToString(Long.parseLong(
                        OaBaseTools.getJasonValue(fileObject, "aSize"))));
            }
            viewHolder.file_img.setImageResource(FileUtil.getFileIcon(OaBaseTools.getJasonValue(fileObject, "fileType")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A tap opens the file, or downloads it first when no local copy exists.
        viewHolder.file_content_layout.setOnClickListener(new messageFileOnclick(message));
        
    }

    //计算显示图片的宽度
    private int countWidth() {
        // The largest image side is 250 × scale, truncated to an int; for example, scale 1.5 gives
        // 375 pixels.
        return (int) (250 * scale);
    }


    /**
     * 生成方法的主方法，依次调用其他方法，分别处理，图片大小，圆角等
     *
     * @param bitmap
     * @return
     */
    public Bitmap changeImageFactory(Bitmap bitmap) {
        //步骤如下所示：1、先圈定大小，但是样式是随机的
        //最大不能超过250
        int width = bitmap.getWidth();
        // Width and height start as the source bitmap's size and are updated only by the cropping
        // loops below.
        int height = bitmap.getHeight();
        int mPhoto = countWidth();
        //2、处理图片合适的宽高比
        // 处理宽图
        while (width > height && width / height >= 4) {
            // Wide images whose width is at least four times the height (integer division) are
            // cropped from the left by halving the width. For example, 1600×200 has ratio 8 and
            // becomes 800×200, which has ratio 4 and becomes 400×200; ratio 2 then stops the loop.
            width = width / 2;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        }
        //处理长图
        while (height > width && height / width >= 4) {
            // Tall images are cropped from the top the same way, halving the height until it is
            // less than four times the width.
            height = height / 2;
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        }
        //处理超过显示宽度的图

        if (width >= mPhoto || height >= mPhoto) {
            // If either side reaches mPhoto, BitmapUtil.getBitmap scales the image to that bound.
            // The minimum check below still uses the cropped width and height, not those of the
            // scaled bitmap.
            bitmap = BitmapUtil.getBitmap(bitmap, mPhoto, mPhoto);
        }
        //处理最小图
        if (width <= 95 || height <= 95) {
            // Images with either side at or below 95 pixels are passed to BitmapUtil.getBitmap
            // with a 95×95 bound.
            bitmap = BitmapUtil.getBitmap(bitmap, 95, 95);
        }
        // Corner rounding is given scale so its size follows the screen width.
        bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, scale);
        return bitmap;
    }


    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    /**
     * 配置接收Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void receiveMessageConfig(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // A right margin of 100 × scale keeps received bubbles from reaching the far edge; the
        // voice branch reuses these params and sets the margin back to zero.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int) (100 * scale), 0);
        viewHolder.relativeLayoutOther.setLayoutParams(params);
        viewHolder.linerlayoutOther.setVisibility(View.VISIBLE);
        viewHolder.relativeLayoutOther.setVisibility(View.VISIBLE);
        viewHolder.chatUserNameOther.setVisibility(View.VISIBLE);
        viewHolder.chatUserIconOther.setVisibility(View.VISIBLE);
        // The avatar and name come from the message's sender fields.
        viewHolder.chatUserIconOther.showHeadImage(message.getSender(), message.getSenderName());
        viewHolder.chatUserNameOther.setVisibility(View.VISIBLE);
        viewHolder.chatUserNameOther.setText(message.getSenderName());
        // Uses the same content order as the sent side: map, image, voice, file, then text.
        if ((message.getChatLatitude() != null) && !"".equals(message.getChatLatitude())
                && (message.getReserve2() != null) && !"".equals(message.getReserve2())
                && message.getType().equals("4")) {
            // 地图类型需要再修改
            receiveMessageConfigForMap(position, viewHolder, message);
        } else if ((message.getImgPath() != null) && !"".equals(message.getImgPath())) {
            // 图片类型，
            receiveMessageConfigForImage(position,viewHolder, message);
        }else if ((message.getVoicePath() != null) && !"".equals(message.getVoicePath())) {
            // 音频类型
            receiveMessageConfigForAudio(position, viewHolder, message, params);
        }else if ((message.getReserve3() != null) && !"".equals(message.getReserve3())) {
            // 文件类型
            receiveMessageConfigForFile(position, viewHolder, message);
        } else {
            // 文本类型
            receiveMessageConfigForText(position, viewHolder, message);
        }
    }

    /**
     * 配置接收地图Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void receiveMessageConfigForMap(int position, ViewHolder viewHolder, final ChatMessageItemModel message) {
        // Received map rows hide the text and file views before choosing between the saved image
        // and a live WebView.
        viewHolder.chatContentOther.setVisibility(View.GONE);
        viewHolder.chatFileOther.setVisibility(View.GONE);
        //存在图片取图片数据
        if (message.getImgPath() != null && !message.getImgPath().equals("")) {
            // 图片
            receiveMessageConfigForMapImage(position, viewHolder, message);
        } else {
            //没拍照或者现场截图
            viewHolder.chatOtherMapWebView.setVisibility(View.VISIBLE);
            viewHolder.otherMapTextView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                viewHolder.chatOtherMapWebView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                viewHolder.chatOtherMapWebView.getSettings().setLoadsImagesAutomatically(false);
            }
            viewHolder.chatOtherMapWebView.getSettings().setJavaScriptEnabled(true);
            viewHolder.chatOtherMapWebView.setInitialScale(270);
            // The chrome client schedules the same five-second screenshot as on the sent side,
            // saved under this message's id.
            viewHolder.chatOtherMapWebView.setWebChromeClient(new ChatWebChromeClient(viewHolder.chatOtherMapWebView,
                    message.getReserve2() + message.getChatLatitude(),
                    message.getMessageId(),message));
            //加载需要显示的网页
            double longitude = Double.parseDouble(message.getReserve2());
            double latitude = Double.parseDouble(message.getChatLatitude());
            String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><title>自定义点标记图标</title> <style type=\"text/css\">body{margin:0;height:100%;width:100%;position:absolute;}#" +
                     "mapContainer{position: absolute;top:0;left: 0;right:0;bottom:0;}</style></head><body><div id=\"mapContainer\"></div><script type=\"text/javascript\" src=\"http://webapi.amap.com/maps?v=1.3&key=YOUR_AMAP_KEY\"></script>" +
                    "<script type=\"text/javascript\">var map = new AMap.Map(\"mapContainer\",{resizeEnable: false,dragEnable: false,zoomEnable: false," +
                    "view: new AMap.View2D({center:new AMap.LngLat("+longitude+"," +
                    latitude+")," +
                    "zoom:15})});var marker = new AMap.Marker({ bubble:true," +
                    "position:new AMap.LngLat("+longitude+"," +
                    latitude+")}); marker.setMap(map); </script> <script type=\"text/javascript\"> window.form.send(document.getElementById('mapContainer').innerHTML);</script></body></html>";
            viewHolder.chatOtherMapWebView.loadDataWithBaseURL(null,html,"text/html","utf-8",null);
            // Registers LoadHtml as "form", as on the sent side.
            viewHolder.chatOtherMapWebView.addJavascriptInterface(new LoadHtml(),"form");

        }
        // TODO　阅读状态的更新包括接收状态的更新需要在接受或者打开状态时后台更新
        if (!isGroup) {
            // In one-to-one chats, unread ("0") messages without a voice path are reported with
            // addReadState. In groups the message is set to "1" in memory and written to the local
            // database on every bind.
            if (message.getReadState() != null && message.getReadState().equals("0")
                    && message.getVoicePath() == null) {
                chatTalkActivity.addReadState(message);
            }
        } else {
            //更新阅读状态
            message.setReadState("1");
            updateReadState(message);
        }
        viewHolder.chatOtherLocTextView.setVisibility(View.VISIBLE);
        viewHolder.chatOtherLocTextView.setText(message.getMessage());
        // The overlay text view handles taps and long presses for the received map.
        viewHolder.otherMapTextView.setOnClickListener(new MessageImageLayoutOnClickListener(message));
        viewHolder.otherMapTextView.setOnLongClickListener(new messageOnLongClick(message, position));
    }


    /**
     * 配置接收图片Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void receiveMessageConfigForImage(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Received images hide the text and file views first.
        viewHolder.chatContentOther.setVisibility(View.GONE);
        viewHolder.chatFileOther.setVisibility(View.GONE);
        // Clears the recycled bitmap so a previous message's image does not show while this one
        // loads.
        viewHolder.chatImageOther.setImageBitmap(null);
        // 判断图片是否下载完全
        Bitmap bitmapImage = BitmapFactory.decodeFile(message.getImgPath());
        // An undecodable file means the image is not downloaded yet, so the row is queued;
        // chatImageOther then stays hidden with no listeners until the worker posts UPDATE_IMAGE.
        if (bitmapImage == null) {
            addDownLoadImageVoice(viewHolder);
        } else {
            viewHolder.chatImageOther.setVisibility(View.VISIBLE);
            bitmapImage = changeImageFactory(bitmapImage);
            viewHolder.chatImageOther.setImageBitmap(bitmapImage);
        viewHolder.chatImageOther.setOnClickListener(new messageImageOnclick(message));
        viewHolder.chatImageOther.setOnLongClickListener(new messageOnLongClick(message, position));
        // TODO　阅读状态的更新包括接收状态的更新需要在接受或者打开状态时后台更新
        if (!isGroup) {
            if (message.getReadState() != null && message.getReadState().equals("0")
                    && message.getVoicePath() == null) {
                chatTalkActivity.addReadState(message);
            }
        } else {
            //更新阅读状态
            message.setReadState("1");
            updateReadState(message);
        }
        }
        // The image's margins are reset to zero in both cases.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, 0, 0, 0);
        viewHolder.chatImageOther.setLayoutParams(params3);
    }



    /**
     * 配置接收文件Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void receiveMessageConfigForFile(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Received file rows hide text and image and show the received-side file layout.
        viewHolder.chatContentOther.setVisibility(View.GONE);
        viewHolder.chatImageOther.setVisibility(View.GONE);
        viewHolder.chatFileOther.setVisibility(View.VISIBLE);
        try {
            // Parses reserve3 the same way as the sent file row: the message text is the name,
            // aSize the size, and fileType the icon.
            JSONObject fileObject = new JSONObject(message.getReserve3());
            viewHolder.file_contentOther.setText(message.getMessage());
            if(OaBaseTools.getJasonValue(fileObject, "aSize") != null &&
                    !"".equals(OaBaseTools.getJasonValue(fileObject, "aSize"))) {
                viewHolder.file_sizeOther.setText(FileUtil.fileSizeToString(Long.parseLong(
                        OaBaseTools.getJasonValue(fileObject, "aSize"))));
            }
            viewHolder.file_img_other.setImageResource(FileUtil.getFileIcon(OaBaseTools.getJasonValue(fileObject, "fileType")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A tap uses the same open-or-download listener as sent files.
        viewHolder.chatFileOther.setOnClickListener(new messageFileOnclick(message));
    }

    /**
     * 配置接收图片的地图Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void receiveMessageConfigForMapImage(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Received map messages with a saved screenshot use otherMapImageView instead of the
        // WebView.
        viewHolder.chatContentOther.setVisibility(View.GONE);
        viewHolder.otherMapImageView.setImageBitmap(null);
        // 判断图片是否下载完全
        Bitmap bitmapImage = BitmapFactory.decodeFile(message.getImgPath());
        // An undecodable file queues a download; the worker's map test then binds the long press
        // to otherMapImageView.
        if (bitmapImage == null) {
            addDownLoadImageVoice(viewHolder);
        } else {
            viewHolder.otherMapImageView.setVisibility(View.VISIBLE);
            viewHolder.otherMapImageView.setImageBitmap(bitmapImage);
            viewHolder.otherMapImageView.setOnClickListener(new messageImageOnclick(message));
            viewHolder.otherMapImageView.setOnLongClickListener(new messageOnLongClick(message, position));
            // TODO　阅读状态的更新包括接收状态的更新需要在接受或者打开状态时后台更新
            if (!isGroup) {
                if (message.getReadState() != null && message.getReadState().equals("0")
                        && message.getVoicePath() == null) {
                    chatTalkActivity.addReadState(message);
                }
            } else {
                //更新阅读状态
                message.setReadState("1");
                updateReadState(message);
            }
        }
        // The map image's margins are reset to zero either way.
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, 0, 0, 0);
        viewHolder.otherMapImageView.setLayoutParams(params3);
    }



    /**
     * 配置接收音频Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     * @param params
     */
    private void receiveMessageConfigForAudio(int position, ViewHolder viewHolder, ChatMessageItemModel message, LinearLayout.LayoutParams params) {
        // Received voice rows hide the file view and show the voice icon and duration.
        viewHolder.chatFileOther.setVisibility(View.GONE);
        // Reuses the params from receiveMessageConfig with zero margins, removing the 100 × scale
        // right margin for voice bubbles.
        params.setMargins(0, 0, 0, 0);
        viewHolder.relativeLayoutOther.setLayoutParams(params);
        viewHolder.chatVoiceTimeOrStateOther.setVisibility(View.VISIBLE);
        viewHolder.chatImageOther.setVisibility(View.VISIBLE);
        viewHolder.chatImageOther.setImageResource(R.drawable.chat_chat_other_voice3);
        //根据音频的长短来设置其宽度的缩放比例
        float voiceWeight1 = Integer.parseInt(message.getVoiceLength()) * 240 * scale / 60;
        float voiceWeight = 80 * scale;
        // The width is ceil(80 × scale) plus the truncated length × 240 × scale / 60. For example,
        // scale 1.5 and 20 seconds give 120 + 120 = 240 pixels. Received bars grow faster per
        // second than sent ones, which use 200.
        int voicelong = (int) Math.ceil(voiceWeight) + (int) voiceWeight1;
        LinearLayout.LayoutParams voiceParams1 = new LinearLayout.LayoutParams(voicelong, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.chatVoiceLongOther.setLayoutParams(voiceParams1);
        viewHolder.chatVoiceLongOther.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param2.setMargins(20, 0, 0, 0);
        viewHolder.chatImageOther.setLayoutParams(param2);
        viewHolder.chatImageOther.setVisibility(View.VISIBLE);
        // Read state "0" shows the unplayed marker; getReadState must be non-null here, unlike the
        // null-checked tests elsewhere.
        if (message.getReadState().equals("0")) {// 0未读、1已读
            viewHolder.chatVoiceOtherUnclick.setVisibility(View.VISIBLE);
        }
        // Listeners are set before the file check; until the file exists, a tap shows the
        // downloading toast instead of playing.
        viewHolder.chatImageOther.setOnClickListener(new VoiceOnclickListener(viewHolder, message));
        viewHolder.chatVoiceLongOther.setOnClickListener(new VoiceOnclickListener(viewHolder, message));
        viewHolder.chatVoiceLongOther.setOnLongClickListener(new messageOnLongClick(message, position));
        viewHolder.chatImageOther.setOnLongClickListener(new messageOnLongClick(message, position));
        // Queues the row for download whenever the voice file is missing, which happens again on
        // every bind until the file arrives.
        if (!(new File(message.getVoicePath())).exists()) {
            addDownLoadImageVoice(viewHolder);
        }
        viewHolder.chatVoiceTimeOrStateOther.setText(message.getVoiceLength() + "\"");
    }

    /**
     * 配置接收文本Message对应的页面信息
     *
     * @param position
     * @param viewHolder
     * @param message
     */
    private void receiveMessageConfigForText(int position, ViewHolder viewHolder, ChatMessageItemModel message) {
        // Received text rows hide the file view and update the read state before the text is
        // drawn.
        viewHolder.chatFileOther.setVisibility(View.GONE);
        // TODO　阅读状态的更新包括接收状态的更新需要在接受或者打开状态时后台更新
        if (!isGroup) {
            if (message.getReadState() != null && message.getReadState().equals("0")
                    && message.getVoicePath() == null) {
                chatTalkActivity.addReadState(message);
            }
        } else {
            //更新阅读状态
            message.setReadState("1");
            updateReadState(message);
        }
        // 文字
        viewHolder.chatContentOther.setVisibility(View.VISIBLE);
        viewHolder.chatContentOther.setId(1);
        // 聊天表情处理
        List face = ChatUtil.checkFace(ChatUtil.checkPhoneNumber(ChatUtil.checkEmail(message.getMessage())));
        viewHolder.chatContentOther.setTag(face);
        //获取文字内容
        ChatUtil.getURLContent(viewHolder.chatContentOther, mContext, chatTalkActivity, message.getMessage());
        viewHolder.chatContentOther.setOnLongClickListener(new messageOnLongClick(message, position));
    }

    /**
     * 更新阅读状态
     *
     * @param message
     */
    private void updateReadState(ChatMessageItemModel message) {
        // Builds the SQL set fragment "read_state=<value>" for the message id; the value is the
        // message's current read state, "1" when called from the group branches.
        chatTalkActivity.getChatTalkmDB().updateMsg("read_state=" + message.getReadState(), message.getMessageId());
    }

    /**
     * 从本地头像缓存设置头像
     *
     * @param viewHolder
     * @param userId
     */
    private void setImage(ViewHolder viewHolder, String userId) {
        // Looks for <imagePath>/<userId>.jpg. A missing file puts the default image on the
        // received-side avatar; otherwise the decoded bitmap goes to the own or received avatar
        // depending on whether userId is the logged-in user.
        if (!new File(imagePath + "/" + userId + ".jpg").exists()) {
            viewHolder.chatUserIconOther.setImageResource(R.drawable.default_user_image);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath + "/" + userId + ".jpg");
            if (userId.equals(App.userInfo.getAppUser().getUserId())) {
                viewHolder.chatUserIcon.setImageBitmap(bitmap);
            } else {
                viewHolder.chatUserIconOther.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle; each new holder is also
        // kept in holderList so clearWebView can later reach every WebView created.
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.fragment_chat_talk_list_item, null);
            viewHolder = new ViewHolder();
            // 实例化对象
            holderList.add(viewHolder);
            // 实例化时间字样
            viewHolder.datetime = (TextView) convertView.findViewById(R.id.datetime);
            // 实例化对方头像
            viewHolder.chatUserIconOther = (HeadImageView) convertView.findViewById(R.id.chat_user_icon_other);
            // 实例化自己头像
            viewHolder.chatUserIcon = (HeadImageView) convertView.findViewById(R.id.chat_user_icon);
            // 实例化对方名字字样
            viewHolder.chatUserNameOther = (TextView) convertView.findViewById(R.id.chat_user_name_other);
            // 实例化自己的名字字样
            viewHolder.chatUserName = (TextView) convertView.findViewById(R.id.chat_user_name);
            // 实例化对方的文本对象
            viewHolder.chatContentOther = (TextView) convertView.findViewById(R.id.chat_content_other);
            // 实例化对方的文件对象
            viewHolder.chatFileOther = (LinearLayout) convertView.findViewById(R.id.file_content_layout_other);
            viewHolder.file_contentOther = (TextView) convertView.findViewById(R.id.file_content_other);
            viewHolder.file_sizeOther = (TextView) convertView.findViewById(R.id.file_size_other);
            viewHolder.file_img_other = (ImageView) convertView.findViewById(R.id.file_img_other);
            // 实例化自己的文本对象
            viewHolder.chatContent = (TextView) convertView.findViewById(R.id.chat_content);
            // 实例化对方的图片对象
            viewHolder.chatImageOther = (ImageView) convertView.findViewById(R.id.chat_image_other);
            // 实例化自己的图片对象
            viewHolder.chatImage = (ImageView) convertView.findViewById(R.id.chat_image);
            // 实例化对方的语音对象
            viewHolder.chatVoiceTimeOrStateOther = (TextView) convertView.findViewById(R.id.chat_voice_time_other);
            // 实例化自己的语音对象
            viewHolder.chatVoiceTime = (TextView) convertView.findViewById(R.id.chat_voice_time);
            // 实例化自己的状态字样
            viewHolder.chatState = (TextView) convertView.findViewById(R.id.chat_state);
            // 实例化对方的布局对象
            viewHolder.linerlayoutOther = (LinearLayout) convertView.findViewById(R.id.linearLayout_other);
            // 实例化自己的布局对象
            viewHolder.linerlayoutMy = (LinearLayout) convertView.findViewById(R.id.linearLayout_my);
            // 实例化自己的音频布局对象
            viewHolder.relativeLayoutMy = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_my);
            // 实例化对方的音频布局对象
            viewHolder.relativeLayoutOther = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_other);
            // TODO 实例化对方的语音长度
            viewHolder.chatVoiceLongOther = (TextView) convertView.findViewById(R.id.chat_voice_long_other);
            viewHolder.chatVoiceLong = (TextView) convertView.findViewById(R.id.chat_voice_long);
            viewHolder.chatVoiceOtherUnclick = (TextView) convertView.findViewById(R.id.chat_voice_unclick);
            // TODO 实例化webView和位置
            viewHolder.chatOtherMapWebView = (WebView) convertView.findViewById(R.id.chat_web_view_other);
            viewHolder.chatMyMapWebView = (WebView) convertView.findViewById(R.id.chat_web_view_my);
            viewHolder.chatMyLocTextView = (TextView) convertView.findViewById(R.id.relative_my_loc);
            viewHolder.chatOtherLocTextView = (TextView) convertView.findViewById(R.id.relative_other_loc);
            //截图
            viewHolder.myMapImageView = (ImageView) convertView.findViewById(R.id.my_map_show_img);
            viewHolder.otherMapImageView = (ImageView) convertView.findViewById(R.id.other_map_img);
            //我发出的地图上覆一层
            viewHolder.myMapTextView = (TextView) convertView.findViewById(R.id.cover_web_view_my);
            //别人发出的地图上覆一层
            viewHolder.otherMapTextView = (TextView) convertView.findViewById(R.id.cover_web_view_other);

            //file
            viewHolder.file_content_layout = (LinearLayout) convertView.findViewById(R.id.file_content_layout);
            viewHolder.file_content = (TextView) convertView.findViewById(R.id.file_content);
            viewHolder.file_size = (TextView) convertView.findViewById(R.id.file_size);
            viewHolder.file_img = (ImageView) convertView.findViewById(R.id.file_img);
            // Stores the holder on the view so recycled views skip all the lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Resets visibility first, then records the current message and position on the holder,
        // which the background workers read later.
        initConfigData(viewHolder);
        ChatMessageItemModel message = list.get(position);
        viewHolder.message = message;
        viewHolder.position = position;
        // 独立出时间判断处理
        showDateTime(position, viewHolder, message);
        /* 判断是否属于群组 */
        if (message.getGroupId() != null && !"".equals(message.getGroupId())) {
            // isGroup becomes true once any bound message has a group id and is never set back to
            // false by this class.
            isGroup = true;
        }
        // 判定发信人是否是自己
        if (message.getSender().equals(App.userInfo.getAppUser().getUserId())) {
            // Rows whose sender equals the logged-in user's id are treated as sent; getSender must
            // be non-null.
            sendMessageConfig(position, viewHolder, message);
        } else {
            receiveMessageConfig(position, viewHolder, message);
        }
        return convertView;
    }

    /**
     * Handles both the menu items and the Cancel button of the long-press dialog; clickCanel is
     * true only for Cancel.
     */
    class LongClickDialogListener implements DialogInterface.OnClickListener {
        boolean clickCanel;
        ChatMessageItemModel message;
        int position;

        public LongClickDialogListener(boolean clickCanel, ChatMessageItemModel message, int position) {
            this.clickCanel = clickCanel;
            this.message = message;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A menu choice posts SELECT_CONTENT_MENU with the message, and arg2 carries its
            // position. With text present the items are copy (0) and delete (1), so arg1 is the
            // chosen index. Without text the only item is delete at index 0, so arg1 is forced to
            // 1 for the activity.
            if (!clickCanel) {
                Message msg = chatTalkActivity.handler.obtainMessage();
                msg.what = chatTalkActivity.SELECT_CONTENT_MENU;
                msg.obj = message;
                // 对话框内容完整判定
                if (message.getMessage() != null && !"".equals(message.getMessage())) {
                    // 对话框内容识别
                    msg.arg1 = which;
                } else {
                    msg.arg1 = 1;
                }
                /* 传递长按消息的position */
                msg.arg2 = position;
                chatTalkActivity.handler.sendMessage(msg);

                // Both paths clear the static onLongClick flag that onLongClick set.
                dialog.dismiss();
                onLongClick = false;
            } else {
                onLongClick = false;
            }
        }
    }

    /**
     * 重新发送消息
     */
    private class SendFailImageOnclick implements View.OnClickListener {
        /**
         * Holder whose current message is resent.
         */
        ViewHolder viewHolder;

        public SendFailImageOnclick(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            sendAgain(viewHolder);
        }
    }

    /**
     * 重发未发送成功的消息
     */
    private void sendAgain(ViewHolder viewHolder) {
        // Asks for confirmation before resending; nothing is sent unless onOk runs.
        ChatListAdapterCustomDialog agreeDialog = new ChatListAdapterCustomDialog(mContext, viewHolder);
        agreeDialog.show(R.string.commonAlert, mContext.getResources().getString(R.string.chatResendMessage));
    }

    /**
     * 重发的对话框
     */
    private class ChatListAdapterCustomDialog extends PromptOkCancel {
        private ViewHolder viewHolder = null;

        public ChatListAdapterCustomDialog(Context context, ViewHolder viewHolder) {
            super(context);
            this.viewHolder = viewHolder;
        }

        @Override
        protected void onOk() {
            // Posts SEND_AGAIN with the holder's current message and hides the failure marker at
            // once, before the activity reports any result.
            Message msg = chatTalkActivity.handler.obtainMessage();
            msg.what = chatTalkActivity.SEND_AGAIN;
            msg.obj = viewHolder.message;
            chatTalkActivity.handler.sendMessage(msg);
            viewHolder.chatState.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the menu items when it is constructed: copy and delete for messages with text, delete
     * alone for media-only messages.
     */
    public class messageOnLongClick implements View.OnLongClickListener {

        ChatMessageItemModel message;
        int position;

        String[] selectContent;

        public messageOnLongClick(ChatMessageItemModel message, int position) {
            this.message = message;
            this.position = position;
            if (message.getMessage() != null && !"".equals(message.getMessage())) {
                selectContent = new String[]{
                        mContext.getResources().getString(R.string.chatReplication),
                        mContext.getResources().getString(R.string.commonDelete)};
            } else {
                selectContent = new String[]{mContext.getResources().getString(R.string.commonDelete)};
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // The dialog title is the sender's name.
            String dialogTitle = message.getSenderName();
            // 操作标记
            onLongClick = true;

            // The static onLongClick flag is set before the dialog opens and cleared by either
            // dialog button.
            AlertDialog.Builder movebuilder = new AlertDialog.Builder(mContext);
            movebuilder.setTitle(dialogTitle);
            movebuilder.setItems(selectContent,
                    new LongClickDialogListener(false, message, position));
            movebuilder.setNegativeButton(mContext.getResources().getString(R.string.commonCancel),
                    new LongClickDialogListener(true, message, position));
            movebuilder.create();
            movebuilder.show();

            // Returning true consumes the long press, so no click fires afterwards.
            return true;
        }
    }

    /**
     * 图片点击事件
     */
    public class messageImageOnclick implements View.OnClickListener {
        ChatMessageItemModel message;

        public messageImageOnclick(ChatMessageItemModel message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // Ignores rapid repeated taps.
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }

            Intent intent = new Intent();
            // Uses the same map test as binding: map messages open the location screen with the
            // parsed coordinates and address text, and all others open the image viewer on the
            // local image path.
            if ((message.getChatLatitude() != null) && !"".equals(message.getChatLatitude())
                    && (message.getReserve2() != null) && !"".equals(message.getReserve2())
                    && message.getType().equals("4")) {
                //进入到地图详情
                intent.setClass(mContext, ChatLocInfoActivity.class);
                intent.putExtra("sendLongitude", Double.parseDouble(message.getReserve2()));
                intent.putExtra("sendLatitude", Double.parseDouble(message.getChatLatitude()));
                intent.putExtra("sendAdd", message.getMessage());
                // A negative request code means no result is delivered, so this behaves like a
                // plain start.
                activity.startActivityForResult(intent, -1);
            } else {
                intent.setClass(mContext, ChatImageActivity.class);
                // The viewer receives the chat's person and group ids as well as the file path.
                intent.putExtra("chatPersonId", chatTalkActivity.getChatPersonId());
                intent.putExtra("groupId", chatTalkActivity.getGroupId());
                intent.putExtra("filePath", message.getImgPath());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 音频点击事件
     */
    public class VoiceOnclickListener implements View.OnClickListener {
        /**
         * Plays voice messages when the local file exists.
         */
        private ViewHolder viewHolder;
        private ChatMessageItemModel messageItem;
        File tempFile;

        public VoiceOnclickListener(ViewHolder viewHolder, ChatMessageItemModel message) {
            this.viewHolder = viewHolder;
            messageItem = message;
            // The file is fixed when the listener is created, but exists() is checked at each
            // click, so a file that finishes downloading later becomes playable.
            tempFile = new File(messageItem.getVoicePath());
        }

        @Override
        public void onClick(View v) {
            if (tempFile.exists()) {
                // Starts playback through the activity's voice player, hides the unplayed marker,
                // and posts HIDE_VOICE_UNCLICK with the holder.
                chatTalkActivity.chatForAudioVoice.onPlay(messageItem, viewHolder);
                viewHolder.chatVoiceOtherUnclick.setVisibility(View.GONE);
                Message msg = chatTalkActivity.handler.obtainMessage();
                msg.what = chatTalkActivity.HIDE_VOICE_UNCLICK;
                msg.obj = viewHolder;
                chatTalkActivity.handler.sendMessage(msg);
            } else if (!messageItem.getSender().equals(App.userInfo.getAppUser().getUserId())) {
                CommToast.show(mContext, mContext.getResources().getString(R.string.chatVoiceDownloadingCantPlay), Toast.LENGTH_LONG);
            } else {
                CommToast.show(mContext, mContext.getResources().getString(R.string.chatVoiceDownloadingCantPlay), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 地图点击事件
     */
    private class MessageImageLayoutOnClickListener implements View.OnClickListener {
        /**
         * Opens the location detail screen from the map overlay.
         */
        private ChatMessageItemModel message;

        private MessageImageLayoutOnClickListener(ChatMessageItemModel message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent();
            //进入到地图详情
            intent.setClass(mContext, ChatLocInfoActivity.class);
            // reserve2 and the latitude must parse as doubles, as when the map was drawn.
            intent.putExtra("sendLongitude",Double.parseDouble(message.getReserve2()));
            intent.putExtra("sendLatitude", Double.parseDouble(message.getChatLatitude()));
            intent.putExtra("sendAdd", message.getMessage());
            activity.startActivityForResult(intent, -1);
        }
    }

    /**
     * Opens a file message, downloading it first when needed.
     */
    public class messageFileOnclick implements View.OnClickListener {
        ChatMessageItemModel message;

        public messageFileOnclick(ChatMessageItemModel message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (SingleClickSync.isFastDoubleClick()) {
                return;
            }
            try {
                // The file's metadata lives as JSON in reserve3; an unparsable string is logged
                // and the tap does nothing.
                final JSONObject currentObject = new JSONObject(message.getReserve3());
                FileModel fileModel = new FileModel();
                if(OaBaseTools.getJasonValue(currentObject, "aSize") != null &&
                        !"".equals(OaBaseTools.getJasonValue(currentObject, "aSize"))) {
                    // The size is set only when aSize is present and non-empty.
                    fileModel.setFileSize(Long.parseLong(OaBaseTools.getJasonValue(currentObject, "aSize")));
                }
                fileModel.setFileName(message.getMessage());
                fileModel.setFileId(OaBaseTools.getJasonValue(currentObject, "fileStorageId"));
                final String fileType = OaBaseTools.getJasonValue(currentObject, "fileType");
                fileModel.setFileType(fileType);
                // filePath is added to the JSON after a download, so its absence means the file
                // was never saved locally.
                String filePath = Util.getJasonValue(currentObject, "filePath", "");
                if(!"".equals(filePath)) {
                    // A recorded path whose file has been deleted triggers a new download.
                    if(new File(filePath).exists()) {
                        FileUtil.openFileByUrl(chatTalkActivity, filePath, fileType);
                    } else {
                        downloadAndOpenFile(currentObject, message, fileType, fileModel);
                    }
                } else {
                    downloadAndOpenFile(currentObject, message, fileType, fileModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads through FileUtil, and on success records the local path in the message's reserve3
     * JSON and database row before opening the file.
     */
    private void downloadAndOpenFile(final JSONObject currentObject,
                                     final ChatMessageItemModel message, final String fileType, FileModel fileModel) {
        FileUtil.getUrlByDownload(new ManagerCallback() {
            @Override
            public void setResult(Object object) {
                //下载成功后保存到数据库
                try {
                    // The callback's object is taken as the local path of the downloaded file.
                    currentObject.put("filePath", object.toString());
                    message.setReserve3(currentObject.toString());
                    // 转义单引号，避免破坏SQL语句
                    chatTalkActivity.getChatTalkmDB().updateMsg(" reserve_3='" + currentObject.toString().replace("'", "''") + "'",
                            message.getMessageId());
                    //更新数据库后打开
                    FileUtil.openFileByUrl(chatTalkActivity, object.toString(), fileType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, chatTalkActivity, fileModel);
    }

    /**
     * 添加下载Image的set
     *
     * @param viewHolder
     */
    public void addDownLoadImageVoice(ViewHolder viewHolder) {
        // Adds the holder under the queue lock; a row bound several times before its download
        // finishes is queued several times.
        synchronized (urlProducer) {
            urlProducer.add(viewHolder);
        }
        /* 消息各量超过0个启动下载 */
        if (urlProducer.size() > 0 && (downLoadImgOrVoiceThread == null || downStop)) {
            // Starts a new worker when none exists or the last one has stopped, and clears
            // downStop before start so the new loop runs.
            downLoadImgOrVoiceThread = new DownLoadImgOrVoiceThread();
            downStop = false;
            downLoadImgOrVoiceThread.start();
        }
    }

    /**
     * 添加下载ReceiverState的set
     *
     * @param viewHolder
     */
    public void addReceiverState(ViewHolder viewHolder) {
        // Queues a sent one-to-one row whose receive state should be polled.
        synchronized (urlProducerReceiverState) {
            urlProducerReceiverState.add(viewHolder);
        }
        /* 消息各量超过0个启动下载 */
        if (urlProducerReceiverState.size() > 0 && (threadReceiverState == null || stop)) {
            // Starts a new poller when none exists or the last one has stopped, clearing stop
            // before start.
            threadReceiverState = new ThreadReceiverState();
            stop = false;
            threadReceiverState.start();
        }
    }


    /**
     * Poller that every 100 ms takes the queued rows, asks the activity for the states of their
     * message ids, posts HEAR for state "4" and READED for state "3", and stops once both queues
     * are empty.
     */
    public class ThreadReceiverState extends Thread {
        @Override
        public void run() {
            while (!stop) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                /* 将生产者队列转入消费者队列 */
                synchronized (urlProducerReceiverState) {
                    urlCustomerReceiverState.addAll(urlProducerReceiverState);
                    urlProducerReceiverState.clear();
                }
                // stateMap is rebuilt from every row still in the batch, so rows without a state
                // yet are asked about again on later passes.
                stateMap.clear();
                for (int i = 0; i < urlCustomerReceiverState.size(); i++) {
                    ChatMessageItemModel messageItemModel = ((ViewHolder) urlCustomerReceiverState.get(i)).message;
                    stateMap.put(messageItemModel.getMessageId(), messageItemModel);
                }
                // Runs on this worker thread; the returned map is read as message id to a state
                // string.
                HashMap receiverMap = chatTalkActivity.sendReceiverStateForServiceAndGetReadMessageMap(stateMap);
                if (receiverMap != null && receiverMap.size() > 0) {
                    for (int i = 0; i < urlCustomerReceiverState.size(); i++) {

                        ViewHolder viewHolder = (ViewHolder) urlCustomerReceiverState.get(i);
                        ChatMessageItemModel message = viewHolder.message;
                        if (receiverMap.get(message.getMessageId()) != null) {
                            // State "4" posts HEAR and state "3" posts READED, each with the
                            // holder so the activity updates that row.
                            if (receiverMap.get(message.getMessageId()).equals("4")) {
                                Message msg = chatTalkActivity.handler.obtainMessage();
                                msg.what = chatTalkActivity.HEAR;
                                msg.obj = viewHolder;
                                chatTalkActivity.handler.sendMessage(msg);

                            }
                            if (receiverMap.get(message.getMessageId()).equals("3")) {
                                Message msg = chatTalkActivity.handler.obtainMessage();
                                msg.what = chatTalkActivity.READED;
                                msg.obj = viewHolder;
                                chatTalkActivity.handler.sendMessage(msg);
                            }
                            // Rows that got any state are removed from the batch; the rest stay
                            // and are polled again, so the thread keeps running every 100 ms until
                            // none are left.
                            urlCustomerReceiverState.remove(i);
                        }
                    }
                }
                synchronized (urlProducerReceiverState) {
                    // Stops only when nothing new was queued and the batch is empty.
                    if (urlProducerReceiverState.size() == 0 && urlCustomerReceiverState.size() == 0) {
                        stop = true;
                    }
                }
            }
        }
    }

    /**
     * 清除WebView缓存
     */
    public void clearWebView() {
        // Destroys the map WebViews of every holder ever created, not only visible rows, so no row
        // can use its WebView afterwards.
        for (ViewHolder viewHolder : holderList) {
            if (viewHolder.chatOtherMapWebView != null) {
                viewHolder.chatOtherMapWebView.removeAllViews();
                viewHolder.chatOtherMapWebView.destroy();
            }
            if (viewHolder.chatMyMapWebView != null) {
                viewHolder.chatMyMapWebView.removeAllViews();
                viewHolder.chatMyMapWebView.destroy();
            }
        }
    }
}
