/*
 * Shows process templates as tiles, each with an image loaded by Glide and a name. getCount caps
 * the tiles at itemCount, which starts at 4 and can be changed through addItemNum, but only when
 * the list holds more than four templates. Smaller lists show every item.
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
 * 发起流程照片适配器
 */
public class TraceTemplateAdapter extends ArrayAdapter<TraceTemplateModel> {
    
    private List<TraceTemplateModel> list;
    private int resourceId;
    /** 模板照片 */
    private ImageView templateImage;
    /** 模板名称 */
    private TextView templateName;
    /**
     * Tile count returned by getCount once the list exceeds four items; addItemNum replaces it.
     */
    private int itemCount = 4;

    /**
     * 构造函数
     *
     * @param context            当前context
     * @param textViewResourceId 当前照片样式
     * @param objects            数据源
     */
    public TraceTemplateAdapter(Context context, int textViewResourceId,
                                List<TraceTemplateModel> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
        this.resourceId = textViewResourceId;
    }

    @Override
    public int getCount() {
        // Example: ten templates with itemCount 4 give 4 tiles, and after addItemNum(10) they give
        // 10. Three templates give 3 whatever itemCount is.
        if (list.size() > 4) {
            return itemCount;
        } else {
            return list.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceTemplateModel traceTemplateModel = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(resourceId,
                parent, false);
        templateImage = (ImageView) view
                .findViewById(R.id.trace_template_picture);
        // The model's image path is appended to App.BASE_DOMAIN to form the address that Glide
        // loads into this tile's image view.
        String imgUrl = App.BASE_DOMAIN
                + traceTemplateModel.getTemplateImgSrc();
        Glide.with(view.getContext()).load(imgUrl).into(templateImage);
        templateName = (TextView) view.findViewById(R.id.trace_template_name);
        // The nickname is shown when OaBaseTools.isEmpty reports it is not empty; otherwise the
        // template title is shown.
        templateName.setText(OaBaseTools.isEmpty(traceTemplateModel
                .getNickName()) ? traceTemplateModel.getTemplateTitle()
                : traceTemplateModel.getNickName());
        return view;
    }

    public void addItemNum(int size) {
        itemCount = size;
    }
}
