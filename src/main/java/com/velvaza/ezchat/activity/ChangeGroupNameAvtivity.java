/*
 * Lets the user rename a group: the current name and group id arrive as intent extras and the text
 * field is prefilled with the name. Tapping the title-bar menu button sends the edited name to the
 * server through HttpSendService once it is not blank. On success the screen hands the new name
 * back to its caller with result code 2 and closes. The clear button empties the field, and the
 * back button closes without setting a result.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.GroupChangeNameBean;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;

public class ChangeGroupNameAvtivity extends BaseActivity{
    @BindView(R.id.iv_back_btn)
    ImageView mIvBack;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.deleteEditContent)
    LinearLayout deleteEditContent;
    /**
     * Filled from the intent in initData; getStringExtra returns null when the extra is absent,
     * which replaces this empty default.
     */
    private String groupName = "";
    private String groupId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_group_name);
        // Binding must come after setContentView so the views exist, and before initData, which
        // writes into search_edit.
        ButterKnife.bind(this);
        setTitleBarRightName("修改群名称", true, true, true,"完成");
        initData();
    }

    private void initData(){
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getStringExtra("groupId");
        search_edit.setText(groupName);
    }

    @OnClick(R.id.iv_back_btn)
    public void backOnClick(){
        finish();
    }

    @OnClick(R.id.iv_menu_btn_title)
    public void finishChangeGroupName(){
        updateGroupName();
    }

    private void updateGroupName() {
        GroupChangeNameBean changeNameBean = new GroupChangeNameBean();
        changeNameBean.groupId = groupId;
        changeNameBean.name = String.valueOf(search_edit.getText());
        // A name made only of spaces, such as three blanks, trims to empty and is stopped here
        // with a toast, so no request is sent; a non-blank name is sent untrimmed.
        if (changeNameBean.name.trim().equals("")){
            Toast.makeText(this,"请填写群名称",Toast.LENGTH_SHORT).show();
            return;
        }
        HttpSendService.getInstance().updateGroupName(changeNameBean, new OnRegisterListener() {
            @Override
            public void onSuccess(String datas) {
                // The launching intent is reused for the result, so its groupName extra is
                // overwritten with the edited text, which the caller reads under result code 2.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("groupName", String.valueOf(search_edit.getText()));
                Log.e("groupName===1======",String.valueOf(search_edit.getText()));
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }

            // On failure the screen stays open and shows nothing.
            @Override
            public void onFailed(String message) {

            }
        });
    }

    @OnClick(R.id.deleteEditContent)
    public void deleteEditContent(){
        search_edit.setText(""); //删除编辑过的内容
    }
}
