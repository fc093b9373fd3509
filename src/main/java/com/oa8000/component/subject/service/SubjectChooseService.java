/*
 * Issues the two remote calls that load subject categories and the keywords under a category. Each
 * call sends the id as its first parameter and an empty string as its second, then passes the
 * string reply to the caller's ServiceCallback.
 */
package com.oa8000.component.subject.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class SubjectChooseService extends OaMainService {

    public SubjectChooseService(Context context){
        super(context);
    }
    /**
     * 搜索一级树目录
     *
     */
    public void fetchKeyWordCategoryTreeList(Integer siteId,String corpCode ,ServiceCallback callback) {
    	AbSoapParams params = new AbSoapParams();
    	params.addParam(siteId);
    	params.addParam("");
    	// Both methods call the same remote service name and differ only in the operation name.
    	getString("traceHandleService", "fetchKeyWordCategoryTreeList", callback, params);
    }
    
    
    /**
     * 根据一级目录获取二级目录信息
     *
     */
    public void getTraceKeyList(String keyName,String corpCode ,ServiceCallback callback) {
    	AbSoapParams params = new AbSoapParams();
    	params.addParam(keyName);
    	params.addParam("");
    	getString("traceHandleService", "getTraceKeyList", callback, params);
    }
    
    
}
