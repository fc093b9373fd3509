/*
 * Shows image folders as collapsible sections in a pinned-section list and lets the user pick
 * images for upload. startLoading makes one header per folder from
 * LocalFileManager.getImageFolders, takes the first as selectedSection and calls initData, which
 * toggles that section. Tapping a header sets selectedSection and reruns initData. Opening a
 * folder loads its images once into sectionDataMap and shows them in rows of oneRowItemCount, each
 * row drawn by an ImageChooseLayout. Image taps go through the inherited selectFile and
 * cancelSelectFile, and viewList, which backs the adapter, is rebuilt in place before
 * notifyDataSetChanged.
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
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.manager.LocalFileManager;
import com.oa8000.base.model.file.ImgFolderBean;
import com.oa8000.component.upload.uploadfile.LocalFileModel;
import com.oa8000.component.upload.uploadfile.PinnedSectionFileModel;
import com.oa8000.component.widget.ImageChooseLayout;
import com.oa8000.component.widget.PinnedSectionListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

/**
 * 本地图片选择Fragment
 */
public class LocalImageSelectFragment extends LocalFileSelectFragment {

    private static final String TAG = "LocalImageSelectFragment";

    private View currentView;
    private PinnedSectionListView listView;
    private LocalFileManager localFileManager;

    private SimpleAdapter adapter;

    /**
     * Rows shown in order: folder headers, each open one followed by its image rows. The adapter
     * shares this list, so it is never reassigned.
     */
    private List<PinnedSectionFileModel> viewList = new LinkedList<>();
    /**
     * Images per folder name, loaded on a folder's first opening and reused by later toggles until
     * startLoading clears the map.
     */
    private Map<String, List<LocalFileModel>> sectionDataMap = new HashMap<>();

    /**
     * The header initData toggles next: the first folder after startLoading, the tapped header
     * after refreshDataOnClickSection.
     */
    private PinnedSectionFileModel selectedSection;

