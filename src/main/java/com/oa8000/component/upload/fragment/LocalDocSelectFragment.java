/*
 * Lists local files in a pinned-section list, grouped into collapsible sections by file-type name,
 * and lets the user pick files for upload. startLoading fetches files from LocalFileManager
 * according to the inherited tag and restores each file's selected flag from the inherited
 * selectedFilesMap. It then groups the files into sectionDataMap and builds viewList as every
 * header plus the rows of the first group only. viewList is the very list backing SimpleAdapter,
 * so refreshDataOnClickSection rebuilds it in place and only calls notifyDataSetChanged. Row taps
 * and the row checkbox go through the inherited selectFile and cancelSelectFile, then mirror the
 * outcome in the file model's selected flag.
 */
package com.oa8000.component.upload.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.manager.LocalFileManager;
import com.oa8000.component.upload.uploadfile.LocalFileModel;
import com.oa8000.component.upload.uploadfile.PinnedSectionFileModel;
import com.oa8000.component.widget.PinnedSectionListView;
import com.oa8000.component.widget.PopChooseView;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

/**
 * 本地文档选择Fragment
 */
public class LocalDocSelectFragment extends LocalFileSelectFragment {

    private static final String TAG = "LocalDocSelectFragment";

    private View currentView;
    private PinnedSectionListView listView;
    private LocalFileManager localFileManager;

    /**
     * Built by startLoading over viewList; header taps reach refreshDataOnClickSection through it.
     */
    private SimpleAdapter adapter;

