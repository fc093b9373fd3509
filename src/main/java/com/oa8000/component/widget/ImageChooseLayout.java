/*
 * Shows a row of image thumbnails, one for each LocalFileModel given to setData, each with an
 * overlay and a round check toggle. Every refresh clears the row and inflates one item per model,
 * with the item's index as its view tag. Tapping the item or its check view changes the selection,
 * shows or hides the overlay and check, writes the model's selected flag, and reports the model to
 * the listener. Each item is a square a quarter of the screen wide.
 */
package com.oa8000.component.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.upload.uploadfile.LocalFileModel;

import java.util.List;

public class ImageChooseLayout<T extends LocalFileModel> extends LinearLayout {
    public String TAG = "ImageChooseLayout";

    private Context mContext;
    /** tab绑定容器 */
    private LinearLayout mTabsContainer;
    /** 模块内容数据 */
    private List<T> fileModel;

    private ImageChooseListener listener;

    public ImageChooseLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ImageChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // All items go into this inner container, which is this layout's only child.
        mTabsContainer = new LinearLayout(mContext);
        addView(mTabsContainer);
    }

    public void setData(List<T> fileModel) {
        this.fileModel = fileModel;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every item from scratch; setData must have run first, because a null list
        // throws here.
        mTabsContainer.removeAllViews();
        int size = fileModel.size();

        for (int i = 0; i < size; i++) {
            View tabView = View.inflate(mContext, R.layout.upload_local_file_img_item, null);
            // The index tag is how both click handlers find this item's model.
            tabView.setTag(i);
            addImage(i, tabView);
        }
    }

    /**
     * 创建并添加tab
     *
     * @param position 位置
     * @param tabView  tab视图
     */
    private void addImage(final int position, final View tabView) {
        final ImageView picView = tabView.findViewById(R.id.iv_pic);
        final PopChooseView chooseView = tabView.findViewById(R.id.select_view);
        chooseView.setPopChooseClick(new PopChooseView.PopChooseClickInterface() {
            @Override
            public void clickCall(PopChooseView view) {
                // The check view has already flipped its own state before calling back, so the
                // overlay and the model follow its new state.
                setSelectState(tabView, view.getState());
                LocalFileModel model = fileModel.get((int) tabView.getTag());
                model.setSelected(view.getState());
                if (listener != null) {
                    listener.onClick(model);
                }
            }
        });
        LocalFileModel lfm = fileModel.get(position);
        RequestOptions lyt = new RequestOptions().override(120, 120);
        Glide.with(mContext).load("file:///" + lfm.getFilePath()).apply(lyt).into(picView);

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                LocalFileModel lfm = fileModel.get(position);
                chooseView.setState(!chooseView.getState());
                setSelectState(tabView, chooseView.getState());
                if (listener != null) {
                    lfm.setSelected(!lfm.isSelected());
                    listener.onClick(lfm);
                }
            }
        });
        // 设置宽高
        int w = (OaBaseTools.getActiveWidth((Activity) getContext(), true) - OaBaseTools.dip2px(getContext(), 1 * 2) * 8) / 4;
        LinearLayout.LayoutParams lfp = new LinearLayout.LayoutParams(w, w);

        // Items are added in index order, so position always equals the current child count.
        mTabsContainer.addView(tabView, position, lfp);
        setSelectState(tabView, lfm.isSelected());
    }

    /**
     * The overlay and the check view are both shown only when selected, so an unselected item
     * shows neither.
     */
    private void setSelectState(View tabView, boolean select) {
        PopChooseView chooseView = tabView.findViewById(R.id.select_view);
        ImageView selectVew = tabView.findViewById(R.id.iv_forgound);
        chooseView.setState(select);
        selectVew.setVisibility(select ? View.VISIBLE : View.GONE);
        chooseView.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    public interface ImageChooseListener<T> {
        void onClick(T ber);
    }

    public void setImageChooseListener(ImageChooseListener listener) {
        this.listener = listener;
    }
}
