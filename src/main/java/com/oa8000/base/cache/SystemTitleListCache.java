/*
 * Static map of button titles sent by the server. It is consulted only when the server info
 * enables server titles and the map has entries.
 */
package com.oa8000.base.cache;

import com.oa8000.App;

import java.util.Map;

/**
 * 系统按钮名称缓存
 *
 */
public class SystemTitleListCache  {
	
	public static Map<String, String> systemTitleListCache;
	
	public static boolean isUseServerTitleFlag(){
		if(App.serverInfo==null||!App.serverInfo.isUseServerTitleFlag()||systemTitleListCache==null||systemTitleListCache.isEmpty()){
			return false;
		}
		return true;
	}
	
	public static String getValue(String key){
		if(systemTitleListCache==null){
			return null;
		}
		return systemTitleListCache.get(key);
	}

	/**
	 * The first call adopts the given map itself, even if it is null. Later calls merge entries,
	 * overwrite equal keys and ignore null.
	 */
	public static synchronized void reload(Map<String, String> sysTitle){
		if(systemTitleListCache==null){
			systemTitleListCache = sysTitle;
		}else{
			if(sysTitle!=null){
				systemTitleListCache.putAll(sysTitle);
			}
		}
	}

}
