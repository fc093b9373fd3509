/*
 * Creates timestamped files for captured photos and videos, reads a media file's duration and
 * video size, and extracts a cover frame from a local or http video. getOutputMediaFile names the
 * target file and records it in the shared static field. getOutputMediaFileUri wraps that file in
 * a content Uri on Android 7 and later, and in a file Uri before that. getImageForVideo runs
 * LoadVideoImageTask, which grabs a frame in the background and scales it to the video's reported
 * size. The task writes the frame as a JPEG through getOutputMediaFile and hands the file, or null
 * on failure, to the listener on the main thread.
 */
package com.velvaza.ezchat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.velvaza.ezchat.bean.ImageAttrBean;
import com.velvaza.ezchat.comm.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MediaUtils {

    /**
     * Last file produced by getOutputMediaFile, overwritten on each call, including calls from the
     * background cover task.
     */
    public static File file;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /** Create a file Uri for saving an image or video */
    public static Uri getOutputMediaFileUri(Context mContext,int type){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return FileProvider.getUriForFile(
                    mContext,
                    mContext.getApplicationContext().getPackageName()+".provider",
                    getOutputMediaFile(type));
        }else{
            return Uri.fromFile(getOutputMediaFile(type));
        }
    }

    public static ImageAttrBean getPlayTime(Context context, String path){
        return getPlayTime1(context,path);
    }

    public static ImageAttrBean getPlayTime1(Context context,String uri) {
        // A null path returns null, and so does a file MediaPlayer cannot open, because create
        // then returns null.
        if(uri==null){
            return null;
        }
        File file=new File(uri);
        MediaPlayer mp;
        if (Build.VERSION.SDK_INT>=24){
            // This branch uses the fixed fileProvider authority, not the package-name authority
            // used by getOutputMediaFileUri.
            mp = MediaPlayer.create(context, FileProvider.getUriForFile(context, "com.velvaza.ezchat.fileProvider",file));
        }else{
            mp = MediaPlayer.create(context, Uri.parse(uri));
        }
        if(mp==null){
            return null;
        }
        ImageAttrBean imageAttrBean=new ImageAttrBean();
        // Duration is truncated to whole seconds, e.g. 65,400 ms becomes 65; width and height are
        // stored as strings and are 0 when the file has no video track.
        imageAttrBean.duration=mp.getDuration()/1000;
        imageAttrBean.width=mp.getVideoWidth()+"";
        imageAttrBean.height=mp.getVideoHeight()+"";
        // Released right after reading so the player's native resources are not held.
        mp.release();
        return imageAttrBean;
    }

    /** Create a File for saving an image or video */
    public static File getOutputMediaFile(int type){
        File mediaStorageDir=new File(FileUtil.getImagePath()+File.separator);
        // When the image directory is missing and cannot be created, null is returned before any
        // name is built.
        if(!mediaStorageDir.exists()){
            if(!mediaStorageDir.mkdirs()){
                return null;
            }
        }
        // The timestamp has one-second resolution, so two calls of the same type within one second
        // get the same path.
        String timeStamp=new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type==MEDIA_TYPE_IMAGE){
            mediaFile=new File(FileUtil.getImagePath()+File.separator+"IMG_"+timeStamp+".jpg");
        }else if(type==MEDIA_TYPE_VIDEO){
            mediaFile = new File(FileUtil.getVideoPath() + File.separator +  "VID_" + timeStamp  + ".mp4");
        }else{
            return null;
        }
        // Recorded in the shared static field before returning.
        file=mediaFile;
        return mediaFile;
    }

    public interface OnLoadVideoImageListener {
        void onLoadImage(File file);
    }

    /**
     * 获取视频的某一帧作为封面
     * @param path  视频路径
     */
    public static void getImageForVideo(Context context,String path,OnLoadVideoImageListener onLoadVideoImageListener) {

        // Each call starts a new task, and the listener gets the result on the main thread.
        LoadVideoImageTask loadVideoImageTask=new LoadVideoImageTask(onLoadVideoImageListener,context);
        loadVideoImageTask.execute(path);
    }

    public static class LoadVideoImageTask extends AsyncTask<String,Integer,File> {

        private MediaUtils.OnLoadVideoImageListener listener;
        private Context context;

        public LoadVideoImageTask(MediaUtils.OnLoadVideoImageListener listener,Context context){
            this.listener=listener;
            this.context=context;
        }

        @Override
        protected File doInBackground(String... params) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            String path=params[0];
            File file_base=new File(path);
            try {
                // Remote URLs go through the header-map overload with no headers, and anything
                // else is read as a local path.
                if (path.startsWith("http")) {
                    media.setDataSource(path, new HashMap());
                } else {
                    media.setDataSource(path);//获取本地文件
                }
                // Without a time argument the retriever chooses a representative frame.
                Bitmap bitmap = media.getFrameAtTime();
                File bmFile=getOutputMediaFile(MEDIA_TYPE_IMAGE);
                // A file left by an earlier call in the same second is removed so the new JPEG
                // replaces it.
                if(bmFile.exists()){
                    bmFile.delete();
                }
                MediaPlayer mp;
                // FileProvider covers only local files, so http sources are parsed as a Uri
                // directly even on newer Android.
                if (Build.VERSION.SDK_INT>=24 && !path.startsWith("http")){
                    mp = MediaPlayer.create(context, FileProvider.getUriForFile(context, "com.velvaza.ezchat.fileProvider",file_base));
                }else{
                    mp = MediaPlayer.create(context, Uri.parse(path));
                }

                // The player is used only to read the video's dimensions, and the frame is scaled
                // to match them.
                int videoWidth=mp.getVideoWidth();
                int videoHeight=mp.getVideoHeight();
                mp.release();
                bitmap=resizeBitmap(videoWidth,videoHeight,bitmap);
                FileOutputStream out = new FileOutputStream(bmFile);
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                return bmFile;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch(Exception e){
                // Any failure, including a null player or frame, ends in null for the listener.
                e.printStackTrace();
                return null;
            } finally {
                // Runs on both success and failure so the retriever's native resources are freed;
                // an error while releasing is only printed.
                try {
                    media.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // With a null listener the result is dropped.
            if(listener!=null){
                listener.onLoadImage(file);
            }
        }
    }

    public static Bitmap resizeBitmap(float width, float height, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The scale factors map the bitmap exactly onto the target size, e.g. a 640×360 frame with
        // a 1280×720 target scales by 2 on both axes; the true flag turns on filtering while
        // scaling.
        float scaleWidth = width / bitmap.getWidth();
        float scaleHeight = height / bitmap.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

}
