/*
 * Stores a drawn signature as a small JPEG on the device and sends it to the server in two steps:
 * the file is first uploaded with FileUploadManager, then the returned file models are passed as
 * JSON to OaMainService.uploadSignImg. Only when that second call succeeds is the local file
 * deleted and the server's string handed to the caller's callback; an upload error only shows an
 * alert.
 */
package com.oa8000.trace.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.BitmapUtil;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.FileUploadManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * 签名图片保存及上传
 */
public class SignatureManager extends OaBaseManager {
    private String url;

    public SignatureManager(Context context) {
        super(context);
        // The signature directory is resolved once per manager and reused for every saved image.
        this.url = FileUtil.getSignImgDir(context);
    }

    public void saveBitMap(final ManagerCallback callback, Bitmap bitmap) {

        bitmap = BitmapUtil.getBitmap(bitmap, 200, 100);  //本地保存时压缩边长
        String timeStr = OaBaseTools.gainedFileName("sign", "jpg");
        BitmapUtil.saveBmpToSd(bitmap, url, timeStr, 100);
        // Must match the path saveBmpToSd writes to, because the same string is both uploaded and
        // later deleted.
        final String filePath = url + "/" + timeStr;

        ManagerCallbackError managerCallbackError = new ManagerCallbackError<ArrayList<FileModel>, String, String, String>() {
            //错误
            @Override
            public void errorCallBack(String errorReturn) {
                // The context given to the constructor has to be an OaBaseActivity, or this cast
                // throws ClassCastException.
                final OaBaseActivity activity = (OaBaseActivity) mContext;
                //错误消息弹出
                activity.alert(R.string.commonUploadFailed);
            }

            @Override
            public void setResult(ArrayList<FileModel> fileModels) {
                //上传签名图片信息
                OaMainService service = new OaMainService(mContext);

                ServiceCallback serviceCallback = new ServiceCallback<String>() {
                    @Override
                    public void setResult(String s) {
                        //删除临时文件
                        new File(filePath).delete();
                        callback.setResult(s);
                    }
                };
                service.uploadSignImg(serviceCallback, OaBaseTools.toJson(fileModels), "");
            }
        };
        //上传保存到服务端
        FileUploadManager fm = new FileUploadManager(mContext);
        fm.showDialogFlag(false);
        fm.uploadFile(managerCallbackError, new String[]{filePath});
    }
}