    /**
     * Images per row; a folder of 10 images becomes rows of 4, 4 and 2.
     */
    private int oneRowItemCount = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.upload_local_doc_file_list, null);
        listView = (PinnedSectionListView) currentView.findViewById(R.id.doc_file_list);
        localFileManager = LocalFileManager.getInstance(activity);
        super.onCreateView(savedInstanceState);
        return currentView;
    }

    @Override
    public void startLoading() {
        viewList.clear();
        sectionDataMap.clear();
        List<ImgFolderBean> fileList = localFileManager.getImageFolders();
        int size = fileList.size();
        boolean flag = true;
        for (int i = 0; i < size; i++) {
            ImgFolderBean fileModel = fileList.get(i);
            // Section names double as keys in sectionDataMap, so folders sharing a name would
            // share cached images.
            PinnedSectionFileModel sectionFileModel = new PinnedSectionFileModel(fileModel.getName(), fileModel.getDir());
            if (flag) {
                selectedSection = sectionFileModel;
                flag = false;
            }
            viewList.add(sectionFileModel);
        }
        // With no folder, no adapter is created; a later refreshDataOnClickSection would
        // then hit a null adapter.
        if (viewList.size() > 0) {
            adapter = new SimpleAdapter(activity, R.layout.upload_local_file_section_list, viewList);
            listView.setAdapter(adapter);
        }
        // Runs even with no folder; the loop then has nothing to walk.
        initData();
    }

    /**
     * Makes the tapped header the selected section and lets initData toggle it; position is only
     * logged.
     */
    public void refreshDataOnClickSection(final PinnedSectionFileModel pinnedSectionFileModel, int position) {
        LoggerUtil.e(TAG, "position:" + position);
        LoggerUtil.e(TAG, pinnedSectionFileModel.getSectionName() + " isOpenFlag:" + pinnedSectionFileModel.isOpenFlag());
        LoggerUtil.e(TAG, pinnedSectionFileModel.getSectionName() + " type:" + pinnedSectionFileModel.getType());
        selectedSection = pinnedSectionFileModel;
        initData();
        adapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds viewList from a copy of itself, toggling selectedSection. selectedSection is one of
     * the headers in viewList, so once its flag is flipped the isOpenFlag checks read the new
     * state. A folder turning open gets image rows after its header; one closing loses them. Other
     * headers and rows of other open folders are kept, so several folders can be open at once.
     */
    public void initData() {
        List<PinnedSectionFileModel> oldData = new LinkedList<>();
        oldData.addAll(viewList);
        viewList.clear();
        for (int i = 0; i < oldData.size(); i++) {
            PinnedSectionFileModel model = oldData.get(i);
            if (model.getType() == PinnedSectionFileModel.SECTION) {
                if (model.getSectionName().equals(selectedSection.getSectionName())) {
                    model.setOpenFlag(!selectedSection.isOpenFlag());
                    viewList.add(model);
                    if (selectedSection.isOpenFlag()) {
                        // Images from every directory in the folder's path array are joined in
                        // array order, and each folder is read only once until startLoading clears
                        // the map.
                        if (!sectionDataMap.containsKey(selectedSection.getSectionName())) {
                            List<LocalFileModel> oneSectionModelList = new LinkedList<>();
                            for (int j = 0; j < selectedSection.getImageFolderPath().length; j++) {
                                List<LocalFileModel> modelList = localFileManager.getImgListByDir(selectedSection.getImageFolderPath()[j]);
                                oneSectionModelList.addAll(modelList);
                            }
                            sectionDataMap.put(selectedSection.getSectionName(), oneSectionModelList);
                        }

                        List<LocalFileModel> sectionModelList = sectionDataMap.get(selectedSection.getSectionName());
                        if (sectionModelList != null && !sectionModelList.isEmpty()) {
                            // 按每行图片数分组
                            List<LocalFileModel> numberList = new LinkedList<>();
                            for (int j = 0; j < sectionModelList.size(); j++) {
                                LocalFileModel fileModel = sectionModelList.get(j);
                                // Selection is refreshed from selectedFilesMap each time the
                                // folder opens, so picks made elsewhere show up.
                                fileModel.setSelected(selectedFilesMap.containsKey(fileModel.getKey()));
                                numberList.add(fileModel);
                                // A row is emitted each time the batch reaches oneRowItemCount,
                                // and a new batch list is started because the emitted row keeps
                                // the old one.
                                if (numberList.size() == oneRowItemCount) {
                                    LoggerUtil.e(TAG, "========    k:" + j);
                                    viewList.add(new PinnedSectionFileModel(selectedSection.getSectionName(), selectedSection.getImageFolderPath(), numberList));
                                    numberList = new LinkedList<>();
                                }
                            }
                            // Images that did not fill a row form a shorter last row; an empty
                            // batch adds nothing.
                            if (numberList.size() < oneRowItemCount && numberList.size() > 0) {
                                viewList.add(new PinnedSectionFileModel(selectedSection.getSectionName(), selectedSection.getImageFolderPath(), numberList));
                            }
                        }
                    }
                } else {
                    viewList.add(model);
                }
                LoggerUtil.e(TAG, model.getSectionName() + " isOpenFlag:" + model.getSectionName());
            } else {
                // Old image rows of the selected folder are dropped here; when it is open they
                // were rebuilt above from sectionDataMap.
                if (model.getSectionName().equals(selectedSection.getSectionName())) {
                    if (selectedSection.isOpenFlag()) {
                    }
                } else {
                    viewList.add(model);
                }
            }
        }
    }

    /**
     * 多布局ListViewAdapter
     */
    private class SimpleAdapter extends ArrayAdapter<PinnedSectionFileModel> implements PinnedSectionListView.PinnedSectionListAdapter {

        private int resourceId;

        public SimpleAdapter(Context context, int textViewResourceId, List<PinnedSectionFileModel> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only folder headers stay pinned.
            return viewType == PinnedSectionFileModel.SECTION;
        }

        @Override
        public int getItemViewType(int position) {
            PinnedSectionFileModel item = getItem(position);
            return item.getType();
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, header and image row, matching the two model types.
            return 2;
        }

        @Override
        public  View getSectionView(int position,View convertView, ViewGroup parent) {
            // The pinned view handed back is the inner header layout, so its parent row is what
            // getView recycles; a null convertView leads to a fresh inflate.
            View view = convertView != null ? (View) convertView.getParent() : convertView;
            LinearLayout layout = (LinearLayout) getView(position, view, parent).findViewById(R.id.file_section);
            layout.setDividerDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.no_corner_bottom_divider));
            return layout;
        }

        @Override
        public void clickPinnedSection(int position){
            PinnedSectionFileModel item = getItem(position);
            // Only headers respond to taps on the pinned copy.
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
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Looked up on each call, since the holder gets only header views when it is created.
            viewHolder.imageListLayout = (ImageChooseLayout) convertView.findViewById(R.id.img_list_layout);

            // Only rows holding images get data and a listener; headers carry no file list.
            if (pinnedSectionFileModel.getFileModelList() != null && !pinnedSectionFileModel.getFileModelList().isEmpty()) {
                viewHolder.imageListLayout.setVisibility(View.VISIBLE);
                viewHolder.imageListLayout.setData(pinnedSectionFileModel.getFileModelList());
                viewHolder.imageListLayout.setImageChooseListener(new ImageChooseLayout.ImageChooseListener<LocalFileModel>() {
                    @Override
                    public void onClick(LocalFileModel localFileModel) {
                        // The selected flag read here is taken as the requested state. True tries
                        // selectFile, and a refusal clears the flag and redraws so the image shows
                        // as unpicked; false releases the file.
                        if (localFileModel.isSelected()) {
                            if (!selectFile(localFileModel)) {
                                localFileModel.setSelected(false);
                                SimpleAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            cancelSelectFile(localFileModel);
                        }
                    }
                });
            }

            if (pinnedSectionFileModel.isOpenFlag()) {
                viewHolder.sectionSwitchView.setBackgroundResource(R.drawable.open);
            } else {
                viewHolder.sectionSwitchView.setBackgroundResource(R.drawable.close);
            }
            // Only header taps act here; image taps are handled inside ImageChooseLayout.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinnedSectionFileModel.getType() == PinnedSectionFileModel.SECTION) {
                        refreshDataOnClickSection(pinnedSectionFileModel, position);
                    }
                }
            });

            viewHolder.sectionLayout.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.no_corner_top_bottom_divider));
            // The model's type decides which part of the shared layout shows.
            viewHolder.sectionLayout.setVisibility(pinnedSectionFileModel.getType() == PinnedSectionFileModel.SECTION ? View.VISIBLE : View.GONE);
            viewHolder.imageListLayout.setVisibility(pinnedSectionFileModel.getType() == PinnedSectionFileModel.ITEM ? View.VISIBLE : View.GONE);
            if (pinnedSectionFileModel.getType() == PinnedSectionFileModel.SECTION) {
                viewHolder.sectionTitleView.setText(pinnedSectionFileModel.getSectionName());
            }
            return convertView;
        }

        class ViewHolder {
            LinearLayout sectionLayout;
            TextView sectionTitleView;
            ImageView sectionSwitchView;

            ImageChooseLayout<LocalFileModel> imageListLayout;
        }

        private void updateItem(final int position) {
        }
    }

}
