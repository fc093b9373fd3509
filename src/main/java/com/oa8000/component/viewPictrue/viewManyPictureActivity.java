/*
 * Shows one server image at a time from the "picList" extra in an ImageSwitcher, with a row of dot
 * indicators, and changes image on a horizontal swipe. currentPosition is the shared index.
 * initView and onTouch move it, refresh the dots with setImageBackground and start a
 * getDrableThread for the matching URL. That thread downloads the drawable off the main thread
 * into showCurrentDrawable, then messages SwitchHandle. SwitchHandle sets the drawable on the
 * switcher on the main thread, where views may be touched. The activity itself is the switcher's
 * view factory and touch listener.
 */
package com.oa8000.component.viewPictrue;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看多个图片布局页面
 *
 */
public class viewManyPictureActivity extends OaBaseActivity implements ViewSwitcher.ViewFactory,View.OnTouchListener{
    private ImageSwitcher mImageSwitcher;//图片切换器
    /**
     * X position of the last ACTION_DOWN; onTouch compares it with the ACTION_UP position to tell
     * the swipe direction.
     */
    private float downX;
    /**
     * Index into fileList of the shown image; onTouch keeps it within 0 to fileList.size() - 1.
     */
    private int currentPosition = 0;
    private List<FileModel> fileList = new ArrayList<>();
    private NavigationDetail navigation;//页面顶部布局

    private ImageView[] tips;//定义小点
    private LinearLayout linearLayout;//小点布局容器

    private SwitchHandle switchHandle;
    /**
     * Written by the download thread and read by SwitchHandle; it holds null if the last download
     * failed.
     */
    private Drawable showCurrentDrawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_view_pictures);
        fileList = getIntent().getParcelableArrayListExtra("picList");
        initView();
    }



    /**
     * 初始化控件
     */
    protected void initView(){
        navigation = (NavigationDetail) findViewById(R.id.view_pictures_top);
        navigation.setNavigationTitle(getMessage(R.string.commonViewManyPic));//大图
        navigation.showNavigationLeftPart();
        mImageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        // setFactory makes the switcher call makeView for its child views, so it must come before
        // any setImageDrawable.
        mImageSwitcher.setFactory(this);
        mImageSwitcher.setOnTouchListener(this);
        switchHandle = new SwitchHandle();

        linearLayout = (LinearLayout) findViewById(R.id.viewGroup);
        // One dot per file, in file order, so tips[i] marks fileList.get(i).
        tips = new ImageView[fileList.size()];
        for(int i=0; i<fileList.size(); i++){
            ImageView imageView = new ImageView(this);
            tips[i] = imageView;

            LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Margins are raw pixel values, not scaled for screen density.
            myParams.rightMargin = 5;
            myParams.leftMargin = 5;
            myParams.bottomMargin = 10;
            imageView.setBackgroundResource(R.drawable.common_unselect);
            linearLayout.addView(imageView, myParams);
        }
        // fileList must hold at least one entry, since index 0 is read here.
        String headPath = fileList.get(currentPosition).getFullPath();
        String imgUrl = App.BASE_DOMAIN + headPath;
        // The first image is fetched off the main thread because Android rejects network access on
        // the main thread.
        new Thread(new getDrableThread(imgUrl)).start();
        setImageBackground(currentPosition);
    }

    /**
     * 设置小点的选中状态
     * @param selectItems 当前选中的位置
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot gets the selected drawable when selectItems is a valid index; an index
        // outside the array leaves every dot unselected.
        for(int i=0; i<tips.length; i++){
            if(i == selectItems){
                tips[i].setBackgroundResource(R.drawable.common_select);
            }else {
                tips[i].setBackgroundResource(R.drawable.common_unselect);
            }
        }
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Match-parent size with FIT_CENTER shows the whole image scaled to the switcher on a
        // black background.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true below consumes ACTION_DOWN, which is needed for this listener to receive
        // the later ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取到手指刚放到屏幕的x轴坐标
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                //获取到手指离开的时候x轴坐标
                float upX = event.getX();
                /**
                 * X轴坐标变大了，说明手指从左向右滑
                 * 放开后的x轴坐标大于放下坐标  -- 图片----> 右移-出现左到右的效果
                 */
                if (upX > downX) {
                    // Example: down at x=100 and up at x=300 is a left-to-right swipe that steps
                    // back one image. At index 0 it only shows the "first" message. Equal
                    // positions, as in a plain tap, match neither branch.
                    if(currentPosition>0){
                        mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplication(),R.anim.base_slide_left_in));
                        mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplication(),R.anim.base_slide_right_out));

                        currentPosition--;
                        // currentPosition is already within 0 to size - 1 here, so the modulo
                        // leaves it unchanged, e.g. 2 % 5 = 2.
                        String headPath = fileList.get(currentPosition%fileList.size()).getFullPath();
                        String imgUrl = App.BASE_DOMAIN + headPath;
                        new Thread(new getDrableThread(imgUrl)).start();
                        setImageBackground(currentPosition);
                    }else{
                        alert(getMessage(R.string.commonIsFirst));
                    }
                }

                /**
                 * X轴坐标变小了，说明手指是从右往左滑
                 * 放开后的x轴坐标小于放下坐标  -- 图片----> 左移-出现从右到左的效果
                 */
                if (upX < downX) {
                    // A right-to-left swipe advances unless the last index is shown; with 5 files,
                    // index 4 shows the "last" message instead.
                    if(currentPosition<fileList.size()-1){
                        mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplication(),R.anim.base_slide_right_in));
                        mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplication(),R.anim.base_slide_left_out));
                        currentPosition++;
                        String headPath = fileList.get(currentPosition).getFullPath();
                        String imgUrl = App.BASE_DOMAIN + headPath;
                        new Thread(new getDrableThread(imgUrl)).start();
                        setImageBackground(currentPosition);
                    }else{
                        alert(getMessage(R.string.commonIsLast));
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 从网络获取图片
     */
    private Drawable loadImageFromNetwork(String path) {
        Drawable drawable = null;
        try {
            // createFromStream decodes the HTTP response directly; the second argument is only the
            // source name for the drawable.
            drawable = Drawable.createFromStream(new URL(path)
                    .openStream(), "src");
        } catch (IOException e) {

            Log.d("test", e.getMessage());
        }
        // Returns null when opening or reading the stream throws an IOException; createFromStream
        // may also give null for data it cannot decode.
        return drawable;
    }

    class SwitchHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message content is ignored. Any message shows the current value of
            // showCurrentDrawable, and a null value clears the switcher.
            mImageSwitcher.setImageDrawable(showCurrentDrawable);
        }
    }

    class getDrableThread implements Runnable{

        private String drablePath = "";
        public getDrableThread(String drablePath){
            this.drablePath = drablePath;
        }
        @Override
        public void run() {
            // Runs on a worker thread, where the network read blocks until done; the empty message
            // then hands control back to the main thread.
            showCurrentDrawable = loadImageFromNetwork(drablePath);
            switchHandle.sendEmptyMessage(1);
        }
    }
}
