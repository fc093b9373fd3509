/*
 * Lays out the chat emoji picker as rows of six images, each opening the chat page's insert-emoji
 * action when tapped. The constructor copies the shared face map into two parallel lists, faceList
 * for image resources and keys for map keys, so index i in one matches index i in the other. It
 * also builds one LayoutParams object that every visible image reuses. getCount reports rows
 * rather than faces. getView maps row pos to the flat indices pos*6 through pos*6+5, shows only
 * those that exist, and attaches a listener carrying that index and key.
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
import com.oa8000.chat.util.ChatUtil;
import com.oa8000.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述: 表情选择按钮绑定适配类，每行显示6个表情
 * <p>
 */

public class FaceAdapter extends BaseAdapter {
    /**
     * Image resource ids, one per face, in the order the face map's entry set yields them; it must
     * stay index-aligned with keys.
     */
    public List<Integer> faceList = new ArrayList<Integer>();

    private Map<String, Integer> mFaceMap;
    private LayoutInflater inflater;
    private ChatTalkActivity chatTalkActivity;
    private int faceItemWidth;

    /**
     * Map keys in the same order as faceList, read by getFaceOnclickListener to tag each tap.
     */
    private List<String> keys = new ArrayList<String>();
    /**
     * Reference screen width that the active width is divided by to choose between the two margin
     * sets.
     */
    private int normWidth = 1024;
    /**
     * One shared params instance applied to every visible image in every row, so all faces get the
     * same size and margins.
     */
    private android.widget.LinearLayout.LayoutParams layoutParam;
    private Activity activity;

    /**
     * 构造函数
     *
     * @param context            上下文
     * @param chatTalkActiviyt   对话页面activity实例
     * @param widthItemDimension 表情按钮宽度
     */
    public FaceAdapter(Activity context, ChatTalkActivity chatTalkActiviyt, int widthItemDimension) {
        this.inflater = LayoutInflater.from(context);
        this.mFaceMap = ChatUtil.mapFace;
        this.chatTalkActivity = chatTalkActiviyt;
        this.faceItemWidth = widthItemDimension;
        // Row height is the 250 minus 70 span split three ways, less two 10 margins, all converted
        // by Util.dip2px; if those calls returned 500, 140 and 20, this gives (500-140)/3 - 40 =
        // 80.
        Integer itemHeight = (Util.dip2px(context, 250) - Util.dip2px(context, 70)) / 3 - Util.dip2px(context, 10) * 2;
        // Width is the supplied item width less 10, which leaves room for the 5 left and 5 right
        // margins set below.
        layoutParam = new android.widget.LinearLayout.LayoutParams(faceItemWidth - 10, itemHeight);
        // Ratio of active width to 1024; for example 1080/1024 gives about 1.05 and takes the
        // scaled-margin branch, while 720/1024 gives about 0.70 and uses fixed 7-pixel vertical
        // margins.
        float density = (float) (Util.getActiveWidth(context, true) * 1.0 / normWidth);
        if(density >= 1){
            layoutParam.setMargins(5, 10*Util.dip2px(context, 1), 5, 10*Util.dip2px(context, 1));
        } else {
            layoutParam.setMargins(5, 7, 5, 7);
        }
        // Runs last so the lists are filled before the adapter is handed to any list view.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Filling both lists in one pass over the same entry set is what keeps each resource id
        // paired with its key.
        for (Map.Entry<String, Integer> key : mFaceMap.entrySet()) {
            faceList.add(key.getValue());
            keys.add(key.getKey());
        }
    }

    /**
     * Returns the row count, which is faceList.size()/6 rounded up. For example, 20 faces give 3
     * full rows plus a partial one, so 4; 18 faces give exactly 3; an empty map gives 0.
     */
    public int getCount() {
        int count = 0;
        if (faceList.size() % 6 != 0) {
            count = faceList.size() / 6 + 1;
        } else {
            count = faceList.size() / 6;
        }
        return count;
    }

