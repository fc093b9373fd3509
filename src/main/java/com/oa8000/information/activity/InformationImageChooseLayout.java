/*
 * Shows a row of image tiles for a list of digest models. setData stores the list and rebuilds the
 * row. For each item, a tile is inflated and tagged with its index, its caption is shown, and its
 * local file is loaded with Glide. Each tile is sized to a third of the usable width after
 * spacing. Clicks are filtered for rapid taps and then look up the model by the tile's tag.
 */
package com.oa8000.information.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.information.model.InformationDigestModel;

import java.util.List;

/**
 * 图片显示类
 */


public class InformationImageChooseLayout<T extends InformationDigestModel> extends LinearLayout {

    private LinearLayout mTabsContainer;
    private Context mContext;
    public String TAG = "InformationImageChooseLayout";

    /**
     * 图片数据
     */
    private List<T> model;

    /**
     * 图片选择事件委托实例
     */
    private ImageChooseListener listener;

    public InformationImageChooseLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public InformationImageChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * A single inner container holds every tile, so a rebuild only has to clear this container.
     */
    private void init() {
        mTabsContainer = new LinearLayout(mContext);
        addView(mTabsContainer);
    }

    /**
     * 设置数据并刷新
     */
    public void setData(List<T> model) {
        this.model = model;
        notifyDataSetChanged();
    }

    /**
     * Clears the old tiles first so repeated calls do not stack duplicates. The model must be set
     * beforehand, because a null list throws on size().
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews(); // 删除所有已绘制的ITEM
        int count = model.size();
        for (int i = 0; i < count; i++) {
            View tabView = View.inflate(mContext, R.layout.information_image, null);
            // The index stored here is how the click handler finds the tile's model.
            tabView.setTag(i);
            addImage(i, tabView);
        }
    }

    /**
     * 添加图片
     */
    private void addImage(int position, final View tabView) {

        ImageView view = (ImageView) tabView.findViewById(R.id.img_icon);
        TextView digestView = (TextView) tabView.findViewById(R.id.digest);
        digestView.setText(model.get(position).getPictureContent());
        InformationDigestModel imageModel = model.get(position);
        // The image is decoded at 120 by 120 pixels, whatever size the tile is on screen.
        RequestOptions options = new RequestOptions().override(120, 120);

        // The local path is turned into a file URI so that Glide reads it from storage.
        String filePath = "file:///" + imageModel.getFileLocalPath();
        Glide.with(mContext).load(filePath)
                .apply(options)
                .into(view);


        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                } else {
                    int index = (int) v.getTag();
                    final InformationDigestModel digestModel = model.get(index);
                    setSelectState(tabView);


                }

            }
        });
        // Assumes the view sits in an Activity. Example: an active width of 1080 with 2dp equal to
        // 6px gives (1080 - 48) / 3 = 344 for each square tile.
        int width = (OaBaseTools.getActiveWidth((Activity) getContext(), true) - (OaBaseTools
                .dip2px(getContext(), 2.0F) * 8)) / 3;

        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(width, width);
        // Tiles are inserted at their list position, matching the loop order.
        mTabsContainer.addView(tabView, position, lp_tab);
        setSelectState(tabView);
    }

    private void setSelectState(View tabView) {
        ImageView view = (ImageView) tabView.findViewById(R.id.img_icon);
        TextView digestView = (TextView) tabView.findViewById(R.id.digest);
    }

    public interface ImageChooseListener<T> {

        /**
         * 图片点击事件
         *
         * @param digestModel 点击的图片数据
         */
        void onClick(T digestModel);
    }

    /**
     * 绑定ITEM事件
     */
    public void setImageChooseListener(ImageChooseListener<InformationDigestModel> listeners) {
        listener = listeners;
    }
}
