/*
 * Shows a list of server images, passed in the "picList" intent extra, as swipeable pages of a
 * ViewPager. initData starts one Glide load per file. Both the success and the failure callback
 * add that file's TounChImageView to mImageViews, so the list reaches fileList.size() once every
 * load has ended either way. Only then is initView called, which sets up the navigation bar and
 * attaches the adapter. The adapter reads both fileList and mImageViews, so it must not be
 * attached before that count is reached. Tapping any page closes the activity.
 */
package com.oa8000.component.viewPictrue;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the "picList" files; the pager is only built after every image load has
 * finished or failed, and tapping any image closes the activity.
 */
public class ViewPagerImageView extends OaBaseActivity {
    private List<FileModel> fileList = new ArrayList<>();
    private NavigationDetail navigation;//页面顶部布局
    private int[] mImgs = new int[] {};
    ViewPager viewPager;
    List<TounChImageView> mImageViews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_layout);
        // The caller must supply "picList"; getParcelableArrayListExtra returns null when the
        // extra is absent.
        fileList = getIntent().getParcelableArrayListExtra("picList");
        initData();
    }

    public void initData() {
        mImageViews = new ArrayList<>();
       // With an empty list no load starts, so initView is never reached and the pager gets no
       // adapter.
       for(int i=0;i<fileList.size();i++){
           final TounChImageView tounChImageView=new TounChImageView(this);
           String headPath = fileList.get(i).getFullPath();
           // The image URL is App.BASE_DOMAIN followed by the file's full path.
           String imgUrl = App.BASE_DOMAIN + headPath;
           tounChImageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   ViewPagerImageView.this.finish();
               }
           });
           Glide.with(this)
                   .load(imgUrl)
                   .into(new SimpleTarget<Drawable>() {
                       @Override
                       public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                           tounChImageView.setImageDrawable(resource);
                           mImageViews.add(tounChImageView);
                           // 所有图片加载完成后再初始化页面
                           if(mImageViews.size()==fileList.size()){
                               // The count check is the only trigger for initView, and it is
                               // repeated in the failure callback so either outcome can be the
                               // last one.
                               initView();
                           }
                       }

                       @Override
                       public void onLoadFailed(Drawable errorDrawable) {
                           // A failed load still counts toward the total and keeps the view
                           // without a drawable, so one bad image cannot stop the pager from being
                           // built.
                           mImageViews.add(tounChImageView);
                           if(mImageViews.size()==fileList.size()){
                               initView();
                           }
                       }
                   });


        }
    }

    @Override
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.view_pictures_top);
        navigation.setNavigationTitle(getMessage(R.string.commonViewManyPic));//大图
        navigation.showNavigationLeftPart();
        viewPager = findViewById(R.id.img_viewpager);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so comparing by
                // identity is enough.
                return view == object;
            }

            @Override
            public int getCount() {
                // The page count comes from fileList, which matches mImageViews.size() by the time
                // initView runs.
                return fileList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view can have only one parent, and addView throws IllegalStateException for a
                // view that already has one. Detaching it first lets the pager ask for the same
                // page again.
                if(mImageViews.get(position).getParent()!=null){
                    ((ViewGroup)mImageViews.get(position).getParent()).removeView(mImageViews.get(position));
                }
                container.addView(mImageViews.get(position), ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                return mImageViews.get(position);
            }
        });
    }
}
