/*
 * Shows one image full size with drag and zoom, and lets the user save it to the device gallery.
 * initView picks the URL, either the "URL" extra or, when that is empty, the logged-in user's head
 * image built from App fields. Glide then loads it into bigImage while a progress bar shows. The
 * navigation's right button opens an action sheet whose single item starts networkTask on a new
 * thread. That task downloads the same URL with returnBitMap and passes the bitmap to
 * saveImageToPhotos, and the outcome comes back through mHandler as a toast on the main thread.
 */
package com.oa8000.component.viewPictrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.widget.BaseDragZoomImageView;
import com.suntek.commonlibrary.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 查看头像布局页面
 */
public class viewPictureActivity extends OaBaseActivity {
    private NavigationDetail navigation;//页面顶部布局
    private BaseDragZoomImageView bigImage;//放大的图片
    private ProgressBar loadingImg;//图片加载前的Loading图片

    private String titleName;
    /**
     * Image address shared by the Glide display and the save task, so both use the same image once
     * initView has set it.
     */
    private String Url;

    private TextView cancel;

    private TextView downloadImg;
    private ArrayList<DialogMenuItem> selectList = new ArrayList<>();
    private ActionSheetDialog dialog;

    /**
     * Message codes for mHandler; each maps to one toast.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;

    /**
     * Created as a field on the main thread, so its messages are handled there even when they are
     * sent from the save thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtils.showMessage(viewPictureActivity.this, "图片保存成功,请到相册查找");
                    break;

                case SAVE_FAILURE:
                    ToastUtils.showMessage(viewPictureActivity.this, "图片保存失败,请稍后再试...");
                    break;

                case SAVE_BEGIN:
                    ToastUtils.showMessage(viewPictureActivity.this, "开始保存图片...");
                    break;
            }
        }
    };

    /**
     * Reads Url when it runs, so it must start after initView has set it; the right button that
     * starts it is only wired up in initView.
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作
            saveImageToPhotos(viewPictureActivity.this,returnBitMap(Url));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_see_bigimage);
        titleName = this.getIntent().getStringExtra("titleName");
        if (titleName != null && !"".equals(titleName)) {
        }
        initView();
    }

    /**
     * 控件的初始化
     */
    protected void initView() {
        navigation = (NavigationDetail) findViewById(R.id.my_bigImage_top);
        navigation.setNavigationTitle(getMessage(R.string.myHeadImg));
        navigation.showNavigationRightPart();// 显示右按钮
        navigation.showNavigationRightImg();
        navigation.setNavigationRightImg(com.velvaza.ezchat.R.drawable.add_more);// 右边按钮图片
        navigation.setOnRightClickInterface(new NavigationDetail.OnRightPartClickInterface() {
            @Override
            public void onRightClick() {
                DialogMenuItem saveItem = new DialogMenuItem("下载并保存图片", 1001);
                // The list is rebuilt on each tap so it holds only the save item, at position 0.
                selectList.clear();
                selectList.add(saveItem);
                dialog = new ActionSheetDialog(viewPictureActivity.this, selectList, null);
                dialog.isTitleShow(false).show();
                //下载保存图片
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // When SingleClickSync.isFastDoubleClick() returns true the tap is
                        // dropped, so a quick repeat does not start a second save.
                        if (SingleClickSync.isFastDoubleClick()) {
                            return;
                        }
                        // 1001 is the id given to the save item above; matching on it rather than
                        // on position keeps the check valid if items are added.
                        if (selectList.get(position).mResId == 1001) {
                            Thread thread = new Thread(networkTask);
                            thread.start();
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        navigation.showNavigationLeftPart();
        navigation.setOnBackClickInterface(new NavigationDetail.OnBackClickInterface() {
            @Override
            public void onBackClick() {
                if (SingleClickSync.isFastDoubleClick()) {
                    return;
                }
            }
        });

        bigImage = (BaseDragZoomImageView) findViewById(R.id.my_bigImage);
        loadingImg = (ProgressBar) findViewById(R.id.picture_loading);
        Url = getIntent().getStringExtra("URL");
        if(OaBaseTools.isEmpty(Url)){ // 如果未传入图片地址，则打开自己的头像
            // The head image URL joins the server domain, the server's head image path and the
            // user's image name, in that order.
            Url = App.BASE_DOMAIN+App.serverInfo.getHeadImgPath()+ App.userInfo.getAppUser().getHeadImg();
        }else{//如果传入了图片地址，则查看该图片
            navigation.setNavigationTitle(getMessage(R.string.myPicImg));
        }
        Glide.with(this).load(Url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its normal failure handling; the progress
                // bar stays visible.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The loading indicator is hidden only on success; returning false still lets
                // Glide put the drawable into bigImage.
                loadingImg.setVisibility(View.GONE);
                return false;
            }
        }).into(bigImage);
    }

    /**
     * 保存图片到本地
     * @param context
     * @param bmp
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // A null bitmap means the download or decode failed, so nothing is written.
        if (bmp == null) {
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "oaPic");
        if (!appDir.exists()) {
            // mkdir creates only this last directory, under the external storage root.
            appDir.mkdir();
        }
        // The current time in milliseconds names the file, e.g. 1234 gives 1234.jpg, so separate
        // saves get different names unless they fall in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the top of the 0 to 100 JPEG quality range.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Write errors are only printed, and the method goes on to the gallery step.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // insertImage adds the file to the media store with fileName as its title; only a
            // FileNotFoundException here reports failure.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            //保存失败的相关操作
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        //保存成功的相关操作
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }

    /**
     * 获取网络图片
     * @param imgUrl
     * @return
     */
    public static final Bitmap returnBitMap(String imgUrl) {
        Bitmap bitmap = null;
        try {
            URL myFileUrl = new URL(imgUrl);
            // Opens a plain connection and reads from it; the caller runs this on a worker thread
            // because network calls on the main thread are rejected.
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the URL is malformed, the connection or read fails, or BitmapFactory cannot
        // decode the stream.
        return bitmap;
    }

}
