/*
 * Uploads one or more local files and returns a list of FileModel entries filled from the server's
 * replies. uploadFile stores the paths and callback, may show a PercentProgessDialog, then starts
 * a loop: in segment mode each call reads up to 512 KB of the current file and sends it with the
 * tempFileId from the previous reply, and FileUploadServiceCallback calls uploadFile again for the
 * next segment; at end of file the model is saved and the next path begins. In http mode
 * (App.HTTP_MARK is "http") each file is sent whole by uploadFileByHttp and the same callback
 * moves on to the next. uploadIndex, fileIn, fileModel and uploadSize carry progress across the
 * asynchronous replies; cancel sets a static flag checked before each step.
 */
package com.oa8000.base.manager;

import android.app.Activity;
import android.content.Context;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.OaBaseActivity;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.service.ServiceErrorCallback;
import com.oa8000.component.dialog.dialog.widget.PercentProgessDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云文件上传
 *
 */

public class FileUploadManager extends OaBaseManager {
    /* 每次读文件的大小(Byte) */
    private static final int UPLOAD_FILE_SEG_SIZE = 1024 * 512;

    private FileUploadServiceCallback serviceCallback; // 上传回调函数
    private ManagerCallbackError managerCallBack; // 上传结果回调函数
    private OaMainService mainService;
    /**
     * Stays open across calls while one file is read in segments; null means the next call starts
     * the file at uploadIndex.
     */
    FileInputStream fileIn = null;
    private long uploadSize;
    private String filePaths[];
    private List<FileModel> fileModelList = new ArrayList<FileModel>();

    /**
     * The entry currently being filled; segment mode adds it to fileModelList at end of file, http
     * mode adds it before sending.
     */
    private FileModel fileModel = new FileModel();
    private static boolean cancelFlag;
    private int uploadIndex = 0;
    private PercentProgessDialog dialog;
    private boolean showDialogFlag = true;

    public FileUploadManager(Context context) {
        super(context);
        mainService = new OaMainService(context);

        serviceCallback = new FileUploadServiceCallback();
    }

    /**
     * Uploads one file with no progress dialog, then posts the JSON of the resulting models to
     * uploadAudio and passes that reply to callback; upload errors become alerts on mContext,
     * which must be an OaBaseActivity for the cast to succeed.
     */
    public void uploadAudio(final ManagerCallback callback, String fileUrl) {
        showDialogFlag = false;
        String[] filePaths = new String[]{fileUrl};
        uploadFile(new ManagerCallbackError<ArrayList<FileModel>, String, String, String>() {
            @Override
            public void errorCallBack(String errorMessage) {
                if (OaBaseTools.isEmpty(errorMessage)) {
                    ((OaBaseActivity) mContext).alert(R.string.commonUploadFailed);
                } else {
                    ((OaBaseActivity) mContext).alert(errorMessage);
                }
            }

            @Override
            public void setResult(ArrayList<FileModel> fileModels) {
                mainService.uploadAudio(new ServiceCallback() {
                    @Override
                    public void setResult(Object returnValue) {
                        callback.setResult(returnValue);
                    }
                }, OaBaseTools.toJson(fileModels), "");
            }
        }, filePaths);
    }

    public void showDialogFlag(boolean showDialogFlag) {
        this.showDialogFlag = showDialogFlag;
    }

    /**
     * 上传文件
     *
     * @param managerCallBack 回调函数
     * @param filePaths       多个文件本地路径
     */
    public void uploadFile(ManagerCallbackError managerCallBack, String[] filePaths) {
        this.managerCallBack = managerCallBack;
        this.filePaths = filePaths;
        cancelFlag = false;
        // showDialog runs before the first step because updateProcess uses the dialog it creates
        // whenever showDialogFlag stays true.
        showDialog();

        uploadFile();
    }

