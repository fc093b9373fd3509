/*
 * Shows the attached files under a title row that expands or collapses the list area, opens a file
 * when its row is tapped, and can let rows be deleted. Callers pass files through
 * setFileModelList. The first call that finds the held list empty looks up the child views and
 * builds the adapter in init; later calls only update visibility and hand the list to that
 * adapter. The view, its adapter and the delete callback share one list object, the caller's own
 * list, so a deletion removes the item from it and then notifies any AfterDeleteListener.
 */
package com.oa8000.component.showAttachment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.widget.OaBaseLinearLayout;
import com.oa8000.component.showAttachment.adapter.ShowAttachmentAdapter;
import com.oa8000.component.widget.refreshlist.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ShowAttachmentView extends OaBaseLinearLayout implements
        AdapterView.OnItemClickListener {
    /**
     * 附件显示
     */
    private LinearLayout outerLay;
    /**
     * 数据集
     */
    private MyListView detailList;
    /**
     * 适配器
     */
    private ShowAttachmentAdapter adapter;
    /**
     * 附件集合
     */
    private List<FileModel> fileModelList = new ArrayList<FileModel>();
    /**
     * 标题
     */
    private TextView attachmentTitle;

    /**
     * Delete mode requested by the caller, kept here so that an adapter built later in init starts
     * with it.
     */
    private boolean isDeleteFlg = false;
    /**
     * 是否已经初始化
     */
    private boolean initFlag;
    public Context context;

    private ImageView attachmentTitleImg;

    private RelativeLayout attachmentTitleImgLayout;

    private LinearLayout attachmentLayout;

    /**
     * Expanded state of the attachment area, toggled by taps on the title arrow; it selects the up
     * or down arrow drawable.
     */
    private boolean showAllMark = false;
    private LayoutInflater inflater;//inflater布局转换器

    public void setDeleteFlg(boolean isDeleteFlg) {
        this.isDeleteFlg = isDeleteFlg;
        // Before init has run there is no adapter, so the flag only takes effect when init creates
        // one.
        if (adapter!=null){
            adapter.setDeleteFlg(this.isDeleteFlg);
        }
    }

    public ShowAttachmentView(Context context) {
        super(context);
        this.context = context;
    }

    public ShowAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 设置附件内容和刷新数据源
     *
     * @param fileModels
     */
    public void setFileModelList(List<FileModel> fileModels) {
        // init is chosen when the held list is empty before this call, which covers the first call
        // and the case where every item was deleted. A null or empty argument leaves the held list
        // unchanged.
        initFlag = fileModelList.isEmpty();
        if (fileModels != null && !fileModels.isEmpty()) {
            fileModelList = fileModels;
        }
        if (initFlag) {
            init(context);
        } else {
            // This branch runs only when the held list already had items, so the adapter from an
            // earlier init exists.
            if (fileModelList != null && !fileModelList.isEmpty()) {
                outerLay.setVisibility(VISIBLE);
            } else {
                outerLay.setVisibility(GONE);
            }
            adapter.setSourseDataList(fileModelList);
        }
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // On a repeat init outerLay is already set, so the existing children are searched instead
        // of inflating the layout a second time.
        View view = outerLay != null ? this : inflater.inflate(R.layout.component_show_attachment_outer, this);
        outerLay = (LinearLayout) view.findViewById(R.id.attachment_outer);
        detailList = (MyListView) view.findViewById(R.id.attachment_showall);
        attachmentTitle = (TextView) view.findViewById(R.id.attachment_title);
        attachmentTitleImg = (ImageView) view.findViewById(R.id.attachment_title_img);
        attachmentTitleImg.setBackgroundDrawable(getResources().getDrawable(showAllMark ? com.luck.picture.lib.R.drawable.arrow_up : com.luck.picture.lib.R.drawable.arrow_down));
        attachmentTitleImgLayout = (RelativeLayout) view.findViewById(R.id.attachment_title_img_layout);
        attachmentTitleImgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // attachmentLayout is assigned further down in init; this works because it is only
                // read when a click happens.
                showAllMark = !showAllMark;
                if (showAllMark) {
                    attachmentLayout.setVisibility(View.VISIBLE);
                    attachmentTitleImg.setBackgroundDrawable(getResources().getDrawable(com.luck.picture.lib.R.drawable.arrow_up));
                } else {
                    attachmentLayout.setVisibility(View.GONE);
                    attachmentTitleImg.setBackgroundDrawable(getResources().getDrawable(com.luck.picture.lib.R.drawable.arrow_down));
                }
            }
        });
        attachmentLayout= (LinearLayout) view.findViewById(R.id.attachment_layout);
        // With no files, no adapter is built and outerLay is hidden. The next setFileModelList
        // call still sees an empty list, so it runs init again.
        if (fileModelList != null && !fileModelList.isEmpty()) {
            adapter = new ShowAttachmentAdapter(context, R.layout.component_show_attachment_item, fileModelList,
                    new AttachmentDelListener() {

                        @Override
                        public void delAction(int position) {
                            // position is the adapter row, which indexes this same list, so the
                            // removal followed by notifyDataSetChanged keeps the list and the rows
                            // in step.
                            fileModelList.remove(position);
                            adapter.notifyDataSetChanged();
                            if (fileModelList.isEmpty()) {
                                outerLay.setVisibility(GONE);
                            } else {
                                outerLay.setVisibility(VISIBLE);
                            }
                            if (afterDeleteListener!=null){
                                afterDeleteListener.afterDeleteAction();
                            }
                        }
                    }, isDeleteFlg);
            detailList.setAdapter(adapter);
            detailList.setOnItemClickListener(this);
            outerLay.setVisibility(VISIBLE);
        } else {
            outerLay.setVisibility(GONE);
        }
    }

    public interface AttachmentDelListener {
        public void delAction(int position);
    }

    /**
     * attachmentTitle is only assigned in init, so setFileModelList must have been called first.
     */
    public void setAttachmentTitle(String title) {
        this.attachmentTitle.setText(title);
    }

    public void getListViewCustomHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // The height covers at most the first three rows, yet dividers are counted for every row:
        // with 5 rows of 100 pixels and a 2-pixel divider, the result is 300 + 2 * 4 = 308.
        int customHeight = 3;
        if (adapter.getCount() < 3) {
            customHeight = adapter.getCount();
        }
        for (int i = 0; i < customHeight; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps that SingleClickSync reports as a fast double click are dropped, so one file is not
        // opened twice.
        if (SingleClickSync.isFastDoubleClick()){
            return;
        }

        FileModel fileModel=fileModelList.get(position);
        FileUtil.viewFileAction(context, fileModel);
    }

    /**
     * 删除后调用
     */
    public interface AfterDeleteListener {
        public void afterDeleteAction();
    }

    private  AfterDeleteListener afterDeleteListener;

    public void setAfterDeleteListener(AfterDeleteListener afterDeleteListener) {
        this.afterDeleteListener = afterDeleteListener;
    }
}
