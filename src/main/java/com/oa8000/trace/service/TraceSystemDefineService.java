/*
 * Wraps two calls to the remote systemDefineService: custom button data for a menu and user, and
 * macro view query data. Each method packs its arguments into an AbSoapParams in the order the
 * remote method takes them, then passes them with the caller's ServiceCallback to the inherited
 * getString. The constructor stores the same service name in the inherited serviceName field.
 */
package com.oa8000.trace.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 系统定制相关服务类
 */
public class TraceSystemDefineService extends OaMainService {
    //服务名称
    private static final String systemDefineService = "systemDefineService";

    /**
     * 构造函数
     *
     * @param context context
     */
    public TraceSystemDefineService(Context context) {
        super(context);
        // Assigned after super(context), so this name is the value left in place once construction
        // ends.
        serviceName = systemDefineService;
    }

    /**
     * 取得自定义按钮列表信息
     *
     * @param callback
     * @param menuid   菜单ID
     * @param userid   用户ID
     */
    public void findViewBtnData(ServiceCallback callback, String menuid, String userid) {
        AbSoapParams params = new AbSoapParams();
        // Parameters are positional, so the menu ID must be added before the user ID.
        params.addParam(menuid);
        params.addParam(userid);
        getString(systemDefineService, "findViewBtnData", callback, params);
    }

    /**
     * 取得自定义菜单查询相关信息
     *
     * @param callback
     * @param firstSql
     *            SQL（前部分），根据Service部分的解析要求，将WHERE以前到的条件取得。
     * @param lastSql
     *            SQL（后部分），根据Service部分的解析要求，将WHERE以后的条件取得。
     * @param sortName
     *            排序项目名称
     * @param sortType
     *            排序顺序（升序降序，例如：ASC,DESC）
     * @param pageNum
     *            页数
     */
    public void fetchMarcoViewData(ServiceCallback callback, String firstSql,
                                   String lastSql, String sortName, String sortType, int pageNum) {
        AbSoapParams params = new AbSoapParams();
        // Sort and page settings are set on the params object apart from the positional SQL parts
        // added below.
        params.setSortModel(sortName, sortType);
        params.setPageNum(pageNum);
        params.addParam(firstSql);
        params.addParam(lastSql);
        getString(systemDefineService, "fetchMarcoViewData", callback, params);
    }
}
