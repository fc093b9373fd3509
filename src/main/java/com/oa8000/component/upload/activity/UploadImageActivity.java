/*
 * Lets the user pick JPEG or PNG images from device storage and upload them, then hands the upload
 * result back to the calling activity. onCreate reads the screen height and the single-select
 * flag, wires the views, and starts a background scan of the media store. The scan groups images
 * by parent folder, remembers the folder holding the most images, and posts a message to a handler
 * when it is done. The handler shows that folder's images, newest first, 30 at a time; more are
 * appended after the grid is dragged to its bottom twice, and the handler also builds the folder
 * popup. Choosing a folder from the popup swaps the grid adapter, and Save sends the adapter's
 * selected paths to FileUploadManager.
 */
package com.oa8000.component.upload.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.manager.FileUploadManager;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.upload.model.AttachFileModel;
import com.oa8000.component.upload.uploadimage.ImageDirPopWindow;
import com.oa8000.component.upload.uploadimage.ImageModel;
import com.oa8000.component.upload.uploadimage.UploadImageFileAdapter;
import com.oa8000.component.widget.PopChooseView;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 上传附件图片
 */
public class UploadImageActivity extends OaBaseActivity implements
        ImageDirPopWindow.OnImageDirSelected {

    /***********************
     * 变量
     ***************************************/
    // 主页面GridView的滚动控件
    private ScrollView MainGridViewScroll;

    // GridView用来显示多张照片
    private GridView mGirdView;

    // 上传图片用适配器
    private UploadImageFileAdapter uploadImageAdapter;

    // 选择文件夹用TextView
    private TextView mChooseDir;

    // 显示照片数量用TextView
    private TextView mImageCount;

    // 底部菜单布局
    private LinearLayout mBottomLy;

    // 封面TextView
    private TextView coverTextView;

    // 文件夹用HashSet
    private HashSet<String> mDirPaths = new HashSet<String>();

    // 图片数量
    private int totalCount = 0;

    // 屏幕高度
    private int mScreenHeight;

    // 图片最多的文件夹中的图片数量
    private int mPicsSize;

    // 显示目录用File型
    private File mImgDir;

    // 所有图片文件名List
    private List<String> mImgs;

    // 查看时用进度加载条
    private ProgressDialog mProgressDialog;

    // UploadImageModel型List
    private List<ImageModel> imageModels = new ArrayList<ImageModel>();

    // 单选标志
    private boolean singleSelectFlg;

    // 查看时用Handler
    private Handler mHandler = new ImageCheckOverHandler(UploadImageActivity.this);

    // 当前显示的图片List
    private List<String> mImgsCurr = new ArrayList<String>();

    // 没选择照片时当前显示数量
    private int countCurr;

    // 文件夹目录弹出窗口
    private ImageDirPopWindow mImageDirPopupWindow;

    // 图片隐藏用布局
    private LinearLayout uploadImageHidden;
    
    //选择旧照片布局
    private LinearLayout chooseOldImageLayout;
    
    //选择是否压缩图片用选择布局
    private PopChooseView chooseOldImage;
    
    //是否发送旧照片标志
    private boolean sendOldImageFlg=true;


    /**
     * 功能：设置传入数据
     * 
     * @param savedInstanceState
     */
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById call below; otherwise every lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_image_layout);

        // 初始化封面
        coverTextView = (TextView) findViewById(R.id.cover_layout);

        // The height captured here sizes the folder popup at 70% of the screen, e.g. a
        // 1920-pixel-high display gives a 1344-pixel popup.
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // 窗口的高度
        mScreenHeight = outMetrics.heightPixels;

        // 取得单选标志
        singleSelectFlg = this.getIntent().getBooleanExtra("singleSelectFlg",
                false);

        // 初始化控件
        initView();

        // getImages needs uploadImageHidden, which initView has just assigned, so these two calls
        // must stay in this order. It returns at once; the grid is filled later on the main thread
        // when the scan thread's message arrives.
        getImages();

        // 为底部条添加监听事件,显示所有图片。
        mBottomLy.setOnClickListener(new ShowAllImageOnClickListener());
        
      //选择是否压缩图片用选择布局点击事件
        chooseOldImageLayout.setOnClickListener(this);

    }

    /**
     * 初始化控件
     */
    protected void initView() {

        // 初始化控件并获取
        mGirdView = (GridView) findViewById(R.id.id_gridView);

        // 自动加载事件
        mGirdView.setOnScrollListener(new AutoLoadListener());
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);
        mBottomLy = (LinearLayout) findViewById(R.id.id_bottom_ly);
        
        //选择旧图片布局
        chooseOldImageLayout=(LinearLayout)findViewById(R.id.choose_old_image_layout);
        // chooseOldImage is the switch view whose state chooseSendOldImage sets on each tap of the
        // surrounding row.
        chooseOldImage=(PopChooseView) findViewById(R.id.upload_old_image);

        // The top bar's right-hand action starts the upload, and its back button goes through
        // doBack so the adapter's selection is cleared before finishing.
        NavigationDetail uploadImageTopPart = (NavigationDetail) findViewById(R.id.upload_local_detail_topPart);
        uploadImageTopPart.setNavigationTitle(this.getMessage(R.string.commonUploadPicture));
        uploadImageTopPart.showNavigationRightPart();
        uploadImageTopPart.setNavigationRrghtPartTitle(this.getMessage(R.string.commonSave));
        uploadImageTopPart.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {

            @Override
            public void onRightClick() {
                uploadImages();
            }
        });

        uploadImageTopPart.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {

            @Override
            public void onBackClick() {
                doBack();

            }
        });

        // 内容隐藏布局
        uploadImageHidden = (LinearLayout) findViewById(R.id.upload_image_hidden);

    }

    /**
     * 功能：检索手机中的照片
     */
    private void getImages() {
        // Without mounted external storage no scan runs, so the handler never fires and the folder
        // popup is never built; the bottom bar listener then ignores taps because it checks for a
        // null popup.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.commonUploadImageNoStore, Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查数据库中图片，界面样式变化，显示加载图标
        uploadImageHidden.setVisibility(View.VISIBLE);
        // The media-store query and the directory listings run on a worker thread, and results
        // come back through mHandler so views are only touched on the main thread.
        new Thread(new GetImageThread()).start();

    }

    /**
     * 功能：显示所有图片
     * 
     */
    private void showData() {

        // mImgDir stays null when the scan found no image with a parent directory, for example
        // when the media store returned no rows.
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), R.string.commonUploadImageNoImage, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // sortImage fills mImgs with file names from the chosen directory, newest first; the
        // adapter gets those names together with the directory's absolute path.
        sortImage();
        // 设置当前显示图片的数量
        countCurr = 30;
        // 可见图片的数量少于初始查看数量
        if (mImgs.size() < countCurr) {
            // 当前一页显示所有图片的时候
            for (int i = 0; i < mImgs.size(); i++) {
                // 取得文件路径
                String imgPath = mImgs.get(i);
                // 文件名加入需要显示文件路径List中
                mImgsCurr.add(imgPath);
            }
            // 上传图片用适配器生成
            uploadImageAdapter = new UploadImageFileAdapter(getApplicationContext(), mImgsCurr,
                    mImgDir.getAbsolutePath(), singleSelectFlg);
        } else {
            // With, say, 75 images only indexes 0–29 are copied into mImgsCurr here, and the rest
            // are appended later by refush; with 12 images the branch above copies all 12.
            for (int i = 0; i < countCurr; i++) {
                // 取得文件路径
                String imgPath = mImgs.get(i);
                // 文件名加入需要显示文件路径List中
                mImgsCurr.add(imgPath);
            }

            // 上传图片用适配器生成
            uploadImageAdapter = new UploadImageFileAdapter(getApplicationContext(), mImgsCurr,
                    mImgDir.getAbsolutePath(), singleSelectFlg);
        }
        // The adapter keeps a reference to mImgsCurr, so refush can append to that list and call
        // notifyDataSetChanged without building a new adapter.
        mGirdView.setAdapter(uploadImageAdapter);

    }

    /**
     * 功能：刷新显示列表
     */
    public void refush() {
        // 刷新后，数量自动 +30
        countCurr += 30;
        // Each call moves the window forward by 30 and copies the next slice, capped at
        // mImgs.size() so get never runs past the end. With 75 images: countCurr 60 copies 30–59,
        // then countCurr 90 copies 60–74, then countCurr 120 loops from 90 and copies nothing.
        if (countCurr > mImgs.size()) {
            for (int i = (countCurr - 30); i < mImgs.size(); i++) {
                // 取得文件路径
                String imgPath = mImgs.get(i);
                // 文件名加入需要显示文件路径List中
                mImgsCurr.add(imgPath);
            }

        } else {
            for (int i = (countCurr - 30); i < countCurr; i++) {
                // 取得文件路径
                String imgPath = mImgs.get(i);
                // 文件名加入需要显示文件路径List中
                mImgsCurr.add(imgPath);
            }
        }
        // This redraws the grid from mImgsCurr, which the adapter built in showData holds.
        uploadImageAdapter.notifyDataSetChanged();
    }

    /**
     * 功能：初始化弹出窗口
     */
    private void initListDirPopupWindw() {
        // The popup fills the parent's width and takes 70% of the screen height; it receives
        // imageModels, one entry per distinct folder found by the scan.
        mImageDirPopupWindow = new ImageDirPopWindow(LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.upload_image_dir_list, null), ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mScreenHeight * 0.7),
                imageModels);

        // Dismissing the popup hides the dimming cover that ShowAllImageOnClickListener shows.
        mImageDirPopupWindow.setOnDismissListener(new ImageDirOnDismissListener());

        // Folder choices made in the popup arrive in selected(ImageModel).
        mImageDirPopupWindow.setOnImageDirSelected(this);
    }

    /**
     * 上传文件
     */
    private void uploadImages() {
        // Each selected path is appended with a trailing ";", e.g. "/a/1.jpg;/b/2.png;", and later
        // split back into an array. String.split drops the trailing empty element, so values then
        // holds just the two paths.
        String imagesPath = "";
        if (uploadImageAdapter != null) {
            // An explicit empty selection stops here with a prompt instead of starting an upload.
            if (null != uploadImageAdapter.mSelectedImage && 0 == uploadImageAdapter.mSelectedImage.size()) {
                Toast.makeText(this, R.string.commonAttachmentToChoose, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // The selection is copied into a local list before it is iterated; clearing that copy
            // afterwards leaves the adapter's own set untouched.
            List<String> selectedImage = new ArrayList<String>();
            selectedImage.addAll(uploadImageAdapter.mSelectedImage);
            if (!selectedImage.isEmpty()) {
                for (int i = 0; i < selectedImage.size(); i++) {
                    imagesPath = imagesPath + selectedImage.get(i) + ";";
                }
            }

            selectedImage.clear();
        }
        String values[] = imagesPath.split(";");
            // 调用上传方法
            new FileUploadManager(UploadImageActivity.this).uploadFile(
                    new ManagerCallbackError<ArrayList<FileModel>, String, String, String>() {

                        // On success the FileModel list goes back to the caller under the key
                        // "upload_attachments" with RESULT_OK, and this screen closes.
                        @Override
                        public void setResult(ArrayList<FileModel> result) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("upload_attachments", result);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            UploadImageActivity.this.setResult(RESULT_OK, intent);
                            UploadImageActivity.this.finish();

                        }

                        @Override
                        public void errorCallBack(String errMsg) {
                            // On failure the screen stays open and shows the error message for
                            // 3000 ms, keeping the current selection so the user can try again.
                            CommToast.show(UploadImageActivity.this, errMsg, 3000);

                        }
                    }, values);
        
        
    }

    /**
     * 
     * 功能：返回操作
     */
    private void doBack() {
        // The adapter's selection set is cleared before finishing; onKeyDown repeats these steps
        // for the hardware back key.
        if (null != uploadImageAdapter) {
            uploadImageAdapter.mSelectedImage.clear();
        }

        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the "send old image" row is handled here; onCreate registers this activity as that
        // row's click listener.
        switch(v.getId()){
            case R.id.choose_old_image_layout:
                chooseSendOldImage();
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 
     *点击"是否发送旧照片"反转滑块
     */
    private void chooseSendOldImage(){
        // Each tap gives the switch the current flag value and then inverts the flag. The first
        // tap sets the switch to true and leaves the flag false; the next sets it to false and
        // leaves the flag true.
        if(sendOldImageFlg){
            chooseOldImage.setState(true);
            sendOldImageFlg=!sendOldImageFlg;

        }else{
            chooseOldImage.setState(false);
            sendOldImageFlg=!sendOldImageFlg;

        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a back press is consumed, so repeats from a held key
                // fall through to the default handling.
                if (event.getRepeatCount() == 0) {
                    if (null != uploadImageAdapter) {
                        uploadImageAdapter.mSelectedImage.clear();
                    }

                    this.finish();
                    return true;
                }
                break;
        }

        // Keys other than back, and repeated back events, go to the base implementation.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 
     * 功能：照片选定回调
     */
    @Override
    public void selected(ImageModel folder) {
        // 更改当前选择目录
        mImgDir = new File(folder.getDir());
        // 需要显示图片目录下所有的照片

        if (null == mImgDir.list(new ImageFileNameFilter())) {
            // When the folder cannot be listed, list returns null and an empty list is shown
            // instead of calling sortImage, which depends on the same directory listing.
            mImgs = new ArrayList<String>();
        } else {
            sortImage();
        }
        // This adapter is built on the full mImgs list, so a folder picked from the popup is shown
        // in one go, without the 30-item paging used in showData.
        uploadImageAdapter = new UploadImageFileAdapter(getApplicationContext(), mImgs,
                mImgDir.getAbsolutePath(), singleSelectFlg);
        // 设置GridView适配器，显示所选择目录下所有图片
        mGirdView.setAdapter(uploadImageAdapter);
        // 设置文件夹名称
        mChooseDir.setText(folder.getName());
        // 关闭弹出窗口
        mImageDirPopupWindow.dismiss();

    }

    /**
     * 
     * 名称：内部处理类
     * 
     * 描述：图片扫描完成后更新界面
     * 
     */
    class ImageCheckOverHandler extends Handler {

        /**
         * The activity is held only weakly; handleMessage itself works through the enclosing
         * instance's fields.
         */
        WeakReference<Activity> mActivityReference;

        public ImageCheckOverHandler(Activity activity) {
            this.mActivityReference = new WeakReference<Activity>(activity);
        }

        /**
         * Any message triggers this method; the scan thread sends one, after mImgDir, imageModels
         * and totalCount have been filled. The popup is built only here, so bottom-bar taps are
         * ignored until the scan finishes.
         */
        @Override
        public void handleMessage(android.os.Message msg) {
            // 取消隐藏内容布局
            uploadImageHidden.setVisibility(View.GONE);
            // 为View绑定数据
            showData();
            // 初始化List弹出窗口
            initListDirPopupWindw();
        }
    }

    /**
     * 
     * 名称：内部处理类
     * 
     * 描述：以线程的方式扫描图片所在的文件夹
     * 
     */
    class GetImageThread implements Runnable {

        @Override
        public void run() {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = getContentResolver();

            // The query selects rows whose MIME type is image/jpeg or image/png, with the two "?"
            // placeholders bound to the array, ordered by DATE_MODIFIED ascending.
            Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE
                    + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg",
                    "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

            String firstImage = null;
            while (mCursor.moveToNext()) {
                // 获取图片的路径
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                if (null == firstImage) {
                    firstImage = path;
                }

                // 获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                // Rows whose path has no parent directory are skipped and never form a folder
                // entry.
                if (null == parentFile) {
                    continue;
                }

                String dirPath = parentFile.getAbsolutePath();

                // Only the first row seen for each directory creates a model. Rows arrive in
                // ascending modification order, so the folder's cover is its earliest-modified
                // indexed image.
                if (mDirPaths.contains(dirPath)) {
                    continue;
                } else {
                    mDirPaths.add(dirPath);
                }

                // 初始化显示图片folder类
                ImageModel UploadModel = new ImageModel();
                UploadModel.setDir(dirPath);
                UploadModel.setFirstImagePath(path);

                // The count comes from listing the directory with the extension filter, not from
                // the query rows, so it also includes matching files the media store has not
                // indexed.
                int picSize = 0;
                if (null == parentFile.list(new ImageFileNameFilter())) {
                    picSize = 0;
                } else {
                    picSize = parentFile.list(new ImageFileNameFilter()).length;
                }

                // totalCount adds each folder's count once, because duplicate directories were
                // skipped above.
                totalCount += picSize;

                UploadModel.setCount(picSize);
                imageModels.add(UploadModel);

                // The comparison is strictly greater-than, so on a tie the folder seen first keeps
                // mImgDir; with two folders of 40 images each, the first stays selected.
                if (picSize > mPicsSize) {
                    mPicsSize = picSize;
                    mImgDir = parentFile;
                }

            }
            mCursor.close();

            // getImages runs only from onCreate, so the folder set is not needed again once the
            // handler has been notified.
            mDirPaths = null;

            // 通知Handler扫描图片完成
            mHandler.sendEmptyMessage(0x0110);
        }

    }

    /**
     * 
     * 名称：过滤器
     * 
     * 描述：实现FilenameFilter接口重写accept对获取图片路径过滤
     * 
     */
    class ImageFileNameFilter implements FilenameFilter {

        /**
         * The name is lowercased before the suffix check, so "IMG.JPG" passes and ".gif" fails;
         * sortImage applies the same rule.
         */
        @Override
        public boolean accept(File dir, String filename) {
            filename = filename.toLowerCase();
            if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                return true;
            }
            return false;
        }

    }

    /**
     * 
     * 名称：事件监听
     * 
     * 描述：继承自View.OnClickListener重写onClick，生成弹出窗口动画效果 显示所有图片
     * 
     */
    class ShowAllImageOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The popup stays null until the scan handler has run, so taps before then are
            // ignored.
            if (null == mImageDirPopupWindow) {
                return;
            }
            mImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
            mImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

            // 设置背景颜色变暗
            coverTextView.setVisibility(View.VISIBLE);
            // The cover at half opacity dims the screen behind the popup;
            // ImageDirOnDismissListener hides it and restores full opacity.
            coverTextView.setAlpha(0.5f);

        }

    }

    /**
     * 
     * 名称：窗口监听
     * 
     * 描述：继承自PopupWindow.OnDismissListener重写onDismiss，关闭弹出窗口
     * 
     */
    private class ImageDirOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {

            coverTextView.setVisibility(View.GONE);
            coverTextView.setAlpha(1.0f);
        }
    }

    /**
     * 
     * 名称：自动加载数据
     * 
     * 描述：继承自AbsListView.OnScrollListener重写onScrollStateChanged判断是否需要加载更多
     * 
     */
    class AutoLoadListener implements AbsListView.OnScrollListener {

        /**
         * These fields hold the last visible position and the item's on-screen Y from the previous
         * stop at the bottom; 0 means nothing is recorded.
         */
        private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // 判断滚动到底部
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {

                        View lastViewItem = view.getChildAt(view.getChildCount() - 1);
                        int[] location = new int[2];
                        lastViewItem.getLocationOnScreen(location);
                        int lastItemY = location[1];
                        // 第一次拖至底部
                        if (view.getLastVisiblePosition() != getLastVisiblePosition && lastVisiblePositionY != lastItemY) {
                            if (mImgs.size() > countCurr) {
                                Toast.makeText(view.getContext(),
                                        UploadImageActivity.this.getResources().getString(R.string.commonImageUploadLoading),
                                        200)
                                        .show();
                                getLastVisiblePosition = view.getLastVisiblePosition();
                                lastVisiblePositionY = lastItemY;
                            } else {
                                Toast.makeText(
                                        view.getContext(),
                                        UploadImageActivity.this.getResources().getString(
                                                R.string.commonImageUploadLoadingOver), 500).show();
                            }
                            // Returning here skips the reset below, so the recorded position
                            // survives until the next idle event.
                            return;

                            // 第二次拖至底部
                        } else if (view.getLastVisiblePosition() == getLastVisiblePosition && lastVisiblePositionY == lastItemY) {
                            refush();
                        }
                    }
                    // This runs after a load and after any idle event that is not the recording
                    // step, so the next stop at the bottom starts again at step one.
                    getLastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                    break;
            }
        }
    }

    /**
     * 选择的图片列表排序
     */
    private void sortImage() {

        // Only entries of mImgDir whose lowercased names end in .jpg, .png or .jpeg are listed.
        File[] files = mImgDir.listFiles(new FileFilter() {
            public boolean accept(File file) {
                Boolean isFile = false;
                String tempName = file.getName().toLowerCase();

                if (tempName.endsWith(".jpg") || tempName.endsWith(".png") || tempName.endsWith(".jpeg")) {
                    isFile = true;
                } else {
                    isFile = false;
                }

                return isFile;
            }
        });

        List<AttachFileModel> imageList = new ArrayList<AttachFileModel>();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            AttachFileModel model = new AttachFileModel();
            model.setFileName(file.getName());
            // The modification time is stored in the exact-size field so the comparator can sort
            // on it; only the names are kept afterwards.
            model.setExactSize(file.lastModified());

            imageList.add(model);
        }

        // 按最后修改时间降序排列
        Collections.sort(imageList, new Comparator<AttachFileModel>() {

            // The sort is descending, so a timestamp of 2000 comes before 1000. Equal times return
            // 0, and because Collections.sort is stable those files keep their listing order.
            @Override
            public int compare(AttachFileModel file, AttachFileModel file2) {

                if (file.getExactSize() > file2.getExactSize()) {
                    return -1;
                } else if (file.getExactSize() < file2.getExactSize()) {
                    return 1;
                }
                return 0;

            }

        });
        // mImgs is replaced with a new list rather than cleared, so an adapter built on the
        // previous list keeps its old contents.
        mImgs = new ArrayList<String>();

        for (int j = 0; j < imageList.size(); j++) {
            mImgs.add(imageList.get(j).getFileName());
        }

    }

}
