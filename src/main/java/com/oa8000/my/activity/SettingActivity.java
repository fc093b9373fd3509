/*
 * Personal settings page: it shows the signed-in user's name, department, phone and avatar, and
 * links to the phone editor and to other settings. Tapping the avatar row or image opens a
 * two-item sheet that leads either to the camera or to the single-image album picker. Both paths
 * end in onActivityResult, which hands the chosen files to uploadPersonalHeaderImg. That method
 * shows a loading dialog, sends the files through MyPageService, stores the returned photo name on
 * the user and in UserCache, and calls showUserinfo, which redraws the page and closes the dialog.
 */
package com.oa8000.my.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.cache.UserCache;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.UserUser;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.dialog.dialog.entity.DialogMenuItem;
import com.oa8000.component.dialog.dialog.listener.OnOperItemClickL;
import com.oa8000.component.dialog.dialog.widget.ActionSheetDialog;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.upload.activity.UploadImageActivity;
import com.oa8000.component.widget.HeadImageView;
import com.oa8000.my.service.MyPageService;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置界面
 *
 */
public class SettingActivity extends OaBaseActivity {
    private HeadImageView headImage;
    private TextView headImgTitle;
    private TextView nameTitle;
    private TextView telTitle;
    private TextView otherTitle;
    private TextView deptTitle;
    private RelativeLayout settingHeadImage;
    private RelativeLayout setTel;
    private RelativeLayout otherLayout;
    private TextView name;
    private TextView deptno;
    private TextView phone;
    /**
     * Taken once when the activity is created; showUserinfo reads every displayed value from this
     * object.
     */
    private UserUser user = App.userInfo.getAppUser();
    private NavigationDetail navigation;
    private ArrayList<DialogMenuItem> selectList = new ArrayList<>();
    private ActionSheetDialog dialog;
    /**
     * Request code for the album picker, checked again in onActivityResult.
     */
    public static final int UPLOAD_HEAD_IMG = 15001;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.setFontSize(this);
        setContentView(R.layout.my_setting);
        initView();
        // The menu list is filled once here; toSelectModule reuses it for every sheet it opens.
        initDialogMenuItem();
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {

        navigation = (NavigationDetail) findViewById(R.id.my_setting_top);
        navigation.setNavigationTitle(getMessage(R.string.myPersonalSetting));

        navigation.showNavigationLeftPart();

        headImgTitle = (TextView) findViewById(R.id.my_setting_headImage_t);
        headImgTitle.setText(R.string.myHeadImage);

        nameTitle = (TextView) findViewById(R.id.my_setting_name_t);
        nameTitle.setText(R.string.myName);
        telTitle = (TextView) findViewById(R.id.my_setting_phone_t);
        telTitle.setText(R.string.myPhone);
        deptTitle = (TextView) findViewById(R.id.my_setting_deptno_t);
        deptTitle.setText(R.string.myDeptno);

        otherTitle = (TextView) findViewById(R.id.my_setting_other);
        otherTitle.setText(R.string.myOther);
        otherLayout = (RelativeLayout) findViewById(R.id.my_setting_other_row);
        otherLayout.setOnClickListener(this);

        setTel = (RelativeLayout) findViewById(R.id.my_phone_part);

        setTel.setOnClickListener(this);
        settingHeadImage = (RelativeLayout) findViewById(R.id.my_setting_headImage_part);
        settingHeadImage.setOnClickListener(this);

        headImage = (HeadImageView) findViewById(R.id.my_setting_headImage);
        //打开上传窗口
        headImage.setOnClickListener(this);

        name = (TextView) findViewById(R.id.my_setting_name);
        phone = (TextView) findViewById(R.id.my_setting_phone);
        deptno = (TextView) findViewById(R.id.my_setting_deptno);
        showUserinfo();
    }

    /**
     * 显示用户信息
     */
    private void showUserinfo() {

        // 显示姓名
        name.setText(user.getUserName());
        // 显示部门信息
        deptno.setText(user.getDeptName());
        // 显示手机号
        phone.setText(user.getMobilePhone());

        // With a stored head image name, Glide loads the picture from BASE_DOMAIN, then the
        // server's head image path, then the name. With a null or empty name it falls back to
        // showHeadImage, built from the user id and name.
        if (null != user.getHeadImg() && !user.getHeadImg().isEmpty()) {
            // 拼接头像下载地址
            String headImgUrl = App.BASE_DOMAIN + App.serverInfo.getHeadImgPath() + user.getHeadImg();
            Glide.with(this).load(headImgUrl).into(headImage);
        } else {
            headImage.showHeadImage(user.getUserId(), user.getUserName());
        }
        // This is what closes the dialog opened by uploadPersonalHeaderImg once its reply has been
        // handled.
        dismissLoadingDialog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from user each time the page comes back to the front, for example after
        // ModifyTelActivity closes.
        showUserinfo();
    }

