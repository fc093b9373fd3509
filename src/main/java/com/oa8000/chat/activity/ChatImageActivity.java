/*
 * Full-screen pager for viewing chat images, with a save action that copies the shown image.
 * initData builds listPath, which is either just the passed filePath (when fromHrFlg is set) or
 * every existing image of this conversation from MessageDB, and opens on filePath's page.
 * onPageSelected keeps currentPosition up to date and resets zoom on a neighbouring page. HHanler
 * shows or hides the translucent navigation bar for messages 0 and 1. A configuration change
 * reruns init and initData, which rebuilds the pager.
 */
package com.oa8000.chat.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.chat.adapter.ViewPageAdapter;
import com.oa8000.chat.util.ChatUtil;
import com.oa8000.chat.util.MessageDB;
import com.oa8000.component.widget.photoview.ChatViewPager;
import com.oa8000.component.widget.photoview.PhotoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天过程中查看图片
 */
public class ChatImageActivity extends OaBaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private String filePath;
    /**
     * Images in pager order; save reads it at currentPosition.
     */
    private List<String> listPath;
    private boolean isShow = false;
    private TextView previewText;
    private RelativeLayout relativeLayout;
    /**
     * Both ids default to "" so the MessageDB query gets an empty string, not null, when the extra
     * is absent.
     */
    private String chatPersonId = "";
    private String groupId = "";
    private MessageDB mDB;
    private List<String> imagePathList;
    /**
     * When true only the passed file is shown and the save button is hidden.
     */
    private boolean fromHrFlg;
    /**
     * Page index used by save; set by initData for the starting page and by onPageSelected.
     */
    private int currentPosition;
    private ViewPageAdapter viewPageAdapter;
    /**
     * Created in init; changes the navigation bar's visibility when it gets message 0 or 1.
     */
    public HHanler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the saved state holds a "quit" key, onCreate returns before any layout is set.
        if (savedInstanceState != null && savedInstanceState.getString("quit") != null) {
            return;
        }
        this.setContentView(R.layout.fragment_chat_image_view);
        init();
        initData();
    }

    /**
     * 初始化界面控件
     */
    private void init() {
        relativeLayout = (RelativeLayout) findViewById(R.id.navigation);
        // The navigation bar is drawn at 0.6 alpha over the pager and starts hidden.
        relativeLayout.setAlpha((float) 0.6);
        relativeLayout.bringToFront();
        relativeLayout.setVisibility(View.INVISIBLE);
        previewText = (TextView) findViewById(R.id.tv_navigation_second);
        TextView leftChatImgText = (TextView) findViewById(R.id.btn_nv_left);
        ImageView returnImg = (ImageView) findViewById(R.id.img_return);
        returnImg.setOnClickListener(this);
        previewText.setText(ChatImageActivity.this.getResources().getString(R.string.commonPreview));
        TextView rightChatImgText = (TextView) findViewById(R.id.btn_nv_home);
        fromHrFlg = getIntent().getBooleanExtra("fromHrFlg", false);
        if (fromHrFlg) {
            rightChatImgText.setVisibility(View.GONE);
        } else {
            rightChatImgText.setText(ChatImageActivity.this.getResources().getString(R.string.commonSave));
            rightChatImgText.setVisibility(View.VISIBLE);
        }
        handler = new HHanler(this);
        leftChatImgText.setOnClickListener(this);
        rightChatImgText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume lets the screen turn with the device sensor.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Rotation rebuilds views and pager, and currentPosition goes back to filePath's index
        // rather than the page being viewed.
        init();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        filePath = this.getIntent().getStringExtra("filePath");
        if (this.getIntent().getStringExtra("chatPersonId") != null) {
            chatPersonId = this.getIntent().getStringExtra("chatPersonId");
        }
        if (this.getIntent().getStringExtra("groupId") != null) {
            groupId = this.getIntent().getStringExtra("groupId");
        }
        mDB = ((App) getApplication()).getMessageDB();
        // Gets this conversation's image paths, using the app user's id, the chat person id and
        // the group id.
        imagePathList = mDB.getMessageImageList(
                App.userInfo.getAppUser().getUserId(), chatPersonId, groupId);
        listPath = new ArrayList<String>();
        // Sets the field so saving uses the starting page until another page is selected.
        currentPosition = 0;
        if (fromHrFlg) {
            listPath.add(filePath);
            currentPosition = 0;
        } else {
            LoggerUtil.e("CHATIMAGEACTIVITY", "filePath:" + filePath);
            // filePath must contain "/", otherwise lastIndexOf returns -1 and substring throws.
            String dir = filePath.substring(0, filePath.lastIndexOf("/"));
            File folder = new File(dir);
            folder.listFiles();
            LoggerUtil.e("CHATIMAGEACTIVITY", "imagePathList:" + imagePathList.size());
            int count_no = 0;
            // Files missing on disk are skipped and count_no counts only kept ones, so it equals
            // the index in listPath. For example, with [a (missing), b, c] and filePath c,
            // listPath is [b, c] and currentPosition is 1; if filePath is not found it stays 0.
            for (int i = 0; i < imagePathList.size(); i++) {
                String imagePath = imagePathList.get(i);
                File file = new File(imagePath);
                if (!file.exists()) {
                    continue;
                }
                listPath.add(imagePath);
                if (imagePath.equals(filePath)) {

                    currentPosition = count_no;
                }
                count_no++;
            }
        }
        mViewPager = (ChatViewPager) findViewById(R.id.div_main);
        viewPageAdapter = new ViewPageAdapter(this, this);
        // The adapter gets the navigation bar so it can work with the same view the handler
        // toggles.
        viewPageAdapter.setRelativeLayout(relativeLayout);
        viewPageAdapter.change(listPath);
        mViewPager.setAdapter(viewPageAdapter);
        mViewPager.setOnPageChangeListener(new ViewPageChangeListener());
        mViewPager.setCurrentItem(currentPosition);
    }

    /**
     * 关闭图片
     */
    protected void doBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * 按钮控制事件
     */
    @Override
    public void onClick(View v) {
        // Fast repeated clicks are ignored.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_nv_left:
            case R.id.img_return:
                doBack();
                break;
            case R.id.btn_nv_home:
                // The copy goes to the save directory as a new file named from ChatUtil.gainedNo()
                // plus ".jpg".
                String _savePicturePath = ChatUtil.returnSaveImagePath();
                _savePicturePath += "/" + ChatUtil.gainedNo() + ".jpg";
                // With an empty list nothing is copied and no toast appears; otherwise the toast
                // shows the destination path.
                if (listPath != null && listPath.size() > 0) {
                    FileUtil.copyFile(listPath.get(currentPosition),
                            _savePicturePath);
                    CommToast.show(this, getResources().getString(R.string.chatSavePicturePath) + _savePicturePath, 1);
                }
                break;
            default:
                break;
        }

    }

    class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // 切换页面时还原相邻图片的缩放
            if (viewPageAdapter.getViewMap().get(currentPosition - 1) != null) {
                PhotoView p = viewPageAdapter.getViewMap().get(currentPosition - 1);
                if (p.getScale() != 1.0f) {
                    p.zoomTo(1.0f, 0, 0);
                }

            } else if (viewPageAdapter.getViewMap().get(currentPosition + 1) != null) {
                PhotoView p = viewPageAdapter.getViewMap().get(currentPosition + 1);
                if (p.getScale() != 1.0f) {
                    p.zoomTo(1.0f, 0, 0);
                }

            }
        }

    }

    /**
     * handler类
     */
    public class HHanler extends Handler {
        WeakReference<Activity> mActivityReference;

        public HHanler(Activity activity) {
            mActivityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 shows the navigation bar and 1 hides it; other codes change nothing.
            if (msg.what == 0) {
                relativeLayout.setVisibility(View.VISIBLE);
            } else if (msg.what == 1) {
                relativeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
    }
}
