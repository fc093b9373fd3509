/*
 * Shows approval templates as rows with an icon, a title and, in one mode, a count. The mode
 * passed to the constructor decides whether the count is shown. Each row's icon is loaded by Glide
 * from the app's base domain joined with the template's image path.
 */
package com.oa8000.trace.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseAdapter;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.List;

public class TraceClassifiedApprovalAdapter extends OaBaseAdapter {
    private List<TraceTemplateModel> list;
    private Context context;
    /**
     * Only the value 2 shows the count; any other value hides it.
     */
    private int modelMark;

    public TraceClassifiedApprovalAdapter(Context context, List<TraceTemplateModel> list,int modelMark) {
        this.list = list;
        this.context = context;
        this.modelMark = modelMark;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TraceTemplateModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceTemplateModel item = getItem(position);
        ViewHolder viewHolder=null;
        // Each row is inflated once and its views are cached in the tag for recycling.
        if (convertView==null){
            convertView = View.inflate(context, R.layout.trace_classified_approval_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tempImg = (ImageView) convertView.findViewById(R.id.tempImg);
            viewHolder.tempName = (TextView) convertView.findViewById(R.id.tempName);
            viewHolder.tempNum = (TextView) convertView.findViewById(R.id.tempNum);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tempName.setText(item.getTemplateTitle());

        // Both branches set the visibility, so a recycled row shows the right state in either
        // mode; for example, a count of 5 is shown as "(5)".
        if (modelMark==2){
            viewHolder.tempNum.setText("("+item.getNum()+")");
            viewHolder.tempNum.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tempNum.setVisibility(View.GONE);
        }
        // The image path is appended straight after BASE_DOMAIN with no separator added.
        // Glide.with(context) ties the load to that context's lifecycle.
        String imgUrl = App.BASE_DOMAIN + item.getTemplateImgSrc();
        Glide.with(context).load(imgUrl).into(viewHolder.tempImg);
        return convertView;
    }

    static class ViewHolder{
            ImageView tempImg;
            TextView tempName;
            TextView tempNum;
    }


}