    /**
     * 按钮单击事件
     *
     * @param v v
     */
    public void onClick(View v) {
        super.onClick(v);
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.my_setting_headImage_part:
                // The row and the image do the same thing; both open the image source menu.
                toSelectModule();
                break;
            case R.id.my_setting_headImage:
                toSelectModule();
                break;
            case R.id.my_phone_part:
                intent = new Intent(this, ModifyTelActivity.class);
                startActivityRightToLeftAnim(intent);
                break;
            case R.id.my_setting_other_row:
                intent = new Intent(this, OtherSettingActivity.class);
                startActivityRightToLeftAnim(intent);
                break;
            default:
                break;
        }
    }

    private void initDialogMenuItem() {
        selectList.add(new DialogMenuItem(getMessage(R.string.myPhotoGraph), 1001));
        selectList.add(new DialogMenuItem(getMessage(R.string.myTakePhoto), 1002));
    }


    private void toSelectModule() {
        dialog = new ActionSheetDialog(SettingActivity.this, selectList, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu position maps to the item's id: 1001 is the first item and starts the
                // camera, 1002 is the second and opens the album, and any other id only closes the
                // sheet.
                int resId = selectList.get(position).mResId;
                switch (resId) {
                    case 1001:
                        takePicture();
                        dialog.dismiss();
                        break;
                    case 1002:
                        uploadAlbum();
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 拍照
     */
    private void takePicture() {
        // On Android 7 and later this replaces the VM policy with one built before any detection
        // is added. This is a common way to let a file Uri reach the camera app without a
        // FileUriExposedException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        //调用拍照功能
        UploadUtil.uploadCameraFuction(SettingActivity.this);
    }

    /**
     * 单一上传相册
     */
    private void uploadAlbum() {
        Intent intent = new Intent(SettingActivity.this, UploadImageActivity.class);
        intent.putExtra("singleSelectFlg", true);
        // The picker's result comes back to onActivityResult under UPLOAD_HEAD_IMG.
        startActivityForResult(intent, UPLOAD_HEAD_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册图像上传
        if (requestCode == UPLOAD_HEAD_IMG) {
            // A result without data or extras, such as a cancelled picker, is ignored.
            if (data == null || data.getExtras() == null) {
                return;
            }
            ArrayList<FileModel> arrayList = data.getParcelableArrayListExtra("upload_attachments");
            uploadPersonalHeaderImg(arrayList);
            //拍照上传
        } else if (requestCode == 10002) {
            // The photo path is rebuilt from UPLOAD_PIC_PATH and UploadUtil.photoFileName, so that
            // name must still point to the file the camera wrote.
            String picUrl = AppConfig.UPLOAD_PIC_PATH + "/" + UploadUtil.photoFileName;
            File file = new File(picUrl);
            // Result code 0 is Activity.RESULT_CANCELED: any leftover file at that path is deleted
            // and nothing is uploaded.
            if (resultCode == 0) {
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
            //把照相的图片作为附件上传上去
            UploadUtil.uploadPhoto(this, picUrl, new ManagerCallback<ArrayList<FileModel>>() {
                @Override
                public void setResult(ArrayList<FileModel> fileModels) {
                    uploadPersonalHeaderImg(fileModels);
                }
            });
        }
    }

    /**
     * 上传头像
     */
    private void uploadPersonalHeaderImg(ArrayList<FileModel> arrayList) {
        // The dialog stays up until showUserinfo runs at the end of the callback.
        showLoadingDialog("图片加载中");
        MyPageService myPageService = new MyPageService(SettingActivity.this);
        myPageService.uploadPersonalHeaderImg(new ServiceCallback<String>() {
            @Override
            public void setResult(String str) {
                // If the reply is not valid JSON, the user and the cache keep the old image, but
                // showUserinfo still runs, so the page is redrawn and the dialog closes.
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String tempPhotoName = OaBaseTools.getJasonValue(jsonObject, "tempPhotoName");
                    App.userInfo.getAppUser().setHeadImg(tempPhotoName);
                    // UserCache receives the same new name for this user id.
                    UserCache.reloadOne(user.getUserId(), tempPhotoName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showUserinfo();
            }
        }, OaBaseTools.toJson(arrayList), "");
    }

}
