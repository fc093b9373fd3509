/*
 * Shows each template search result as a row with an image loaded by Glide and a name, in rows
 * inflated from the constructor's layout. Rows are reused through a ViewHolder stored in the view
 * tag. The name is the nickname when it has text and the template title otherwise.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.List;

/**
 * 申请搜索结果（模板）列表 adapter
 */
public class TraceSelectListAdapter extends ArrayAdapter<TraceTemplateModel> {

    /**
     * Row layout for every item; it must contain the image and name views looked up in getView, or
     * findViewById returns null and the later setText or load fails.
     */
    private int resourceId;

    public TraceSelectListAdapter(Context context, int resource, List<TraceTemplateModel> objects) {
        super(context, resource, objects);
        this.resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item comes from the list given to the constructor, held by ArrayAdapter.
        TraceTemplateModel model = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.templateImage = (ImageView) convertView.findViewById(R.id.trace_select_list_img);
            holder.templateName = (TextView) convertView.findViewById(R.id.trace_select_list_name);
            // Every row built here carries a holder, which the recycled-row branch relies on when
            // it casts the tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 模板图片路径相对于 App.BASE_DOMAIN
        Glide.with(convertView.getContext()).load(App.BASE_DOMAIN + model.getTemplateImgSrc()).into(holder.templateImage);
        // 有别名时显示别名，否则显示模板标题
        holder.templateName.setText(OaBaseTools.isEmpty(model.getNickName()) ? model.getTemplateTitle() : model.getNickName());
        // Glide is started on every bind, including recycled rows, so the new item's image request
        // replaces the one left on that ImageView.
        return convertView;
    }

    class ViewHolder {
        private ImageView templateImage;//模板图片
        private TextView templateName;//模板名称
    }
}