    public Object getItem(int position) {
        return faceList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * pos is a row index; the six cells cover faceList indices pos*6 to pos*6+5.
     */
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHodler = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_chat_face_list_item, null);
            viewHodler = new ViewHolder();
            viewHodler.image0 = (ImageView) convertView.findViewById(R.id.image0);
            viewHodler.image1 = (ImageView) convertView.findViewById(R.id.image1);
            viewHodler.image2 = (ImageView) convertView.findViewById(R.id.image2);
            viewHodler.image3 = (ImageView) convertView.findViewById(R.id.image3);
            viewHodler.image4 = (ImageView) convertView.findViewById(R.id.image4);
            viewHodler.image5 = (ImageView) convertView.findViewById(R.id.image5);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        // Hides all six cells first because a recycled row may still show faces from another row.
        // In a partial last row, for example row 3 of 20 faces with indices 18 and 19, only image0
        // and image1 are shown again and the other four stay hidden.
        viewHodler.image0.setVisibility(View.GONE);
        viewHodler.image1.setVisibility(View.GONE);
        viewHodler.image2.setVisibility(View.GONE);
        viewHodler.image3.setVisibility(View.GONE);
        viewHodler.image4.setVisibility(View.GONE);
        viewHodler.image5.setVisibility(View.GONE);
        if (faceList.size() > pos * 6) {
            viewHodler.image0.setImageResource(faceList.get(pos * 6));

            viewHodler.image0.setVisibility(View.VISIBLE);
            viewHodler.image0.setLayoutParams(layoutParam);
            // A fresh listener is made for each bind, so a recycled view never keeps the index of
            // the row it showed before.
            FaceOnclickListener mFaceOnclickListener = getFaceOnclickListener(pos * 6);
            viewHodler.image0.setOnClickListener(mFaceOnclickListener);
        }
        if (faceList.size() > pos * 6 + 1) {
            viewHodler.image1.setImageResource(faceList.get(pos * 6 + 1));
            viewHodler.image1.setVisibility(View.VISIBLE);
            viewHodler.image1.setLayoutParams(layoutParam);
            FaceOnclickListener mFaceOnclickListener = getFaceOnclickListener(pos * 6 + 1);
            viewHodler.image1.setOnClickListener(mFaceOnclickListener);
        }
        if (faceList.size() > pos * 6 + 2) {
            viewHodler.image2.setImageResource(faceList.get(pos * 6 + 2));
            viewHodler.image2.setVisibility(View.VISIBLE);
            viewHodler.image2.setLayoutParams(layoutParam);
            FaceOnclickListener mFaceOnclickListener = getFaceOnclickListener(pos * 6 + 2);
            viewHodler.image2.setOnClickListener(mFaceOnclickListener);
        }
        if (faceList.size() > pos * 6 + 3) {
            viewHodler.image3.setImageResource(faceList.get(pos * 6 + 3));
            viewHodler.image3.setVisibility(View.VISIBLE);
            viewHodler.image3.setLayoutParams(layoutParam);
            FaceOnclickListener mFaceOnclickListener = getFaceOnclickListener(pos * 6 + 3);
            viewHodler.image3.setOnClickListener(mFaceOnclickListener);
        }
        if (faceList.size() > pos * 6 + 4) {
            viewHodler.image4.setImageResource(faceList.get(pos * 6 + 4));
            viewHodler.image4.setVisibility(View.VISIBLE);
            viewHodler.image4.setLayoutParams(layoutParam);
            FaceOnclickListener mFaceOnclickListener = getFaceOnclickListener(pos * 6 + 4);
            viewHodler.image4.setOnClickListener(mFaceOnclickListener);
        }
        if (faceList.size() > pos * 6 + 5) {
            viewHodler.image5.setImageResource(faceList.get(pos * 6 + 5));
            viewHodler.image5.setVisibility(View.VISIBLE);
            viewHodler.image5.setLayoutParams(layoutParam);
            FaceOnclickListener mFaceOnclickListener = getFaceOnclickListener(pos * 6 + 5);
            viewHodler.image5.setOnClickListener(mFaceOnclickListener);
        }
        return convertView;
    }

    /**
     * Builds a listener that holds the flat face index and the key at the same index in keys; pos
     * must be below faceList.size(), which every caller in getView checks first.
     */
    private FaceOnclickListener getFaceOnclickListener(int pos) {
        FaceOnclickListener mFaceOnclickListener = new FaceOnclickListener();
        mFaceOnclickListener.position = pos;
        mFaceOnclickListener.key = keys.get(pos);
        return mFaceOnclickListener;
    }

    /**
     * Sends the tapped face's flat index and key to the chat page, which does the actual insertion
     * into the text field.
     */
    public class FaceOnclickListener implements View.OnClickListener {
        int position;
        String key;

        @Override
        public void onClick(View v) {
            chatTalkActivity.addFaceForEditText(position, key);
        }
    }

    /**
     * Caches the six cell views on the row view through setTag, so a reused row skips the
     * findViewById lookups.
     */
    public class ViewHolder {
        ImageView image0, image1, image2, image3, image4, image5;
    }

}
