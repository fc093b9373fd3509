/*
 * Shows one local image full-screen with pinch zoom. onCreate reads a file path and an orientation
 * value from the intent. initImage then decodes the file, rotates the bitmap by that orientation
 * and hands it to Glide, sized to the screen, for display in a zoomable PhotoView.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.MsgBean;
import com.suntek.commonlibrary.utils.ImageUtils;

public class ShowImageActivity extends BaseActivity {

    private static final String TAG = ShowImageActivity.class.getSimpleName();
    @BindView(R.id.image_view)
    PhotoView mIvImage;
    @BindView(R.id.tv_show_big)
    TextView mTvShowBig;
    @BindView(R.id.iv_back_btn)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    private MsgBean mMessage;
    private boolean downloading = false;
    private String path, orientation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        setTitleBar("图片查看", true, false);
        Intent intent = getIntent();
        // A file system path, read directly by BitmapFactory rather than treated as a URI.
        path = intent.getStringExtra("path");
        // Must be an integer string, because initImage parses it; a missing or non-numeric value
        // throws NumberFormatException.
        orientation = intent.getStringExtra("orientation");

        initImage();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initImage() {
        mIvImage.enable();//启用图片缩放功能
        mIvImage.setMaxScale(4.0f);//最大缩放倍数
        mTvShowBig.setVisibility(View.GONE);

        // decodeFile returns null when the file is missing or cannot be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Bitmap bitmaNew = ImageUtils.rotaingImageView(Integer.parseInt(orientation), bitmap);// 按拍摄方向旋转图片
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Sizes the Glide request to the screen's width and height in pixels instead of the view's
        // measured size.
        RequestOptions options = new RequestOptions().override(width, height);
        Glide.with(this).asBitmap().load(bitmaNew).apply(options).into(mIvImage);
    }

    @OnClick(R.id.iv_back_btn)
    public void backOnClick() {
        finish();
    }
}
