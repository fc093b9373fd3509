/*
 * Supplies one page of the emoticon grid. Each instance covers page screenNo of the shared items
 * list, with up to NUMBER_PER_SCREEN (21) faces per page. Page positions become global indexes
 * (screenNo * 21 + position) for both items and keys, so the two lists must line up entry for
 * entry. Tapping a face passes its global index and key to ChatTalkActivity.addFaceForEditText.
 * The constructor builds one shared 30 dp layout whose margins depend on the screen width.
 */
package com.oa8000.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oa8000.android_8.R;
import com.oa8000.chat.activity.ChatTalkActivity;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面提供表情的适配器.
 * 
 * 
 */
public class ChatFaceAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /** 表情项的宽度 */
    private int faceItemWidth;

    /** 屏幕数目 */
    private int screenCount;

    /** 屏幕的编号，第几屏 */
    private int screenNo;

    /** 表情数据集合 */
    private ArrayList<ChatTalkActivity.DataItem> items;

    /** 表情的标题 */
    private List<String> keys;

    /** ChatTalkActivity页面 */
    private ChatTalkActivity chatTalkActivity;

    private Activity activity;

    /** 默认情况下，一页显示21个表情 */
    public int NUMBER_PER_SCREEN = 21;

    /** 计算倍率用的基准宽度 */
    private int normWidth = 720;

    private LinearLayout.LayoutParams layoutParam;

    /**
     * 构造函数
     * 
     * @param activity
     *            聊天对话页面
     * @param chatTalkActivity
     *            对话页面
     * @param faceItemWidth
     *            表情项的宽度
     * @param screenNo
     *            屏幕的编号
     * @param screenCount
     *            屏幕数目
     * @param items
     *            图像表情集合。
     * @param keys
     *            表情的标题集合。
     */
    public ChatFaceAdapter(Activity activity, ChatTalkActivity chatTalkActivity, int faceItemWidth,
            int screenNo, int screenCount, ArrayList<ChatTalkActivity.DataItem> items, List<String> keys) {
        inflater = LayoutInflater.from(activity);
        this.chatTalkActivity = chatTalkActivity;
        this.faceItemWidth = faceItemWidth;
        this.screenNo = screenNo;
        this.screenCount = screenCount;
        this.items = items;
        this.keys = keys;
        this.activity = activity;

        // Every face image is a 30 dp square, and all images on the page share this one
        // LayoutParams object.
        int imageViewWidth = Util.dp2px(activity, 30);

        layoutParam = new LinearLayout.LayoutParams(imageViewWidth, imageViewWidth);

        // The ratio compares the active width with 720: a width of 1080 gives 1.5 and 12 dp top
        // and bottom margins, while a width of 540 gives 0.75 and fixed pixel margins of 5 and 7.
        double multiple = 1.0 * Util.getActiveWidth(activity, true) / normWidth;

        if ((float) multiple >= 1) {
            layoutParam.setMargins(0, Util.dp2px(activity, 12), 0, Util.dp2px(activity, 12));
        } else {
            layoutParam.setMargins(5, 7, 5, 7);
        }

    }

    @Override
    public int getCount() {
        // 最后一页的表情数量可能不足一屏。
        if (screenNo == screenCount - 1 && items.size() % NUMBER_PER_SCREEN != 0) {
            return items.size() % NUMBER_PER_SCREEN;
        } else {
            return NUMBER_PER_SCREEN;
        }

    }

    @Override
    public ChatTalkActivity.DataItem getItem(int position) {
        // Items are read at the global index, so page 1, position 3 reads item 24.
        return items.get(screenNo * NUMBER_PER_SCREEN + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.labelicon, null);
            holder.faceImageView = (ImageView) view.findViewById(R.id.imageview);
            holder.faceImageLayout = (LinearLayout) view.findViewById(R.id.faceimage_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // The drawable and the layout are set on every bind, so a recycled cell always shows the
        // face at its current position.
        holder.faceImageView.setImageDrawable(getItem(position).drawable);
        holder.faceImageView.setMinimumHeight(70);
        holder.faceImageView.setMinimumWidth(70);

        holder.faceImageView.setLayoutParams(layoutParam);

        // A new listener is created on each bind and carries the global index, so a recycled cell
        // never reports the face it showed before.
        FaceOnclickListener faceOnclickListener = getFaceOnclickListener(screenNo * NUMBER_PER_SCREEN
                + position);
        holder.faceImageView.setOnClickListener(faceOnclickListener);
        return view;
    }

    /**
     * 得到的表情监听。
     * 
     * @param faceIndex
     *            表情的索引
     * @return 表情的事件
     */
    private FaceOnclickListener getFaceOnclickListener(int faceIndex) {
        FaceOnclickListener listener = new FaceOnclickListener();
        listener.position = faceIndex;
        // The key list is read at the same global index as the items, so it needs at least as many
        // entries as items.
        listener.key = keys.get(faceIndex);
        return listener;
    }

    public class FaceOnclickListener implements View.OnClickListener {

        /** 表情的索引 */
        int position;

        /** 表情的key */
        String key;

        @Override
        public void onClick(View arg0) {
            chatTalkActivity.addFaceForEditText(position, key);
        }

    }

    /** 表情的View保持者 */
    private class ViewHolder {
        /** 表情图片 */
        public ImageView faceImageView;

        /** 表情图片的布局 */
        public LinearLayout faceImageLayout;
    }
}
