/*
 * Shows a group's administrators in a grid and lets the user add or remove them. searchPerson
 * fetches the group by groupId, splits its members into current admins and eligible candidates,
 * and rebuilds the grid list with add and delete tiles appended. Tapping a tile opens
 * DeletePersonActivity with the matching list. The chosen people come back through
 * onActivityResult into selectMemberList, which updateGroupManager sends to the server before
 * calling searchPerson again to refresh the grid. groupId must be read from the intent before the
 * first fetch.
 */
package com.velvaza.ezchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvaza.ezchat.R;
import com.velvaza.ezchat.adapter.GroupHeadImgItemAdapter;
import com.velvaza.ezchat.base.BaseActivity;
import com.velvaza.ezchat.bean.PersonBean;
import com.velvaza.ezchat.comm.util.CommUtil;
import com.velvaza.ezchat.http.HttpSendService;
import com.velvaza.ezchat.listener.OnRegisterListener;
import com.velvaza.ezchat.utils.Constant;
import com.velvaza.ezchat.utils.UIUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupAdminActivity extends BaseActivity {

  /**
   * "添加群管理员"的标识码
   */
  public static int ADD_GROUP_ADMIN = 10001;
  /**
   * "删除群管理员"的标识码
   */
  public static int DELETE_GROUP_ADMIN = 10002;

  private GroupHeadImgItemAdapter groupHeadImgItemAdapter;

  /**
   *GridView,显示群管理员头像列表
   */
  @BindView(R.id.group_headimg_list)
  GridView groupHeadimgList;

  /**
   * Backing list for the grid: admins first, then the add and delete placeholder entries. It is
   * cleared and refilled in place, never reassigned, since the adapter was given this object in
   * bindViewByIntent.
   */
  private List<PersonBean> groupAdminShowList = new ArrayList<>();
  /**
   * 群管理员Bean列表
   */
  private List<PersonBean> groupAdminList = new ArrayList<>();
  /**
   * 群成员Bean列表
   */
  private List<PersonBean> groupMemberList = new ArrayList<>();
  /**
   * 选择的群成员列表
   */
  private List<PersonBean> selectMemberList = new ArrayList<>();

  /**
   * 可被设为管理员的其他群成员列表
   */
  private List<PersonBean> otherMemberList = new ArrayList<>();

  /**
   *群成员Bean列表字符串
   */
  private String groupPersonStr = "";

  /**
   * 群组ID
   */
  private String groupId = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(R.color.app_blue_color);
    setContentView(R.layout.activity_group_admin);
    // Binding must follow setContentView so the views exist, and must precede bindViewByIntent,
    // which uses groupHeadimgList; bindViewByIntent in turn sets groupId before searchPerson sends
    // it.
    ButterKnife.bind(this);
    setTitleBar1("群管理员", true, false);
    bindViewByIntent();
    searchPerson();
  }

  /**
   * Any exception while finding or styling the title views is printed and ignored, leaving the
   * title bar partly set up. INVISIBLE rather than GONE keeps the hidden buttons' space so the
   * title does not shift.
   */
  protected void setTitleBar1(String title, boolean back, boolean menu) {
    try {
      tvTitle = findViewById(R.id.tv_title);
      title_layout = findViewById(R.id.title_layout);
      title_layout.setBackgroundColor(getResources().getColor(UIUtils.getSystemColor()));
      tvTitle.setText(title);
      mIvBack = findViewById(R.id.iv_back_btn);
      mIvMenu = findViewById(R.id.iv_menu_btn);
      if (back) {
        mIvBack.setVisibility(View.VISIBLE);
      } else {
        mIvBack.setVisibility(View.INVISIBLE);
      }
      if (menu) {
        mIvMenu.setVisibility(View.VISIBLE);
      } else {
        mIvMenu.setVisibility(View.INVISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void bindViewByIntent() {
    groupId = getIntent().getStringExtra("groupId");
    // 群管理员头像列表的适配器
    groupHeadImgItemAdapter = new GroupHeadImgItemAdapter(this, groupAdminShowList);
    //点击头像：添加、删除管理员或查看成员信息
    groupHeadimgList.setOnItemClickListener((adapterView, view, position, l) -> {
      if (CommUtil.isFastDoubleClick()) {
        return;
      }
      // Items are told apart by uuid: the two placeholder values mark the add and delete tiles,
      // and any other uuid is taken as a real member.
      if (groupAdminShowList.get(position).uuid.equals("addPersonForGroup")) {
        // The add tile passes the eligible candidates as a JSON string, and the delete tile below
        // passes the current admins; the request code lets onActivityResult tell the two returned
        // choices apart.
        String modelCurrentListStr = new Gson().toJson(otherMemberList);
        Intent intent = new Intent(GroupAdminActivity.this, DeletePersonActivity.class);
        intent.putExtra("selectedPersonId", modelCurrentListStr);
        intent.putExtra("isSingleChoose", false);
        intent.putExtra("selectType", DeletePersonActivity.selectPersonReturnToActivity);
        startActivityForResult(intent, ADD_GROUP_ADMIN);
      } else if (groupAdminShowList.get(position).uuid.equals("deletePersonForGroup")) {
        //删除管理员内容
        String modelCurrentListStr = new Gson().toJson(groupAdminList);
        Intent intent = new Intent(GroupAdminActivity.this, DeletePersonActivity.class);
        intent.putExtra("selectedPersonId", modelCurrentListStr);
        intent.putExtra("isSingleChoose", false);
        intent.putExtra("selectType", DeletePersonActivity.selectPersonReturnToActivity);
        startActivityForResult(intent, DELETE_GROUP_ADMIN);
      } else {
        Intent intent = new Intent(GroupAdminActivity.this, FriendInfoActivity.class);
        intent.putExtra("personId", groupAdminShowList.get(position).uuid );
        intent.putExtra("FLAG", FriendInfoActivity.FLAG_SHOW_FRIEND);
        startActivityForResult(intent, 20001);
      }
    });


    groupHeadimgList.setAdapter(groupHeadImgItemAdapter);
  }

  public void searchPerson() {
    HttpSendService.getInstance().reqGroup(groupId, new OnRegisterListener() {
      @Override
      public void onSuccess(String result) {
        Gson gson = new Gson();
        try {
          JSONObject json = new JSONObject(result);
          // Only the members array is read. If parsing throws a JSONException, the previous
          // groupMemberList stays and the lists below are rebuilt from it.
          PersonBean[] models = new Gson().fromJson(json.getString("members"), PersonBean[].class);
          groupMemberList = Arrays.asList(models);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        groupAdminList.clear();
        otherMemberList.clear();
        // Members with groupPosition 99 become admins; the rest become candidates unless their
        // groupPosition is 100 or 1, or they are the signed-in user (Constant.userInfo.uuid).
        for (int i = 0; i < groupMemberList.size(); i++) {
          if (groupMemberList.get(i).groupPosition == 99) {
            groupAdminList.add(groupMemberList.get(i));
          } else {
            if (groupMemberList.get(i).groupPosition != 100 && groupMemberList.get(i).groupPosition != 1 && !groupMemberList.get(i).uuid.equals(Constant.userInfo.uuid)) {
              otherMemberList.add(groupMemberList.get(i));
            }
          }
        }

        PersonBean adPersonBean = new PersonBean();
        adPersonBean.uuid = "addPersonForGroup";
        PersonBean dePersonBean = new PersonBean();
        dePersonBean.uuid = "deletePersonForGroup";
        groupAdminShowList.clear();
        // Example: with two admins the grid shows four items, the admins at positions 0 and 1, the
        // add tile at 2 and the delete tile at 3; with none it shows only the add tile, so there
        // is no delete option.
        if (groupAdminList.size() > 0) {
          groupAdminShowList.addAll(groupAdminList);
          groupAdminShowList.add(adPersonBean);
          groupAdminShowList.add(dePersonBean);
        } else {
          groupAdminShowList.add(adPersonBean);
        }
        // The refresh is posted to the main looper so notifyDataSetChanged runs on the UI thread.
        Thread thread1 = new Thread(new Runnable() {
          @Override
          public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
              @Override
              public void run() {
                groupHeadImgItemAdapter.notifyDataSetChanged();
              }
            });
          }
        });
        thread1.start();
      }

      @Override
      public void onFailed(String error) {

      }
    });
  }

  @OnClick(R.id.iv_back_btn)
  public void backClick() {
    if (CommUtil.isFastDoubleClick()) {
      return;
    }
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == ADD_GROUP_ADMIN) {
      if (data != null) {
        Bundle bundle = data.getExtras();//获取用户选择的人员信息内容
        // The picker's choice is read from the selectModel extra as a serializable list of
        // PersonBean.
        List<PersonBean> selectModel = (List<PersonBean>) bundle.getSerializable("selectModel");
        selectMemberList.clear();
        selectMemberList.addAll(selectModel);
        // The admin count may not exceed three after adding: with two current admins, choosing two
        // gives 4 and is rejected with a toast before any request, while choosing one gives 3 and
        // goes ahead.
        if (groupAdminList.size() + selectMemberList.size() > 3) {
          Toast.makeText(GroupAdminActivity.this, "管理员数量不可超过三人，请重新选择", Toast.LENGTH_LONG).show();
          return;
        }
        // The add path passes 1 and the delete path below passes 0 as the choose argument of
        // updateGroupManager.
        updateGroupManager(1);
      }
    }else if(requestCode==DELETE_GROUP_ADMIN){
      if(data!=null){
        Bundle bundle=data.getExtras();
        List<PersonBean> deleteModel = (List<PersonBean>)bundle.getSerializable("selectModel");
        selectMemberList.clear();
        selectMemberList.addAll(deleteModel);
        updateGroupManager(0);
      }
    }
  }

  /**
   * Sends groupId, the current selectMemberList and the choose flag; on success it reloads the
   * group with searchPerson so the grid shows the updated admin list.
   */
  public void updateGroupManager(int choose){
    HttpSendService.getInstance().updateGroupManager(new OnRegisterListener() {
      @Override
      public void onSuccess(String result) {
        searchPerson();
      }

      @Override
      public void onFailed(String error) {

      }
    },groupId,selectMemberList,choose);
  }
}
