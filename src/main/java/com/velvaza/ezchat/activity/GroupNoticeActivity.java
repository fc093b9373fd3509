/*
 * Shows a group's announcement and lets isMaster users edit and publish it. The intent supplies
 * groupId, isMaster and the current content; editing and the publish button depend on isMaster,
 * and publishing sends the trimmed text through HttpSendService, closing the screen on success and
 * showing the server message on failure.
 */
package com.velvaza.ezchat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;

/**
 * 群公告：群主与管理员可编辑并发布，其他成员只能查看
 */
public class GroupNoticeActivity extends BaseActivity {

    private EditText mEtNotice;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.app_blue_color);
        setContentView(R.layout.activity_group_notice);
        groupId = getIntent().getStringExtra("groupId");
        // A missing isMaster extra defaults to false, so the screen falls back to read-only.
        boolean isMaster = getIntent().getBooleanExtra("isMaster", false);
        String content = getIntent().getStringExtra("content");

        setTitleBarRightName("群公告", true, false, isMaster, "发布");
        findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtNotice = findViewById(R.id.et_group_notice);
        mEtNotice.setText(content);
        // Users without isMaster see the text but cannot change it.
        mEtNotice.setEnabled(isMaster);
        TextView tvEmpty = findViewById(R.id.tv_group_notice_empty);
        // The empty hint shows only to read-only users with no content; an editable box needs no
        // hint.
        tvEmpty.setVisibility(!isMaster && (content == null || "".equals(content)) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_menu_btn_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommUtil.isFastDoubleClick()) {
                    return;
                }
                publishNotice();
            }
        });
    }

    /**
     * 发布群公告
     */
    private void publishNotice() {
        // Trimming makes input of only spaces count as blank, which is rejected with a toast
        // before any request is sent.
        String notice = mEtNotice.getText().toString().trim();
        if ("".equals(notice)) {
            Toast.makeText(this, "请输入群公告", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request takes groupId and the trimmed notice after the listener.
        HttpSendService.getInstance().updateAnnouncement(new OnRegisterListener() {
            @Override
            public void onSuccess(String result) {
                // Both callbacks switch to the UI thread before showing toasts or finishing the
                // activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GroupNoticeActivity.this, "群公告已发布", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GroupNoticeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, groupId, notice);
    }
}
