/*
 * Shows a page of report-list entries as rows, giving folders a fixed folder image and files an
 * icon chosen from their path suffix. Both constructors hand the list to the base adapter and also
 * keep their own reference, which getCount and getView read. getView reuses recycled rows through
 * a ViewHolder stored in the row's tag, so the lookups by id run only when a row is first
 * inflated.
 */
package com.oa8000.report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.adapter.OaBaseSimpleListAdapter;
import com.oa8000.base.common.FileUtil;
import com.oa8000.component.widget.PopChooseView;
import com.oa8000.report.model.ReportListModel;

import java.util.List;

/**
 *文档列表的adapter类
 */
public class ReportListAdapter extends OaBaseSimpleListAdapter<ReportListModel> {

    /**
     * Same list object passed to the base adapter; getCount reads its size, so changes made to it
     * show after the adapter is told to refresh.
     */
    private List<ReportListModel> mAttachments;
    private Context mContext;

    /**
     * Passes 0 as the layout resource because getView always inflates upload_local_file itself.
     */
    public ReportListAdapter(List<ReportListModel> attachments, Context context) {
        super(context, 0, attachments);
        mAttachments = attachments;
        mContext = context;

    }

    /**
     * This constructor also keeps its own reference to the list and context for getCount and getView.
     */
    public ReportListAdapter(Context context, int resource, List<ReportListModel> list) {
        super(context, resource, list);
        mAttachments = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Count comes from this adapter's own reference rather than the base class.
        return mAttachments.size();
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        ReportListModel model = getItem(i);
        // A null view means no recycled row is available: inflate a new one and cache its child
        // views in a holder; otherwise reuse the holder from the tag.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.upload_local_file, null);
            viewHolder.ivFile = (ImageView) view.findViewById(R.id.iv_dli);
            viewHolder.tvFileName = (TextView) view.findViewById(R.id.tv_dli);
            viewHolder.selectDoc = (PopChooseView) view.findViewById(R.id.select_doc);
            viewHolder.fileImg = (ImageView) view.findViewById(R.id.iv_dli_file);
            viewHolder.arrow = (ImageView) view.findViewById(R.id.operate_arrow);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A recycled row may come from either branch, so each branch sets the visibility of both
        // icons again.
        viewHolder.selectDoc.setVisibility(View.GONE);
        //如果是文件夹
        if (model.getIs_dir() == 1) {
            viewHolder.selectDoc.setVisibility(View.GONE);
            viewHolder.ivFile.setVisibility(View.VISIBLE);
            viewHolder.fileImg.setVisibility(View.GONE);
            viewHolder.ivFile.setBackgroundResource(R.drawable.file_suffix_folder);
            viewHolder.tvFileName.setText(model.getName());
        } else {
            // 如果为文件，隐藏PopChooseView按钮，显示文件图标
            viewHolder.selectDoc.setVisibility(View.GONE);
            viewHolder.ivFile.setVisibility(View.GONE);
            viewHolder.fileImg.setVisibility(View.VISIBLE);
            //使用不同后缀的图标
            viewHolder.fileImg.setImageResource(FileUtil.getFileIcon(model.getSuffix()));
            viewHolder.tvFileName.setText(model.getName());
        }
        return view;

    }

    /**
     * Caches the row's child views so rebinding a recycled row skips findViewById.
     */
    private class ViewHolder {
        public PopChooseView selectDoc;

        public ImageView ivFile;

        public TextView tvFileName;
        public ImageView fileImg;

        public ImageView arrow;
    }

}
