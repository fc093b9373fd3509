/*
 * Static cache of user records keyed by user id. reload fills it, and reads return the head image
 * or department. On a miss, including before any reload, a read returns null or an empty string.
 */
package com.oa8000.base.cache;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.model.SimpleUserUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息缓存
 *
 */
public class UserCache {
	
	private static Map<String, SimpleUserUser> userImgCache;
	
	private static boolean loadingFlag=false;

	private static String contactModel;

	/** 
	 * 
	 * @param userId 用户ID
	 * @return  用户照片URL
	 */
	public static String getUserImg(String userId){
		if(userImgCache==null){
			return null;
		}
		SimpleUserUser user = userImgCache.get(userId);
		return user != null ? user.getHeadImg() : null;
	}
	
	/** 
	 * 
	 * @param userId 用户ID
	 * @return  用户部门
	 */
	public static String getDeptName(String userId){
		if(userImgCache==null){
			return "";
		}
		SimpleUserUser user = userImgCache.get(userId);
		return user != null ? user.getDeptName() : "";
	}
	
	/** 
	 * 
	 * @param userId 用户ID
	 * @param headImg 头像地址
	 */
	public static synchronized void reloadOne(String userId,String headImg){
		// Only a user who is already cached is changed; an unknown id is ignored, although the map
		// is still created.
		if(userImgCache==null){
			userImgCache=new HashMap<String, SimpleUserUser>();
		}
		SimpleUserUser user = userImgCache.get(userId);
		if(user==null){
			return;
		}
		user.setHeadImg(headImg);
	}


	public static synchronized void reload(List<? extends SimpleUserUser> userImgCache){
		loadingFlag=true;
		if( UserCache.userImgCache==null){
			UserCache.userImgCache = new HashMap<>();
		}
		if(userImgCache!=null){
			for (SimpleUserUser spu :
					userImgCache) {
				// A new SimpleUserUser is stored for each entry instead of the caller's object.
				// Entries merge with those already cached, and a repeated user id keeps the last
				// one.
				UserCache.userImgCache.put(spu.getUserId(),new SimpleUserUser(spu));
			}
		}
		LoggerUtil.e("userImgCache:" + UserCache.userImgCache);
		loadingFlag=false;
	}

	public static String getContactModel() {
		return contactModel;
	}

	public static void setContactModel(String contactModel) {
		UserCache.contactModel = contactModel;
	}
}
