/*
 * Lists navigation map choices for a shared location. Each row shows the model's addString as the
 * name, and a download button only when checkFlg is set. Tapping the button passes that name to
 * the registered NavLoadOnClickInterface.
 */
package com.oa8000.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.chat.model.ChatLocShareModel;

import java.util.List;

/**
 * 位置详情中选择导航地图的列表适配器，需要下载的地图显示下载按钮
 */
public class ChatLocNavListAdapter extends BaseAdapter {

    /** 地图列表：addString为地图名称，checkFlg为是否显示下载 */
    private List<ChatLocShareModel> navList;

    private Context mContext;

    private NavLoadOnClickInterface navLoadOnClickInterface;

    public ChatLocNavListAdapter(List<ChatLocShareModel> navList, Context context) {
        this.navList = navList;
        this.mContext = context;
    }

    /**
     * Must be set before any download button is tapped, since the click handler calls it directly.
     */
    public void setNavLoadOnClickInterface(NavLoadOnClickInterface navLoadOnClickInterface) {
        this.navLoadOnClickInterface = navLoadOnClickInterface;
    }

    @Override
    public int getCount() {
        return navList.size();
    }

    @Override
    public Object getItem(int position) {
        return navList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without a parent and reused whenever a recycled view is passed in.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_loc_nav_list_item, null);
        }
        final ChatLocShareModel model = navList.get(position);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.nav_name);
        TextView loadTextView = (TextView) convertView.findViewById(R.id.nav_load);
        nameTextView.setText(model.getAddString());
        loadTextView.setVisibility(model.isCheckFlg() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row reports its current model and
        // not the one it first showed.
        loadTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navLoadOnClickInterface.navLoadOnClick(model.getAddString());
            }
        });
        return convertView;
    }

    /**
     * 点击下载地图
     */
    public interface NavLoadOnClickInterface {
        void navLoadOnClick(String navName);
    }
}
