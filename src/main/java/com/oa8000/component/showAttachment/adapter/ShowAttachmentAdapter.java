/*
 * Binds each FileModel to a row that shows its name with the size appended, a type icon and a
 * delete button, reusing row views through a ViewHolder. The adapter reads from its own list field
 * rather than ArrayAdapter's storage, so setSourseDataList can swap the data and getCount, getItem
 * and getView follow it. Deletion is not done here: a tap on the delete button only calls back
 * with the row position.
 */
package com.oa8000.component.showAttachment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.showAttachment.ShowAttachmentView;

import java.util.List;

/**
 * 附件显示适配器
 */
public class ShowAttachmentAdapter extends ArrayAdapter<FileModel> {
    /**
     * 数据结合
     */
    private List<FileModel> list;
    /**
     * 界面Id
     */
    private int resourceId;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 删除监听器
     */
    private ShowAttachmentView.AttachmentDelListener delListener;

    /**
     * Adapter-wide switch. A row's delete button shows only when both this flag and the item's own
     * delete flag are true.
     */
    private boolean isDeleteFlg = true;

    public ShowAttachmentAdapter(Context context, int textViewResourceId, List<FileModel> objects, ShowAttachmentView.AttachmentDelListener delListener, boolean isDeleteFlg) {
        super(context, textViewResourceId, objects);
        list = objects;
        this.context = context;
        this.resourceId = textViewResourceId;
        this.delListener = delListener;
        this.isDeleteFlg = isDeleteFlg;
    }

    /**
     * 设置数据源
     *
     * @param fileModelList
     */
    public void setSourseDataList(List<FileModel> fileModelList) {
        list = fileModelList;
        notifyDataSetChanged();
    }

    public void setDeleteFlg(boolean deleteFlg) {
        isDeleteFlg = deleteFlg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the list field, so after setSourseDataList the count follows the new list, not
        // the one given to the constructor.
        return list.size();
    }

    @Override
    public FileModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final FileModel fileModel = getItem(position);
        View view;
        ViewHolder viewHolder;
        // A new row is inflated and its child views are cached in a ViewHolder tag; a recycled row
        // reuses the cached views.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.fileName = (TextView) view
                    .findViewById(R.id.attachment_name);
            viewHolder.fileIcon = (ImageView) view
                    .findViewById(R.id.attachment_icon);
            viewHolder.deleteIcon = (RelativeLayout) view
                    .findViewById(R.id.attachment_delete);
            view.setTag(viewHolder); // 将ViewHolder存储在View中
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag(); // 重新获取ViewHolder

        }
        // Prefers the actual file name when OaBaseTools reports it non-empty, and otherwise uses
        // the stored file name; the size text from FileUtil is appended directly after it.
        String fileName = OaBaseTools.isNotEmpty(fileModel.getActualFileName()) ? fileModel.getActualFileName() : fileModel
                .getFileName();
        viewHolder.fileName.setText(fileName+FileUtil.fileSizeToString(fileModel.getFileSize()));
        viewHolder.fileIcon.setBackgroundResource(FileUtil
                .getAttachIcon(fileModel.getFileType()));
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener != null) {
                    delListener.delAction(position);
                }

            }
        });
        // Visibility is set on every path, because a recycled row may still carry the state of
        // another item.
        if (isDeleteFlg){
            if (fileModel.isDeleteFlg()) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }
        }else{
            viewHolder.deleteIcon.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        TextView fileName;
        ImageView fileIcon;
        RelativeLayout deleteIcon;
    }
}
