/*
 * Hosts an H5 forum page in a ScrollWebView and bridges it to native code. The page sends JSON
 * through doCallApp, and its mark field either closes the activity, opens an image picker, or
 * records whether the page is on its last screen. That last flag decides what onBackPressed does.
 * Picked images are uploaded and sent back to the page as FileToH5Model JSON, always through
 * webViewInit, which initView creates only after a 200 ms delay.
 */
package com.oa8000.forum.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.SingleClickSync;
import com.oa8000.base.common.WebViewInit;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.model.file.FileToH5Model;
import com.oa8000.base.model.file.FileToH5vm;
import com.oa8000.base.proxy.BaseWebViewInterface;
import com.oa8000.component.upload.UploadUtil;
import com.oa8000.component.widget.ScrollWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumActivity extends OaBaseActivity implements BaseWebViewInterface {
    private ScrollWebView questionWebView;
    private WebViewInit webViewInit;
    /**
     * Set only by the isLastPage and isNotLastPage marks. While it is false, the back key is
     * forwarded to the page instead of closing the activity.
     */
    private boolean isLastPage = false;
    /**
     * Holds only the batch returned by the current upload. It is cleared after each send so that
     * the next batch is not converted twice.
     */
    private List<FileModel> files = new ArrayList<>();
    /**
     * Never cleared in this class, so every send carries all images uploaded since the activity
     * was created, not just the latest batch.
     */
    private List<FileToH5Model> fileToH5 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_h5);
        initView();
        // setStatusBarColor exists only from API 21, so the transparent status bar and fullscreen
        // layout apply only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initView() {
        questionWebView = findViewById(R.id.question_webview);
        // Reads App.userInfo.getAppUser() directly, so a logged-in user must already be set when
        // this activity starts.
        final String url = App.BASE_DOMAIN + "/OAapp/htapp/www/module_mp/portal/view/h5main.jsp?loginType=debug&userLoginId=" + App.userInfo.getAppUser().getLoginId() + "&type=forum#";
        LoggerUtil.e("KKKKKKk", "url: " + url);

        Handler handler = new Handler();
        // Until this runnable runs, webViewInit is null, yet onBackPressed and the upload callback
        // both dereference it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webViewInit = new WebViewInit(ForumActivity.this, questionWebView, url, ForumActivity.this);
                webViewInit.initWebView();
            }
        }, 200);
    }

    @Override
    public void webViewLoadFinish() {

    }

    @Override
    public void doCallApp(final WebviewDataModel callAppModel) {
        // A call arriving too soon after the previous one is dropped entirely, whatever its mark.
        if (SingleClickSync.isFastDoubleClick()) {
            return; // 双击过滤
        }
        JSONObject jsonObject = null;
        // On malformed data the exception is only printed, and the still-null jsonObject is handed
        // to getJasonValue.
        try {
            jsonObject = new JSONObject(callAppModel.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mark = OaBaseTools.getJasonValue(jsonObject, "mark");
        getIntent();
        if ("finishToLastPage".equals(mark)) {
            finish();
        } else if ("isChooseAttachment".equals(mark)) {
            // maxChooseImgNum is static on UploadUtil, so the limit is set again before each
            // launch. 188 is the request code that onActivityResult matches.
            UploadUtil.maxChooseImgNum = 9;
            UploadUtil.pictureSelector(this, 0, false, 188);
        } else if ("isLastPage".equals(mark)) {
            isLastPage = true;
        } else if ("isNotLastPage".equals(mark)) {
            isLastPage = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result carries no selection, so nothing is uploaded.
        if (data == null) {
            return;
        }
        if (requestCode == 188)
        {
            if (data != null && data.getExtras() != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                String[] imgUrl = new String[selectList.size()];
                for (int i = 0; i < imgUrl.length; i++) {
                    imgUrl[i] = selectList.get(i).getPath();
                }
                UploadUtil.uploadMutiPhoto(this, imgUrl, new ManagerCallback<ArrayList<FileModel>>() {
                    @Override
                    public void setResult(ArrayList<FileModel> fileModels) {
                        LoggerUtil.e("shangchuanzhengwen+++++++" + fileModels);
                        files.addAll(fileModels);
                        for (int x = 0; x < files.size(); x++) {
                            FileToH5Model fileS = new FileToH5Model();
                            FileModel fileModel = new FileModel();
                            fileModel = files.get(x);
                            fileS.fileName = fileModel.getFileName();
                            fileS.fileType = fileModel.getFileType();
                            fileS.fileLength = fileS.getFileSize(fileModel.getFileSize());//文件大小的文字描述
                            // For a file named a.jpg whose size text is 12KB, this gives
                            // a.jpg(12KB).
                            fileS.fileNameAndSize = fileS.fileName + "(" + fileS.fileLength + ")";
                            fileS.fileSize = (int) fileModel.getFileSize();//文件大小
                            fileS.fileFullPath = fileModel.getDownloadPath();//下载路径
                            fileS.tmpFileName = fileModel.getTempFileName();
                            fileS.tempFileId = fileModel.getTempFileId();
                            fileS.vm = new FileToH5vm();
                            // Every uploaded image gets the same fixed flags: deletable, but not
                            // editable, previewable, movable or downloadable.
                            fileS.canEditFlg = false;//是否可编辑
                            fileS.canPreviewFlg = false;//是否可预览
                            fileS.canDeleteFlg = true;//是否可删除文件
                            fileS.canMoveToSaveFlg = false;//是否可移动到保存点击
                            fileS.canNotDownLoadFlg = true;//是否不可下载到本地
                            fileS.justUploadFlg = false;//是否仅上传附件

                            fileToH5.add(fileS);
                        }
                        webViewInit.sendH5Component(OaBaseTools.toJson(fileToH5));
                        files.clear();
                    }
                });

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Otherwise backToLastPage is sent so that the page navigates back itself and the activity
        // stays open.
        if (isLastPage) {
            finish();
        } else {
            webViewInit.sendH5Component("backToLastPage");
        }
    }
}
