/*
 * Renders one raw attendance entry per row: its time, its address, an optional remark and up to
 * four attached pictures in two image rows. Each call inflates a fresh row view and never reuses
 * convertView. This is why hiding the remark or an image row affects only the row being built.
 * Picture URLs are the app's base domain joined with each attachment's full path, and Glide loads
 * them.
 */
package com.oa8000.hrwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.hrwork.model.HrWorkRawDataModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 描述　: --考勤-- 历史记录-- 详情
 * 包名　: com.oa8000.hrwork.adapter
 */

public class HrWorkRawDataAdapter extends ArrayAdapter<HrWorkRawDataModel> {

    /**
     * 日前格式
     */
    private DateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 上下文
     */
    private Context context;

    /**
     * 资源id
     */
    private int resourceId;

    /**
     * This view field and the ones below are reassigned on every getView call, so they only ever
     * point at the row built last.
     */
    private TextView timeTextView;

    private TextView locationTextView;

    private TextView remarkTextView;

    private ImageView imageView1;

    private ImageView imageView2;

    private ImageView imageView3;

    private ImageView imageView4;

    private List<FileModel> list;

    private LinearLayout imageRow1;

    private LinearLayout imageRow2;

    private LinearLayout remarkPart;


    /**
     * 构造器
     *
     * @param context
     * @param textViewResourceId
     * @param objects
     */
    public HrWorkRawDataAdapter(Context context, int textViewResourceId, List<HrWorkRawDataModel> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        resourceId = textViewResourceId;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HrWorkRawDataModel item = getItem(position);
        // A null item returns convertView unchanged, which is null when no recycled view was
        // supplied.
        if (item == null) {
            return convertView;
        }
        // Inflating on every call instead of recycling keeps the GONE visibility set below from
        // leaking into other rows.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);

        timeTextView = (TextView) view.findViewById(R.id.hrwork_historical_pop_item_two_time);
        locationTextView = (TextView) view.findViewById(R.id.hrwork_historical_pop_item_two_location);
        remarkTextView = (TextView) view.findViewById(R.id.hrwork_historical_pop_item_two_remark);
        imageView1 = (ImageView) view.findViewById(R.id.hrwork_historical_pop_item_two_img_1);
        imageView2 = (ImageView) view.findViewById(R.id.hrwork_historical_pop_item_two_img_2);
        imageView3 = (ImageView) view.findViewById(R.id.hrwork_historical_pop_item_two_img_3);
        imageView4 = (ImageView) view.findViewById(R.id.hrwork_historical_pop_item_two_img_4);
        remarkPart = (LinearLayout) view.findViewById(R.id.hrwork_historical_pop_item_two_remark_part);
        imageRow1 = (LinearLayout) view.findViewById(R.id.hrwork_historical_pop_item_two_img_row1);
        imageRow2 = (LinearLayout) view.findViewById(R.id.hrwork_historical_pop_item_two_img_row2);

        timeTextView.setText(item.getRecordTimeDate() == null ? "" : dFormat.format(item.getRecordTimeDate()));
        locationTextView.setText(item.getRecordAddress());

        // The remark section is hidden when the memo is null or empty; otherwise it stays visible
        // from the layout and shows the memo.
        if (item.getRecordMemo() == null || item.getRecordMemo().isEmpty()) {
            remarkPart.setVisibility(View.GONE);
        } else {
            remarkTextView.setText(item.getRecordMemo());
        }

        // 图片处理
        list = item.getAttachmentJsa();
        // Branches on the attachment count. Zero hides both image rows. One or two hides the
        // second row and fills the first image views. Three or four keeps both rows and fills that
        // many views. Five or more matches no branch, so both rows stay visible and nothing is
        // loaded.
        if (list == null || list.size() == 0) {
            imageRow1.setVisibility(View.GONE);
            imageRow2.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            imageRow2.setVisibility(View.GONE);
            // The path is read again through getAttachmentJsa, so it is the same list checked
            // above.
            String filePath = App.BASE_DOMAIN + item.getAttachmentJsa().get(0).getFullPath();
            Glide.with(context).load(filePath).into(imageView1);
        } else if (list.size() == 2) {
            imageRow2.setVisibility(View.GONE);
            String filePath1 = App.BASE_DOMAIN + item.getAttachmentJsa().get(0).getFullPath();
            Glide.with(context).load(filePath1).into(imageView1);
            String filePath2 = App.BASE_DOMAIN + item.getAttachmentJsa().get(1).getFullPath();
            Glide.with(context).load(filePath2).into(imageView2);
        } else if (list.size() == 3) {
            String filePath1 = App.BASE_DOMAIN + item.getAttachmentJsa().get(0).getFullPath();
            Glide.with(context).load(filePath1).into(imageView1);
            String filePath2 = App.BASE_DOMAIN + item.getAttachmentJsa().get(1).getFullPath();
            Glide.with(context).load(filePath2).into(imageView2);
            String filePath3 = App.BASE_DOMAIN + item.getAttachmentJsa().get(2).getFullPath();
            Glide.with(context).load(filePath3).into(imageView3);
        } else if (list.size() == 4) {
            String filePath1 = App.BASE_DOMAIN + item.getAttachmentJsa().get(0).getFullPath();
            Glide.with(context).load(filePath1).into(imageView1);
            String filePath2 = App.BASE_DOMAIN + item.getAttachmentJsa().get(1).getFullPath();
            Glide.with(context).load(filePath2).into(imageView2);
            String filePath3 = App.BASE_DOMAIN + item.getAttachmentJsa().get(2).getFullPath();
            Glide.with(context).load(filePath3).into(imageView3);
            String filePath4 = App.BASE_DOMAIN + item.getAttachmentJsa().get(3).getFullPath();
            Glide.with(context).load(filePath4).into(imageView4);
        }

        return view;
    }
}