    private void uploadFile() {
        if (cancelFlag) return;
        boolean flag = false;
        byte[] buffer = new byte[UPLOAD_FILE_SEG_SIZE];
        try {
            if ("http".equals(App.HTTP_MARK)) {
                httpUploadMethod();
                return;
            }

            File file = new File(filePaths[uploadIndex]);

            // Model fields are set once per file, when its stream opens; tempFileId starts empty
            // and is then replaced by the id from each reply.
            if (fileIn == null) {
                fileModel.setTempFileId("");
                fileModel.setLocalPath(filePaths[uploadIndex]);
                String fileName = file.getName();
                fileModel.setActualFileName(fileName);
                fileModel.setFileName(fileName);

                if (fileName != null && fileName.indexOf(".") > -1) {
                    // The file type is the text after the last dot, e.g. "memo.v2.docx" gives
                    // "docx"; a name without a dot leaves it unset.
                    String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
                    fileModel.setFileType(fileType);
                }

                fileIn = new FileInputStream(file);
            }

            int offset = 0;

            // read can return fewer bytes than the buffer holds, so n is sent with the buffer to
            // say how many bytes are valid.
            int n = fileIn.read(buffer);
            if (n != -1) {
                offset = n;
                uploadSize += offset;
                // Progress is updated before the send; the dialog shows uploadIndex + 1 as the
                // current file number.
                updateProcess();
                mainService.uploadFile(serviceCallback, buffer, fileModel.getFileName(), offset, fileModel.getTempFileId(), "");
            } else {
                // 读取完一个文件
                uploadIndex++;

                // The finished model, holding the ids from the last reply, is stored and a fresh
                // one started for the next file.
                fileModelList.add(fileModel);
                fileModel = new FileModel();

                fileIn.close();
                fileIn = null;

                // When every path is done the dialog closes and the list is reported; otherwise
                // the next file is opened at once, with no server round trip between.
                if (uploadIndex >= filePaths.length) {
                    hidenProcess();
                    managerCallBack.setResult(fileModelList);
                } else {
                    uploadFile();
                }
            }

        } catch (FileNotFoundException e) {
            flag = true;
            e.printStackTrace();
            managerCallBack.errorCallBack(getMessage(R.string.commonPleaseSelectValidFile));
            hidenProcess();
        } catch (IOException e) {
            flag = true;
            e.printStackTrace();
            managerCallBack.errorCallBack(getMessage(R.string.commonReadFileFailed));
            hidenProcess();
        } finally {
            // flag marks that an exception ended this step, so the stream is closed; after a
            // normal step it stays open for the next segment.
            if (flag && fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void httpUploadMethod() {
        // Reached again from the reply for the previous file; after the last reply the index
        // equals the path count and the results are reported.
        if (uploadIndex >= filePaths.length) {
            hidenProcess();
            managerCallBack.setResult(fileModelList);
            return;
        }

        File file = new File(filePaths[uploadIndex]);
        fileModel = new FileModel();
        fileModel.setTempFileId("");
        fileModel.setLocalPath(filePaths[uploadIndex]);
        String fileName = file.getName();
        fileModel.setActualFileName(fileName);
        fileModel.setFileName(fileName);

        if (fileName != null && fileName.indexOf(".") > -1) {
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
            fileModel.setFileType(fileType);
        }

        // Added before the send; the reply then fills in its ids because fileModel still refers to
        // this same object.
        fileModelList.add(fileModel);
        // http progress counts each whole file size up front.
        uploadSize += file.length();
        updateProcess();

        uploadIndex++;

        HashMap<String, String> extMap = new HashMap<String, String>();
        // The extension argument is the text after the last dot; with no dot lastIndexOf gives -1
        // and the whole name is passed, e.g. "README".
        mainService.uploadFileByHttp(file, fileName, fileName.substring(fileName.lastIndexOf(".") + 1), extMap, serviceCallback);
    }

    private class FileUploadServiceCallback implements ServiceErrorCallback<String> {
        @Override
        public void setResult(String response) {
            LoggerUtil.e("UPLOADMANAGER:" + response);
            try {
                JSONObject tempJason = new JSONObject(response);
                // Reply fields are written into the current fileModel; missing text keys default
                // to "".
                fileModel.setTempFileId(OaBaseTools.getJasonValue(tempJason, "tempFileId", ""));
                fileModel.setTempFileName(OaBaseTools.getJasonValue(tempJason, "tempFileName", ""));
                fileModel.setDownloadPath(OaBaseTools.getJasonValue(tempJason, "downloadPath", ""));
                fileModel.setFileSize(OaBaseTools.getJasonIntValue(tempJason, "fileSize"));

                // Fields are still stored after a cancel, but no further step is taken.
                if (cancelFlag) return;
                uploadFile();
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not valid JSON is itself passed on as the error message.
                managerCallBack.errorCallBack(response);
                hidenProcess();
            }
        }

        @Override
        public void onError(String errorMessage) {
            managerCallBack.errorCallBack(errorMessage);
            hidenProcess();
        }
    }


    private void showDialog() {
        if (showDialogFlag) {
            long size = 0;
            for (int i = 0; i < filePaths.length; i++) {
                // The total byte size sets the dialog's range and drives the skip rule below: a
                // single 1.5 MB file shows no dialog.
                size += new File(filePaths[i]).length();
            }

            // 只上传一个文件，且文件大小<2MB不显示dialog
            if (filePaths.length == 1 && size < (1024 * 1024 * 2)) {
                // Clearing the flag also turns updateProcess and hidenProcess into no-ops, since
                // no dialog was created.
                showDialogFlag = false;
                return;
            }

            dialog = new PercentProgessDialog((Activity) mContext);
            dialog.setUploadFlag(true);
            dialog.setTotalSize(size);
            dialog.setTotalUploadNum(filePaths.length);
            dialog.showNumber(true);
            dialog.show();
        }
    }

    /**
     * 更新进度条
     */
    private void updateProcess() {
        if (showDialogFlag) {
            dialog.setProcess(uploadSize);
            dialog.setUploadNum(uploadIndex + 1);
        }
    }

    /**
     * 隐藏进度条
     */
    private void hidenProcess() {
        // The dialog exists only while showDialogFlag is true.
        if (showDialogFlag)
            dialog.dismiss();
    }

    /**
     * 取消上传
     */
    public static void cancel() {
        // The flag is static, so it stops any running upload; the next uploadFile call clears it.
        cancelFlag = true;
    }

}
