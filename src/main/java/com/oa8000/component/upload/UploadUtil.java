/*
 * Static entry points that start the file picker, image picker, camera and recorder screens for a
 * result, and that upload image files. The file and album pickers answer on request code 2 or on a
 * code the caller chooses, the camera on 10002 and the recorder on 10003, so the caller's
 * onActivityResult must match these codes. The camera's file name is kept in the static
 * photoFileName, so starting a second capture replaces the name of the first. Uploads go through
 * FileUploadManager: success is passed to the caller's callback, and an error only shows a toast.
 */
package com.oa8000.component.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.oa8000.base.common.AppConfig;
import com.oa8000.base.common.CommToast;
import com.oa8000.base.manager.FileUploadManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.ManagerCallbackError;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.upload.activity.UploadFileMainActivity;
import com.oa8000.component.upload.activity.UploadImageActivity;
import com.oa8000.component.upload.record.AudioRecordActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传入口：本地文件、文档中心、相册、拍照、录音及图片上传。
 * 选择结果以"upload_attachments"返回到requestCode 2，拍照返回10002，录音返回10003。
 */
public class UploadUtil {

    /** 本地文件、相册选择的请求码 */
    private static final int UPLOAD_FILE_REQUEST = 2;
    /** 拍照的请求码 */
    private static final int CAMERA_REQUEST = 10002;
    /** 录音的请求码 */
    private static final int VOICE_REQUEST = 10003;

    /** 拍照保存的文件名（在AppConfig.UPLOAD_PIC_PATH下） */
    public static String photoFileName;
    /** 相册多选时最多可选的张数 */
    public static int maxChooseImgNum = 9;

    /**
     * 选择本地文件上传
     */
    public static void uploadLocalFuction(Context context) {
        // The context must be an Activity, because the cast fails otherwise. The call passes no
        // fragment, no type limit and mode 0, which means multi-select.
        uploadLocalFuction((Activity) context, null, null, UPLOAD_FILE_REQUEST, 0);
    }

    /**
     * 选择本地文件上传，结果返回到fragment
     */
    public static void uploadLocalFuction(Activity activity, Fragment fragment) {
        // When a fragment is given, the result goes to the fragment's onActivityResult instead of
        // the activity's.
        uploadLocalFuction(activity, fragment, null, UPLOAD_FILE_REQUEST, 0);
    }

    /**
     * 选择本地文件上传
     *
     * @param fileTypeLimit 可上传的文件类型，如".doc.docx"，null为不限
     * @param mode          0多选 1单选
     */
    public static void uploadLocalFuction(Activity activity, Fragment fragment, String fileTypeLimit, int requestCode, int mode) {
        Intent intent = new Intent(activity, UploadFileMainActivity.class);
        intent.putExtra("fileTypeLimit", fileTypeLimit);
        intent.putExtra("mode", mode);
        startForResult(activity, fragment, intent, requestCode);
    }

    /**
     * 只从文档中心选择文件
     */
    public static void uploadDocCenterFunction(Activity activity, Fragment fragment, String fileTypeLimit) {
        Intent intent = new Intent(activity, UploadFileMainActivity.class);
        intent.putExtra("fileTypeLimit", fileTypeLimit);
        // Unlike uploadLocalFuction, this sends no "mode" extra, only the document-center flag.
        intent.putExtra("onlyDocCenterMark", true);
        startForResult(activity, fragment, intent, UPLOAD_FILE_REQUEST);
    }

    /**
     * 从相册选择图片上传
     */
    public static void uploadImageFuction(Context context) {
        // The context must be an Activity. The result comes back on request code 2, the same code
        // as the file picker.
        Intent intent = new Intent(context, UploadImageActivity.class);
        ((Activity) context).startActivityForResult(intent, UPLOAD_FILE_REQUEST);
    }

    /**
     * 拍照，照片保存为AppConfig.UPLOAD_PIC_PATH下的photoFileName
     */
    public static void uploadCameraFuction(Context context) {
        // The photo directory is created before its path is handed to the camera app, which writes
        // the file into that folder.
        File dir = new File(AppConfig.UPLOAD_PIC_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The current time in milliseconds gives each capture a new name. The name is stored
        // statically so that code handling request 10002 can rebuild the path from
        // AppConfig.UPLOAD_PIC_PATH and photoFileName.
        photoFileName = System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to this file instead of
        // returning only a thumbnail in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, photoFileName)));
        ((Activity) context).startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * 录音
     *
     * @param uploadFlg 录音后是否上传
     */
    public static void uploadVoiceFuction(Context context, boolean uploadFlg) {
        // With uploadFlg false, AudioRecordActivity returns the local file path instead of the
        // upload result.
        Intent intent = new Intent(context, AudioRecordActivity.class);
        intent.putExtra("uploadFlg", uploadFlg);
        ((Activity) context).startActivityForResult(intent, VOICE_REQUEST);
    }

    /**
     * 打开相册选择图片
     *
     * @param mode        1单选 0多选（最多maxChooseImgNum张）
     * @param isCamera    是否显示拍照
     * @param requestCode 请求码
     */
    public static void pictureSelector(Activity activity, int mode, boolean isCamera, int requestCode) {
        // Opens an image-only gallery. mode 1 gives single selection, and any other value gives
        // multiple selection up to maxChooseImgNum, which defaults to 9. The result is delivered
        // on requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .selectionMode(mode == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .maxSelectNum(maxChooseImgNum)
                .isCamera(isCamera)
                .forResult(requestCode, 0, 0);
    }

    /**
     * 上传一张图片
     */
    public static void uploadPhoto(Context context, String path, ManagerCallback<ArrayList<FileModel>> callback) {
        // The single path is wrapped in a one-element array so both methods share one upload
        // route.
        uploadMutiPhoto(context, new String[]{path}, callback);
    }

    /**
     * 上传多张图片，失败时提示
     */
    public static void uploadMutiPhoto(final Context context, String[] paths, final ManagerCallback<ArrayList<FileModel>> callback) {
        // On error only the toast is shown; the caller's callback is never called, so a caller
        // that waits on it gets no signal of the failure.
        new FileUploadManager(context).uploadFile(new ManagerCallbackError<ArrayList<FileModel>, String, String, String>() {
            @Override
            public void setResult(ArrayList<FileModel> fileModels) {
                callback.setResult(fileModels);
            }

            @Override
            public void errorCallBack(String message) {
                CommToast.show(context, message);
            }
        }, paths);
    }

    /**
     * A given fragment takes precedence, so the result reaches that fragment; otherwise the
     * activity receives it.
     */
    private static void startForResult(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 相册选择器用Glide加载图片
     */
    private static class GlideEngine implements ImageEngine {

        /**
         * All four loaders do the same plain Glide load into imageView. The long-image view and
         * the completion callback of the second overload are not used.
         */
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
