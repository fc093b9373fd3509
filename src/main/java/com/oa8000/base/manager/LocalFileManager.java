/*
 * Collects local files and apps for picking. Music, video and documents come from MediaStore
 * queries, image folders from the image index, the images of one folder from a recursive walk of
 * the file system, and installed apps from PackageManager. Each MediaStore method keeps only rows
 * whose path still exists on disk and closes its cursor in finally. On an exception it returns the
 * entries gathered before it. getInstance must run before any other instance call, because it
 * fills the static context and resolver that the queries read.
 */
package com.oa8000.base.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.oa8000.base.common.FileUtil;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.model.file.AppInfo;
import com.oa8000.base.model.file.ImgFolderBean;
import com.oa8000.component.upload.uploadfile.LocalFileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFileManager {

	private static final String TAG = "LocalFileManager";
	/**
	 * Created once, and mContext and mContentResolver are set only together with it, so a later
	 * getInstance call with another context keeps the first context.
	 */
	private static LocalFileManager mInstance;
	/**
	 * Guards creation inside getInstance, so two threads that both see a null instance still
	 * create only one.
	 */
	private static Object mLock = new Object();
	private static Context mContext;
	/**
	 * Null until the first getInstance call; it is public and static, so every user reads the same
	 * resolver.
	 */
	public static ContentResolver mContentResolver;

	private LocalFileManager() {

	}
	public static LocalFileManager getInstance(final Context context) {
		if (null == mInstance) {
			synchronized (mLock) {
				if (null == mInstance) {
					mInstance = new LocalFileManager();
					mContext = context;
					mContentResolver = context.getContentResolver();
				}
			}
		}
		return mInstance;
	}
	public List<LocalFileModel> getMusics() {
		List<LocalFileModel> fileList = new ArrayList<LocalFileModel>();
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,null, null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
			File mscFile = null;
			// The media index can still list files that were deleted; exists() filters them out. A
			// null cursor throws inside the try, so the list comes back empty.
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				mscFile = new File(url);
				if(mscFile.exists()){
					fileList.add(new LocalFileModel(mscFile));
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return fileList;
	}
	public List<LocalFileModel> getVideos() {
		List<LocalFileModel> fileList = new ArrayList<LocalFileModel>();
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
					null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
			while (cursor.moveToNext()) {
				String url = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				File file = new File(url);
				if(file.exists()){
					fileList.add(new LocalFileModel(file));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return fileList;
	}
	
	/**
	 * id is the video's MediaStore row id; the bitmap comes from the system thumbnail store at
	 * micro size, with dithering off.
	 */
	public Bitmap getVideoThumbnail(int id){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return MediaStore.Video.Thumbnails.getThumbnail(mContentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, options);
	}
	
	public List<LocalFileModel> getFilesByType(int type){
		List<LocalFileModel> list = new ArrayList<LocalFileModel>();
		Uri uri = MediaStore.Files.getContentUri("external");
		String[] projection = {
			MediaStore.Files.FileColumns.DATA,
			MediaStore.Files.FileColumns.TITLE,
			MediaStore.Files.FileColumns.MIME_TYPE,
			MediaStore.Files.FileColumns.MEDIA_TYPE,
		};
		// For suffixes {"doc","docx"} the loop builds "DATA LIKE '%.doc' OR DATA LIKE '%.docx'",
		// so files match by the ending of their path only, not by MIME type.
		String[] suffixes = FileUtil.getSuffAryByFileType(type);
		String selection = "";
		for(int i = 0;i<suffixes.length;i++){
			if(i != 0){
				selection +=" OR ";
			}
			selection += MediaStore.Files.FileColumns.DATA+" LIKE '%."+suffixes[i]+"'";
		}
		LoggerUtil.e(TAG,"selection:"+selection);
		Cursor cursor = null;
		try {
			// Rows arrive in ascending modification date; reading from moveToLast back through
			// moveToPrevious puts the newest file first in the list.
			cursor = mContentResolver.query(uri, projection,selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED);
			// moveToLast returns false when there are no rows, which leaves the list empty.
			if(cursor.moveToLast()){
				String path;
				do {
					path = cursor.getString(0);
					LoggerUtil.e(TAG,"DATA==>"+path);
					LoggerUtil.e(TAG,"TITLE==>"+cursor.getString(1));
					LoggerUtil.e(TAG,"MIME_TYPE==>"+cursor.getString(2));
					LoggerUtil.e(TAG,"MEDIA_TYPE==>"+cursor.getString(3));
					File f = new File(path);				
					if(f.exists()){
						list.add(new LocalFileModel(f));	
					}
				} while(cursor.moveToPrevious());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return list;
		
	}
	
	/**
	 * Returns one entry per folder holding jpeg or png images, with the first image seen as
	 * its cover.
	 */
	public List<ImgFolderBean> getImageFolders(){
		final List<ImgFolderBean> folders = new ArrayList<ImgFolderBean>();
		Cursor cursor = null;
		try {
		cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.MIME_TYPE + "= ? or " + MediaStore.Images.Media.MIME_TYPE + "= ?",  new String[]{"image/jpeg","image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
		// Holds each folder path already handled, so a folder is added once, for the first image
		// seen in it. Because rows are in ascending date order, folders appear in the order of
		// their oldest jpeg or png.
		List<String> mDirPaths = new ArrayList<String>();
		Map<String,ImgFolderBean> map = new HashMap<String,ImgFolderBean>();
		while(cursor.moveToNext()){
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			File parentFile = new File(path).getParentFile();
			// A path with no parent directory has no folder to group under, so it is skipped.
			if(parentFile == null){
				continue;
			}
			String dirPath = parentFile.getAbsolutePath();
			if(mDirPaths.contains(dirPath)){
				continue;
			}else{
				mDirPaths.add(dirPath);
				ImgFolderBean folder = new ImgFolderBean();
				folder.setDir(dirPath);
				// Entries are keyed by absolute path, so folders with the same name in different
				// paths stay separate.
				if(map.containsKey(dirPath)){
					map.get(dirPath).setDir(dirPath);
					continue;
				}else{
					map.put(dirPath, folder);
				}
				folder.setFistImgPath(path);
				// Unreadable folders are left out of the result, though they stay in map under
				// their path.
				if(parentFile.list() == null){
					continue;
				}
				folders.add(folder);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return folders;
	}
	
	/**
	 * Walks dir and all its subfolders through getFileSort, newest first, and keeps picture files
	 * whose header decodes. It returns an empty list when dir does not exist.
	 */
	public List<LocalFileModel> getImgListByDir(String dir){
		List<LocalFileModel> list = new ArrayList<LocalFileModel>();
		File directory = new File(dir);
		if(!directory.exists()){
			return list;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read, so no pixels are allocated; a failed decode leaves outWidth and
		// outHeight at -1, which the check below uses to drop the file.
		options.inJustDecodeBounds = true;
		for(File file : getFileSort(dir)){
			String item = file.getAbsolutePath();
			if(FileUtil.isPicFile(item)){
				if(new File(item).exists()){
					BitmapFactory.decodeFile(item, options);
					if(options.mCancel || options.outWidth == -1 || options.outHeight==-1){
						LoggerUtil.e(TAG,"ERROR file====>"+file.getName());
						continue;
					}
					list.add(new LocalFileModel(file));
				}
					
			}
		}
		return list;
	}
	
	/**
	 * Sorts newest first. Example: A modified at 200 and B at 100 gives compare(A, B) = -1, so A
	 * comes first. Equal times return 0, and Collections.sort is stable, so such files keep their
	 * walk order.
	 */
	public static List<File> getFileSort(String path){
		// getFiles returns the list it was given, so the list here is never null.
		List<File> list = getFiles(path, new ArrayList<File>());

		if(list != null && list.size()>0){  
            Collections.sort(list, new Comparator<File>() {  
                public int compare(File file, File newFile) {  
                    if(file.lastModified()<newFile.lastModified()){
                    	return 1;
                    }else if(file.lastModified() == newFile.lastModified()){
                    	 
                    	return 0;
                    }else{
                    	return -1;
                    }
                }  
                  
            });  
  
        }  
          
        return list;  
    } 
	
	/**
	 * Appends every regular file under realpath, at any depth, to files and returns that same
	 * list. A path that is a file or does not exist adds nothing.
	 */
	public static List<File> getFiles(String realpath,List<File> files){
		File realFile = new File(realpath);
		if(realFile.isDirectory()){
			// listFiles returns null on I/O or permission errors; such folders are skipped.
			File[] subfiles = realFile.listFiles();
			if(subfiles == null){
				return files;
			}
			for(File file :subfiles){
				if(file.isDirectory()){
					// The return value is not needed, because the recursive call appends to the
					// same files list.
					getFiles(file.getAbsolutePath(), files);				
				}else{
					files.add(file);
				}			
			}		
		}
		return files;
	}
	
	/**
	 * Builds one AppInfo for every installed package, system and user apps alike.
	 */
	public List<AppInfo> getAppInfos(){
		List<AppInfo> list = new ArrayList<AppInfo>();
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> apks = pm.getInstalledPackages(0);
        for(PackageInfo info : apks){
        	AppInfo apk = new AppInfo();
        	apk.setApplicationInfo(info.applicationInfo);
        	apk.setVersionCode(info.versionCode);
        	apk.setIcon(info.applicationInfo.loadIcon(pm));
        	apk.setApkName(info.applicationInfo.loadLabel(pm).toString());
        	apk.setApkPackageName(info.packageName);
        	String sourceDir = info.applicationInfo.sourceDir;
        	// The size is the length of the installed base APK file; File.length gives 0 when the
        	// file is missing or cannot be read.
        	apk.setApkSize((new File(sourceDir)).length());
        	/**通过flag判断是否是系统自带的软件*/
        	int flags = info.applicationInfo.flags;
			if ((ApplicationInfo.FLAG_SYSTEM & flags) != 0) {
				// 系统应用
				apk.setIsUserApp(false);
				
			} else {
				// 用户应用
				apk.setIsUserApp(true);
				
			}
			/**判断当前软件安装在手机内存还是sd卡 */
			if ((ApplicationInfo.FLAG_EXTERNAL_STORAGE & flags) != 0) {
				// 安装到sd卡
				apk.setIsRom(false);
			} else {
				// 安装到手机内存
				apk.setIsRom(true);
			}
			list.add(apk);  		
        }
        return list;
	}
}
