/*
 * Hosts the officeTrace H5 page in a full-screen WebView and connects it to native features.
 * initView builds the page URL from App.BASE_DOMAIN and the logged-in user's login id, then
 * creates WebViewInit after a short delay. The page calls back through doCallApp with a JSON mark
 * that closes the activity, opens the image picker, or sets isLastPage. Picked images return to
 * onActivityResult, are uploaded, converted to FileToH5Model entries and pushed to the page with
 * sendH5Component. onBackPressed uses isLastPage to choose between finishing and asking the page
 * to step back.
 */
package com.oa8000.office.activity;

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

/**
 * 办公用品
 */
public class OfficeTraceActivity extends OaBaseActivity implements BaseWebViewInterface {

    private ScrollWebView questionWebView;
    /**
     * Created only inside the delayed runnable in initView, so it stays null for about the first
     * 200 ms after onCreate.
     */
    private WebViewInit webViewInit;
    /**
     * Set by the page through the isLastPage and isNotLastPage marks; onBackPressed reads it to
     * decide whether back closes the activity.
     */
    private boolean isLastPage = false;
    /**
     * Holds only the current upload batch: it is filled at the start of the upload callback and
     * cleared after the page is notified.
     */
    private List<FileModel> files = new ArrayList<>();
    /**
     * Never cleared, so it grows with every batch and each send to the page carries all files
     * uploaded since the activity started.
     */
    private List<FileToH5Model> fileToH5 = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_h5);
        initView();
        //沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the layout extend under the status bar while keeping insets stable, and the
            // transparent color lets the page show through the bar; setStatusBarColor exists only
            // from Lollipop, hence the version check.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        questionWebView = (ScrollWebView) findViewById(R.id.question_webview);

        // App.userInfo must already hold a logged-in user here, since the login id is read
        // directly into the query string.
        final String url = App.BASE_DOMAIN + "/OAapp/htapp/www/module_mp/portal/view/h5main.jsp?loginType=debug&userLoginId=" + App.userInfo.getAppUser().getLoginId() + "&type=officeTrace#";

        LoggerUtil.e("KKKKKKk", "url: " + url);

        // WebView setup is posted 200 ms later on the main thread instead of running inline; the
        // runnable captures the final url.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webViewInit = new WebViewInit(OfficeTraceActivity.this, questionWebView, url, OfficeTraceActivity.this);
                webViewInit.initWebView();
            }
        }, 200);
    }

    @Override
    public void doCallApp(WebviewDataModel webviewDataModel) {
        // Bridge calls that SingleClickSync reports as a fast repeat are dropped before any
        // parsing.
        if (SingleClickSync.isFastDoubleClick()) {
            return;
        }
        JSONObject jsonObject = null;
        // If the data is not valid JSON the exception is only printed, and jsonObject is still
        // null when passed to getJasonValue.
        try {
            jsonObject = new JSONObject(webviewDataModel.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mark = OaBaseTools.getJasonValue(jsonObject, "mark");
        Intent intent = getIntent();
        // Each mark maps to one action and unknown marks do nothing; finishToLastPage closes the
        // activity whatever isLastPage holds.
        if ("finishToLastPage".equals(mark)) {
            finish();
        } else if ("isChooseAttachment".equals(mark)) {
            // maxChooseImgNum is static, so 9 stays set for later UploadUtil callers; request code
            // 188 must match the check in onActivityResult.
            UploadUtil.maxChooseImgNum = 9;
            UploadUtil.pictureSelector(OfficeTraceActivity.this, 0, false, 188);
        } else if ("isLastPage".equals(mark)) {
            isLastPage = true;
        } else if ("isNotLastPage".equals(mark)) {
            isLastPage = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 188 that carry extras are handled; a picker that returns no
        // data is ignored.
        if (data != null && requestCode == 188) {
            if (data != null && data.getExtras() != null) {
                List<LocalMedia> resultIntegral = PictureSelector.obtainMultipleResult(data);
                String[] photos = new String[resultIntegral.size()];
                for (int i = 0; i < photos.length; i++) {
                    photos[i] = resultIntegral.get(i).getPath();
                }
                // UploadUtil uploads the selected paths in selection order and hands the resulting
                // FileModels to this callback, which rebuilds the page's attachment list.
                UploadUtil.uploadMutiPhoto(OfficeTraceActivity.this, photos, new ManagerCallback<ArrayList<FileModel>>() {
                    @Override
                    public void setResult(ArrayList<FileModel> ofDownloadFileModels) {
                        LoggerUtil.e("shangchuanzhengwen+++++++" + ofDownloadFileModels);
                        files.addAll(ofDownloadFileModels);
                        // Because files is cleared at the end of every callback, this loop
                        // converts only the current batch, while fileToH5 keeps the earlier ones.
                        for (int i = 0; i < files.size(); i++) {
                            FileToH5Model fileToH5Model = new FileToH5Model();
                            FileModel fileToH5Model1 = new FileModel();
                            fileToH5Model1 = files.get(i);
                            fileToH5Model.fileName = fileToH5Model1.getFileName();
                            fileToH5Model.fileType = fileToH5Model1.getFileType();
                            // fileLength is the display size returned by getFileSize, and
                            // fileNameAndSize wraps it in parentheses: a fileLength of 12KB on
                            // a.jpg gives a.jpg(12KB).
                            fileToH5Model.fileLength = fileToH5Model.getFileSize(fileToH5Model1.getFileSize());
                            fileToH5Model.fileNameAndSize = fileToH5Model.fileName + "(" + fileToH5Model.fileLength + ")";
                            // The long size is narrowed to int, so sizes above Integer.MAX_VALUE
                            // wrap around.
                            fileToH5Model.fileSize = (int) fileToH5Model1.getFileSize();
                            fileToH5Model.fileFullPath = fileToH5Model1.getDownloadPath();
                            fileToH5Model.tmpFileName = fileToH5Model1.getTempFileName();
                            fileToH5Model.tempFileId = fileToH5Model1.getTempFileId();
                            fileToH5Model.vm = new FileToH5vm();
                            // Uploaded entries can only be deleted on the page: edit, preview and
                            // move-to-save are off, canNotDownLoadFlg is on and justUploadFlg is
                            // false.
                            fileToH5Model.canEditFlg = false;
                            fileToH5Model.canPreviewFlg = false;
                            fileToH5Model.canDeleteFlg = true;
                            fileToH5Model.canMoveToSaveFlg = false;
                            fileToH5Model.canNotDownLoadFlg = true;
                            fileToH5Model.justUploadFlg = false;
                            fileToH5.add(fileToH5Model);
                        }
                        // Sends the whole accumulated list as JSON, then empties files for the
                        // next batch.
                        webViewInit.sendH5Component(OaBaseTools.toJson(fileToH5));
                        files.clear();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the page reports it is on its last page, back finishes; otherwise the page receives
        // backToLastPage, handles the step itself, and the activity stays open.
        if (isLastPage) {
            finish();
        } else {
            webViewInit.sendH5Component("backToLastPage");
        }
    }

    /**
     * Nothing happens when the page finishes loading.
     */
    @Override
    public void webViewLoadFinish() {
    }
}
