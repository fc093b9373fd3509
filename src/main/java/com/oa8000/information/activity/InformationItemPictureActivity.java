/*
 * Shows one image full screen. It reads the "fullPath" extra, loads it into the image view with
 * Glide, and closes on any touch.
 */
package com.oa8000.information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;

/**
 * 点击图片显示大图
 */
public class InformationItemPictureActivity extends OaBaseActivity {

    private ImageView imageDetailBig;
    private String fullPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_picture_big);
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        bundle = intent.getExtras();
        fullPath = bundle.getString("fullPath");
        initView();
    }

    @Override
    public void initView() {
        imageDetailBig = (ImageView) findViewById(R.id.imageDetailBig);
        Glide.with(this).load(fullPath).into(imageDetailBig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // A touch that no child view consumes finishes the screen on its first event, and
        // returning true consumes that event.
        finish();
        return true;
    }
}