    /**
     * Rows currently shown, in display order: each header, followed by its file rows when that
     * section is open. The adapter shares this list, so it is edited in place and never
     * reassigned.
     */
    private List<PinnedSectionFileModel> viewList = new LinkedList<>();
    /**
     * Every file row built by startLoading, keyed by the name from FileUtil.getFileTypeName. It
     * keeps a closed section's rows so they can be copied back into viewList when the section
     * opens.
     */
    private Map<String, List<PinnedSectionFileModel>> sectionDataMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.upload_local_doc_file_list, null);
        localFileManager = LocalFileManager.getInstance(activity);
        listView = (PinnedSectionListView) currentView.findViewById(R.id.doc_file_list);
        super.onCreateView(savedInstanceState);
        return currentView;
    }

    @Override
    protected void startLoading() {
        // Both collections are emptied so a reload starts from scratch; earlier picks survive only
        // through selectedFilesMap.
        viewList.clear();
        sectionDataMap.clear();
        Date current_date = new Date();
        List<LocalFileModel> fileList;
        // tag picks the source: 2 reads getFilesByType(0), 4 reads videos with music appended
        // after them, and 5 reads getFilesByType(2). Any other value gives an empty list and so an
        // empty viewList.
        if (tag == 2) {
            fileList = localFileManager.getFilesByType(0);
        } else if (tag == 4) {
            fileList = localFileManager.getVideos();
            fileList.addAll(localFileManager.getMusics());
        } else if (tag == 5) {
            fileList = localFileManager.getFilesByType(2);
        } else {
            fileList = new LinkedList<>();
        }
        // All three timing logs count from the same current_date, so each later value includes the
        // earlier steps.
        LoggerUtil.e(TAG, "costTime:" + (new Date().getTime() - current_date.getTime()));
        for (int i = 0; i < fileList.size(); i++) {
            LocalFileModel fileModel = fileList.get(i);
            // Selection is restored by key, so a file picked before a reload shows as picked
            // again.
            fileModel.setSelected(selectedFilesMap.containsKey(fileModel.getKey()));
            String type = FileUtil.getFileTypeName(fileModel.getFileType());
            // Files with no known type name are dropped. A null fileTypeLimit accepts every typed
            // file; otherwise the file's type must be in it.
            if (type != null && (fileTypeLimit == null || fileTypeLimit.contains(fileModel.getFileType()))) {
                // A section's list is created on the first file of that type name, so within a
                // section rows keep the order fileList gave them.
                List<PinnedSectionFileModel> sectionFileModelList = sectionDataMap.get(type);
                if (sectionFileModelList == null) {
                    sectionFileModelList = new LinkedList<>();
                    sectionDataMap.put(type, sectionFileModelList);
                }
                sectionFileModelList.add(new PinnedSectionFileModel(type, fileModel));
            }
        }
        LoggerUtil.e(TAG, "costTime1:" + (new Date().getTime() - current_date.getTime()));
        // Section order follows HashMap iteration, which need not match insertion order. Whichever
        // type comes first is opened; the others start closed, with only their header in viewList.
        // Example: types with 3 and 2 files give header, 3 rows, header, which is 5 entries.
        boolean flag = true;
        for (Map.Entry<String, List<PinnedSectionFileModel>> entry : sectionDataMap.entrySet()) {
            PinnedSectionFileModel sectionModel = new PinnedSectionFileModel(entry.getKey());
            sectionModel.setOpenFlag(flag);
            viewList.add(sectionModel);
            if (flag) {
                viewList.addAll(entry.getValue());
                flag = false;
            }
        }
        // An adapter is created only when there is at least one header and one row; with zero or
        // one entry, no new adapter is made and any old adapter is told its list changed.
        if (viewList.size() > 1) {
            adapter = new SimpleAdapter(activity, R.layout.upload_local_file_section_list, viewList);
            listView.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        LoggerUtil.e(TAG, "costTime2:" + (new Date().getTime() - current_date.getTime()));
    }

    /**
     * Toggles the tapped section by rebuilding viewList from a copy of itself. The tapped header
     * is normally the same object met in the loop, so once its flag is flipped the following
     * isOpenFlag check reads the new state. A closed section turns open and gets its rows from
     * sectionDataMap right after its header; an open one closes and its rows are left out. Rows of
     * other sections are kept, with their selected flag refreshed. Example: [A open, a1, a2, B
     * closed] tapped on B gives [A, a1, a2, B open, b1, …]. position is only logged.
     */
    public void refreshDataOnClickSection(final PinnedSectionFileModel pinnedSectionFileModel, int position) {
        LoggerUtil.e(TAG, "position:" + position);
        LoggerUtil.e(TAG, pinnedSectionFileModel.getSectionName() + " isOpenFlag:" + pinnedSectionFileModel.isOpenFlag());
        LoggerUtil.e(TAG, pinnedSectionFileModel.getSectionName() + " type:" + pinnedSectionFileModel.getType());
        // A copy is walked because viewList is cleared and refilled in the same pass.
        List<PinnedSectionFileModel> oldData = new LinkedList<>();
        oldData.addAll(viewList);
        viewList.clear();
        for (int i = 0; i < oldData.size(); i++) {
            PinnedSectionFileModel model = oldData.get(i);
            if (model.getType() == PinnedSectionFileModel.SECTION) {
                if (model.getSectionName().equals(pinnedSectionFileModel.getSectionName())) {
                    model.setOpenFlag(!pinnedSectionFileModel.isOpenFlag());
                    viewList.add(model);
                    if (pinnedSectionFileModel.isOpenFlag()) {
                        viewList.addAll(sectionDataMap.get(pinnedSectionFileModel.getSectionName()));
                    }
                } else {
                    viewList.add(model);
                }
                LoggerUtil.e(TAG, model.getSectionName() + " isOpenFlag:" + model.getSectionName());
            } else {
                // Rows of the tapped section are not re-added here; when it ends up open they were
                // already appended after its header.
                if (model.getSectionName().equals(pinnedSectionFileModel.getSectionName())) {
                    if (pinnedSectionFileModel.isOpenFlag()) {
                    }
                } else {
                    LocalFileModel localFileModel = model.getFileModel();
                    localFileModel.setSelected(selectedFilesMap.containsKey(localFileModel.getKey()));
                    viewList.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 多布局ListViewAdapter
     */
    private class SimpleAdapter extends ArrayAdapter<PinnedSectionFileModel> implements PinnedSectionListView.PinnedSectionListAdapter {

        /**
         * One layout serves every position; it holds both a header part and a file-row part.
         */
        private int resourceId;

        public SimpleAdapter(Context context, int textViewResourceId, List<PinnedSectionFileModel> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only header rows stay pinned at the top while scrolling.
            return viewType == PinnedSectionFileModel.SECTION;
        }

        @Override
        public int getItemViewType(int position) {
            PinnedSectionFileModel item = getItem(position);
            return item.getType();
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, header and file row, so ListView recycles each kind only into
            // positions of the same kind.
            return 2;
        }

        @Override
        public View getSectionView(int position,View convertView, ViewGroup parent) {
            // The pinned view handed back is the inner header layout returned below, so its
            // parent, the inflated row, is what getView recycles. A null convertView stays null
            // and a fresh row is inflated.
            View view = convertView != null ? (View) convertView.getParent() : convertView;
            LinearLayout layout = (LinearLayout) getView(position, view, parent).findViewById(R.id.file_section);
            layout.setDividerDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.no_corner_bottom_divider));
            return layout;
        }

        @Override
        public void clickPinnedSection(int position){
            PinnedSectionFileModel item = getItem(position);
            // Only headers react to taps on the pinned copy; anything else is ignored.
            if (item.getType() == PinnedSectionFileModel.SECTION) {
                refreshDataOnClickSection(item, position);
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final PinnedSectionFileModel pinnedSectionFileModel = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resourceId,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.sectionLayout = (LinearLayout) convertView.findViewById(R.id.file_section);
                viewHolder.sectionTitleView = (TextView) convertView.findViewById(R.id.section_name);
                viewHolder.sectionSwitchView = (ImageView) convertView.findViewById(R.id.section_switch);

                viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.file_item);
                viewHolder.popChooseView = (PopChooseView) convertView.findViewById(R.id.select_view);
                viewHolder.fileTypeView = (ImageView) convertView.findViewById(R.id.file_type_img);
                viewHolder.fileNameView = (TextView) convertView.findViewById(R.id.file_name);
                viewHolder.fileSizeView = (TextView) convertView.findViewById(R.id.file_size);
                viewHolder.fileDateView = (TextView) convertView.findViewById(R.id.file_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The open or close icon is set on every row, but it only shows on headers because
            // file rows hide the header part.
            if (pinnedSectionFileModel.isOpenFlag()) {
                viewHolder.sectionSwitchView.setBackgroundResource(R.drawable.open);
            } else {
                viewHolder.sectionSwitchView.setBackgroundResource(R.drawable.close);
            }
            // Listeners are rebound on every call because a recycled row may now show a different
            // model.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinnedSectionFileModel.getType() != PinnedSectionFileModel.SECTION) {
                        // A deselect goes ahead unconditionally. A select may be refused by
                        // selectFile, and then nothing changes and the row is not redrawn.
                        if(pinnedSectionFileModel.getFileModel().isSelected()){
                            cancelSelectFile(pinnedSectionFileModel.getFileModel());
                        } else {
                            if (!selectFile(pinnedSectionFileModel.getFileModel())) {
                                return;
                            }
                        }
                        // The model's flag flips only after the selection bookkeeping succeeded,
                        // and the redraw updates the checkbox from it.
                        pinnedSectionFileModel.getFileModel().setSelected(!pinnedSectionFileModel.getFileModel().isSelected());
                        SimpleAdapter.this.notifyDataSetChanged();
                    } else {
                        refreshDataOnClickSection(pinnedSectionFileModel, position);
                    }
                }
            });
            viewHolder.popChooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
                @Override
                public void clickCall(PopChooseView v) {
                    // The checkbox reports its new state: true asks to select, and a refusal puts
                    // the box back to false and redraws before the model is touched.
                    if(v.getState()){
                        if (!selectFile(pinnedSectionFileModel.getFileModel())) {
                            v.setState(false);
                            SimpleAdapter.this.notifyDataSetChanged();
                            return;
                        }
                    } else {
                        cancelSelectFile(pinnedSectionFileModel.getFileModel());
                    }
                    pinnedSectionFileModel.getFileModel().setSelected(v.getState());
                }
            });

            viewHolder.sectionLayout.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.no_corner_bottom_divider));
            // The last position gets no bottom-divider background on its file part.
            if (position != getCount() - 1) {
                viewHolder.itemLayout.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.no_corner_bottom_divider));
            }
            // The model's type decides which half of the shared layout is visible.
            viewHolder.sectionLayout.setVisibility(pinnedSectionFileModel.getType() == PinnedSectionFileModel.SECTION ? View.VISIBLE : View.GONE);
            viewHolder.itemLayout.setVisibility(pinnedSectionFileModel.getType() == PinnedSectionFileModel.ITEM ? View.VISIBLE : View.GONE);
            if (pinnedSectionFileModel.getType() == PinnedSectionFileModel.SECTION) {
                viewHolder.sectionTitleView.setText(pinnedSectionFileModel.getSectionName());
            } else {
                viewHolder.fileNameView.setText(pinnedSectionFileModel.getFileModel().getFileName());
                viewHolder.fileDateView.setText(pinnedSectionFileModel.getFileModel().getFileDate());
                viewHolder.fileSizeView.setText(pinnedSectionFileModel.getFileModel().getSize());
                // The checkbox is reset from the model on every file row, since a recycled row may
                // still show another file's state.
                viewHolder.popChooseView.setState(pinnedSectionFileModel.getFileModel().isSelected());
            }
            return convertView;
        }

        class ViewHolder {
            LinearLayout sectionLayout;
            TextView sectionTitleView;
            ImageView sectionSwitchView;

            LinearLayout itemLayout;
            PopChooseView popChooseView;
            ImageView fileTypeView;
            TextView fileNameView;
            TextView fileSizeView;
            TextView fileDateView;
        }
    }

}
